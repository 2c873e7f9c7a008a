/*
 * Runs video_frame's messages on the given Looper's thread and forwards them to static video_frame
 * callbacks. It holds the target only through a WeakReference, and messages for a collected target
 * are dropped silently. Code 3 reports completion. Code 2 reports one frame with its Bitmap and a
 * 64-bit timestamp, rebuilt from arg1 and arg2 with each half masked to its unsigned 32 bits. The
 * mask matters because a low half such as 0x80000000 arrives as a negative int and would otherwise
 * sign-extend over the high half.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class frame_handler extends Handler {
    private final WeakReference weakReference;

    public frame_handler(video_frame owner, video_frame video_frame, Looper looper) {
        super(looper);
        this.weakReference = new WeakReference(video_frame);
    }

    @Override
    public final void handleMessage(Message message) {
        video_frame videoFrame = (video_frame) this.weakReference.get();
        if (videoFrame == null) {
            return;
        }
        switch (message.what) {
            case 3:
                video_frame.notifyCompleted(videoFrame);
                return;
            case 2:
                // arg1 and arg2 carry the high and low halves of the 64-bit timestamp
                video_frame.notifyProgress(videoFrame, (Bitmap) message.obj, ((((long) message.arg1) & 4294967295L) << 32) | (((long) message.arg2) & 4294967295L));
                return;
            default:
                return;
        }
    }
}
