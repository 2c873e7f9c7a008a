/*
 * Loads and shows interstitial ads through one shared instance, with a blocking progress dialog
 * covering the screen while a requested ad loads. showInterstitialAd and showExitInterstitialAd
 * show a cached ad at once; with none cached, they show the dialog and start a load. The load
 * callbacks use whether dismissProgress actually closed that dialog to tell a waiting request from
 * a background preload. After an ad is dismissed it reloads in the background unless the request
 * was an exit one, and it reports through the listener passed to the latest call.
 */
package com.ralrivio.object.remover.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralrivio.object.remover.R;

public class MiddleInterstitialManager {
    public InterstitialAd mMiddleInterstitialAd;
    public InterstitialAd mInterstitialAd;
    public InterstitialAdListener mListener;
    public String TAG = "Admobfull";
    /**
     * Static and shared by all callers; only one progress dialog is referenced at a time, and it
     * is reused until dismissProgress clears it.
     */
    public static AlertDialog alertDialog;
    private static MiddleInterstitialManager sharedInstance;
    public boolean isExit = false;

    public MiddleInterstitialManager() {
    }

    /**
     * Returns true only when a visible dialog was closed; that result is the signal that a show
     * request is waiting on the load.
     */
    public static boolean dismissProgress() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static void displayProgress(final Context mContext) {

        try {
            // The builder and its inflated layout are used only when no dialog exists yet; an
            // existing dialog is reused as it is.
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(((Activity) mContext).getLayoutInflater().inflate(R.layout.ad_progressbar_act, null));

            if (alertDialog == null) {
                alertDialog = builder.create();
            }

            // The dialog is transparent, full-screen, dimmed to half strength and not cancelable
            // by touch; with the back key swallowed below, only dismissProgress can close it.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.CENTER;
            wmlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wmlp.dimAmount = 0.5f;
            alertDialog.getWindow().setAttributes(wmlp);
            DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            };

            alertDialog.setOnKeyListener(keyListener);
            // Skips showing on a finishing activity. The context must be an Activity; otherwise
            // the cast throws, the exception is printed, and no dialog appears.
            if (alertDialog != null && !alertDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static MiddleInterstitialManager getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MiddleInterstitialManager();
        }
        return sharedInstance;
    }

    public boolean canShowInterstitialAd() {
        return mInterstitialAd != null;
    }

    /**
     * Replaces the listener before loading so the load result goes to this caller.
     */
    public void init(Context context, InterstitialAdListener listener) {
        mListener = listener;
        loadAd(context);
    }

    public void loadAd(final Context mContext) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, CC.admobInterstitialForMiddle, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error

                Log.e(TAG, adError.getMessage());
                mInterstitialAd = null;
                // The listener hears of the failure only when a dialog was closed, so a failed
                // background preload stays silent.
                boolean isDismissed = dismissProgress();
                if (isDismissed) {
                    if (mListener != null) {
                        mListener.onAdFailedToLoad();
                    }
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.e(TAG, "onAdLoaded");
                // Shows at once only for a waiting request; a background preload just stays cached
                // in mInterstitialAd for the next show call.
                if (dismissProgress()) {
                    if (interstitialAd != null) {
                        interstitialAd.show((Activity) mContext);
                    } else {
                        Toast.makeText(mContext, "Ad did not load", Toast.LENGTH_SHORT).show();
                        if (mListener != null) {
                            mListener.onAdFailedToLoad();
                        }
                    }

                }

                // Each loaded ad gets its own callback, which captures the context from this
                // loadAd call; later reloads also use that context.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.");
                        mInterstitialAd = null;
                        // After an exit ad nothing is preloaded; after any other ad, the next one
                        // loads in the background with no dialog.
                        if (!isExit) {
                            loadAd(mContext);
                        }

                        // The reload is only started when onAdClosed runs, and that callback does
                        // not wait for it to finish.
                        if (mListener != null) {
                            mListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                        // Only a show call gets here, so its caller is waiting: it is told even when
                        // no dialog was up (a cached ad shown at once).
                        dismissProgress();
                        if (mListener != null) {
                            mListener.onAdFailedToLoad();
                        }
                        if (!isExit) {
                            loadAd(mContext);
                        }
                        Log.e("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Example: a first call with nothing cached shows the dialog and loads; onAdLoaded closes the
     * dialog and shows the ad; after dismissal a silent reload caches the next ad, so a second
     * call shows it at once.
     */
    public void showInterstitialAd(Activity mContext, InterstitialAdListener listener) {
        mListener = listener;
        isExit = false;
        // When CC.isNetworkConnected returns false, the listener is told of a failure straight
        // away and no load is made.
        if (CC.isNetworkConnected(mContext)) {
            if (mInterstitialAd == null) {
                displayProgress(mContext);
                init(mContext, mListener);
            } else if (canShowInterstitialAd()) {
                mInterstitialAd.show(mContext);
            } else {
                if (mListener != null) {
                    mListener.onAdFailedToLoad();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdFailedToLoad();
            }
        }
    }

    public void showExitInterstitialAd(Context mContext, InterstitialAdListener listener) {
        mListener = listener;
        // Marks this as an exit request, so its dismissal or show failure starts no reload; the
        // context here must also be an Activity.
        isExit = true;
        if (CC.isNetworkConnected(mContext)) {
            if (mInterstitialAd == null) {
                displayProgress(mContext);
                init(mContext, mListener);
            } else if (canShowInterstitialAd()) {
                mInterstitialAd.show((Activity) mContext);
            } else {
                if (mListener != null) {
                    mListener.onAdFailedToLoad();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdFailedToLoad();
            }
        }
    }

}
