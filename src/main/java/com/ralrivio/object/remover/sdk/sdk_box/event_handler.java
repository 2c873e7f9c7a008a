/*
 * Runs messages on the given Looper's thread for an sdk_layer that it holds only weakly, so queued
 * messages do not keep the layer reachable. Message 804 calls processEvent with that layer, and
 * every other code is ignored. A message that arrives after the layer has been collected is logged
 * and dropped.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class event_handler extends Handler {
    private final WeakReference mWeakLayer;

    public event_handler(sdk_layer owner, sdk_layer sdk_layer, Looper looper) {
        super(looper);
        this.mWeakLayer = new WeakReference(sdk_layer);
    }

    @Override
    public final void handleMessage(Message message) {
        sdk_layer sdk_layer = (sdk_layer) this.mWeakLayer.get();
        if (sdk_layer == null) {
            Log.e("DrawPad", "mWeakLayer went away with unhandled events");
            return;
        }
        switch (message.what) {
            case 804:
                sdk_layer.processEvent(sdk_layer);
                return;
            default:
                return;
        }
    }
}
