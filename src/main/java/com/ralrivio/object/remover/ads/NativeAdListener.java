/*
 * Callback contract for native ad clicks, closes and load failures.
 */
package com.ralrivio.object.remover.ads;

public interface NativeAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad();
}
