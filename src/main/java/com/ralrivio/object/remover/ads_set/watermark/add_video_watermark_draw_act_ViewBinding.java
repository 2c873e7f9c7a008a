/*
 * Wires the drawing activity's views to its fields and routes the back, done, undo and redo
 * buttons to onViewClicked. The two-argument constructor looks up each required id under the given
 * root and casts it. For the four buttons it also keeps the view in a field, so unbind can remove
 * the click listener later. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raed.drawingview.DrawingView;
import com.ralrivio.object.remover.R;

public class add_video_watermark_draw_act_ViewBinding implements Unbinder {
    private add_video_watermark_draw_act target;
    /**
     * The back, done, undo and redo buttons respectively, kept only so unbind can detach their
     * click listeners.
     */
    private View view7f090116;
    private View view7f090118;
    private View view7f090123;
    private View view7f09011e;


    public add_video_watermark_draw_act_ViewBinding(add_video_watermark_draw_act add_video_watermark_draw_act) {
        // Uses the window's decor view as root, so every id must be present somewhere in the
        // activity's window.
        this(add_video_watermark_draw_act, add_video_watermark_draw_act.getWindow().getDecorView());
    }

    public add_video_watermark_draw_act_ViewBinding(final add_video_watermark_draw_act add_video_watermark_draw_act, View view) {
        this.target = add_video_watermark_draw_act;
        View backArrowView = Utils.findRequiredView(view, R.id.img_back_arrow, "field 'img_back_arrow' and method 'onViewClicked'");
        add_video_watermark_draw_act.img_back_arrow = Utils.castView(backArrowView, R.id.img_back_arrow, "field 'img_back_arrow'", ImageView.class);
        this.view7f090116 = backArrowView;
        // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
        // on the main thread, so a fast double tap is handled once.
        backArrowView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // Passes the clicked view so onViewClicked can switch on its id.
                add_video_watermark_draw_act.onViewClicked(view);
            }
        });
        View doneView = Utils.findRequiredView(view, R.id.img_done, "field 'img_done' and method 'onViewClicked'");
        add_video_watermark_draw_act.img_done = Utils.castView(doneView, R.id.img_done, "field 'img_done'", ImageView.class);
        this.view7f090118 = doneView;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                add_video_watermark_draw_act.onViewClicked(view);
            }
        });
        // These three views are bound without click listeners, so there is nothing to detach for
        // them in unbind.
        add_video_watermark_draw_act.draw_view = Utils.castView(Utils.findRequiredView(view, R.id.draw_view, "field 'draw_view'"), R.id.draw_view, "field 'draw_view'", DrawingView.class);
        add_video_watermark_draw_act.tab_layout = Utils.castView(Utils.findRequiredView(view, R.id.tab_layout, "field 'tab_layout'"), R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        add_video_watermark_draw_act.frame_sticker_lay = Utils.castView(Utils.findRequiredView(view, R.id.frame_sticker_lay, "field 'frame_sticker_lay'"), R.id.frame_sticker_lay, "field 'frame_sticker_lay'", FrameLayout.class);
        View undoView = Utils.findRequiredView(view, R.id.img_undo, "field 'img_undo' and method 'onViewClicked'");
        add_video_watermark_draw_act.img_undo = Utils.castView(undoView, R.id.img_undo, "field 'img_undo'", ImageView.class);
        this.view7f090123 = undoView;
        undoView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                add_video_watermark_draw_act.onViewClicked(view);
            }
        });
        View redoView = Utils.findRequiredView(view, R.id.img_redo, "field 'img_redo' and method 'onViewClicked'");
        add_video_watermark_draw_act.img_redo = Utils.castView(redoView, R.id.img_redo, "field 'img_redo'", ImageView.class);
        this.view7f09011e = redoView;
        redoView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                add_video_watermark_draw_act.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling it makes a second unbind throw instead of clearing
        // twice.
        add_video_watermark_draw_act add_video_watermark_draw_act = this.target;
        if (add_video_watermark_draw_act != null) {
            this.target = null;
            add_video_watermark_draw_act.img_back_arrow = null;
            add_video_watermark_draw_act.img_done = null;
            add_video_watermark_draw_act.draw_view = null;
            add_video_watermark_draw_act.tab_layout = null;
            add_video_watermark_draw_act.frame_sticker_lay = null;
            add_video_watermark_draw_act.img_undo = null;
            add_video_watermark_draw_act.img_redo = null;
            // Each listener captures the activity, so removing it stops the button from holding a
            // reference to the activity after unbind.
            this.view7f090116.setOnClickListener(null);
            this.view7f090116 = null;
            this.view7f090118.setOnClickListener(null);
            this.view7f090118 = null;
            this.view7f090123.setOnClickListener(null);
            this.view7f090123 = null;
            this.view7f09011e.setOnClickListener(null);
            this.view7f09011e = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
