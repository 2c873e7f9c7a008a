/*
 * Looks up the views of the video_remove_watermark_act layout by id, casts them to the activity's
 * field types and assigns them, and hooks three clickable views to the activity's onViewClicked.
 * The decor-view constructor delegates to the two-argument one, which does every lookup at once,
 * so a missing or wrongly typed view makes construction throw. unbind clears all fields and
 * listeners and then nulls target, so a second call throws.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.add_video_watermark_crop.add_video_watermark_crop_act;
import com.ralrivio.object.remover.view_folder.video_time_line.scroll_view;
import com.ralrivio.object.remover.view_folder.video_time_line.video_frame_view;
import com.ralrivio.object.remover.view_folder.view_banner;

public class video_remove_watermark_act_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the binding as already cleared.
     */
    private video_remove_watermark_act target;

    /**
     * The only references to the clicked views that outlive unbind's field clearing, and for
     * txt_save and img_back_arrow the only references at all.
     */
    private View view7f0b022f;

    private View view7f0b03b8;

    private View view7f0b008d;

    public video_remove_watermark_act_ViewBinding(video_remove_watermark_act target) {
        // Looks views up across the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public video_remove_watermark_act_ViewBinding(final video_remove_watermark_act target, View source) {
        this.target = target;

        View view;
        // castView throws unless the element under video_crop_view is an
        // add_video_watermark_crop_act or a subclass of it.
        target.video_crop_view = Utils.castView(Utils.findRequiredView(source, R.id.video_crop_view, "field 'video_crop_view'"), R.id.video_crop_view, "field 'video_crop_view'", add_video_watermark_crop_act.class);
        target.frame_view = Utils.castView(Utils.findRequiredView(source, R.id.frame_view, "field 'frame_view'"), R.id.frame_view, "field 'frame_view'", FrameLayout.class);
        target.video_frame_view = Utils.castView(Utils.findRequiredView(source, R.id.video_frame_view, "field 'video_frame_view'"), R.id.video_frame_view, "field 'video_frame_view'", video_frame_view.class);
        target.scroll_view = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'"), R.id.scroll_view, "field 'scroll_view'", scroll_view.class);
        target.txt_timer = Utils.castView(Utils.findRequiredView(source, R.id.txt_timer, "field 'txt_timer'"), R.id.txt_timer, "field 'txt_timer'", TextView.class);
        target.sv_video_view = Utils.castView(Utils.findRequiredView(source, R.id.sv_video_view, "field 'sv_video_view'"), R.id.sv_video_view, "field 'sv_video_view'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.imag_video_play, "field 'imag_video_play' and method 'onViewClicked'");
        target.imag_video_play = Utils.castView(view, R.id.imag_video_play, "field 'imag_video_play'", ImageView.class);
        view7f0b022f = view;
        // Debouncing drops a second tap that arrives before the next frame resets it, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view and view1 are kept as plain View, so no cast is made and any view type under those
        // ids is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.banner_view = Utils.castView(Utils.findRequiredView(source, R.id.banner_view, "field 'banner_view'"), R.id.banner_view, "field 'banner_view'", view_banner.class);
        target.txt_size = Utils.castView(Utils.findRequiredView(source, R.id.txt_size, "field 'txt_size'"), R.id.txt_size, "field 'txt_size'", TextView.class);
        // txt_save and img_back_arrow only get listeners; the activity has no fields for them, and
        // the text names only the method if the id is missing.
        view = Utils.findRequiredView(source, R.id.txt_save, "method 'onViewClicked'");
        view7f0b03b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back_arrow, "method 'onViewClicked'");
        view7f0b008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        video_remove_watermark_act target = this.target;
        // Must precede any clearing, so a repeated unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_crop_view = null;
        target.frame_view = null;
        target.video_frame_view = null;
        target.scroll_view = null;
        target.txt_timer = null;
        target.sv_video_view = null;
        target.imag_video_play = null;
        target.view = null;
        target.view1 = null;
        target.banner_view = null;
        target.txt_size = null;

        // Listeners are detached through the stored references, since target's fields are already
        // null and two of these views never had fields.
        view7f0b022f.setOnClickListener(null);
        view7f0b022f = null;
        view7f0b03b8.setOnClickListener(null);
        view7f0b03b8 = null;
        view7f0b008d.setOnClickListener(null);
        view7f0b008d = null;
    }
}
