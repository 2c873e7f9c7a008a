package com.ralrivio.object.remover.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/** Tells the screen's handler (message 121) that its banner loaded, so the banner bar shows. */
public class BannerAdListner extends AdListener {
    public static final int AD_LOADED = 121;
    private final Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(AD_LOADED);
    }
}
