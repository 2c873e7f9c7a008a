/*
 * Binds img_frag's txt_no_img to its TextView in the inflated layout and nulls it on unbind;
 * recycler_view is not handled here, because the fragment looks it up itself.
 */
package com.ralrivio.object.remover.ads_set.fragg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class img_frag_ViewBinding implements Unbinder {
  private img_frag target;

  public img_frag_ViewBinding(img_frag target, View source) {
    this.target = target;

    target.txt_no_img = Utils.castView(Utils.findRequiredView(source, R.id.txt_no_img, "field 'txt_no_img'"), R.id.txt_no_img, "field 'txt_no_img'", TextView.class);
  }

  @Override
  public void unbind() {
    img_frag target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_no_img = null;
  }
}
