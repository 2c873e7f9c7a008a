/*
 * Renders one texture into an offscreen framebuffer. The framebuffer's color output is a
 * width×height RGBA texture, and it has a 16-bit depth renderbuffer. A caller constructs it while
 * a GL context is current, then calls initProgram to link a fixed pass-through vertex shader with
 * the drawer's fragment shader. After that it calls drawTexture for each frame and takes the
 * result from getTextureId. The GLES_draw drawer supplies the fragment shader and the hooks that
 * run around the draw, and the previous drawer is destroyed when initProgram replaces it or
 * release runs. The full-screen quad geometry is shared by every instance as static buffers.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.opengl.GLES20;
import android.util.Log;

import com.ralrivio.object.remover.GLES_model.GLES_draw;

import java.nio.FloatBuffer;

public final class draw_canvas {
    private GLES_draw drawer;
    private FloatBuffer vertexBuffer;
    /**
     * Number of vertices per draw; initDefaults sets it to VERTICES.length / 2 = 4.
     */
    private int vertexCount;
    private int coordsPerVertex;
    /**
     * Byte distance between consecutive positions: coordsPerVertex floats × 4 bytes, so 8 for
     * two-component positions.
     */
    private int vertexStride;
    private FloatBuffer texCoordBuffer;
    /**
     * Byte stride of the texture-coordinate array, fixed at 8 for two floats per vertex.
     */
    private int texStride;
    /**
     * Linked program id set by initProgram; it is 0 when compiling or linking failed and -1 after
     * release.
     */
    private int program;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    /**
     * Multipliers for the optional alphaPercent, redPercent, greenPercent and bluePercent
     * uniforms, each starting at 1.0.
     */
    private float alpha;
    private int redLocation;
    private float red;
    private int greenLocation;
    private float green;
    private int blueLocation;
    private float blue;

    /**
     * Clip-space corners of a full-viewport quad, in the order bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float VERTICES[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Built once and shared by every instance; glVertexAttribPointer reads from the buffer's
     * current position, which createFloatBuffer leaves at 0.
     */
    private static final FloatBuffer VERTEX_BUFFER =
            lan_cons.createFloatBuffer(VERTICES);

    /**
     * Paired index for index with VERTICES, so texture coordinate (0,0) lands on clip corner
     * (-1,-1) and (1,1) lands on (1,1), with no flip.
     */
    private static final float TEX_COORDS[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    private static final FloatBuffer TEX_COORD_BUFFER =
            lan_cons.createFloatBuffer(TEX_COORDS);
    /**
     * Each array holds one GL object name; the constructor fills it and release sets it to null.
     */
    private int[] framebuffers;
    private int[] textures;
    private int[] renderbuffers;
    private int width;
    private int height;

    /**
     * Needs a current GL context. Builds the framebuffer, its RGBA color texture and its depth
     * renderbuffer, and leaves the framebuffer bound on return.
     */
    public draw_canvas(int width, int height) {
        this.drawer = null;
        this.alphaLocation = -1;
        this.alpha = 1.0f;
        this.redLocation = -1;
        this.red = 1.0f;
        this.greenLocation = -1;
        this.green = 1.0f;
        this.blueLocation = -1;
        this.blue = 1.0f;
        this.width = width;
        this.height = height;
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            this.framebuffers = null;
        }
        if (this.textures != null) {
            GLES20.glDeleteTextures(1, this.textures, 0);
            this.textures = null;
        }
        if (this.renderbuffers != null) {
            GLES20.glDeleteRenderbuffers(1, this.renderbuffers, 0);
            this.renderbuffers = null;
        }
        this.framebuffers = new int[1];
        this.textures = new int[1];
        this.renderbuffers = new int[1];
        GLES20.glGenFramebuffers(1, this.framebuffers, 0);
        GLES20.glGenRenderbuffers(1, this.renderbuffers, 0);
        GLES20.glGenTextures(1, this.textures, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
        // The color texture is set up on texture unit 3 and is still bound there when the
        // constructor returns.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[0]);
        // A null pixel pointer allocates width×height RGBA storage without uploading anything;
        // drawTexture fills it later.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // ES 2.0 treats a non-power-of-two texture as complete only with CLAMP_TO_EDGE and a
        // non-mipmap filter, so these settings allow any frame size.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[0], 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.renderbuffers[0]);
        // Depth storage has the same size as the color texture, because ES 2.0 requires all
        // attachments to have equal dimensions.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, this.renderbuffers[0]);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // An incomplete framebuffer is only logged, and the constructor still returns normally.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("lansosdk", ": Failed to set up render buffer with status " + status + " and OpenGLES error " + GLES20.glGetError());
        }
        initDefaults();
    }

    /**
     * Instead of attaching and setting up the texture here, this variant passes the new texture
     * and renderbuffer ids to lan_util.attachColorAndDepth.
     */
    public draw_canvas(int width, int height, int i) {
        this.drawer = null;
        this.alphaLocation = -1;
        this.alpha = 1.0f;
        this.redLocation = -1;
        this.red = 1.0f;
        this.greenLocation = -1;
        this.green = 1.0f;
        this.blueLocation = -1;
        this.blue = 1.0f;
        this.width = width;
        this.height = height;
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            this.framebuffers = null;
        }
        if (this.textures != null) {
            GLES20.glDeleteTextures(1, this.textures, 0);
            this.textures = null;
        }
        if (this.renderbuffers != null) {
            GLES20.glDeleteRenderbuffers(1, this.renderbuffers, 0);
            this.renderbuffers = null;
        }
        this.framebuffers = new int[1];
        this.textures = new int[1];
        this.renderbuffers = new int[1];
        GLES20.glGenFramebuffers(1, this.framebuffers, 0);
        GLES20.glGenRenderbuffers(1, this.renderbuffers, 0);
        GLES20.glGenTextures(1, this.textures, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
        // This variant prepares its texture on unit 0 rather than unit 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        lan_util.attachColorAndDepth(width, height, this.textures[0], this.renderbuffers[0]);
        initDefaults();
    }

    /**
     * Points the instance at the shared quad: 2 floats per vertex, a stride of 2 << 2 = 8 bytes,
     * and 8 / 2 = 4 vertices.
     */
    private void initDefaults() {
        this.texCoordBuffer = TEX_COORD_BUFFER;
        this.vertexBuffer = VERTEX_BUFFER;
        this.coordsPerVertex = 2;
        this.vertexStride = this.coordsPerVertex << 2;
        this.vertexCount = VERTICES.length / 2;
        this.texStride = 8;
    }

    /**
     * Must run before drawTexture, which depends on the program and attribute locations set here.
     * It returns the program id, or 0 when building the program failed.
     */
    public final int initProgram(GLES_draw newDrawer) {
        // The previous drawer is destroyed before it is replaced, and a null argument installs a
        // default GLES_draw.
        if (this.drawer != null) {
            this.drawer.onDestroy();
        }
        this.drawer = newDrawer;
        if (this.drawer == null) {
            this.drawer = new GLES_draw();
        }
        // The vertex shader passes position through unchanged and forwards the texture
        // coordinates' xy, leaving all colouring to the drawer's fragment shader.
        this.program = lan_cons.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\n \nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}", this.drawer.getFragmentShader());
        this.drawer.init(this.program);
        this.drawer.onOutputSizeChanged(this.width, this.height);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "position");
        lan_cons.checkLocation(this.positionLocation, "position");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        lan_cons.checkLocation(this.texCoordLocation, "inputTextureCoordinate");
        // These uniforms are optional: a fragment shader without them yields -1, and drawTexture
        // then skips the upload.
        this.alphaLocation = GLES20.glGetUniformLocation(this.program, "alphaPercent");
        this.redLocation = GLES20.glGetUniformLocation(this.program, "redPercent");
        this.greenLocation = GLES20.glGetUniformLocation(this.program, "greenPercent");
        this.blueLocation = GLES20.glGetUniformLocation(this.program, "bluePercent");
        return this.program;
    }

    public final GLES_draw getDrawer() {
        return this.drawer;
    }

    /**
     * Binds this object's framebuffer through lan_util and draws texture into it with the linked
     * program. On return the attribute arrays, texture and program are unbound.
     */
    public final void drawTexture(int texture) {
        lan_util.bindFramebuffer(this.framebuffers[0]);
        lan_cons.checkGlError();
        GLES20.glUseProgram(this.program);
        lan_cons.checkGlError();
        // glUniform writes to the program in use, so these uploads have to come after
        // glUseProgram.
        if (this.alphaLocation != -1) {
            GLES20.glUniform1f(this.alphaLocation, this.alpha);
        }
        if (this.redLocation != -1) {
            GLES20.glUniform1f(this.redLocation, this.red);
        }
        if (this.greenLocation != -1) {
            GLES20.glUniform1f(this.greenLocation, this.green);
        }
        if (this.blueLocation != -1) {
            GLES20.glUniform1f(this.blueLocation, this.blue);
        }
        // Queued drawer tasks run once the program is active, so any uniforms they set apply to
        // this program.
        if (this.drawer != null) {
            this.drawer.runPendingOnDrawTasks();
        }
        // The input texture is always placed on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        lan_cons.checkGlError();
        // Positions are read as 2 floats per vertex with an 8-byte stride from the shared quad
        // buffer.
        GLES20.glVertexAttribPointer(this.positionLocation, this.coordsPerVertex, GLES20.GL_FLOAT, false, this.vertexStride, this.vertexBuffer);
        lan_cons.checkGlError();
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        lan_cons.checkGlError();
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, this.texStride, this.texCoordBuffer);
        lan_cons.checkGlError();
        if (this.drawer != null) {
            this.drawer.onDrawArraysPre();
        }
        // Draws vertexCount vertices from index 0, between the drawer's pre- and post-draw hooks.
        sdk_shader.runLayer(0, this.vertexCount);
        if (this.drawer != null) {
            this.drawer.onDrawArraysAfter();
        }
        // Attribute arrays, the texture binding and the program are reset so later GL code does
        // not inherit this pass's state.
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        lan_util.enableBlend();
    }

    /**
     * Returns the texture holding the rendered result. It is valid only until release, after which
     * textures is null and this call throws.
     */
    public final int getTextureId() {
        return this.textures[0];
    }

    /**
     * Deletes the program, framebuffer, texture and renderbuffer and destroys the drawer. The null
     * checks stop a repeated call from deleting those objects or the drawer a second time.
     */
    public final void release() {
        GLES20.glDeleteProgram(this.program);
        this.program = -1;
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            this.framebuffers = null;
        }
        if (this.textures != null) {
            GLES20.glDeleteTextures(1, this.textures, 0);
            this.textures = null;
        }
        if (this.renderbuffers != null) {
            GLES20.glDeleteRenderbuffers(1, this.renderbuffers, 0);
            this.renderbuffers = null;
        }
        if (this.drawer != null) {
            this.drawer.onDestroy();
            this.drawer = null;
        }
    }
}
