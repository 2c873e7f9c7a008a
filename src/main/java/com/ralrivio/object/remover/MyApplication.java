package com.ralrivio.object.remover;

import android.app.Application;
import android.content.Context;

import b.s.a_2;

import com.ralrivio.object.remover.ads.AppOpenManager;

import d.g.b.b.a.y.b_2;
import d.g.b.b.a.y.c_2;

public class MyApplication extends Application {

    private static Context mContext;
    public static int mValue = -1;
    private static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        a_2.w(this, new c_2() {
            @Override
            public void onInitializationComplete(b_2 initializationStatus) {
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
    }

}
