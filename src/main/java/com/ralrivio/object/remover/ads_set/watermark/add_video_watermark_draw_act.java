/*
 * A full-screen screen where the user draws on a DrawingView and returns the drawing as a bitmap.
 * initView resets the brush state and publishes the context and drawing view through static
 * fields. It then adds two tabs and shows a DrawingFragment for tab 0; each later tab selection
 * replaces it with a fragment built for that position. The fragment shows either a color list or
 * size and opacity bars, and both write the brush color through the static brushColor and
 * brushAlpha, so a color pick and an opacity change combine. Done exports the drawing into
 * add_video_watermark_act's instance and finishes with RESULT_OK.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.BrushSettings;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.color_adap;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.basic_act.base_frag;
import com.ralrivio.object.remover.util_folder.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class add_video_watermark_draw_act extends base_act {
    /**
     * Set in initView; the fragment's color dialog uses it as its context.
     */
    public static Context con;

    /**
     * The same view as draw_view, kept static so the nested static fragment can reach the brush
     * settings without holding the activity.
     */
    public static DrawingView view;

    @BindView(R.id.img_back_arrow)
    public ImageView img_back_arrow;
    @BindView(R.id.img_done)
    public ImageView img_done;
    @BindView(R.id.draw_view)
    public DrawingView draw_view;
    @BindView(R.id.tab_layout)
    public TabLayout tab_layout;
    @BindView(R.id.frame_sticker_lay)
    public FrameLayout frame_sticker_lay;
    @BindView(R.id.img_undo)
    public ImageView img_undo;
    @BindView(R.id.img_redo)
    public ImageView img_redo;

    /**
     * Parsed colors in the order util.getColorList() returns them. The color adapter's index i
     * maps to integers.get(i - 1), because index 0 opens the picker.
     */
    public static List<Integer> integers = new ArrayList<>();
    public static String[] strings;
    /**
     * Alpha applied to every brush color the fragment sets; it starts opaque at 255 and is updated
     * only by the opacity bar.
     */
    public static int brushAlpha = 255;
    /**
     * The last chosen color. Only its RGB bits are used; the alpha always comes from brushAlpha.
     */
    public static int brushColor = Color.WHITE;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // Switches the window to full screen as a side effect, so this runs whenever the base
        // class asks for the layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.add_video_watermark_draw_act;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Statics outlive the activity within the process, so the brush is reset to opaque white
        // on each opening of this screen.
        brushAlpha = 255;
        brushColor = Color.WHITE;
        con = add_video_watermark_draw_act.this;
        view = draw_view;
        view.setUndoAndRedoEnable(true);
        setBrushSelected(0);
        // Runs after view is assigned, because the fragment's listeners read the static view
        // whenever a control changes.
        mSetTabForTextOption();
        strings = util.getColorList();
        // Color.parseColor throws IllegalArgumentException for any entry it cannot parse, which
        // would abort initView.
        for (String colorList : strings) {
            integers.add(Color.parseColor(colorList));
        }
    }

    @OnClick({R.id.img_back_arrow, R.id.img_done, R.id.img_undo, R.id.img_redo})
    public void onViewClicked(View view) {
        // The clicked view's id selects the action; the binding class routes all four buttons
        // here.
        switch (view.getId()) {
            case R.id.img_back_arrow:
                finish();
                break;
            case R.id.img_done:
                mGetBitmap();
                break;
            case R.id.img_undo:
                mSetUndo();
                break;
            case R.id.img_redo:
                mSetRedo();
                break;
        }
    }

    private void mSetRedo() {
        this.draw_view.redo();
        // After each undo or redo, a button is enabled only while its stack is non-empty. For
        // example, undoing the last stroke disables undo and enables redo.
        this.img_undo.setEnabled(!this.draw_view.isUndoStackEmpty());
        this.img_redo.setEnabled(!this.draw_view.isRedoStackEmpty());
    }

    private void mSetUndo() {
        this.draw_view.undo();
        this.img_undo.setEnabled(!this.draw_view.isUndoStackEmpty());
        this.img_redo.setEnabled(!this.draw_view.isRedoStackEmpty());
    }

    /**
     * Adds two tabs at positions 0 and 1. These positions are the pos values DrawingFragment
     * switches on.
     */
    private void mSetTabForTextOption() {
        TabLayout.Tab textTab = this.tab_layout.newTab();
        textTab.setText(R.string.tab_text_2);
        this.tab_layout.addTab(textTab);
        TabLayout.Tab strokeTab = this.tab_layout.newTab();
        strokeTab.setText(R.string.stroke);
        this.tab_layout.addTab(strokeTab);
        // The first fragment is committed here directly, since the selection listener is only
        // attached further down.
        DrawingFragment fragment = new DrawingFragment(0);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently occupies frame_sticker_lay before adding the
        // new one.
        transaction.replace(R.id.frame_sticker_lay, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
        this.tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                // Builds a fresh fragment on each selection: position 0 shows the color list and
                // position 1 the seek bars.
                DrawingFragment drawingFragment = new DrawingFragment(tab.getPosition());
                FragmentTransaction transaction = add_video_watermark_draw_act.this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_sticker_lay, drawingFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Finishes only when the export is non-null; a null bitmap leaves the screen open with no
     * result set. The bitmap is handed over through the instance's bitmap field, and the result
     * carries only the status code. Any exception during export finishes with RESULT_CANCELED.
     */
    private void mGetBitmap() {
        try {
            Bitmap bitmap = this.draw_view.exportDrawing();
            if (bitmap != null) {
                add_video_watermark_act.getInstance().bitmap = bitmap;
                setResult(Activity.RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void setBrushSelected(int i) {
        this.draw_view.getBrushSettings().setSelectedBrush(i);
    }

    /**
     * The control panel under the drawing, one instance per tab; pos chooses which flipper child
     * is shown and which listeners are set. The system recreates fragments through the no-argument
     * constructor, and an instance created that way has pos 0.
     */
    public static class DrawingFragment extends base_frag {
        public int pos = 0;

        @BindView(R.id.color_recy_view)
        public RecyclerView mRVColor;
        @BindView(R.id.view_fliper)
        public ViewFlipper mViewFliper;
        @BindView(R.id.sb)
        public SeekBar mSbSize;
        @BindView(R.id.sb1)
        public SeekBar mSbOpacity;

        public DrawingFragment() {
        }

        public DrawingFragment(int i) {
            this.pos = i;
        }

        public int getLayoutId() {
            return R.layout.add_video_watermark_draw_frag;
        }

        @Override
        public View onViewCreated(View view) {
            // Child 0 is paired with the color list and child 1 with the seek bars. Any other pos
            // leaves the flipper on its default child and attaches no listeners.
            if (this.pos == 0) {
                this.mViewFliper.setDisplayedChild(0);
                mSetColorData();
            } else if (this.pos == 1) {
                mSetSeekbarClick();
                this.mViewFliper.setDisplayedChild(1);
            }
            return view;
        }

        private void mSetSeekbarClick() {
            this.mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBar != null) {
                        // Brush size is progress / 100; for example, progress 40 sets 0.4f.
                        add_video_watermark_draw_act.view.getBrushSettings().setSelectedBrushSize(((float) progress) / 100.0f);
                    }
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Set before the listener is attached, so restoring the saved alpha does not trigger
            // onProgressChanged.
            this.mSbOpacity.setProgress(brushAlpha);
            this.mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Objects.requireNonNull(seekBar);
                    // Stored so later color picks keep this opacity.
                    brushAlpha = seekBar.getProgress();
                    BrushSettings brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                    int color = brushColor;
                    // Extracts red from bits 16–23 of brushColor, green from bits 8–15 and blue
                    // from bits 0–7, then recombines them with the bar's progress as alpha. For
                    // example, brushColor 0xFF3366CC at progress 128 gives 0x803366CC.
                    brushSettings.setColor(Color.argb(seekBar.getProgress(), (16711680 & color) >> 16, (65280 & color) >> 8, color & 255));
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        private void mSetColorData() {
            this.mRVColor.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
            this.mRVColor.setAdapter(new color_adap(new color_adap.CurrentCollageIndexChangedListener() {
                public void onIndexChanged(int i) {
                    // Index 0 opens the color picker. Other indices are shifted by one into
                    // integers; for example, i = 3 uses integers.get(2).
                    if (i == 0) {
                        OpenColorBox(0, true);
                        return;
                    }
                    BrushSettings brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                    brushColor = integers.get(i - 1).intValue();
                    int intValue = integers.get(i - 1).intValue();
                    // Applies the current brushAlpha, so choosing a color does not reset the
                    // opacity.
                    brushSettings.setColor(Color.argb(brushAlpha, (16711680 & intValue) >> 16, (65280 & intValue) >> 8, intValue & 255));
                }
            }, this.getActivity()));
        }

        private void OpenColorBox(final int position, boolean flag) {
            // Uses the static activity context set in initView. The dialog always opens on white,
            // not on the current brushColor.
            ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(con);
            colorPickerDialog.setTitle("Choose color");
            colorPickerDialog.initialColor(Color.WHITE);
            colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerDialog.density(12);
            colorPickerDialog.setOnColorSelectedListener(new OnColorSelectedListener() {
                public void onColorSelected(int i) {
                }
            });
            colorPickerDialog.setPositiveButton("ok", new ColorPickerClickListener() {
                public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] colors) {
                    // Applies the color only while the static drawing view is set.
                    if (add_video_watermark_draw_act.view != null) {
                        util.getHexString(selectedColor);
                        BrushSettings brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                        // brushColor keeps the picker's value, but the brush gets brushAlpha as
                        // its alpha, so the opacity bar still controls transparency.
                        brushColor = selectedColor;
                        brushSettings.setColor(Color.argb(brushAlpha, (16711680 & selectedColor) >> 16, (65280 & selectedColor) >> 8, selectedColor & 255));
                    }
                }
            });
            colorPickerDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            colorPickerDialog.build().show();
        }
    }
}
