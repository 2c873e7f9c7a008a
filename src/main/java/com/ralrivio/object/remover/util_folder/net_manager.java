/*
 * Reports whether the device is online by passing the context to the ad helper's network check and
 * returning its answer.
 */
package com.ralrivio.object.remover.util_folder;

import android.content.Context;

import com.ralrivio.object.remover.ads.BannerAndFullAD;

/** Whether the device is online. */
public class net_manager {

    public static boolean isInternetConnected(Context context) {
        return BannerAndFullAD.isNetworkAvailable(context);
    }
}
