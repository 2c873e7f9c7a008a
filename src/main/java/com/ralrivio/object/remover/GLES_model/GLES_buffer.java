/*
 * Keeps one shared 4x4 identity matrix and copies float arrays into direct, native-order buffers
 * that GL calls can read from position zero.
 */
package com.ralrivio.object.remover.GLES_model;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GLES_buffer {
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static FloatBuffer mgetBuffer(float[] values) {
        // Four bytes per float, so 8 floats need 32 bytes.
        FloatBuffer dst = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        dst.put(values);
        // put leaves the position at the end, so it is rewound for readers.
        dst.position(0);
        return dst;
    }
}
