/*
 * Callback contract for interstitial requests: a failure to load or show, or the ad being closed.
 */
package com.ralrivio.object.remover.ads;

public interface InterstitialAdListener {

    void onAdFailedToLoad();

    void onAdClosed();
}
