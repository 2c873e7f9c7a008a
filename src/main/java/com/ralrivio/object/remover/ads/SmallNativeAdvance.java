/*
 * Shows a small native ad inside a caller's FrameLayout and keeps the last shown ad in static
 * fields for reuse. mSmallNative initializes the ads SDK, and once that completes, loadNativeAd
 * either redraws the cached ad or builds an AdLoader to request a new one. A loaded ad is cached
 * and rendered by ShowNativeAd, which inflates the small layout, fills it through
 * populateUnifiedNativeAdView and replaces the frame's children. A click drops the cache and loads
 * a fresh ad into the same frame.
 */
package com.ralrivio.object.remover.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralrivio.object.remover.R;

import java.util.Collections;

public class SmallNativeAdvance {

    /**
     * The last displayed ad, shared by every screen that calls this class; it is reused until a
     * click clears it.
     */
    public static NativeAd mNativeAd;
    public static AdLoader adLoader;
    /**
     * Set by a click and reset when the next fresh load starts; while it is true, the cached ad is
     * not reused.
     */
    public static boolean isClickedAd = false;

    private static void loadNativeAd(Context context, FrameLayout frameLayout) {

        Log.e("sRefreshAd===", "mNativeAd >> " + mNativeAd);
        Log.e("sRefreshAd===", "isClickedAd >> " + isClickedAd);

        // Example: a second screen calling with an ad cached and no click pending redraws that
        // same ad and makes no network request.
        if (mNativeAd != null && !isClickedAd) {
            ShowNativeAd((Activity) context, mNativeAd, frameLayout);
        } else {
            // Cleared here so that, once this load caches a new ad, later calls can reuse it.
            isClickedAd = false;
            AdLoader.Builder builder = new AdLoader.Builder(context, CC.admobNative);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                    // Reads the static adLoader, which is assigned before loadAd and so is set
                    // here; an ad that arrives while that loader still reports loading is dropped,
                    // neither cached nor drawn.
                    if (adLoader.isLoading()) {
                        // The AdLoader is still loading ads.
                        // Expect more adLoaded or onAdFailedToLoad callbacks.
                    } else {
                        // The AdLoader has finished loading ads.
                        mNativeAd = unifiedNativeAd;
                        ShowNativeAd(context, unifiedNativeAd, frameLayout);
                    }
                }
            });

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e("Admob--- sRefreshAd===", "onAdClicked >> ");
                    // Dropping the cache and flagging the click force the reload below to request
                    // a new ad instead of redrawing the clicked one.
                    isClickedAd = true;
                    mNativeAd = null;
                    // Goes back through SDK initialization and loads into the same frame as the
                    // clicked ad.
                    mSmallNative((Activity) context, frameLayout);
                }

                // A failed load is ignored, and the frame keeps its current content.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }
            };
            builder.withAdListener(adListener);

            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

            // Each fresh load builds a new loader and stores it in the static field, replacing the
            // previous one.
            adLoader = builder.build();
            // Sets a process-wide request configuration with a single fixed test device id before
            // every fresh load.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Binds each asset view by id from the small layout, then fills it in: the headline and media
     * always, the other assets only when present.
     */
    private static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE so the layout keeps their space; only a missing
            // icon uses GONE, which collapses it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController videoController = nativeAd.getMediaContent().getVideoController();

        // Only attach video callbacks when the ad has video content.
        boolean hasVideoContent = videoController.hasVideoContent();
        if (hasVideoContent) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * The context must be an Activity. The new view is filled before it replaces every child of
     * the frame, so the frame shows one ad at a time.
     */
    private static void ShowNativeAd(Context context, NativeAd unifiedNativeAd, FrameLayout layout) {
        @SuppressLint("InflateParams") NativeAdView adView =
                (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_unified_native_small, null);

        populateUnifiedNativeAdView(unifiedNativeAd, adView);
        layout.removeAllViews();
        layout.addView(adView);
    }


    /**
     * Public entry point; it always goes through SDK initialization before any load.
     */
    public static void mSmallNative(Context context, FrameLayout frameLayout) {
        sInitializeNativeSDK(context, frameLayout);
    }


    public static void sInitializeNativeSDK(Context context, FrameLayout frameLayout) {
        try {

            OnInitializationCompleteListener initializationCompleteCallback =
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            loadNativeAd(context, frameLayout);
                        }
                    };
            // Initialization runs on every call, and the load waits for its completion callback;
            // any exception thrown here is swallowed, and then no ad is shown.
            MobileAds.initialize(context, initializationCompleteCallback);
        } catch (Exception ignored) {
        }

    }


}
