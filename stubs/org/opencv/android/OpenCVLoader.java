// Stand-in for OpenCV's Android loader (its natives are Android-only): loads openpnp's OpenCV
// natives for this machine instead.
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
