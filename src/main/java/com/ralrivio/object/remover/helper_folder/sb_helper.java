/*
 * Styles a Snackbar before it shows: it sets the app's background drawable on the Snackbar's view
 * and gives it 6 pixels of elevation, which ViewCompat skips on platforms without elevation.
 */
package com.ralrivio.object.remover.helper_folder;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ralrivio.object.remover.R;

/** The app's look for snackbars. */
public class sb_helper {
    public static void configSnackbar(Context context, Snackbar snackbar) {
        snackbar.getView().setBackground(ContextCompat.getDrawable(context, R.drawable.sb_helper_bg));
        ViewCompat.setElevation(snackbar.getView(), 6f);
    }
}
