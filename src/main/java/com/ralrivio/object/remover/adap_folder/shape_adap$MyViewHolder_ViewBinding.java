/*
 * Generated ButterKnife binding for the shape adapter's view holder: the constructor finds two
 * required views under the item view by id, casts them and stores them in the holder's fields, and
 * unbind releases them. The holder is kept only until unbind is called.
 */
package com.ralrivio.object.remover.adap_folder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.ralrivio.object.remover.R;

public class shape_adap$MyViewHolder_ViewBinding implements Unbinder {
  private shape_adap.MyViewHolder target;

  public shape_adap$MyViewHolder_ViewBinding(shape_adap.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the inflated layout, and castView throws
    // if the view is not the expected type.
    target.img_view1 = Utils.castView(Utils.findRequiredView(source, R.id.img_view1, "field 'img_view1'"), R.id.img_view1, "field 'img_view1'", ImageView.class);
    target.img_card_view = Utils.castView(Utils.findRequiredView(source, R.id.img_card_view, "field 'img_card_view'"), R.id.img_card_view, "field 'img_card_view'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    shape_adap.MyViewHolder target = this.target;
    // A second unbind call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_view1 = null;
    target.img_card_view = null;
  }
}
