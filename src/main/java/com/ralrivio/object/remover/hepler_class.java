/*
 * Static helpers used by activities: integer reads and writes in the default SharedPreferences,
 * resolving a content Uri to a file path through MediaStore's DATA column, saving a bitmap as a
 * JPEG, reading the display size and checking for an active network. The only state is the two
 * public static URL strings, which start as null. saveBitmap also reads and advances the PHOTO_ID
 * counter kept in the same preferences.
 */
package com.ralrivio.object.remover;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;

import com.ralrivio.object.remover.util_folder.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class hepler_class {

    private static final String TAG = "Helper";

    public static String sofile_url = null;
    public static String base_url = null;

    /**
     * Returns the shared preference value (as integer)
     */
    public static int getSharedPrefIntValue(String pref_name, Activity activity) {
        // Any exception, such as a ClassCastException when the key holds a non-int, is logged and
        // reported as 0, the same value returned for a missing key.
        try {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            return sharedPref.getInt(pref_name, 0);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return 0;
        }
    }


    /**
     * Sets the shared preference value (as integer)
     */
    public static void setSharedPrefIntValue(String pref_name, int val,
                                             Activity activity) {
        try {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(pref_name, val);
            // commit writes synchronously and blocks until the value is stored.
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }




    /**
     * Get the absolute file path from a Uri
     *
     * @param contentUri - file uri
     * @return absoule path of file, or null when the provider gives none
     */
    public static String getRealPathFromURI(Uri contentUri, Activity activity) {
        String res = null;
        // Queries all columns; providers that have no DATA column give a column index of -1, and
        // the method then returns null.
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // Only the first row is read.
        if (cursor.moveToFirst() && column_index >= 0) res = cursor.getString(column_index);
        cursor.close();
        return res;
    }

    /**
     * Get/create folder
     */
    public static File getFolder(Context context) {
        // getFilesDir is the app's private internal storage.
        File folder = context.getFilesDir();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }


    /**
     * Save/store bitmap
     * @param bitmap - bitmap to be saved
     * @return path of the saved file, or null on failure
     */
    public static String saveBitmap(Bitmap bitmap, Activity activity) {


        String fileName = null;
        try {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(activity
                            .getApplicationContext());

            // The PHOTO_ID counter is stored only after a successful write; the file name uses
            // System.currentTimeMillis(), not the counter.
            int photoId = sharedPref.getInt("PHOTO_ID", 0) + 1;
            fileName= new File(util.getExternalFolder(activity,activity.getResources().getString(R.string.remove_folder)),"BE"+System.currentTimeMillis()+
                    ".jpg").getPath();



            File file = new File(cons.SAVE_PATH);
            if (!file.exists())
                file.mkdirs();

            Log.i(TAG, "saving Bitmap : " + fileName);

            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(fileName));
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("PHOTO_ID", photoId);
            editor.commit();

            Log.i(TAG, "Bitmap " + fileName + " saved!");

            return fileName;
        } catch (IOException e) {
            Log.e(TAG, "Err when saving bitmap...");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns {width, height}; it falls back to the older getWidth and getHeight when
     * Display.getSize is not available on the device.
     */
    public static int[] getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width;
        int height;
        try {
            display.getSize(size);
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError e) {
            width = display.getWidth();
            height = display.getHeight();
        }
        return new int[] {width, height};
    }

    /**
     * check if network is connected
     */
    public static boolean isNetworkConnected(Context activity) {
        // Any non-null active network counts as connected; its connection state is not examined.
        ConnectivityManager connManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
        if (networkinfo != null) {
            return true;
        }
        return false;
    }

}
