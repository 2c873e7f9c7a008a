// Stand-in for Google Mobile Ads: the error every load of this stand-in reports (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a no-fill answer on the main looper, never inside the caller's own call. */
    public static void noFill(java.util.function.Consumer<LoadAdError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
