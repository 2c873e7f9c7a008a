/*
 * Keeps the Application object in a static field so code without its own Context can call
 * getContext(), starts Mobile Ads with a completion listener that does nothing, and builds an
 * AppOpenManager for this application.
 */
package com.ralrivio.object.remover;

import android.app.Application;
import android.content.Context;

import com.ralrivio.object.remover.ads.AppOpenManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private static Context mContext;
    public static int mValue = -1;
    private static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getContext() is non-null by the time other
        // classes, such as cons, read it.
        mContext = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
    }

}
