/*
 * Paints one decoded video frame into the current framebuffer. init builds the shader program and
 * the external OES texture the decoder writes into. draw clears to black and maps that texture
 * onto a full-surface quad turned by the constructor's rotation. Every method needs the same
 * current GL context. init must run before draw, and getTextureId returns -1 until it has.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * Draws the decoder's external (SurfaceTexture) texture over the whole current surface, turned by
 * the video's rotation, for frame_listener to read back. Needs a current GL context.
 */
public class lan_class {
    /**
     * Positions are multiplied by uMVPMatrix, so the rotation turns the quad itself; texture
     * coordinates pass through unchanged.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";
    /**
     * samplerExternalOES requires the extension line first, because an external texture cannot be
     * sampled as a plain sampler2D.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /**
     * Texture t = 0 sits at the bottom row, which glReadPixels returns first, so the bitmap comes
     * out upright.
     */
    private static final FloatBuffer VERTEX_BUFFER = lan_cons.createFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    /**
     * Same corner order as VERTEX_BUFFER: (-1,-1) takes (0,0) and (1,1) takes (1,1), so the whole
     * texture spans the whole viewport.
     */
    private static final FloatBuffer TEX_COORD_BUFFER = lan_cons.createFloatBuffer(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
    /**
     * Rotation about the z axis. At 0, 90, 180 or 270 degrees the turned quad still covers clip
     * space exactly; other angles leave corners uncovered, black from the clear.
     */
    private final float[] mvpMatrix = new float[16];
    private int program;
    private int textureId = -1;
    private int positionHandle;
    private int texCoordHandle;
    private int mvpMatrixHandle;

    /**
     * rotation in degrees; the frame is turned clockwise by it, as a player shows it.
     */
    public lan_class(int rotation) {
        // setRotateM writes the whole matrix, so no identity setup is needed first.
        Matrix.setRotateM(mvpMatrix, 0, rotation, 0.0f, 0.0f, 1.0f);
    }

    public static void checkGlError(String op) {
        int error;
        // glGetError returns one queued error per call, so the loop drains them all; errors are
        // only logged, never thrown.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("VEBB", op + ": glError " + error);
        }
    }

    /**
     * Builds the program and the external texture the decoder's SurfaceTexture writes into.
     */
    public void init() {
        program = lan_cons.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // On failure only a log is written, and the location lookups below then run against
        // program 0.
        if (program == 0) {
            Log.e("VEBB", "failed creating program");
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        lan_cons.checkLocation(positionHandle, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        lan_cons.checkLocation(texCoordHandle, "aTextureCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        lan_cons.checkLocation(mvpMatrixHandle, "uMVPMatrix");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Nearest filtering when minifying, linear when magnifying. External textures have no
        // mipmaps, and clamp-to-edge is the only wrap mode they allow.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
    }

    public int getTextureId() {
        return textureId;
    }

    public void draw() {
        // Drains errors left by earlier calls, so the check after drawing reports only this draw's
        // errors.
        checkGlError("onDrawFrame start");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // A stride of 8 bytes is two floats per vertex, matching size 2; the buffers are client
        // memory that GL reads at draw time.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, VERTEX_BUFFER);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, TEX_COORD_BUFFER);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        // Four vertices drawn as a triangle strip make the quad's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");
        // Attributes, texture and program are unbound afterwards, so later GL calls on this
        // context start with no program and no external texture bound.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }
}
