/*
 * Returns the screen width in pixels from the system's display metrics, not from any activity's
 * window.
 */
package com.ralrivio.object.remover.util_folder;

import android.content.res.Resources;

/** Screen sizes. */
public class util_file {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
