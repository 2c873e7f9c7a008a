package com.ralrivio.object.remover.GLES_model;

/**
 * One of the two drawing targets GLES_view keeps: it builds one with true and one with false.
 */
public class GLES_drawing_view {
    private final boolean flag;

    public GLES_drawing_view(boolean flag) {
        this.flag = flag;
    }
}
