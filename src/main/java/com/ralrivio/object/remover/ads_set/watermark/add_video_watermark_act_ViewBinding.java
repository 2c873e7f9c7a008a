/*
 * Wires one Android screen's layout to the fields of its add_video_watermark_act object using the
 * ButterKnife library, and later undoes that wiring. The constructor looks up each required view
 * by resource id under a root view, casts it to the field's type and stores it on the target. It
 * also attaches a debounced click listener to eleven of those views, and every one of them
 * forwards the tapped view to the same target.onViewClicked method. unbind must be called at most
 * once after construction: it clears the target's view fields and detaches those listeners.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.view_folder.pic_lay;
import com.ralrivio.object.remover.view_folder.texture_view;
import com.ralrivio.object.remover.view_folder.video_time_line.scroll_view;
import com.ralrivio.object.remover.view_folder.video_time_line.video_frame_view;

public class add_video_watermark_act_ViewBinding implements Unbinder {
  /**
   * The bound object; unbind sets it to null, and a null value is what marks the bindings as
   * cleared.
   */
  private add_video_watermark_act target;

  /**
   * This field and the ten like it below keep each clickable view only so that unbind can remove
   * its listener later; the target's own field is cleared separately.
   */
  private View videoPlayView;

  private View textImgView;

  private View txtImageView;

  private View txtShapeView;

  private View txtDrawView;

  private View imgBackArrowView;

  private View txtSaveView;

  private View imgTextCloseView;

  private View imgTextDoneView;

  private View imgStickerCloseView;

  private View imgStickerDoneView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set on
   * the target before this runs, or the required lookups fail.
   */
  public add_video_watermark_act_ViewBinding(add_video_watermark_act target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and the first failure throws out of the constructor, leaving any earlier
   * fields already assigned on the target and no binding object for the caller to unbind.
   */
  public add_video_watermark_act_ViewBinding(final add_video_watermark_act target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and castView throws if
    // the view found is not a texture_view; the quoted text only names the field in those error
    // messages.
    target.texture_view = Utils.castView(Utils.findRequiredView(source, R.id.texture_view, "field 'texture_view'"), R.id.texture_view, "field 'texture_view'", texture_view.class);
    target.img_video = Utils.castView(Utils.findRequiredView(source, R.id.img_video, "field 'img_video'"), R.id.img_video, "field 'img_video'", ImageView.class);
    target.progress_bar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_progress = Utils.castView(Utils.findRequiredView(source, R.id.txt_progress, "field 'txt_progress'"), R.id.txt_progress, "field 'txt_progress'", TextView.class);
    target.gesture_lay = Utils.castView(Utils.findRequiredView(source, R.id.gesture_lay, "field 'gesture_lay'"), R.id.gesture_lay, "field 'gesture_lay'", pic_lay.class);
    target.frame_layout = Utils.castView(Utils.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'"), R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    // The description also names onViewClicked, so a missing video_play view produces an error
    // that points at both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onViewClicked'");
    target.video_play = Utils.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
    videoPlayView = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap that comes before the previous
    // click has been reset, so onViewClicked is not entered twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners pass the raw view, so onViewClicked has to tell the buttons apart
        // by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    // The local variable view is reused for each clickable control; its value is copied to a
    // dedicated field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.text_img, "field 'text_img' and method 'onViewClicked'");
    target.text_img = Utils.castView(view, R.id.text_img, "field 'text_img'", TextView.class);
    textImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_image, "field 'txt_image' and method 'onViewClicked'");
    target.txt_image = Utils.castView(view, R.id.txt_image, "field 'txt_image'", TextView.class);
    txtImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shape, "field 'txt_shape' and method 'onViewClicked'");
    target.txt_shape = Utils.castView(view, R.id.txt_shape, "field 'txt_shape'", TextView.class);
    txtShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_draw, "field 'txt_draw' and method 'onViewClicked'");
    target.txt_draw = Utils.castView(view, R.id.txt_draw, "field 'txt_draw'", TextView.class);
    txtDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view and view1 are stored as plain View with no cast, so any widget type with these ids is
    // accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.video_frame_view = Utils.castView(Utils.findRequiredView(source, R.id.video_frame_view, "field 'video_frame_view'"), R.id.video_frame_view, "field 'video_frame_view'", video_frame_view.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // scroll_view and video_frame_view are the project's own timeline classes; a layout widget of
    // any other class with these ids fails the cast here.
    target.scroll_view = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'"), R.id.scroll_view, "field 'scroll_view'", scroll_view.class);
    target.txt_timer = Utils.castView(Utils.findRequiredView(source, R.id.txt_timer, "field 'txt_timer'"), R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.txt_size = Utils.castView(Utils.findRequiredView(source, R.id.txt_size, "field 'txt_size'"), R.id.txt_size, "field 'txt_size'", TextView.class);
    // The back and save controls use the same shared handler as the tool tabs above, not handlers
    // of their own.
    view = Utils.findRequiredView(source, R.id.img_back_arrow, "field 'img_back_arrow' and method 'onViewClicked'");
    target.img_back_arrow = Utils.castView(view, R.id.img_back_arrow, "field 'img_back_arrow'", ImageView.class);
    imgBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txt_save' and method 'onViewClicked'");
    target.txt_save = Utils.castView(view, R.id.txt_save, "field 'txt_save'", TextView.class);
    txtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close and done pairs for the text panel and, further down, the sticker panel are both
    // bound here, so onViewClicked receives four separate ids for those two panels.
    view = Utils.findRequiredView(source, R.id.img_text_close, "field 'img_text_close' and method 'onViewClicked'");
    target.img_text_close = Utils.castView(view, R.id.img_text_close, "field 'img_text_close'", ImageView.class);
    imgTextCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_text_done, "field 'img_text_done' and method 'onViewClicked'");
    target.img_text_done = Utils.castView(view, R.id.img_text_done, "field 'img_text_done'", ImageView.class);
    imgTextDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // edit_font_view must be an EditText; a plain TextView with this id would fail the cast.
    target.edit_font_view = Utils.castView(Utils.findRequiredView(source, R.id.edit_font_view, "field 'edit_font_view'"), R.id.edit_font_view, "field 'edit_font_view'", EditText.class);
    target.lin_lay2 = Utils.castView(Utils.findRequiredView(source, R.id.lin_lay2, "field 'lin_lay2'"), R.id.lin_lay2, "field 'lin_lay2'", LinearLayout.class);
    target.lin_lay = Utils.castView(Utils.findRequiredView(source, R.id.lin_lay, "field 'lin_lay'"), R.id.lin_lay, "field 'lin_lay'", LinearLayout.class);
    target.tab_layout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'"), R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.frame_sticker_lay = Utils.castView(Utils.findRequiredView(source, R.id.frame_sticker_lay, "field 'frame_sticker_lay'"), R.id.frame_sticker_lay, "field 'frame_sticker_lay'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_sticker_close, "field 'img_sticker_close' and method 'onViewClicked'");
    target.img_sticker_close = Utils.castView(view, R.id.img_sticker_close, "field 'img_sticker_close'", ImageView.class);
    imgStickerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sticker_done, "field 'img_sticker_done' and method 'onViewClicked'");
    target.img_sticker_done = Utils.castView(view, R.id.img_sticker_done, "field 'img_sticker_done'", ImageView.class);
    imgStickerDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lin_lay1 = Utils.castView(Utils.findRequiredView(source, R.id.lin_lay1, "field 'lin_lay1'"), R.id.lin_lay1, "field 'lin_lay1'", LinearLayout.class);
    // view_fliper is the final lookup, so a missing id here throws only after every other field
    // and listener has been set.
    target.view_fliper = Utils.castView(Utils.findRequiredView(source, R.id.view_fliper, "field 'view_fliper'"), R.id.view_fliper, "field 'view_fliper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before doing any other work, so a second call
    // throws IllegalStateException instead of clearing the fields twice.
    add_video_watermark_act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty view fields on the target so that it no longer holds references to the
    // layout's widgets after unbinding.
    target.texture_view = null;
    target.img_video = null;
    target.progress_bar = null;
    target.txt_progress = null;
    target.gesture_lay = null;
    target.frame_layout = null;
    target.video_play = null;
    target.text_img = null;
    target.txt_image = null;
    target.txt_shape = null;
    target.txt_draw = null;
    target.view = null;
    target.video_frame_view = null;
    target.view1 = null;
    target.scroll_view = null;
    target.txt_timer = null;
    target.txt_size = null;
    target.img_back_arrow = null;
    target.txt_save = null;
    target.img_text_close = null;
    target.img_text_done = null;
    target.edit_font_view = null;
    target.lin_lay2 = null;
    target.lin_lay = null;
    target.tab_layout = null;
    target.frame_sticker_lay = null;
    target.img_sticker_close = null;
    target.img_sticker_done = null;
    target.lin_lay1 = null;
    target.view_fliper = null;

    // These fields are never null at this point, because the constructor only completes once every
    // required view has been found and stored. Clearing each listener also drops the anonymous
    // listener's reference back to the target.
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    textImgView.setOnClickListener(null);
    textImgView = null;
    txtImageView.setOnClickListener(null);
    txtImageView = null;
    txtShapeView.setOnClickListener(null);
    txtShapeView = null;
    txtDrawView.setOnClickListener(null);
    txtDrawView = null;
    imgBackArrowView.setOnClickListener(null);
    imgBackArrowView = null;
    txtSaveView.setOnClickListener(null);
    txtSaveView = null;
    imgTextCloseView.setOnClickListener(null);
    imgTextCloseView = null;
    imgTextDoneView.setOnClickListener(null);
    imgTextDoneView = null;
    imgStickerCloseView.setOnClickListener(null);
    imgStickerCloseView = null;
    imgStickerDoneView.setOnClickListener(null);
    imgStickerDoneView = null;
  }
}
