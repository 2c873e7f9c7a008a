/*
 * Holds the geometry for drawing one textured quad with GL ES: four corners of two floats each,
 * plus matching texture coordinates, kept as FloatBuffers made by GLES_buffer.mgetBuffer. The
 * constructor maps a GLES_type through getOrdinalIndexMap to choose either the shared unit-square
 * buffers or the shared full-screen buffers. It also sets the count and stride values that callers
 * read through the getters. scaleVertices and setTexCoordRect later point this instance at a new
 * vertex or texture buffer, and the static buffers are left as they were.
 */
package com.ralrivio.object.remover.GLES_model;

import java.nio.FloatBuffer;

public class GLES_type_class {
    private static final float[] unitSquareVertices = new float[]{-0.5F, -0.5F, 0.5F, -0.5F, -0.5F, 0.5F, 0.5F, 0.5F};
    /**
     * Pairs with unitSquareVertices corner by corner, but t runs opposite to fullScreenTexCoords.
     * The y=-0.5 corners sample t=1, while the full-screen y=-1 corners sample t=0, so the image
     * is flipped vertically between the two types.
     */
    private static final float[] unitSquareTexCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    private static int[] ordinalIndexMap;
    private static final FloatBuffer unitSquareVertexBuffer = GLES_buffer.mgetBuffer(unitSquareVertices);
    private static final FloatBuffer unitSquareTexBuffer = GLES_buffer.mgetBuffer(unitSquareTexCoords);

    private static final float[] fullScreenVertices = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] fullScreenTexCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] doubleSquareVertices = new float[]{0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 2.0F, 2.0F, 2.0F};
    private static final FloatBuffer fullScreenVertexBuffer = GLES_buffer.mgetBuffer(fullScreenVertices);
    private static final FloatBuffer fullScreenTexBuffer = GLES_buffer.mgetBuffer(fullScreenTexCoords);
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int coordsPerVertex;
    private int vertexStride;
    private int vertexCount;
    private int texStride;

    static {
        GLES_buffer.mgetBuffer(doubleSquareVertices);
    }


    /**
     * Returns the shared static buffer, not an instance's own and possibly scaled one.
     */
    public static FloatBuffer getFullScreenVertexBuffer() {
        return fullScreenVertexBuffer;
    }


    public GLES_type_class(GLES_type type) {

        int[] ordinalIndexMap = getOrdinalIndexMap();
        GLES_type fullRectangle = GLES_type.FULL_RECTANGLE;

        // RECTANGLE maps to 1 and takes the unit-square branch. FULL_RECTANGLE maps to 2, which
        // has no case label and so falls to default. Any ordinal left at 0 in the map also falls
        // to default.
        switch (ordinalIndexMap[type.ordinal()]) {
            default:
                texCoordBuffer = fullScreenTexBuffer;
                vertexBuffer = fullScreenVertexBuffer;
                coordsPerVertex = 2;  // components per vertex (x,y) or (s,t)
                vertexStride = coordsPerVertex * 4;  // bytes per float * floats per vertex
                vertexCount = fullScreenVertices.length / coordsPerVertex;
                texStride = coordsPerVertex * 4;
                break;

            case 1:
                GLES_type rectangle = GLES_type.RECTANGLE;

                vertexBuffer = unitSquareVertexBuffer;
                texCoordBuffer = unitSquareTexBuffer;
                coordsPerVertex = 2;
                vertexStride = coordsPerVertex * 4;
                vertexCount = unitSquareVertices.length / coordsPerVertex;
                texStride = coordsPerVertex * 4;

        }
    }

    /**
     * Built on the first call and cached in the static field. The contents are fixed, so two
     * threads racing on the first call produce equal arrays. A constant missing at run time raises
     * NoSuchFieldError, which is caught, so its slot keeps 0 and the constructor falls to the
     * full-screen default.
     */
    private static int[] getOrdinalIndexMap() {
        int[] scts = ordinalIndexMap;
        if (scts == null) {
            GLES_type.values();
            scts = new int[2];

            try {
                scts[GLES_type.FULL_RECTANGLE.ordinal()] = 2;
            } catch (NoSuchFieldError nosuchfielderror) {
            }
            try {
                scts[GLES_type.RECTANGLE.ordinal()] = 1;
            } catch (NoSuchFieldError nosuchfielderror1) {
            }
            ordinalIndexMap = scts;


        }
        return scts;
    }

    /**
     * Starts from the full-screen corners whatever type built this instance. x is scaled by scaleX,
     * y by scaleY: scaleX=0.5, scaleY=1 gives x in [-0.5, 0.5] and y in [-1, 1]. If either factor is
     * above 1, the current buffer is kept. Negative factors pass the check and mirror the quad.
     */
    public final void scaleVertices(float scaleX, float scaleY) {


        if (scaleX <= 1 && scaleY <= 1) {

            float[] fArray = new float[8];
            fArray[0] = scaleX * fullScreenVertices[0];
            fArray[1] = scaleY * fullScreenVertices[1];
            fArray[2] = scaleX * fullScreenVertices[2];
            fArray[3] = scaleY * fullScreenVertices[3];
            fArray[4] = scaleX * fullScreenVertices[4];
            fArray[5] = scaleY * fullScreenVertices[5];
            fArray[6] = scaleX * fullScreenVertices[6];
            fArray[7] = scaleY * fullScreenVertices[7];
            // vertexCount and the strides stay as the constructor set them, which still fits
            // because the new array again holds 4 corners of 2 floats.
            vertexBuffer = GLES_buffer.mgetBuffer(fArray);

        }
    }

    public final FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    /**
     * Both bounds are inclusive, and NaN fails both comparisons, so it returns false.
     */
    private static boolean isUnitRange(float val) {
        if (val >= 0 && val <= 1) {
            return true;
        }
        return false;
    }

    public final void setTexCoordRect(float l, float t, float r, float b) {
        // Texture coordinates of the four corners, used only when every value lies in [0, 1].

        if (isUnitRange(l) && isUnitRange(t) && isUnitRange(r) && isUnitRange(b)) {
            // The corner order matches the vertex order, with t on the first two corners and b on
            // the last two. l=0, t=0, r=1, b=1 rebuilds fullScreenTexCoords, and swapping t and b
            // flips the image. If any value is out of range, the previous buffer is kept.
            texCoordBuffer = GLES_buffer.mgetBuffer(new float[]{
                    l, t,
                    r, t,
                    l, b,
                    r, b
            });
        }
    }


    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }


    public final int getVertexCount() {
        return vertexCount;
    }

    public final int getVertexStride() {
        return vertexStride;
    }

    public final int getTexStride() {
        return texStride;
    }

    public final int getCoordsPerVertex() {
        return coordsPerVertex;
    }

}
