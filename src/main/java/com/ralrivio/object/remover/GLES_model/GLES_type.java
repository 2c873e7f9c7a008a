/*
 * Lists the two shape kinds, RECTANGLE and FULL_RECTANGLE.
 */
package com.ralrivio.object.remover.GLES_model;

public enum GLES_type {
    RECTANGLE, FULL_RECTANGLE
}
