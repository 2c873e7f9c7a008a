/*
 * Binds the shape picker's back arrow and grid to the activity's fields and routes back-arrow
 * clicks to onViewClicked. Lookups fail with an exception if an id is missing or has the wrong
 * type. The back arrow is kept so unbind can remove its listener, and a second unbind throws
 * IllegalStateException.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class add_video_watermark_shape_act_ViewBinding implements Unbinder {
    private add_video_watermark_shape_act target;
    /**
     * The back arrow, kept only so unbind can detach its click listener.
     */
    private View view7f090116;

    /**
     * Binding touches views, so it must run on the main thread.
     */
    @UiThread
    public add_video_watermark_shape_act_ViewBinding(add_video_watermark_shape_act add_video_watermark_shape_act) {
        this(add_video_watermark_shape_act, add_video_watermark_shape_act.getWindow().getDecorView());
    }

    @UiThread
    public add_video_watermark_shape_act_ViewBinding(final add_video_watermark_shape_act add_video_watermark_shape_act, View view) {
        this.target = add_video_watermark_shape_act;
        View backArrowView = Utils.findRequiredView(view, R.id.img_back_arrow, "field 'img_back_arrow' and method 'onViewClicked'");
        add_video_watermark_shape_act.img_back_arrow = Utils.castView(backArrowView, R.id.img_back_arrow, "field 'img_back_arrow'", ImageView.class);
        this.view7f090116 = backArrowView;
        // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so
        // the activity is not finished twice.
        backArrowView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                add_video_watermark_shape_act.onViewClicked();
            }
        });
        add_video_watermark_shape_act.shape_rec_view = Utils.castView(Utils.findRequiredView(view, R.id.shape_rec_view, "field 'shape_rec_view'"), R.id.shape_rec_view, "field 'shape_rec_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        add_video_watermark_shape_act add_video_watermark_shape_act = this.target;
        if (add_video_watermark_shape_act != null) {
            this.target = null;
            add_video_watermark_shape_act.img_back_arrow = null;
            add_video_watermark_shape_act.shape_rec_view = null;
            // The listener captures the activity; removing it stops the button from keeping the
            // activity reachable after unbind.
            this.view7f090116.setOnClickListener(null);
            this.view7f090116 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
