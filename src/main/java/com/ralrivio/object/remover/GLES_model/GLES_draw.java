/*
 * Wraps one GL program that draws a textured quad. The constructor stores the shader sources. init
 * compiles them through lan_cons.createProgram and looks up the attribute and sampler locations.
 * onDraw binds the program, runs queued tasks, feeds the vertex and texture-coordinate buffers and
 * draws four vertices. Any thread can queue work with runOnDraw, and that work runs at the start
 * of the next onDraw. init(int) adopts an existing program handle instead, and subclasses can
 * override onInit, onInitialized and onDrawArraysPre.
 */
package com.ralrivio.object.remover.GLES_model;

import android.opengl.GLES20;

import com.ralrivio.object.remover.sdk.sdk_box.lan_cons;

import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Scanner;

public class GLES_draw {
    /**
     * Scales each channel of the sampled texel by its matching percent uniform. The no-argument
     * constructor uses it as the default fragment source.
     */
    public static final String COLOR_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform sampler2D inputImageTexture4;\n" +
            " \n" +
            " uniform lowp float alphaPercent;\n" +
            " uniform lowp float redPercent;\n" +
            " uniform lowp float greenPercent;\n" +
            " uniform lowp float bluePercent;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor=vec4(color.r*redPercent,color.g *greenPercent,color.b *bluePercent,color.a*alphaPercent);" +
            "}\n";
    /**
     * Applies no matrix, so positions must already be in clip space; only xy of the texture
     * coordinate reaches the fragment stage.
     */
    public static final String DEFAULT_VERTEX_SHADER ="attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String PASSTHROUGH_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";
    /**
     * Filled by onInit; glGetAttribLocation gives -1 when the program has no attribute of that
     * name.
     */
    public int attribPosition;
    public int attribTextureCoordinate;
    private final String fragmentShader;
    /**
     * Set by init() and onInit, cleared by destroy, and gates deleting the program.
     */
    private boolean initialized;
    public int program;
    /**
     * Tasks from runOnDraw, guarded by locking this list and run first in, first out.
     */
    private final LinkedList<Runnable> list = new LinkedList<>();
    public int uniformTexture;
    /**
     * Only recorded by onOutputSizeChanged; onDraw does not read the output size.
     */
    public int outputHeight;
    public int outputWidth;
    private final String vertexShader;
    public GLES_draw() {
      this(DEFAULT_VERTEX_SHADER,COLOR_FRAGMENT_SHADER);
    }


    public GLES_draw(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }


    /**
     * The \A delimiter matches only the start of input, so next() returns the whole stream, and an
     * empty stream gives "".
     */
    public static String convertStreamToString(java.io.InputStream is) {
        java.util.Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * The flag makes repeat calls delete the program only once, and a program adopted by init(int)
     * is never deleted here.
     */
    public final void destroy() {
        if (initialized) {
            initialized = false;
            GLES20.glDeleteProgram(program);

        }
    }


    public int getAttribPosition() {
        return attribPosition;
    }

    public int getAttribTextureCoordinate() {
        return attribTextureCoordinate;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getProgram() {
        return program;
    }

    public int getUniformTexture() {
        return uniformTexture;
    }

    /**
     * onInit builds the program first, then the flag is set, then the onInitialized hook runs on a
     * ready program.
     */
    public final void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    /**
     * Takes a linked program as is: no location lookup and no initialized flag.
     */
    public final void init(int p_program) {
        onInit(p_program);
        onInitialized();
    }


    public boolean isInitialized() {
        return initialized;
    }

    public void onDestroy() {
        destroy();
    }

    /**
     * The program must already be set by init; both buffers are read from index 0.
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is bound before queued tasks run, so uniforms those tasks set go to this
        // program.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        // glVertexAttribPointer reads a Buffer from its current position, so it is reset here.
        cubeBuffer.position(0);
        // Two floats per vertex, tightly packed.
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // -1 skips texture binding and leaves whatever texture is already bound.
        if (textureId != -1) {
            // The sampler is set to unit 0 to
            // match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }

        onDrawArraysPre();
        // Four vertices make one quad, so each buffer needs at least 8
        // floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disables the arrays and unbinds the texture so later draws with other programs start
        // clean.
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }

    public void onDrawArraysAfter() {
    }

    /**
     * Runs after the texture is bound and just before glDrawArrays, a place for subclasses to set
     * extra uniforms.
     */
    public void onDrawArraysPre() {
    }

    public void onInit() {
        // The color fragment shader is replaced by the plain passthrough shader
        if (fragmentShader.equals(COLOR_FRAGMENT_SHADER)) {
            program = lan_cons.createProgram(vertexShader, PASSTHROUGH_FRAGMENT_SHADER);

        } else {
            program = lan_cons.createProgram(vertexShader, fragmentShader);

        }
        // These names match the shaders declared above; custom shaders need the same names.
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        initialized = true;
    }


    public void onInit(int p_program) {
        program = p_program;
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * The lock is reentrant, so a task that queues another task on this thread has it run in the
     * same drain, while other threads block until the drain ends.
     */
    public void runPendingOnDrawTasks() {

        synchronized (list) {
            while (!list.isEmpty()) {
                list.removeFirst().run();
            }
        }
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (list) {
            list.addLast(runnable);
        }
    }
}
