/*
 * Loads a picture from a content Uri in two passes. The first pass reads only its size, and the
 * second decodes it at a power-of-two sample size.
 */
package com.ralrivio.object.remover.model_folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class file_utils {
    private static final int THUMBNAIL_SIZE = 1600;

    /** The picture behind a Uri, sampled down while its larger side stays above THUMBNAIL_SIZE; null if it cannot be read. */
    public static Bitmap getThumbnail(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened again for the second pass because the first decode has consumed
            // it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // If the size pass cannot read the picture, outWidth and outHeight stay -1, the loop
            // below is skipped, and the second decode alone decides the result.
            int size = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving would still leave at least 1600. For
            // a side of 6000: 6000/2 = 3000 passes and 6000/4 = 1500 stops, so inSampleSize is 2
            // and the side decodes to about 3000.
            while (size / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            Log.e("file_utils", "cannot read " + uri, e);
            return null;
        }
    }
}
