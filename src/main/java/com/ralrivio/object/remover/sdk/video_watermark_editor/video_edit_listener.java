/*
 * A callback through which a video_editor reports the progress of an edit.
 */
package com.ralrivio.object.remover.sdk.video_watermark_editor;

public interface video_edit_listener {
    void onProgress(video_editor editor, int progress);
}
