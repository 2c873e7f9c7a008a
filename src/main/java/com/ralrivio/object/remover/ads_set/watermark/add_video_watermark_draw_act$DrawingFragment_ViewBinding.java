/*
 * Binds the drawing fragment's four controls, the color list, the view flipper and the size and
 * opacity seek bars, to its fields and later clears them. The constructor looks up each id under
 * the given root and casts it to the field's type. unbind nulls the target and every field, and a
 * second call throws.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class add_video_watermark_draw_act$DrawingFragment_ViewBinding implements Unbinder {
    private add_video_watermark_draw_act.DrawingFragment target;

    /**
     * Needs the fragment's inflated view as root. Each lookup fails with an exception if the id is
     * missing or the view is not of the expected type.
     */
    public add_video_watermark_draw_act$DrawingFragment_ViewBinding(add_video_watermark_draw_act.DrawingFragment drawingFragment, View view) {
        this.target = drawingFragment;
        drawingFragment.mRVColor = Utils.castView(Utils.findRequiredView(view, R.id.color_recy_view, "field 'mRVColor'"), R.id.color_recy_view, "field 'mRVColor'", RecyclerView.class);
        drawingFragment.mViewFliper = Utils.castView(Utils.findRequiredView(view, R.id.view_fliper, "field 'mViewFliper'"), R.id.view_fliper, "field 'mViewFliper'", ViewFlipper.class);
        drawingFragment.mSbSize = Utils.castView(Utils.findRequiredView(view, R.id.sb, "field 'mSbSize'"), R.id.sb, "field 'mSbSize'", SeekBar.class);
        drawingFragment.mSbOpacity = Utils.castView(Utils.findRequiredView(view, R.id.sb1, "field 'mSbOpacity'"), R.id.sb1, "field 'mSbOpacity'", SeekBar.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and nulled first, so a repeated unbind reaches the null
        // check and throws rather than clearing twice.
        add_video_watermark_draw_act.DrawingFragment drawingFragment = this.target;
        if (drawingFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        drawingFragment.mRVColor = null;
        drawingFragment.mViewFliper = null;
        drawingFragment.mSbSize = null;
        drawingFragment.mSbOpacity = null;
    }
}
