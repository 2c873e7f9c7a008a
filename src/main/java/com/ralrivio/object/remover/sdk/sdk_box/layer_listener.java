/*
 * Declares a one-method callback whose onAvailable receives an sdk_layer.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

public interface layer_listener {
    void onAvailable(sdk_layer layer_holder);
}
