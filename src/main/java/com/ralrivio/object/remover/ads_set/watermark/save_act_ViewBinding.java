/*
 * Binds the views of save_act to its fields and sends taps on six image views to the activity's
 * onViewClicked, then undoes both on unbind. The one-argument constructor looks views up in the
 * activity window's decor view, and the two-argument constructor looks them up in any given root
 * view. Each clickable view is also kept in a field of its own, so unbind can detach its listener
 * after the activity's fields are cleared. unbind may run only once: it nulls target, and a second
 * call throws.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class save_act_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private save_act target;

    /**
     * Clickable views are held apart from target's fields so their listeners can still be removed
     * after those fields are nulled.
     */
    private View view7f0b0369;

    private View view7f0b0351;

    private View view7f0b0366;

    private View view7f0b0382;

    private View view7f0b0365;

    private View view7f0b03ad;

    public save_act_ViewBinding(save_act target) {
        // Searches the whole window, so the activity's content view must already be set; otherwise
        // findRequiredView finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    public save_act_ViewBinding(final save_act target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // absent from source, and castView throws when the view is not the stated class, so a
        // layout without a SurfaceView under surface_view fails here rather than later.
        target.surface_view = Utils.castView(Utils.findRequiredView(source, R.id.surface_view, "field 'surface_view'"), R.id.surface_view, "field 'surface_view'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.img_home, "field 'img_home' and method 'onViewClicked'");
        target.img_home = Utils.castView(view, R.id.img_home, "field 'img_home'", ImageView.class);
        view7f0b0369 = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
        // been reset on the next frame, so a quick double tap reaches onViewClicked once; all six
        // views pass the tapped view to that same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onViewClicked'");
        target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
        view7f0b0351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_instra, "field 'img_instra' and method 'onViewClicked'");
        target.img_instra = Utils.castView(view, R.id.img_instra, "field 'img_instra'", ImageView.class);
        view7f0b0366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wa, "field 'img_wa' and method 'onViewClicked'");
        target.img_wa = Utils.castView(view, R.id.img_wa, "field 'img_wa'", ImageView.class);
        view7f0b0382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_fb, "field 'img_fb' and method 'onViewClicked'");
        target.img_fb = Utils.castView(view, R.id.img_fb, "field 'img_fb'", ImageView.class);
        view7f0b0365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onViewClicked'");
        target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
        view7f0b03ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // image_view2 gets no listener, so unbind only clears its field.
        target.image_view2 = Utils.castView(Utils.findRequiredView(source, R.id.image_view2, "field 'image_view2'"), R.id.image_view2, "field 'image_view2'", ImageView.class);
    }

    @Override
    public void unbind() {
        save_act target = this.target;
        // The check must come before any nulling, so a second unbind fails at once instead of
        // hitting null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surface_view = null;
        target.img_home = null;
        target.img_more = null;
        target.img_instra = null;
        target.img_wa = null;
        target.img_fb = null;
        target.video_play = null;
        target.image_view2 = null;

        // Listener removal goes through the stored references, because the matching target fields
        // were already nulled above.
        view7f0b0369.setOnClickListener(null);
        view7f0b0369 = null;
        view7f0b0351.setOnClickListener(null);
        view7f0b0351 = null;
        view7f0b0366.setOnClickListener(null);
        view7f0b0366 = null;
        view7f0b0382.setOnClickListener(null);
        view7f0b0382 = null;
        view7f0b0365.setOnClickListener(null);
        view7f0b0365 = null;
        view7f0b03ad.setOnClickListener(null);
        view7f0b03ad = null;
    }
}
