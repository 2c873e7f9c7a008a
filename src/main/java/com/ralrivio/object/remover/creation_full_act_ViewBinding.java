/*
 * Wires creation_full_act's views and routes their clicks to its onViewClicked, in the way
 * ButterKnife does for @BindView and @OnClick. The one-argument constructor searches from the
 * window's decor view. Each required view is looked up and cast, so a missing or wrongly typed
 * view fails at bind time. unbind clears the fields and listeners and refuses a second call.
 */
package com.ralrivio.object.remover;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class creation_full_act_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the bindings as already released.
   */
  private creation_full_act target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View imgBackView;

  private View videoPlayView;

  private View txtShareView;

  private View txtDelView;

  public creation_full_act_ViewBinding(creation_full_act target) {
    this(target, target.getWindow().getDecorView());
  }

  public creation_full_act_ViewBinding(final creation_full_act target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image_view = Utils.castView(Utils.findRequiredView(source, R.id.image_view, "field 'image_view'"), R.id.image_view, "field 'image_view'", ImageView.class);
    target.surface_view = Utils.castView(Utils.findRequiredView(source, R.id.surface_view, "field 'surface_view'"), R.id.surface_view, "field 'surface_view'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onViewClicked'");
    target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_share and txt_del have no field in the activity; they are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.txt_share, "method 'onViewClicked'");
    txtShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_del, "method 'onViewClicked'");
    txtDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    creation_full_act target = this.target;
    // Calling unbind a second time throws rather than clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.image_view = null;
    target.surface_view = null;
    target.video_play = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    txtShareView.setOnClickListener(null);
    txtShareView = null;
    txtDelView.setOnClickListener(null);
    txtDelView = null;
  }
}
