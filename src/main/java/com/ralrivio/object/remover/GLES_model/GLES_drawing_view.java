package com.ralrivio.object.remover.GLES_model;

/**
 * One of the two drawing targets GLES_view keeps: it builds one with true and one with false.
 */
public class GLES_drawing_view {

    public GLES_drawing_view(boolean flag) {
    }
}
