package com.ralrivio.object.remover.sdk.sdk_box;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * The GL calls behind lan_text, draw_canvas and lan_util: the layer program (a textured quad with
 * an MVP matrix, a texture matrix and alpha/red/green/blue factors), its locations, the draw call
 * and the framebuffer steps. Each needs a current GL context.
 */
public final class sdk_shader {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float alphaPercent;\n" +
            "uniform float redPercent;\n" +
            "uniform float greenPercent;\n" +
            "uniform float bluePercent;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(color.r * redPercent, color.g * greenPercent, color.b * bluePercent, color.a * alphaPercent);\n" +
            "}\n";

    /**
     * The layer program (lan_text asks for type 0).
     */
    public static int createProgramHandler(int type) {
        return lan_cons.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * A filter is its fragment shader source, read with the layer program's vertex shader
     * (varying textureCoordinate, sampler inputImageTexture). Returns 0 when it does not build.
     */
    public static int switchFilterShader(String name) {
        return lan_cons.createProgram(VERTEX_SHADER, name);
    }

    public static int getPostion(int program) {
        return GLES20.glGetAttribLocation(program, "aPosition");
    }

    public static int getTexCoord(int program) {
        return GLES20.glGetAttribLocation(program, "aTextureCoord");
    }

    public static int getPMatrix(int program) {
        return GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    public static int getTMatrix(int program) {
        return GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    public static int getAlphaHandler(int program) {
        return GLES20.glGetUniformLocation(program, "alphaPercent");
    }

    public static int getRedHandler(int program) {
        return GLES20.glGetUniformLocation(program, "redPercent");
    }

    public static int getGreenHandler(int program) {
        return GLES20.glGetUniformLocation(program, "greenPercent");
    }

    public static int getBlueHandler(int program) {
        return GLES20.glGetUniformLocation(program, "bluePercent");
    }

    /**
     * The quads are four vertices in triangle-strip order.
     */
    public static void runLayer(int first, int count) {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, first, count);
    }

    public static void releaseProgramHandler(int program) {
        GLES20.glDeleteProgram(program);
    }

    /**
     * Sets up the texture bound to the bound framebuffer and attaches it as colour, with a depth
     * renderbuffer of the same size (draw_canvas passes width, height, texture, renderbuffer).
     */
    public static void attachColorAndDepth(int width, int height, int texture, int renderbuffer) {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbuffer);
    }

    /**
     * Later draws go into this framebuffer.
     */
    public static void bindFramebuffer(int framebuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
    }

    /**
     * Blending on, so what is drawn next lies over what is there by its alpha.
     */
    public static void enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void disableBlend() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Clears the bound target with the background colour (an ARGB int).
     */
    public static void clearColor(int aspectRatio, int bgColor) {
        GLES20.glClearColor(Color.red(bgColor) / 255.0f, Color.green(bgColor) / 255.0f, Color.blue(bgColor) / 255.0f, Color.alpha(bgColor) / 255.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
