// Stands in for the colour picker library com.flask.colorpicker (not served by any registry here):
// a small working wheel. Hue goes round the wheel, saturation out from the centre; a touch picks
// the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only FLOWER is defined in this stub, while the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (size == 0) {
            size = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** The colour at (x, y) on the wheel. */
    private int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float sat = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        return Color.HSVToColor(new float[]{hue, sat, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float dot = r / density / 2;
        for (int ring = 0; ring <= density; ring++) {
            float d = r * ring / density;
            int count = Math.max(1, ring * 6);
            for (int i = 0; i < count; i++) {
                double a = 2 * Math.PI * i / count;
                float x = cx + (float) (d * Math.cos(a)), y = cy + (float) (d * Math.sin(a));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dot, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        canvas.drawCircle(dot * 2, dot * 2, dot * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectedColor = colorAt(event.getX(), event.getY());
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
