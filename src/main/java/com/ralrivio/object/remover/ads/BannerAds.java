/*
 * Creates a standard-size banner ad view, adds it to a caller's FrameLayout centered horizontally,
 * and starts loading it; load results are only logged.
 */
package com.ralrivio.object.remover.ads;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAds {

    /**
     * Holds only the view from the latest call; each call replaces it and adds a new view to the
     * given frame without removing earlier ones.
     */
    public static AdView adView;

    public static void loadBannerAd(final FrameLayout frameLayout, Context context) {
        try {
            adView = new AdView(context);
            adView.setAdUnitId(CC.admobBanner);
            adView.setAdSize(AdSize.BANNER);
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            frameLayout.addView(adView, relativeParams);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    Log.e("Admob---banner", "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLoaded() {
                    Log.e("Admob---banner", "onAdLoaded");
                }
            });
            // Loading is asynchronous; the listener above receives the outcome.
            adView.loadAd(new AdRequest.Builder().build());
            // Logged right after loadAd, so it shows whether the request is still in flight, not
            // whether an ad arrived.
            Log.e("Admob--banner", String.valueOf(adView.isLoading()));
        }catch (Exception e){
        }
    }

}
