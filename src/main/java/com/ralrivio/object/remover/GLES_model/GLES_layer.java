/*
 * Places one shape from GLES_type_class on screen. Setters record translation, rotation and scale
 * and mark the cached model matrix stale. draw rebuilds that matrix only when it is stale,
 * multiplies it by the caller's projection, and passes the result with the shape's vertex and
 * texture-coordinate buffers to the shader object. Setters and the rebuild share this object's
 * lock.
 */
package com.ralrivio.object.remover.GLES_model;

import android.opengl.Matrix;

import com.ralrivio.object.remover.sdk.sdk_box.lan_text;

public final class GLES_layer {
    private GLES_type_class gles_type_class;
    private float color[];
    private float rotation;
    private float scaleX = 0.0f;
    private float scaleY = 0.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private float[] mvpMatrix;
    private float[] modelMatrix;
    // true while modelMatrix matches the current translation, rotation and scale
    private boolean matrixValid;
    /**
     * The matrix starts stale so the first draw builds it, and both scales start at zero, so
     * setScale is needed before the shape has any size.
     */
    public GLES_layer(GLES_type_class gles_type_class) {
        this.mvpMatrix = new float[16];
        this.gles_type_class = gles_type_class;
        this.color = new float[4];
        this.color[3] = 1.0f;
        this.modelMatrix = new float[16];
        this.matrixValid = false;

    }
    /**
     * translateM, rotateM and scaleM each post-multiply, so a vertex is scaled first, then rotated
     * about z in degrees, then translated.
     */
    private float[] computeMatrix() {
        if (!this.matrixValid) {
            synchronized (this) {
                float[] matrix = this.modelMatrix;
                Matrix.setIdentityM(matrix, 0);
                Matrix.translateM(matrix, 0, this.translateX, this.translateY, 0.0f);
                if (this.rotation != 0.0f) {
                    Matrix.rotateM(matrix, 0, this.rotation, 0.0f, 0.0f, 1.0f);
                }
                Matrix.scaleM(matrix, 0, this.scaleX, this.scaleY, 1.0f);
                this.matrixValid = true;
            }
        }
        return this.modelMatrix;
    }
    /**
     * mvp is projection times model, and the texture transform is always identity.
     */
    public final void draw(lan_text gles_shader, float[] projectionMatrix, int textureId, GLES_draw gles_draw) {
        Matrix.multiplyMM(this.mvpMatrix, 0, projectionMatrix, 0, computeMatrix(), 0);
        gles_shader.draw(this.mvpMatrix, this.gles_type_class.getVertexBuffer(), 0, this.gles_type_class.getVertexCount(),
                this.gles_type_class.getCoordsPerVertex(), this.gles_type_class.getVertexStride(), GLES_buffer.IDENTITY_MATRIX,
                this.gles_type_class.getTexCoordBuffer(), textureId, this.gles_type_class.getTexStride(), null);
    }
    public final float getRotation() {
        return this.rotation;
    }
    public final float getScaleX() {
        return this.scaleX;
   }
    public final float getScaleY()
    { return this.scaleY; }
    /**
     * Brings the angle into (-360, 360) without changing direction: 725 becomes 5, -400 becomes
     * -40, and 360 becomes 0.
     */
    public final void setRotation(float p_rotation) {
        synchronized (this) {
            while (p_rotation >= 360.0f) {
                p_rotation -= 360.0f;
            }
           while (p_rotation <= -360.0f) {
                p_rotation += 360.0f;
            }
            this.rotation = p_rotation;
            this.matrixValid = false;
        }
    }
    public final void setScale(float scaleX, float scaleY) {
        synchronized (this) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.matrixValid = false;
        }
    }

    /**
     * Changes the shape's vertex data instead of the matrix, so it does not mark the matrix stale.
     */
    public final void setSize(float width, float height) {
        this.gles_type_class.scaleVertices(width, height);
    }

    public final float getTranslateX() {
        return translateX;
    }
    public final float getTranslateY() {
        return translateY;
    }
    public final void setTranslation(float translateX, float translateY) {
        synchronized (this) {
            this.translateX = translateX;
            this.translateY = translateY;
            this.matrixValid = false;
        }
    }
}
