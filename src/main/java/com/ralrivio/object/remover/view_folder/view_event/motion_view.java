/*
 * Turns one stream of touches on the sticker layer into calls on a listener. One finger moving
 * gives small drag offsets. Two fingers moving give a scale ratio around the point midway between
 * them. Lifting the last finger, or a cancel, reports where the gesture began and how far it went
 * in total. The start point, the last point and the last finger distance are kept between events,
 * so every event of a gesture must go through onTouchEvent in order.
 */
package com.ralrivio.object.remover.view_folder.view_event;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns the touches on the sticker layer into drags (one finger) and pinches (two fingers) and
 * hands them to its listener.
 */
public class motion_view {

    public interface OnMotionListener {
        void moveSelected(float dx, float dy);

        void scaleSelected(float scale, float originX, float originY);

        void onGestureEnd(float cx, float cy, float dx, float dy);
    }

    private final OnMotionListener listener;
    private float startX, startY, lastX, lastY;
    private float lastSpan;

    private motion_view(OnMotionListener listener) {
        this.listener = listener;
    }

    public static motion_view create(Context context, OnMotionListener listener) {
        return new motion_view(listener);
    }

    /**
     * Distance between the first two fingers; it is only called once a second finger is down,
     * because getX(1) needs one.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = event.getX();
                startY = lastY = event.getY();
                // the gesture is taken, so the layer sees the rest of it
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero last distance, set when a finger lifts, makes the first move after it
                    // only record the distance, so the scale never jumps. For example, distances
                    // of 100 then 150 give a scale of 1.5.
                    if (lastSpan > 0 && span > 0) {
                        listener.scaleSelected(span / lastSpan,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    // The offset is counted from the previous event, not from the start, so the
                    // listener adds the offsets up. For example, x at 10 and then 14 moves by 4.
                    listener.moveSelected(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left down goes on dragging from where it is
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                lastSpan = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives the start point and the whole offset; for example, down at x 100 and up at
                // x 130 gives dx 30.
                listener.onGestureEnd(startX, startY, event.getX() - startX, event.getY() - startY);
                return true;
        }
        // Any other action is left unhandled.
        return false;
    }
}
