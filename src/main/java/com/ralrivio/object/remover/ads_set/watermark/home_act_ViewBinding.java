/*
 * Binds home_act's views and click handlers in the ButterKnife way. The constructor looks up each
 * required view under the source view, stores it in home_act's fields, and routes clicks on the
 * four image buttons to onViewClicked. unbind undoes all of this, and only once.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.view_folder.hori_progress;

public class home_act_ViewBinding implements Unbinder {
  private home_act target;

  /**
   * The raw views are kept so that unbind can still remove their listeners after the target's
   * fields are nulled.
   */
  private View view_mMCVSelectImg;

  private View view_mMCVRemove;

  private View view_mMCVCreation;

  private View view_mMCVAdd;

  @UiThread
  public home_act_ViewBinding(home_act target) {
    // Uses the window's decor view as the root, so the activity's content must already be set;
    // base_act binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public home_act_ViewBinding(final home_act target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description when the id is not in the
    // layout, naming the field and method tied to it.
    view = Utils.findRequiredView(source, R.id.mMCVSelectImg, "field 'mMCVSelectImg' and method 'onViewClicked'");
    target.mMCVSelectImg = Utils.castView(view, R.id.mMCVSelectImg, "field 'mMCVSelectImg'", ImageView.class);
    view_mMCVSelectImg = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMCVRemove, "field 'mMCVRemove' and method 'onViewClicked'");
    target.mMCVRemove = Utils.castView(view, R.id.mMCVRemove, "field 'mMCVRemove'", ImageView.class);
    view_mMCVRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMCVCreation, "field 'mMCVCreation' and method 'onViewClicked'");
    target.mMCVCreation = Utils.castView(view, R.id.mMCVCreation, "field 'mMCVCreation'", ImageView.class);
    view_mMCVCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMCVAdd, "field 'mMCVAdd' and method 'onViewClicked'");
    target.mMCVAdd = Utils.castView(view, R.id.mMCVAdd, "field 'mMCVAdd'", ImageView.class);
    view_mMCVAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are looked up and cast in one step and get no listener, so unbind only nulls
    // them.
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.mTxtProgress, "field 'mTxtProgress'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", hori_progress.class);
    target.mRelProgress = Utils.findRequiredViewAsType(source, R.id.mRelProgress, "field 'mRelProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    home_act target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMCVSelectImg = null;
    target.mMCVRemove = null;
    target.mMCVCreation = null;
    target.mMCVAdd = null;
    target.mTxtProgress = null;
    target.progress = null;
    target.mRelProgress = null;

    // Listeners are removed from the views themselves, because each anonymous listener holds
    // target and would keep it reachable through the view.
    view_mMCVSelectImg.setOnClickListener(null);
    view_mMCVSelectImg = null;
    view_mMCVRemove.setOnClickListener(null);
    view_mMCVRemove = null;
    view_mMCVCreation.setOnClickListener(null);
    view_mMCVCreation = null;
    view_mMCVAdd.setOnClickListener(null);
    view_mMCVAdd = null;
  }
}
