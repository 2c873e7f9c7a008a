/*
 * Sets the tab_layout and view_page fields of a creation_act to the views with those ids under a
 * root view, and throws if either view is missing or has the wrong type; unbind sets both fields
 * back to null and may run only once.
 */
package com.ralrivio.object.remover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class creation_act_ViewBinding implements Unbinder {
  private creation_act target;

  public creation_act_ViewBinding(creation_act target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public creation_act_ViewBinding(creation_act target, View source) {
    this.target = target;

    target.tab_layout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'"), R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_page = Utils.castView(Utils.findRequiredView(source, R.id.view_page, "field 'view_page'"), R.id.view_page, "field 'view_page'", ViewPager.class);
  }

  @Override
  public void unbind() {
    creation_act target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_page = null;
  }
}
