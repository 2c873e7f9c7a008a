/*
 * Binds MyViewHolder's text_view and lin_layout to views found by id in the item layout.
 * ButterKnife.bind in the holder's constructor finds this class by name and runs its constructor.
 * findRequiredView throws an exception naming the field when an id is absent. unbind clears both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.ralrivio.object.remover.adap_folder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;

public class font_adap$MyViewHolder_ViewBinding implements Unbinder {
    private font_adap.MyViewHolder target;

    public font_adap$MyViewHolder_ViewBinding(font_adap.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        myViewHolder.text_view = Utils.castView(Utils.findRequiredView(view, R.id.text_view, "field 'text_view'"), R.id.text_view, "field 'text_view'", TextView.class);
        myViewHolder.lin_layout = Utils.castView(Utils.findRequiredView(view, R.id.lin_layout, "field 'lin_layout'"), R.id.lin_layout, "field 'lin_layout'", LinearLayout.class);

    }

    @Override // butterknife.Unbinder
    public void unbind() {
        font_adap.MyViewHolder myViewHolder = this.target;
        if (myViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            myViewHolder.text_view = null;

            myViewHolder.lin_layout = null;
        }
    }
}
