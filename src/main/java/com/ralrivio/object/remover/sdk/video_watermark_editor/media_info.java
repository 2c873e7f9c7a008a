package com.ralrivio.object.remover.sdk.video_watermark_editor;

import android.media.MediaMetadataRetriever;

/**
 * What a video file holds, read once in the constructor: its frame size and the rotation its
 * player applies. A file that cannot be read, or has no video track, leaves the sizes at 0.
 */
public class media_info {
    public int videoWidth;
    public int videoHeight;
    /**
     * Degrees, e.g. 90 for a clip filmed upright on a phone.
     */
    public float rotation;

    public media_info(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String degrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width != null && height != null) {
                videoWidth = Integer.parseInt(width);
                videoHeight = Integer.parseInt(height);
            }
            if (degrees != null) {
                rotation = Float.parseFloat(degrees);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The add screen passes false; the flag changes nothing that is read.
     */
    public media_info(String path, boolean flag) {
        this(path);
    }

    public boolean isHaveVideo() {
        return videoWidth > 0 && videoHeight > 0;
    }
}
