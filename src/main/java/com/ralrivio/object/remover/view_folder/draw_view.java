/*
 * A finger-drawing view that builds each stroke in a Path, shows it over an off-screen ARGB
 * bitmap, and draws it into that bitmap when the finger lifts. The bitmap and its Canvas exist
 * only after onSizeChanged, so onDraw, touch handling and startNew all need a size to have been
 * assigned first. In erase mode the stroke is drawn into the bitmap with CLEAR, so it leaves
 * transparent pixels. mGetBitmp exports the view's drawing cache with a brush-sized margin cut
 * from every side.
 */
package com.ralrivio.object.remover.view_folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class draw_view extends View {

    /**
     * Copied into the paint's alpha by setPenAlpha and at setup.
     */
    public int brushAlpha = 255;
    private Path path;
    private Paint paint, bitmapPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * lastColor holds the pen colour that setErase restores when erasing is turned off.
     */
    private int penColor = Color.BLACK, lastColor = Color.BLACK;//initial color
    /**
     * lastBrushSize is only stored and returned here; strokes always use brushSize.
     */
    private float brushSize, lastBrushSize;
    private boolean isErasing = false;

    public draw_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpDrawing();
    }

    private void setUpDrawing() {
        // Needed so mGetBitmp can read the rendered view through getDrawingCache.
        setDrawingCacheEnabled(true);
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAlpha(brushAlpha);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // This starting size of 20 is in raw pixels, while setBrushSize converts its argument from
        // dp.
        brushSize = 20;
        lastBrushSize = brushSize;
        paint.setStrokeWidth(brushSize);
    }

    public int getBrushAlpha() {
        return brushAlpha;
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    /**
     * Cuts brushSize pixels from each edge, e.g. a 1080x1920 view with a brush of 20 gives a
     * 1040x1880 image taken from (20,20). createBitmap throws if either side is 2 * brushSize or
     * smaller. The cache is destroyed afterwards, so the next call renders it again.
     */
    public Bitmap mGetBitmp() {
        Bitmap drawingCache = getDrawingCache();
        Bitmap cropped = Bitmap.createBitmap(drawingCache, (int) brushSize, (int) brushSize,
                drawingCache.getWidth() - (int) brushSize * 2, drawingCache.getHeight() - (int) brushSize * 2);
        destroyDrawingCache();
        return cropped;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished strokes are drawn first and the stroke still in progress goes on top.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is made on every resize, so earlier strokes are not kept.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        //respond to down, move and up events
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // CLEAR is set just before the commit and removed just after, so it applies only
                // to the pixels of this stroke. The on-screen preview in erase mode is the white
                // stroke.
                if (isErasing)  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(path, paint);
                path.reset();
                paint.setXfermode(null);
                break;
            default:
                // Any other action, such as a cancel, is not consumed and triggers no redraw.
                return false;
        }
        //redraw
        invalidate();
        return true;
    }

    // set brush size
    public void setBrushSize(float newSize) {
        // Converts dp to pixels, e.g. 10 dp at density 3 gives a 30 px stroke.
        newSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                newSize, getResources().getDisplayMetrics());
        brushSize = newSize;
        paint.setStrokeWidth(newSize);
    }

    //setcolor
    public void setColor(int newColor) {
        //set color
        invalidate();
        penColor = newColor;
        paint.setColor(penColor);
        // Keeping lastColor in step lets setErase(false) return to this colour.
        lastColor = penColor;
    }

    public void setErase(boolean isErase) {
        isErasing = isErase;
        if (isErasing) {
            // Paint.setColor also sets alpha from the colour, so this replaces any alpha set
            // earlier by setPenAlpha.
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(lastColor);
            paint.setXfermode(null);
        }
    }

    public void setLastBrushSize(float lastSize) {
        lastBrushSize = lastSize;
    }

    //mask transperancy
    public void setPenAlpha(int alpha) {
        Log.e("onclick==", alpha + "");
        brushAlpha = alpha;
        // A later setColor or setErase call resets this alpha from its colour.
        paint.setAlpha(alpha);
    }

    //start new drawing
    public void startNew() {
        // Only the committed bitmap is cleared; a stroke still in progress remains in path.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }
}
