/*
 * Holds two GLES_drawing_view objects, one built with true and one with false, both created in the
 * constructor; mGLESDrawView and mGetGLESDrawView return them in that order.
 */
package com.ralrivio.object.remover.GLES_model;

public class GLES_view extends GLES_draw {

    private final Object obj = new Object();
    public GLES_drawing_view drawing_view = null;
    public GLES_drawing_view drawing_view1 = null;


    public GLES_view() {

        drawing_view = new GLES_drawing_view(true);
        drawing_view1 = new GLES_drawing_view(false);
    }

    public GLES_drawing_view mGLESDrawView() {
        return drawing_view;
    }

    public GLES_drawing_view mGetGLESDrawView() {
        return drawing_view1;
    }

}
