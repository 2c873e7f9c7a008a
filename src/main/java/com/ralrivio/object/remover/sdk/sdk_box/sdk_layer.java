package com.ralrivio.object.remover.sdk.sdk_box;

/**
 * A layer of the drawing pad. event_handler hands it back to processEvent when its event 804
 * (the layer is available) arrives.
 */
public class sdk_layer {
    public layer_listener layerListener;

    /**
     * Tells the layer's listener, if one is set, that the layer is available.
     */
    public static void processEvent(sdk_layer layer) {
        if (layer.layerListener != null) {
            layer.layerListener.onAvailable(layer);
        }
    }
}
