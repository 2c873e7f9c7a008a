/*
 * Callback given each bitmap and its time through video_frame.notifyProgress.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.graphics.Bitmap;

public interface video_frame_progress_listener {
    void onExtractBitmap(Bitmap b, long msec);
}
