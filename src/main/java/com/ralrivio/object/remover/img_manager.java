/*
 * Gets images into the app and normalizes them. It starts camera capture or a content picker with
 * request codes that the caller matches in onActivityResult, loads bitmaps from assets or a file
 * path, and undoes EXIF rotation. It also shrinks images whose longer side is over 1548 px:
 * checkBitmapSize picks the target size with getResizedDim and produces the result with
 * getResizedBitmap.
 */
package com.ralrivio.object.remover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class img_manager {

    private static final String TAG = "ImageManager";
    /**
     * Request codes the calling activity compares in onActivityResult to tell picker results from
     * camera results.
     */
    public static final int LOAD_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 2;


    /**
     * Launch camera activity
     */
    public static void LaunchCamera(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent fpIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // With EXTRA_OUTPUT set, the camera app writes the full-size photo to the file at
        // cons.CAMERA_TMP_PATH instead of returning a thumbnail.
        fpIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(cons.CAMERA_TMP_PATH)));

        activity.startActivityForResult(fpIntent,
                CAMERA_REQUEST_CODE);
    }

    /**
     * Launch image search dialog
     */
    public static void LaunchDirectorySearch(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent i = new Intent();
        // GET_CONTENT with CATEGORY_OPENABLE returns a Uri that can be opened as a stream; the
        // result arrives under LOAD_REQUEST_CODE.
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(i, LOAD_REQUEST_CODE);
    }

    /**
     * check bitmap size and resize if large
     */
    public static Bitmap checkBitmapSize(Bitmap bitmap) {
        // If neither side is over 1548, the same bitmap object is returned unchanged.
        if (bitmap.getWidth() > 1548
                || bitmap.getHeight() > 1548) {
            int[] dim = getResizedDim(bitmap);
            // getResizedBitmap recycles the input, so the original must not be used after a
            // resize; it returns null if resizing fails.
            bitmap = getResizedBitmap(bitmap, dim[0], dim[1]);
        }

        return bitmap;
    }

    /**
     * Fix rotated images
     */
    public static Bitmap fixRotatedImage(String path, Bitmap bitMap) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the 90, 180 and 270 rotations are handled; mirrored orientations, a missing tag
            // or a read error leave the bitmap as it was.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                bitMap = rotateImage(bitMap, 180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                bitMap = rotateImage(bitMap, 90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                bitMap = rotateImage(bitMap, 270);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return bitMap;
    }

    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            // decodeStream returns null for data it cannot decode; a failure to open the asset is
            // logged and also yields null.
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return bitmap;
    }

    public static Bitmap getBitmapFromSDCard(String filePath) {

        Bitmap image = null;

        try {
            // decodeFile returns null rather than throwing when the file is missing or cannot be
            // decoded.
            image = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return image;
    }

    /**
     * Resize bitmap
     *
     * @return bitmap resize
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Bitmap resizedBitmap = null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // x and y are scaled separately, so the aspect ratio holds only if the caller passes
            // matching dimensions, as getResizedDim does.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);
            // RECREATE THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                    false);
            // Recycles the source after the copy, which invalidates the caller's original bitmap.
            bm.recycle();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return resizedBitmap;
    }

    /**
     * Get resized image dimension
     */
    public static int[] getResizedDim(Bitmap bm) {
        // Scales the longer side to 1548 and the other side in proportion, with integer division.
        // Example: 4000x3000 becomes 1548x1161, since 3000*1548/4000=1161. Square images take the
        // width branch.
        int[] res = { 0, 0 };
        int width;
        int height;
        width = bm.getWidth();
        height = bm.getHeight();
        int resized_width = 1548;
        int resized_height;
        if (width >= height) {
            resized_height = (bm.getHeight() * 1548)
                    / bm.getWidth();
        } else {
            resized_width = (bm.getWidth() * 1548)
                    / bm.getHeight();
            resized_height = 1548;
        }
        Log.e(TAG, "RESIZED with : " + resized_width + " height : "
                + resized_height);
        res[0] = resized_width;
        res[1] = resized_height;

        return res;
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees; createBitmap shifts the content back
     * into view, so width and height swap for 90 and 270. The input is not recycled.
     */
    public static Bitmap rotateImage(Bitmap bm, float angle) {

        // ROTATE THE BIT MAP
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                matrix, true);
    }

}
