/*
 * Works out the width and height a video surface should take in layout from the parent's measure
 * specs, the video's pixel size, its sample aspect ratio, its rotation and a display mode. Callers
 * store these values with the setters first. They then call mSetSize with the specs from onMeasure
 * and read the outcome through getMeasuredWidth and getMeasuredHeight, because mSetSize only
 * writes the result into two fields.
 */
package com.ralrivio.object.remover.view_folder;

import android.view.View;

import java.lang.ref.WeakReference;

public final class texture_video {
    private WeakReference<View> viewRef;
    /**
     * Display modes chosen with setDisplayMode. Any other value is handled like MODE_ORIGINAL when
     * picking the ratio and like MODE_FILL when sizing.
     */
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_FIT = 1;
    public static final int MODE_FILL = 2;
    public static final int MODE_FIXED_WIDTH = 3;
    public static final int MODE_FIXED_HEIGHT = 4;
    public static final int MODE_ZOOM = 5;

    private int displayMode = MODE_ORIGINAL;

    private int videoWidth;
    private int videoHeight;

    /**
     * The sample aspect ratio only scales the displayed ratio when both parts are above zero, so
     * leaving them at zero keeps the plain width/height ratio.
     */
    private int sampleAspectNum;
    private int sampleAspectDen;

    /**
     * Only 90 and 270 change the result: they swap the incoming specs and flip the fixed 16:9 and
     * 4:3 ratios.
     */
    private int rotation;

    private int measuredWidth;
    private int measuredHeight;

    public texture_video(View viewRef) {
        this.viewRef = new WeakReference<View>(viewRef);
    }

    public void mSetSize(int widthMeasureSpec, int heightMeasureSpec) {
        // A quarter-turned video is laid out with width and height exchanged, so the specs are
        // swapped before anything reads them.
        if (rotation == 90 || rotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // These are the fallback sizes: the spec size for AT_MOST or EXACTLY, and the video size
        // for UNSPECIFIED. They stand unchanged while the video size is not yet known (zero or
        // negative).
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (displayMode == MODE_FIXED_WIDTH){
            // the raw measure specs are stored as they are
            measuredHeight = heightMeasureSpec;
            measuredWidth = widthMeasureSpec;
            return;
        }
        if (videoWidth > 0 && videoHeight > 0) {

            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.AT_MOST
                    && heightSpecMode == View.MeasureSpec.AT_MOST) {
                // Both sides are bounded, so the ratio of the available box is compared with the
                // ratio the picture should show.
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                switch (displayMode) {
                    case MODE_FIXED_HEIGHT:
                        displayAspectRatio = 16.0f / 9.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 9.0f / 16.0f;
                        }
                        break;

                    case MODE_ZOOM:
                        displayAspectRatio = 4.0f / 3.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 3.0f / 4.0f;
                        }
                        break;

                    default:
                        // Example: a 1920x1080 video with sample ratio 4/3 gives 1920/1080*4/3,
                        // about 2.37.
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sampleAspectNum > 0 && sampleAspectDen > 0)
                            displayAspectRatio = displayAspectRatio * sampleAspectNum / sampleAspectDen;
                }
                // True when the picture is relatively wider than the box, e.g. ratio 1.78 against
                // a 1080x1920 box (0.5625).
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                switch (displayMode) {
                    case MODE_ORIGINAL:
                    case MODE_FIXED_HEIGHT:
                    case MODE_ZOOM:
                        // The picture fits inside the box. With the 1.78 example in a 1080x1920
                        // box, width becomes 1080 and height 1080/1.78, truncated to 607.
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        }
                        break;

                    case MODE_FIT:
                        // The branches are inverted relative to the fitting case, so the picture
                        // covers the box and may exceed it: the same example gives height 1920 and
                        // width 3413.
                        if (shouldBeWider) {
                            // not high enough, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        } else {
                            // not wide enough, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        }
                        break;

                    case MODE_FILL:
                    default:
                        // Like the fitting case, but the fixed side is also capped by the video's
                        // own size, so a small video is not enlarged along that side: a 640x360
                        // video in a 1080x1920 box gets width 640 and height 360.
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Keeps the exact spec size on one side and shrinks the other to the video's
                // ratio, comparing by cross-multiplied ints. A 1000x1000 box and a 1920x1080 video
                // give width 1000 and height 1080*1000/1920 = 562. Equal ratios keep both spec
                // sizes.
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    width = videoWidth * heightSpecSize / videoHeight;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    height = videoHeight * widthSpecSize / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                // Height follows the exact width and the video ratio. An AT_MOST height below it
                // then trims only the height.
                height = videoHeight * widthSpecSize / videoWidth;

                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = videoWidth * heightSpecSize / videoHeight;

                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Neither side is exact and they are not both AT_MOST, so the code starts from the
                // video size. It shrinks to any AT_MOST limit, height first and then width,
                // recomputing the other side from the video ratio.
                width = videoWidth;
                height = videoHeight;

                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        // The result is stored for the getters and keeps its value until the next call.
        measuredHeight = height;
        measuredWidth=width;

    }
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Like the other setters, this only stores the value. The next mSetSize uses it, and the
     * caller must trigger that measure (texture_view.setVideoSize calls requestLayout).
     */
    public void setVideoSampleAspectRatio(int num, int den) {
        sampleAspectNum = num;
        sampleAspectDen = den;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }
}
