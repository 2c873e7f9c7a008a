/*
 * Callback given the finished video_frame through video_frame.notifyCompleted.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

public interface video_frame_listener {
    void onCompleted(video_frame frame);
}
