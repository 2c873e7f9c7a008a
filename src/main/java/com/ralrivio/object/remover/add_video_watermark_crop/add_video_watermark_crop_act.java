package com.ralrivio.object.remover.add_video_watermark_crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The rectangle over the video that marks the watermark to remove: drag inside it to move it,
 * drag near an edge or corner to resize it. Its sides, in view pixels, are the static
 * left/top/right/bottom the screen reads when saving. It stays inside the frame, clear of its
 * edges, because ffmpeg's delogo refuses a box that touches the frame's edge.
 */
public class add_video_watermark_crop_act extends AppCompatImageView {
    public static float left, top, right, bottom;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle;
    private boolean moveLeft, moveTop, moveRight, moveBottom;
    private float lastX, lastY;

    public add_video_watermark_crop_act(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = 24 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Clear of the edges by a 100th of the side and a pixel, so the box never reaches the frame's edge once scaled to the video. */
    private float inset(float size) {
        return size / 100f + 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        left = w / 4f;
        top = h / 4f;
        right = w * 3 / 4f;
        bottom = h * 3 / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > top - handle && y < bottom + handle;
                boolean inX = x > left - handle && x < right + handle;
                moveLeft = inY && Math.abs(x - left) < handle;
                moveRight = inY && !moveLeft && Math.abs(x - right) < handle;
                moveTop = inX && Math.abs(y - top) < handle;
                moveBottom = inX && !moveTop && Math.abs(y - bottom) < handle;
                if (!moveLeft && !moveRight && !moveTop && !moveBottom && x > left && x < right && y > top && y < bottom) {
                    moveLeft = moveTop = moveRight = moveBottom = true;
                }
                lastX = x;
                lastY = y;
                return moveLeft || moveTop || moveRight || moveBottom;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                float minX = inset(getWidth()), maxX = getWidth() - minX;
                float minY = inset(getHeight()), maxY = getHeight() - minY;
                if (moveLeft && moveRight) {
                    dx = Math.max(minX - left, Math.min(maxX - right, dx));
                    left += dx;
                    right += dx;
                } else if (moveLeft) {
                    left = Math.max(minX, Math.min(right - handle, left + dx));
                } else if (moveRight) {
                    right = Math.min(maxX, Math.max(left + handle, right + dx));
                }
                if (moveTop && moveBottom) {
                    dy = Math.max(minY - top, Math.min(maxY - bottom, dy));
                    top += dy;
                    bottom += dy;
                } else if (moveTop) {
                    top = Math.max(minY, Math.min(bottom - handle, top + dy));
                } else if (moveBottom) {
                    bottom = Math.min(maxY, Math.max(top + handle, bottom + dy));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
