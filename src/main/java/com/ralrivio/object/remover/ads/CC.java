package com.ralrivio.object.remover.ads;

import android.content.Context;

import com.firebase.client.Firebase;

/** Ad unit ids (filled from the database references) and the network check of the ad helpers. */
public class CC {
    public static Firebase bannerRef, fullRef, exitRef;
    public static String admobBanner = "";
    public static String admobNative = "";
    public static String admobInterstitialForMiddle = "";
    public static String admobAppOpenAds = "";

    public static boolean isNetworkConnected(Context context) {
        return BannerAndFullAD.isNetworkAvailable(context);
    }
}
