/*
 * Static helpers for the video screens: an API-level check, a garbage-collection request, logging,
 * scale animations that show or hide a view, window width and dp-to-pixel conversion, a
 * file-to-Uri conversion and formatting of a duration as a clock string. The methods keep no state
 * and can be called in any order.
 */
package com.ralrivio.object.remover.view_folder.video_util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.FileProvider;

import java.io.File;

public class video_global {
    public static boolean isLatestVersion() {

        // True on Android 11 (API 30) and later.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static void mClearsystem(){
        try {
            // System.gc only asks for a collection; the runtime may ignore it.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mSetLog(String data){
        Log.e("testtttttt", data);
    }

    /**
     * Showing scales the view from 0 to 1 over 300 ms, and anything else shrinks it from 1 to 0
     * over 100 ms. The visibility is applied only on a frame where the value is exactly 0. For a
     * hide that is the last frame, and for a show it is a frame at the start value.
     */
    public static void mSetAnimation(View view,int visibility){
            ValueAnimator valueAnimator;
            if(visibility ==View.VISIBLE){
                valueAnimator =  ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(300);
            }else {
                valueAnimator = ValueAnimator.ofFloat( 1, 0);
                valueAnimator.setDuration(100);
            }
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The boxed Float is unboxed for the comparison with 0, so the comparison is
                    // numeric.
                    Float value = (Float) animation.getAnimatedValue();
                    view.setScaleX(value);
                    view.setScaleY(value);
                    if(value==0){
                        view.setVisibility(visibility);
                    }
                }
            });
            valueAnimator.start();
    }

    public static int mgetWindowWidth(Context context) {
        // Returns the default display's width in pixels.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int mpadding(Context context, float value) {
        // Converts dp to pixels and rounds by adding 0.5 before truncating: at density 2.625, 32
        // dp gives 84.0 + 0.5 = 84.5, which becomes 84.
        return (int) ((context.getResources().getDisplayMetrics().density * value) + 0.5f);
    }

    /**
     * Same timing and visibility rule as mSetAnimation, but only the vertical scale changes.
     */
    public static void mSetAnimationView(View view,int visibility){
        ValueAnimator valueAnimator;
        if(visibility ==View.VISIBLE){
            valueAnimator =  ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(300);
        }else {
            valueAnimator = ValueAnimator.ofFloat( 1, 0);
            valueAnimator.setDuration(100);
        }
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                view.setScaleY(value);

                if(value==0){
                    view.setVisibility(visibility);
                }
            }
        });
        valueAnimator.start();
    }

    public static void printLog(String tagId, String message) {
        Log.e(tagId + "===", "=== " + message);
    }
    public static Uri getUri(Context context , File path){
        // On API 24 and later, a content Uri is built from the authority "<package>.provider",
        // which needs a matching FileProvider declared in the manifest. Earlier versions get a
        // plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    path);
        } else {
            File file = new File(path.getAbsolutePath());
            return Uri.fromFile(file);
        }
    }

    public static String mGetTime(long duration) {
        // Integer division drops fractions: 3725000 gives 3725 seconds, which is 62 minutes, 1
        // hour, 2 minutes and 5 seconds, and is returned as "01:02:05". The value 65000 gives
        // "01:05". Hours are not wrapped at 24.
        int totalSeconds = (int) (duration / 1000);
        int minutes = (totalSeconds / 60);
        int hours = (minutes / 60);
        int seconds = totalSeconds % 60;
        int mins = minutes % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, mins, seconds);
        } else {
            return String.format("%02d:%02d", mins, seconds);
        }

    }
}
