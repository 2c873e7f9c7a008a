/*
 * A ProgressBar that draws itself as a horizontal bar with rounded ends. Colours, thicknesses and
 * text settings are read from styled attributes, with dp and sp defaults. The measure methods pick
 * its size, and onDraw clips to a rounded rectangle before painting the filled part and then the
 * remaining track. textPaint is the only paint used for both rectangles. Its text size and colour
 * are set, but onDraw draws no text.
 */
package com.ralrivio.object.remover.view_folder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.ralrivio.object.remover.R;

public class hori_progress extends ProgressBar {

    /**
     * DEFAULT_TEXT_SIZE is in sp and DEFAULT_WIDTH in dp, both converted when used.
     * DEFAULT_TEXT_PADDING is used as raw pixels.
     */
    public static final int DEFAULT_TEXT_SIZE = 10;
    public static final int DEFAULT_TEXT_COLOR = 0xFFD3D6DA;
    public static final int DEFAULT_PROGRESS_COLOR = 0xFFFC00D1;
    public static final int DEFAULT_TRACK_COLOR = 0xFFD3D6DA;
    public static final int DEFAULT_TEXT_PADDING = 10;
    private static final int DEFAULT_PROGRESS_THICKNESS = 10;
    private static final int DEFAULT_TRACK_THICKNESS = 10;
    private static final int DEFAULT_WIDTH = 200;
    public int textSize;
    public int textColor;
    public int textPadding;
    public int progressColor;
    public int trackColor;
    public Paint textPaint = new Paint();
    public Path clipPath;
    /**
     * Four corner pairs of x and y radii, clockwise from top-left, all 15 px, for the clip shape
     * in onDraw.
     */
    public float[] cornerRadii = new float[]{15f, 15f, 15f, 15f, 15f, 15f, 15f, 15f};
    private int progressThickness, trackThickness;

    public hori_progress(Context context) {
        this(context, null);
    }

    public hori_progress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public hori_progress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before textPaint is configured, because textSize and textColor are set from the
        // attributes.
        getStyleabletAttr(attrs);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        clipPath = new Path();

    }

    /**
     * The cast truncates, e.g. 10 dp at density 2.75 gives 27.5 and then 27 px.
     */
    public static int dp2px(Context ctx, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, ctx.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context ctx, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, ctx.getResources().getDisplayMetrics());
    }

    public void getStyleabletAttr(AttributeSet atr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(atr, R.styleable.CustomHorizontalProgresStyle);

        trackColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_css_progress_track_color,
                getResources().getColor(R.color.lightprimary));

        progressColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_css_progress_color,
                getResources().getColor(R.color.primary));

        progressThickness = (int) typedArray
                .getDimension(R.styleable.CustomHorizontalProgresStyle_css_progress_Thickness, dp2px(getContext(), DEFAULT_PROGRESS_THICKNESS));

        trackThickness = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_css_progress_track_thickness,
                dp2px(getContext(), DEFAULT_TRACK_THICKNESS));

        textColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_css_progress_text_color, DEFAULT_TEXT_COLOR);

        textSize = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_css_progress_text_size,
                sp2px(getContext(), DEFAULT_TEXT_SIZE));

        textPadding = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_css_progress_text_padding, DEFAULT_TEXT_PADDING);
        // Called after every value is read, because the TypedArray cannot be used after recycling.
        typedArray.recycle();

    }

    /**
     * EXACTLY returns the spec size unchanged, AT_MOST caps the desired height at the spec, and
     * UNSPECIFIED uses it as is. For example, text 14 px tall, thicknesses of 27 px and padding of
     * 8 px top and bottom give 43 px.
     */
    public int measureHeight(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            int progressVal = Math.max(
                    (int) (textPaint.descent() - textPaint.ascent()), Math.max(progressThickness, trackThickness));
            int desirdHeight = (int) (getPaddingTop() + progressVal + getPaddingBottom());
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(desirdHeight, specSize);
            } else
                specSize = desirdHeight;
        }
        return specSize;
    }

    public int measureWidth(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            // Desired width is 200 dp, converted to pixels for this display.
            int desirdWidth = dp2px(getContext(), DEFAULT_WIDTH);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(desirdWidth, specSize);
            } else
                specSize = desirdWidth;
        }
        return specSize;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pairs with restore, so the translate and clip do not carry over to later drawing.
        canvas.save();
        // With the origin on the vertical centre of the content (inside the top and bottom
        // padding), rectangles from -thickness/2 to thickness/2 straddle the centre line.
        canvas.translate(0, (getHeight() + getPaddingTop() - getPaddingBottom()) / 2);
        // Float division, so a max of 0 yields NaN or Infinity instead of throwing. Progress 40 of
        // 100 on a 600 px content width puts the fill end 240 px right of the left padding.
        float ratio = getProgress() * 1.0f / getMax() * 1.0f;
        float progressEndX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f * ratio;
        // keep only this frame's clip shape instead of accumulating one per draw
        clipPath.reset();
        // The clip is as tall as the progress fill and spans the full content width. A thicker
        // track is cut to this height, and the rounded ends come from the clip, not from the
        // rectangles.
        clipPath.addRoundRect(new RectF(getPaddingLeft(), -progressThickness / 2,
                getWidth() - getPaddingRight(), progressThickness / 2), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        textPaint.setColor(progressColor);
        textPaint.setStrokeWidth(progressThickness);
        // The fill's right edge is truncated to whole pixels, and the fill ends at the left
        // padding when progress is 0.
        canvas.drawRoundRect(new RectF(getPaddingLeft(), -progressThickness / 2, (int) progressEndX, progressThickness / 2), 0, 0, textPaint);
        // The track is drawn only while the fill stops short of the content's right edge.
        if (progressEndX < getWidth() - getPaddingRight()) {
            // current progress not reach end
            textPaint.setColor(trackColor);
            textPaint.setStrokeWidth(trackThickness);
            // The track's left edge sits 15 px left of the fill end, so the two rectangles overlap
            // there and the track, drawn second, covers that strip.
            int corner_x=15;
            int radius = 0;
            canvas.drawRoundRect(new RectF(progressEndX-corner_x, -trackThickness / 2,
                    getWidth() - getPaddingRight(), trackThickness / 2), radius, radius, textPaint);
        }
        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size worked out by super.onMeasure with this class's own width and height
        // rules.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }
}
