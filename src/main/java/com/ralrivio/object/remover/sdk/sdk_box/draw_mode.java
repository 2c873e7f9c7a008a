/*
 * Declares two draw-mode constants; the enum holds no data or logic.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

public enum draw_mode {
        ALL_VIDEO_READY,
        AUTO_FLUSH,
}
