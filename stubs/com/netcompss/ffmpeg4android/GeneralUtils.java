// Stand-in for ffmpeg4android's GeneralUtils: the status read back from the log LoadJNI writes,
// and the licence calls. The licence check stays in force and always refuses; no licence is copied.
package com.netcompss.ffmpeg4android;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class GeneralUtils {
    public static final String STATUS_PREFIX = "ffmpeg4android: ";

    public static void copyLicenseFromAssetsToSDIfNeeded(Context context, String workFolder) {
    }

    /** No licence is ever valid here: always refuses. */
    public static int isLicenseValid(Context context, String workFolder) {
        return -1;
    }

    /** "Transcoding Status: Finished OK|Failed|Stopped|Unknown", from the last status line LoadJNI wrote. */
    public static String getReturnCodeFromLog(String logPath) {
        String status = lastStatus(logPath);
        if ("0".equals(status)) return "Transcoding Status: Finished OK";
        if ("stopped".equals(status)) return "Transcoding Status: Stopped";
        if (status != null) return "Transcoding Status: Failed";
        return "Transcoding Status: Unknown";
    }

    static String lastStatus(String logPath) {
        String status = null;
        try {
            List<String> lines = Files.readAllLines(new File(logPath).toPath(), StandardCharsets.ISO_8859_1);
            for (String line : lines) {
                if (line.startsWith(STATUS_PREFIX)) status = line.substring(STATUS_PREFIX.length()).trim();
            }
        } catch (Exception e) {
            return null;
        }
        return status;
    }
}
