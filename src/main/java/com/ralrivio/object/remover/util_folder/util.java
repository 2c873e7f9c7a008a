package com.ralrivio.object.remover.util_folder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the screens hand to each other, and small helpers they share. */
public class util {
    /** Extra under which a picked photo's Uri goes to the editor. */
    public static final String keyPath = "keyPath";
    /** Base URL of the files server holding the ffmpeg and library packages; the setting files.server points it elsewhere. */
    public static String filesServerUrl = System.getProperty("files.server", "http://files.example/app/");
    /** The video being edited, or the video result; null when the result is a photo. */
    public static String videoPath;
    /** The photo result. */
    public static String imagePath;

    private static final String[] COLORS = new String[]{"#000000", "#88F7E2", "#44D492", "#F5EB67",
            "#FFA15C", "#FA233E", "#F263CC", "#049DBF", "#05F2DB",
            "#05C7F2", "#FF0076", "#FFCC0D", "#FF7326", "#FF194D",
            "#BF2669", "#702A8C", "#E67E25", "#E74C3B", "#23B99A", "#F5EFE0",
            "#DE264C", "#00B8A3", "#FF9607", "#263248", "#63A69F", "#F2E1AC", "#F2594B", "#CD2C24",
            "#FF5050", "#FF9840"};
    private static Dialog progressDialog;

    public static String[] getColorList() {
        return COLORS.clone();
    }

    public static String getHexString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** A folder of the app's results, created when missing. */
    public static File getExternalFolder(Context context, String name) {
        File folder = new File(context.getExternalFilesDir(null), name);
        folder.mkdirs();
        return folder;
    }

    public static String getExternalPath(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }

    /** A working folder in the app's files, created when missing. */
    public static File getFolder(Context context, String name) {
        File folder = new File(context.getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    /** The file path behind a media Uri. */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Saves a sticker picture as PNG among the temporary stickers and returns its path. */
    public static String mSaveSticker(Bitmap bitmap, Context context) {
        File file = new File(getFolder(context, "TempSticker"), "sticker_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /** The text field as it is drawn, as a picture. */
    public static Bitmap mGetBitmapFrmEV(EditText editText) {
        if (editText.getWidth() == 0 || editText.getHeight() == 0) {
            editText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            editText.layout(0, 0, editText.getMeasuredWidth(), editText.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(editText.getWidth(), editText.getHeight(), Bitmap.Config.ARGB_8888);
        editText.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void mSetToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void displayProgress(Activity activity) {
        dismissProgress();
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(new ProgressBar(activity));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static String mGetTime(long duration) {
        return video_global.mGetTime(duration);
    }

    public static int mgetWindowWidth(Context context) {
        return video_global.mgetWindowWidth(context);
    }

    public static int mpadding(Context context, float value) {
        return video_global.mpadding(context, value);
    }
}
