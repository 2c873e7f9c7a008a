/*
 * Holds shared string keys and the folder where results are saved; that folder is worked out once,
 * when the class first loads.
 */
package com.ralrivio.object.remover;

import android.os.Environment;

import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;

public class cons {
    public static final String BE="BE";
    public static final String APP_OBJECT="APP_OBJECT";
    public static final String PATH_KEY = "PATH_KEY";
    public static  final  String PHOTO_ID="PHOTO_ID";
    /**
     * Uses the public Pictures directory when video_global.isLatestVersion() is true and the
     * storage root otherwise, then appends the save_folder string, so MyApplication.getContext()
     * must already be set when this class loads.
     */
    public static String savePath = (video_global.isLatestVersion() ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : Environment
            .getExternalStorageDirectory()) + File.separator + MyApplication.getContext().getString(R.string.save_folder);
    public  static  final String SAVE_PATH=savePath;
    public static  final String CAMERA_TMP_PATH=savePath+File.separator+"camera_tmp.jpg";
}
