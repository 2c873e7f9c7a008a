/*
 * Saves a bitmap as a PNG in the TempSticker folder under a name made from the current time in
 * milliseconds and returns the file path. If any Exception is thrown, it prints the stack trace,
 * closes the stream and returns null. Other throwables close the stream and are rethrown.
 */
package com.ralrivio.object.remover.view_folder.video_util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralrivio.object.remover.util_folder.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class video_cons {

    public static String mSaveSticker(Bitmap bitmap, Context context) {

        FileOutputStream stream = null;
        File file =  util.getFolder(context,"TempSticker");
        // Two calls within the same millisecond get the same name, and the second overwrites the
        // first.
        String path = String.valueOf(file) + File.separator + System.currentTimeMillis() + ".png";
        File stickerFile = null;

        try {
            stickerFile = new File(path);
            if (!stickerFile.getParentFile().exists()) {
                stickerFile.getParentFile().mkdirs();
            }
            stream = new FileOutputStream(stickerFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            // On the normal path a failed close is only logged, and the path is still returned.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            // The inner Throwable handler runs only if printing the stack trace itself throws. In
            // that case it closes the stream, asks the media scanner to index the file and returns
            // the path instead of null.
            try {
                e2.printStackTrace();
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                th.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(stickerFile));
                context.sendBroadcast(intent);
                return path;
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // nothing usable was written
            return null;
        } catch (Throwable th) {
            // If closing the stream fails here, the path is returned and the original throwable is
            // dropped.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return path;
                }
            }
            throw th;
        }
        return path;
    }
}
