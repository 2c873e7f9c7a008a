/*
 * Horizontal scroller for the timeline that passes each scroll change to one listener, slows
 * flings, and records in touching whether a finger is down. When MyApplication.mValue is anything
 * other than -1, it stops taking gestures away from its children, so they keep the whole touch
 * stream. Register the listener before scrolling starts, or early changes are not reported.
 */
package com.ralrivio.object.remover.view_folder.video_time_line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ralrivio.object.remover.MyApplication;

public class scroll_view extends HorizontalScrollView {
    /**
     * Only one listener is kept: setOnScrollListener replaces it, and passing null turns reporting
     * off.
     */
    private ScrollListener scrollListener = null;
    /**
     * Public so other code can tell whether a scroll change happens while a finger is on the view;
     * it changes only in onTouchEvent.
     */
    public boolean touching = false;

    public scroll_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public scroll_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor used when instantiating views manually in code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public scroll_view(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, and the listener then gets the new offsets followed by the
        // old ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }


    public interface ScrollListener {
        public void onScrolled(scroll_view scrollView, int x, int y, int oldx, int oldy);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void fling(int velocityX) {
        // Integer division cuts the speed by a factor of a thousand: 2500 becomes 2 and -1800
        // becomes -1, and any magnitude under 1000 becomes 0.
        super.fling(velocityX / 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Move events leave touching as it is, and every event still reaches the superclass, so
        // normal dragging is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching=true;
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            touching = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With -1, interception works as usual. Otherwise this returns false, so the scroller
        // never takes over a gesture that a child has started.
        if (MyApplication.mValue == -1) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
