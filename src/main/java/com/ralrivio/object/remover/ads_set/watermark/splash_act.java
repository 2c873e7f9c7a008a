/*
 * Splash screen that waits, checks connectivity and fills hepler_class.base_url if it is unset,
 * with a Remote Config fetch as the trigger. It then tries to load and show an interstitial ad
 * before opening home_act. Two Realtime Database listeners started in initView copy ad unit ids
 * into public static fields, and onDestroy removes them. Each exit goes to home_act: after the ad
 * closes, fails to show or fails to load, or directly when the network is gone by the last check.
 * With no connection at the first check, a non-cancelable dialog stays up until a retry finds a
 * connection.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.custom_ads_act.FullCustomAdsDailog;
import com.ralrivio.object.remover.hepler_class;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralrivio.object.remover.util_folder.util;

import java.util.Objects;

public class splash_act extends base_act {

    /**
     * Overwritten by the g_splash listener and passed to InterstitialAd.load as the ad unit id; if
     * no snapshot has arrived yet, loadmyads uses the initial value.
     */
    public static String myAdmobadunitGoole = "";
    private String myAdmobadunitfb = "";
    /**
     * Overwritten by the g_appopn listener on every change; being static, it keeps its value after
     * this activity is destroyed.
     */
    public static String myAdmobadunitGoole1 = "";

    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public FullCustomAdsDailog fullCustomAdsDailog;
    public Firebase mRef, mRef1, mRef2, mRef3;
    public DatabaseReference myRef;
    public InterstitialAd mSplashInterstitialAd;
    /**
     * Holds the last loaded interstitial, or null after a failed load; static, so it survives this
     * activity.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Kept so onDestroy removes exactly the listener objects registered in initView.
     */
    private ValueEventListener splashListener, appOpenListener;


    @Override
    public int getLayoutId() {
        // Side effect: the window goes full screen whenever the layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.splash_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The legacy Firebase client needs the context set before the Firebase references below
        // are created.
        Firebase.setAndroidContext(this);
        myRef = FirebaseDatabase.getInstance().getReference("interstial");
        mRef = new Firebase("https://sample-app-rtdb.example/g_splash");
        mRef2 = new Firebase("https://sample-app-rtdb.example/g_appopn");

        // addValueEventListener returns the listener it was given; onDataChange fires with the
        // current value and again on each change, and a missing node yields null.
        splashListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunitGoole = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        appOpenListener = mRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunitGoole1 = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // Applies settings and defaults before getRemotConfigData may fetch.
        LoadConfig();

        //starting after 2 sec
        new Handler().postDelayed(new Runnable() {

            // During the 2000 ms wait the two listeners may already have delivered the ad unit ids
            // that loadmyads reads later.
            @Override
            public void run() {
                getRemotConfigData();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without removal the listeners would keep writing the statics after the activity is gone.
        mRef.removeEventListener(splashListener);
        mRef2.removeEventListener(appOpenListener);
    }

    private void LoadConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // A 1 s minimum interval lets nearly every fetch go to the server; each fetch attempt
        // times out after 5 s.
        configSettings.setMinimumFetchIntervalInSeconds(1L);
        configSettings.setFetchTimeoutInSeconds(5L);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());

        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void getRemotConfigData() {
        // Runs after the splash delay, and again from the no-internet dialog's OK button.
        if (hepler_class.isNetworkConnected(splash_act.this)) {
            // base_url counts as unset when it is null, the text null in any letter case, or only
            // whitespace.
            if (hepler_class.base_url == null || hepler_class.base_url.equalsIgnoreCase("null") || hepler_class.base_url.trim().equals("")) {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
                // Replaces LoadConfig's 1 s interval with 3600 s, so a fetch within an hour of the
                // last successful one is served from cache.
                configSettings.setMinimumFetchIntervalInSeconds(3600L);
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                // Tied to this activity, so the completion callback is dropped if the activity
                // stops first.
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                            // Runs on success and failure alike; base_url becomes
                            // util.filesServerUrl either way, so later calls take the else branch.
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                //if using defult base url
                                hepler_class.base_url = util.filesServerUrl;
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Connectivity is checked again after the fetch and the
                                        // 2000 ms delay; offline here skips the ad and opens
                                        // home_act without finishing the splash.
                                        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                                            Log.e("TAG", "onClick:Gooleee " + myAdmobadunitGoole);
                                            Log.e("TAG", "onClick: FB " + myAdmobadunitfb);
                                            loadmyads("start");
                                        } else {
                                            Intent intent = new Intent(splash_act.this, home_act.class);
                                            startActivity(intent);
                                        }
                                    }
                                }, 2000);
                            }
                        });

            } else {
                // base_url is already set, so the fetch is skipped, and the same ad-or-home step
                // runs after 2000 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                            Log.e("TAG", "onClick:Gooleee " + myAdmobadunitGoole);
                            Log.e("TAG", "onClick: FB " + myAdmobadunitfb);
                            loadmyads("start");
                        } else {
                            Intent intent = new Intent(splash_act.this, home_act.class);
                            startActivity(intent);
                        }
                    }
                }, 2000);
            }
        } else {
            // No connection at all: block on the retry dialog instead of scheduling anything.
            ShowDialogInternet(splash_act.this);
        }
    }

    public void ShowDialogInternet(final Context context) {
        try {

            final Dialog dialog = new Dialog(context);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.no_internet_dialog_act);
            // Back presses and outside taps cannot dismiss it, so the OK button is the only way
            // out.
            dialog.setCancelable(false);
            dialog.show();
            Button btn_ok = dialog.findViewById(R.id.btn_ok);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Closes the dialog and restarts getRemotConfigData only when connected;
                        // otherwise the dialog stays and a toast is shown.
                        if (hepler_class.isNetworkConnected(context)) {
                            dialog.cancel();
                            if (hepler_class.isNetworkConnected(context)) {
                                getRemotConfigData();
                            }
                        } else {
                            Toast.makeText(splash_act.this, "Check your Internet connection and try again. ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Ends the whole process, not just this activity, so back on the splash leaves the app
        // entirely.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public void SplashloadAds() {
        startActivity(new Intent(splash_act.this, home_act.class));
    }

    public void findNextActivity() {
        // openActivity comes from base_act; unlike findNextActivity(String), this finishes only
        // the splash.
        openActivity(home_act.class);
        finish();
    }

    private void loadmyads(final String nextScreen) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads with whatever myAdmobadunitGoole holds right now; every outcome below ends in
        // findNextActivity(nextScreen).
        InterstitialAd.load(this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;

                // A failed load still moves on, so an unusable ad unit id does not keep the user
                // on the splash.
                findNextActivity(nextScreen);
            }

            @Override
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                // Shown as soon as it loads; the callback set next moves on once the ad is
                // dismissed or fails to show.
                interstitialAd.show(splash_act.this);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        findNextActivity(nextScreen);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        findNextActivity(nextScreen);
                    }

                    // Showing the ad does not navigate; that waits for dismissal.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }
                });
            }
        });
    }

    public void findNextActivity(String nextScreen) {

        // Only start navigates, and any other value leaves the user on the splash; finishAffinity
        // closes the splash and the activities below it in the task, so back from home_act does
        // not return here.
        if ("start".equals(nextScreen)) {
            startActivity(new Intent(splash_act.this, home_act.class));
            finishAffinity();
        }
    }
}
