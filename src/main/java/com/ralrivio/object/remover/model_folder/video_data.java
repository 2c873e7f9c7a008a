/*
 * Holds one video's name, path, size, duration, Uri, bitmap and MIME type in public fields.
 */
package com.ralrivio.object.remover.model_folder;

import android.graphics.Bitmap;
import android.net.Uri;

public class video_data {

    public String name;
    public String path;
    public long size;
    public long duration;
    public Uri uri;
    public Bitmap bitmap;
    public String mimeType;


}
