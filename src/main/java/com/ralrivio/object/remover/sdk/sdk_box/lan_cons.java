/*
 * Static OpenGL ES 2.0 helpers. They upload a Bitmap into a new or existing texture, compile and
 * link a shader program, wrap float arrays in direct buffers for vertex attributes, and log
 * missing shader locations. Failures are logged under the tag lansong and reported as a 0 id
 * instead of being thrown, so callers must check the returned value. The class also holds a shared
 * identity matrix.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class lan_cons {
    /**
     * A 4×4 identity matrix filled once by the static initializer. It is a public mutable array,
     * so a write through any reference changes it for every user.
     */
    public static final float[] FLOATS = new float[16];

    static {
        Matrix.setIdentityM(FLOATS, 0);
    }

    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        int[] textures = new int[1];
        // A textureId of -1 means create: the new texture gets linear filtering and edge clamping,
        // and the whole bitmap is uploaded.
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            // Otherwise the bitmap overwrites the existing texture starting at its origin, and
            // texSubImage2D requires that texture to be at least as large as the bitmap.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = textureId;
        }
        // Recycling happens only after the upload, since the upload call has already copied the
        // pixels into GL.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /**
     * Returns 0 when either shader fails to compile or the link fails. On a link failure the info
     * log is written before the program is deleted.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = lan_cons.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = lan_cons.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glGetError();
        if (program == 0) {
            Log.e("lansong", "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glGetError();
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glGetError();
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == GLES20.GL_TRUE) {
            return program;
        }
        Log.e("lansong", "Could not link program: ");
        Log.e("lansong", GLES20.glGetProgramInfoLog(program));
        GLES20.glDeleteProgram(program);
        return 0;
    }

    /**
     * Allocates 4 bytes per float in native byte order, so 8 floats take 32 bytes. The position is
     * reset to 0 after the put so GL reads from the first value.
     */
    public static FloatBuffer createFloatBuffer(float[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length << 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        floatBuffer.position(0);
        return floatBuffer;
    }

    public static void checkGlError() {
        GLES20.glGetError();
    }

    /**
     * A location below 0 means the name is absent or unused in the linked shader; this method only
     * logs it.
     */
    public static void checkLocation(int location, String label) {
        if (location < 0) {
            Log.e("lansong", "Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Returns the shader id, or 0 after logging the info log and deleting a shader that failed to
     * compile.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        new StringBuilder("glCreateShader type=").append(type);
        GLES20.glGetError();
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != 0) {
            return shader;
        }
        Log.e("lansong", "Could not compile shader " + type + ":");
        Log.e("lansong", " " + GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        return 0;
    }
}
