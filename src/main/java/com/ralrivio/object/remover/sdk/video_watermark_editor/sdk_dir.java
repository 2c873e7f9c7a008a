/*
 * Resolves the directory paths where the video editor keeps its files. Some paths sit under a
 * public storage root chosen by getpath: the Pictures directory when video_global.isLatestVersion
 * is true, otherwise the external storage root. The others use the app-specific external files
 * directories reached through the MyApplication context. The static fields are evaluated when the
 * class loads, so that context must already exist.
 */
package com.ralrivio.object.remover.sdk.video_watermark_editor;

import android.os.Environment;

import com.ralrivio.object.remover.MyApplication;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;

public class sdk_dir {
    public final static String SD_DIR = getpath() + "/video_editor/";
    public final static String TMP_DIR_RES_TEMP = MyApplication.getContext().getExternalFilesDir("video_editor_res").getPath() + "/";
    public final static String TMP_DIR_MP3 = getpath() + "/video_editor_mp3s/";
    public final static String TMP_DIR_TEMP = MyApplication.getContext().getExternalFilesDir("video_editor_temp").getPath() + "/";
    public final static String TMP_DIR_IMAGE_TEMP = MyApplication.getContext().getExternalFilesDir("video_editor_img_temp").getPath() + "/";

    public static String getLogDir() {
        // The Log folder is created on demand each time this is called.
        return mkdirs(SD_DIR + "Log/");
    }

    public static File getTempAppCacheDirFile() {
        File cacheDir = MyApplication.getContext().getExternalFilesDir("video_editor_temp");
        return cacheDir;
    }

    public static File getTempImageAppCacheDirFile() {
        File myDirImageTemp = MyApplication.getContext().getExternalFilesDir("video_editor_img_temp");
        return myDirImageTemp;
    }

    public static String getpath() {
        File file = video_global.isLatestVersion()? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                :Environment.getExternalStorageDirectory() ;
        return file.getAbsolutePath() + "";
    }

    private static String mkdirs(String dir) {
        File f = new File(dir);
        // The path is returned whether or not mkdirs succeeds.
        if (!f.exists())
            f.mkdirs();
        return dir;
    }
}
