package com.ralrivio.object.remover.ads;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import d.g.b.b.a.c_2;
import d.g.b.b.a.f_2;
import d.g.b.b.a.g_2;
import d.g.b.b.a.i;
import d.g.b.b.a.m;

/**
 * Adds a banner to the given FrameLayout, centred horizontally.
 */
public class BannerAds {

    /**
     * This is static, so each call replaces the reference. Banners from earlier calls stay in
     * their layouts.
     */
    public static i adView;

    public static void loadBannerAd(final FrameLayout frameLayout, Context context) {
        // Any exception during setup is swallowed. The layout may then hold no banner, or one that
        // was never asked to load.
        try {
            adView = new i(context);
            adView.setAdUnitId(CC.admobBanner);
            adView.setAdSize(g_2.a);
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            // The view is attached before the listener is set and the load is requested.
            frameLayout.addView(adView, relativeParams);

            adView.setAdListener(new c_2() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(m loadAdError) {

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
            adView.b(new f_2(new f_2.a_2()));
            Log.e("Admob--banner", String.valueOf(adView.a()));
        }catch (Exception e){
        }
    }

}
