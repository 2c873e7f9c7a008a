// Stand-in for CGE's ImageGLSurfaceView (android-gpuimage-plus; a GL renderer with a native
// library): a plain view that shows the bitmap it is given (stretched, or aspect fit) and hands it back from
// getResultBitmap. GL-thread events run on the main looper; the surface counts as created once the
// view is attached.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class ImageGLSurfaceView extends View {
    /**
     * Only aspect fit is defined here; the library's DisplayMode also has scale-to-fill and
     * aspect-fill modes.
     */
    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private DisplayMode displayMode;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
        invalidate();
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void queueEvent(Runnable r) {
        handler.post(r);
    }

    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new Runnable() {
            public void run() {
                callback.get(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false));
            }
        });
    }

    /**
     * Empty here, as are onPause and release; on a GLSurfaceView, onResume and onPause restart and
     * pause the GL render thread.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;
        float w = getWidth(), h = getHeight();
        RectF dst = new RectF(0, 0, w, h);
        if (displayMode == DisplayMode.DISPLAY_ASPECT_FIT) {
            float s = Math.min(w / image.getWidth(), h / image.getHeight());
            float dw = image.getWidth() * s, dh = image.getHeight() * s;
            dst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        canvas.drawBitmap(image, null, dst, paint);
    }
}
