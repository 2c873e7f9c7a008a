/*
 * Connects sticker_frag's six annotated view fields to the inflated layout and clears them again.
 * The constructor looks up each view by id in source and casts it to the field's type. unbind
 * nulls the same fields and forgets the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.ralrivio.object.remover.ads_set.frag_folder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class sticker_frag_ViewBinding implements Unbinder {
  private sticker_frag target;

  public sticker_frag_ViewBinding(sticker_frag target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // has another type; the quoted field name goes into that error message.
    target.sticker_rec_view = Utils.castView(Utils.findRequiredView(source, R.id.sticker_rec_view, "field 'sticker_rec_view'"), R.id.sticker_rec_view, "field 'sticker_rec_view'", RecyclerView.class);
    target.color_recy_view = Utils.castView(Utils.findRequiredView(source, R.id.color_recy_view, "field 'color_recy_view'"), R.id.color_recy_view, "field 'color_recy_view'", RecyclerView.class);
    target.sb1 = Utils.castView(Utils.findRequiredView(source, R.id.sb1, "field 'sb1'"), R.id.sb1, "field 'sb1'", SeekBar.class);
    target.view_fliper = Utils.castView(Utils.findRequiredView(source, R.id.view_fliper, "field 'view_fliper'"), R.id.view_fliper, "field 'view_fliper'", ViewFlipper.class);
    target.sb3 = Utils.castView(Utils.findRequiredView(source, R.id.sb3, "field 'sb3'"), R.id.sb3, "field 'sb3'", SeekBar.class);
    target.sb4 = Utils.castView(Utils.findRequiredView(source, R.id.sb4, "field 'sb4'"), R.id.sb4, "field 'sb4'", SeekBar.class);
  }

  @Override
  public void unbind() {
    sticker_frag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the null check above reject a repeated call.
    this.target = null;

    target.sticker_rec_view = null;
    target.color_recy_view = null;
    target.sb1 = null;
    target.view_fliper = null;
    target.sb3 = null;
    target.sb4 = null;
  }
}
