package com.ralrivio.object.remover.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralrivio.object.remover.R;

import d.g.b.b.a.c0.b_2;
import d.g.b.b.a.c_2;
import d.g.b.b.a.e_2;
import d.g.b.b.a.m;
import d.g.b.b.a.r;
import d.g.b.b.c.k;
import d.g.b.b.f.a.mx;
import d.g.b.b.f.a.nt;
import d.g.b.b.f.a.ot;
import d.g.b.b.f.a.w80;
import d.g.b.b.f.a.xt;

/**
 * Puts a small native ad into a FrameLayout. The last loaded ad is reused until it is clicked.
 */
public class SmallNativeAdvance {

    /**
     * This cache is static and shared by every screen. A click clears it so the next call requests
     * a fresh ad.
     */
    public static b_2 mNativeAd;
    public static e_2 adLoader;
    /**
     * Set on click. It forces the next loadNativeAd to request a new ad rather than reuse
     * mNativeAd.
     */
    public static boolean isClickedAd = false;

    private static void loadNativeAd(Context context, FrameLayout frameLayout) {

        Log.e("sRefreshAd===", "mNativeAd >> " + mNativeAd);
        Log.e("sRefreshAd===", "isClickedAd >> " + isClickedAd);

        // Reuse re-renders the cached ad into the new layout without a network request.
        if (mNativeAd != null && !isClickedAd) {
            ShowNativeAd((Activity) context, mNativeAd, frameLayout);
        } else {
            isClickedAd = false;
            e_2.a_2 builder = new e_2.a_2(context, CC.admobNative);

            builder.b(new b_2.c_2() {

                @Override
                public void onNativeAdLoaded(b_2 unifiedNativeAd) {

                    if (adLoader.a()) {
                        // The AdLoader is still loading ads.
                        // Expect more adLoaded or onAdFailedToLoad callbacks.
                    } else {
                        // The AdLoader has finished loading ads.
                        mNativeAd = unifiedNativeAd;
                        // The ad is cached before rendering so later calls can reuse it.
                        ShowNativeAd(context, unifiedNativeAd, frameLayout);
                    }
                }
            });

            c_2 adListener = new c_2() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e("Admob--- sRefreshAd===", "onAdClicked >> ");
                    // After a click the ad is dropped and a replacement is requested at once into
                    // the same layout.
                    isClickedAd = true;
                    mNativeAd = null;
                    mSmallNative((Activity) context, frameLayout);
                }

                @Override
                public void onAdFailedToLoad(m adError) {
                }
            };
            builder.c(adListener);

            try {
                // A RemoteException here is only logged, and loading continues.
                builder.b.c1(new mx(4, false, -1, false, 1, null, false, 0));
            } catch (RemoteException e) {
                k.H2("Failed to specify native ad options", e);
            }

            adLoader = builder.a();
            nt requestParcelBuilder = new nt();
            requestParcelBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            ot requestParcel = new ot(requestParcelBuilder);
            try {
                // A RemoteException is only logged, and frameLayout keeps what it already held.
                adLoader.c.b0(adLoader.a.a(adLoader.b, requestParcel));
            } catch (RemoteException e) {
                k.D2("Failed to load ad.", e);
            }
        }
    }

    /**
     * Binds the asset views from the layout and fills them. A missing optional asset hides its
     * view.
     */
    private static void populateUnifiedNativeAdView(b_2 nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every b_2.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        adView.getMediaView().setMediaContent(nativeAd.e());

        // These assets aren't guaranteed to be in every b_2, so it's important to
        // check before trying to display them.
        if (nativeAd.b() == null) {
            // INVISIBLE keeps the space so the layout does not shift. The icon uses GONE instead
            // and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        // The icon is read from field c of w80, so nativeAd must be a w80 or this cast throws.
        w80 induk = ((w80) nativeAd);
        if (induk.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((w80) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        xt vc = (xt) nativeAd.e();

        r videoController = null;
        try {
            if (vc.a.h() != null) {
                vc.b.b(vc.a.h());
            }
        } catch (RemoteException e) {
            k.D2("Exception occurred while getting video controller", e);
        }
        // The controller is taken even when h() returned null.
        videoController = vc.b;

        // Only attach video callbacks when the ad has video content.
        boolean hasVideoContent = false;
        // Field b is read while holding the lock on a.
        synchronized (videoController.a) {
            if (videoController.b != null) {
                hasVideoContent = true;
            }
        }
        if (hasVideoContent) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            videoController.a(new r.a_2() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Inflates a fresh view on every call. context must be an Activity.
     */
    private static void ShowNativeAd(Context context, b_2 unifiedNativeAd, FrameLayout layout) {
        @SuppressLint("InflateParams") NativeAdView adView =
                (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_unified_native_small, null);

        populateUnifiedNativeAdView(unifiedNativeAd, adView);
        // Clearing first leaves exactly one ad view in the layout.
        layout.removeAllViews();
        layout.addView(adView);
    }


    public static void mSmallNative(Context context, FrameLayout frameLayout) {
        sInitializeNativeSDK(context, frameLayout);
    }


    /**
     * The ad loads only after initialization completes. Exceptions from starting initialization
     * are swallowed.
     */
    public static void sInitializeNativeSDK(Context context, FrameLayout frameLayout) {
        try {

            d.g.b.b.a.y.c_2 initializationCompleteCallback =
                    new d.g.b.b.a.y.c_2() {
                        @Override
                        public void onInitializationComplete(d.g.b.b.a.y.b_2 initializationStatus) {
                            loadNativeAd(context, frameLayout);
                        }
                    };
            b.s.a_2.w(context, initializationCompleteCallback);
        } catch (Exception ignored) {
        }

    }


}
