/*
 * Lets the user paint a mask over an image and returns that mask at the source bitmap's size.
 * onSizeChanged fits the source into the view keeping its aspect ratio, centers it and seeds a
 * view-sized mask from the source's white pixels. It must run before onDraw, onTouchEvent, getMask
 * or getMasks, because they all use maskBitmap, maskCanvas and the offsets it sets. onTouchEvent
 * grows a Path and burns it into the mask when the finger lifts. onDraw shows the mask and the
 * live stroke, plus a magnified preview while touching, and getMask/getMasks crop the fitted area
 * back out and scale it to source size.
 */
package com.ralrivio.object.remover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class draw_view extends View {


    /**
     * Image shown under the mask, but only inside the magnifier; it is rescaled to the fitted size
     * on every draw.
     */
    private Bitmap imageBitmap;
    /**
     * Mask source: its exact-white pixels become the initial painted area, and its size sets both
     * the aspect ratio and the output size of getMask and getMasks.
     */
    private Bitmap sourceBitmap;
    /**
     * View-sized layer of committed strokes, with the fitted image area at offsetX, offsetY inside
     * it; created in onSizeChanged.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    /**
     * Stroke in progress; it is reset after each ACTION_UP, once it has been drawn into
     * maskBitmap.
     */
    private Path strokePath;
    private Paint strokePaint;

    /**
     * Paint for drawing the mask over the image in the magnifier layer; its alpha is lowered
     * separately below.
     */
    private Paint maskPaint;

    private Paint outlinePaint;
    private Paint bitmapPaint;
    /**
     * Crop of the magnifier layer under the finger; created at 200x200 in onSizeChanged, and its
     * current size is reused as the crop size each frame.
     */
    private Bitmap magnifierBitmap;
    private boolean touching;
    private float touchX, touchY;

    /**
     * Side of the screen the magnifier is drawn on; onDraw flips it with hysteresis.
     */
    private boolean previewOnRight;

    private int brushColor = Color.parseColor("#95b00f26");

    /**
     * Margins of the fitted image inside the view; after onSizeChanged at least one of the two is
     * zero.
     */
    private int offsetX;
    private int offsetY;

    private int maskWidth;
    private int maskHeight;
    private int maskRight;
    private int maskBottom;

    /**
     * Set by any touch event and never cleared here; isTouched exposes the same value.
     */
    public boolean hasTouched = false;


    /**
     * src_bitmap becomes the mask source and choosen_bitmap the image shown in the magnifier;
     * nothing size-dependent is built until onSizeChanged.
     */
    public draw_view(Context context, Bitmap src_bitmap, Bitmap choosen_bitmap) {
        super(context);

        this.sourceBitmap = src_bitmap;
        this.imageBitmap = choosen_bitmap;

        setupDrawing();

    }

    /**
     * Builds the starting mask at source size: only pixels exactly equal to opaque white become
     * red, and every other pixel is transparent, so antialiased near-white edges are left out;
     * costs one getPixel and setPixel per pixel.
     */
    private Bitmap getDrawableBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < sourceBitmap.getWidth(); i++) {
            for (int j = 0; j < sourceBitmap.getHeight(); j++) {
                if (sourceBitmap.getPixel(i, j) != (Color.WHITE)) {
                    result.setPixel(i, j, Color.TRANSPARENT);
                } else {
                    result.setPixel(i, j, Color.RED);
                }
            }
        }

        return result;
    }

    private void setupDrawing() {

        this.touching = false;
        this.previewOnRight = true;

        strokePath = new Path();
        strokePaint = new Paint();
        outlinePaint = new Paint();
        maskPaint = new Paint();

        outlinePaint.setColor(Color.LTGRAY);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(3);

        strokePaint.setStrokeWidth(3);
        strokePaint.setColor(brushColor);
        strokePaint.setAntiAlias(true);
        // Overrides the width of 3 set above; 50 px stays the brush size until setStrokeWidth is
        // called.
        strokePaint.setStrokeWidth(50);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        maskPaint.setStrokeWidth(3);
        maskPaint.setColor(brushColor);
        maskPaint.setAntiAlias(true);
        maskPaint.setStrokeWidth(50);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        // Only maskPaint gets a lower alpha, so in the magnifier the image shows through the mask,
        // while the main canvas shows the mask at the brush color's own alpha.
        maskPaint.setAlpha(178);


        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        setDrawingCacheEnabled(true);
    }

    /**
     * Crops the fitted area out of the view-sized mask, turns each non-transparent pixel white and
     * then scales to source size. Because the scale filters, edges can be partly transparent.
     * Example: a 1000x500 source in a 500x500 view gives a 500x250 crop at offsetY 125, scaled up
     * by 2.
     */
    public Bitmap getMask() {
        Bitmap mask = Bitmap.createBitmap(maskBitmap, offsetX, offsetY, maskWidth, maskHeight);
        for (int i = 0; i < mask.getWidth(); i++) {
            for (int j = 0; j < mask.getHeight(); j++) {
                if (mask.getPixel(i, j) == (Color.TRANSPARENT)) {
                    mask.setPixel(i, j, Color.TRANSPARENT);
                } else {
                    mask.setPixel(i, j, Color.WHITE);
                }
            }
        }

        return Bitmap.createScaledBitmap(mask, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
    }


    /**
     * Same crop as getMask, but it scales first and thresholds after, so the grid, indexed [x][y],
     * matches source pixels one to one: true wherever any non-transparent value survived the
     * scale.
     */
    public boolean[][] getMasks() {

        boolean[][] bm = new boolean[this.sourceBitmap.getWidth()][this.sourceBitmap.getHeight()];
        Bitmap mask = Bitmap.createScaledBitmap(Bitmap.createBitmap(maskBitmap, offsetX, offsetY, maskWidth, maskHeight), sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
        for (int i = 0; i < mask.getWidth(); i++) {
            for (int j = 0; j < mask.getHeight(); j++) {
                if (mask.getPixel(i, j) == (Color.TRANSPARENT)) {
                    mask.setPixel(i, j, Color.TRANSPARENT);
                    bm[i][j] = false;
                } else {
                    bm[i][j] = true;
                    mask.setPixel(i, j, Color.WHITE);
                }
            }
        }
        Bitmap newMask = Bitmap.createScaledBitmap(mask, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
        return bm;
    }


    public boolean isTouched() {
        return this.hasTouched;
    }


    /**
     * Allocates two view-sized bitmaps every frame. result holds the mask plus the live stroke and
     * is what the user sees; layer holds the fitted image with result drawn over it and only feeds
     * the magnifier.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Bitmap resultbitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap layerbitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas result = new Canvas(resultbitmap);
        Canvas layer = new Canvas(layerbitmap);


        Bitmap scaledImage = Bitmap.createScaledBitmap(imageBitmap, this.maskWidth, this.maskHeight, true);
        layer.drawBitmap(scaledImage, offsetX, offsetY, bitmapPaint);


        // The committed mask is drawn before the live path, so a stroke is visible before the
        // finger lifts.
        result.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        result.drawPath(strokePath, strokePaint);


        canvas.drawBitmap(resultbitmap, 0, 0, bitmapPaint);
        layer.drawBitmap(resultbitmap, 0, 0, maskPaint);
        if (touching) {
            // The outline circle shows the brush size, with a radius of half the stroke width, for
            // example 25 px at the default 50; the copy drawn on layer also appears in the
            // magnifier.
            canvas.drawCircle(touchX, touchY, strokePaint.getStrokeWidth() / 2,
                    outlinePaint);
            result.drawCircle(touchX, touchY, strokePaint.getStrokeWidth() / 2,
                    outlinePaint);
            layer.drawCircle(touchX, touchY, strokePaint.getStrokeWidth() / 2,
                    outlinePaint);


            // Clamps the crop center so the crop stays inside layerbitmap; with a 200x200 crop, x
            // ranges from 100 to getWidth()-101, so a touch at x=30 gives a crop starting at 0.
            int x = Math.max((int) touchX, magnifierBitmap.getWidth() / 2);
            int y = Math.max((int) touchY, magnifierBitmap.getHeight() / 2);
            x = Math.min(x, getWidth() - magnifierBitmap.getWidth() / 2 - 1);
            y = Math.min(y, getHeight() - magnifierBitmap.getHeight() / 2 - 1);

            // crop around the touch point; the field keeps the crop size for the next frame
            magnifierBitmap = Bitmap.createBitmap(layerbitmap,
                    x - magnifierBitmap.getWidth() / 2, y - magnifierBitmap.getHeight() / 2,
                    magnifierBitmap.getWidth(), magnifierBitmap.getHeight());

            // Drawn at 400x400, which is twice the size of the 200x200 crop.
            Bitmap scaledMagnifier = Bitmap.createScaledBitmap(magnifierBitmap, 400, 400, true);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10);

            // Hysteresis: the preview moves left once x reaches 70% of the width and goes back
            // right only below 30%. With width 1000, x=750 flips it left, and x must fall under
            // 300 to flip it back, so it does not flicker near the middle.
            if (previewOnRight) {
                if (x >= (double) getWidth() * 0.7)
                    previewOnRight = false;
            } else {
                if (x < (double) getWidth() * 0.3) {
                    previewOnRight = true;
                }
            }
            if (previewOnRight) {
                // Drawn 200 px from the top and inset from the right edge by offsetX plus the
                // frame width; the white 10 px Rect frames the same area.
                canvas.drawBitmap(scaledMagnifier, getWidth() - scaledMagnifier.getWidth() - offsetX - paint.getStrokeWidth(), 200, null);

                Rect rect = new Rect(getWidth() - scaledMagnifier.getWidth() - offsetX - (int) paint.getStrokeWidth(), 200,
                        getWidth() - offsetX - (int) paint.getStrokeWidth(), 200 + scaledMagnifier.getHeight());

                canvas.drawRect(rect, paint);
            } else {
                canvas.drawBitmap(scaledMagnifier, offsetX + paint.getStrokeWidth(), 200, null);

                Rect rect = new Rect(offsetX + (int) paint.getStrokeWidth(), 200,
                        offsetX + scaledMagnifier.getWidth() + (int) paint.getStrokeWidth(), 200 + scaledMagnifier.getHeight());

                canvas.drawRect(rect, paint);
            }
        }
    }

    /**
     * Fits the source into w x h keeping its aspect ratio. Example: a 600x900 source in a
     * 1080x1200 view gives 0.667 < 0.9, so maskWidth=600*1200/900=800, maskHeight=1200,
     * offsetX=140, offsetY=0. Each size change rebuilds maskBitmap from the source, so earlier
     * strokes are replaced.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.maskWidth = sourceBitmap.getWidth();
        this.maskHeight = sourceBitmap.getHeight();

        if ((float) maskWidth / maskHeight > (float) w / h) {
            maskHeight = maskHeight * w / maskWidth;
            maskWidth = w;
        } else {
            maskWidth = maskWidth * h / maskHeight;
            maskHeight = h;
        }
        this.offsetX = (w - maskWidth) / 2;
        this.offsetY = (h - maskHeight) / 2;
        this.maskRight = offsetX + maskWidth;
        this.maskBottom = offsetY + maskHeight;
        Bitmap initialMask = getDrawableBitmap();
        Bitmap scaledMask = Bitmap.createScaledBitmap(initialMask, this.maskWidth, this.maskHeight, true);

        // The mask is view-sized so that touch coordinates apply to maskCanvas directly, with no
        // translation.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        magnifierBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(scaledMask, offsetX, offsetY, null);
    }


    /**
     * getAction is compared unmasked, so a second finger's pointer down or up matches no branch
     * and only updates the touch position. Only ACTION_UP commits the path to maskBitmap, and
     * returning true keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        float strokeWidth = strokePaint.getStrokeWidth();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            strokePath.moveTo(touchX, touchY);
            touching = true;
        } else if (action == MotionEvent.ACTION_UP) {
            strokePath.lineTo(touchX, touchY);
            // Drawn with strokePaint's current xfermode, so in eraser mode the committed path
            // clears mask pixels.
            maskCanvas.drawPath(strokePath, strokePaint);
            strokePath.reset();
            touching = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            strokePath.lineTo(touchX, touchY);
        }

        this.hasTouched = true;

        invalidate();
        return true;
    }

    /**
     * Brush mode adds the brush color. Eraser mode uses CLEAR, which zeroes pixels under the path
     * whatever the paint color is, both in the live preview and when committed.
     */
    public void setBrush(boolean isBrush) {
        if (isBrush) {
            strokePaint.setColor(brushColor);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        } else {
            strokePaint.setColor(Color.BLACK);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * Changes the width of the next strokes and the outline circle's radius; strokes already
     * committed keep their width.
     */
    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }


}
