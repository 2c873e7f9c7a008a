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
import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.b.z;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.raed.drawingview.DrawingView;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.color_adap;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.basic_act.base_frag;
import com.ralrivio.object.remover.util_folder.util;

import d.j.a.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class add_video_watermark_draw_act extends base_act {
    public static Context con;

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

    public static List<Integer> integers = new ArrayList<>();
    public static String[] strings;
    public static int selectedPosition = 255;
    public static int white = Color.WHITE;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.add_video_watermark_draw_act;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        selectedPosition = 255;
        white = Color.WHITE;
        con = add_video_watermark_draw_act.this;
        view = draw_view;
        view.setUndoAndRedoEnable(true);
        setBrushSelected(0);
        mSetTabForTextOption();
        strings = util.getColorList();
        for (String colorList : strings) {
            integers.add(Color.parseColor(colorList));
        }
    }

    @OnClick({R.id.img_back_arrow, R.id.img_done, R.id.img_undo, R.id.img_redo})
    public void onViewClicked(View view) {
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
        DrawingView drawingView = this.draw_view;
        d.j.a.a_2 actionStack = drawingView.u;
        if (actionStack == null) {
            throw new IllegalStateException("Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Take the top redo action, record its counterpart on the undo stack and apply it
        if (actionStack.d_4.size() != 0 && !drawingView.v.j) {
            d.j.a.a_2 redoStack = drawingView.u;
            b_2 action = redoStack.b(redoStack.d_4);
            b_2 undoAction = drawingView.b(action);
            d.j.a.a_2 undoStack = drawingView.u;
            Log.d("ActionStack", "Add getAction to undo stack: " + undoAction);
            undoStack.a(undoStack.c, undoAction);
            drawingView.f(action);
        }
        this.img_undo.setEnabled(!this.draw_view.e());
        this.img_redo.setEnabled(!this.draw_view.d());
    }

    private void mSetUndo() {
        DrawingView drawingView = this.draw_view;
        d.j.a.a_2 actionStack = drawingView.u;
        if (actionStack == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Take the top undo action, record its counterpart on the redo stack and apply it
        if (actionStack.c.size() != 0 && !drawingView.v.j) {
            d.j.a.a_2 undoStack = drawingView.u;
            b_2 action = undoStack.b(undoStack.c);
            b_2 redoAction = drawingView.b(action);
            d.j.a.a_2 redoStack = drawingView.u;
            Log.d("ActionStack", "Add getAction to redo stack: " + redoAction);
            redoStack.a(redoStack.d_4, redoAction);
            drawingView.f(action);
        }
        this.img_undo.setEnabled(!this.draw_view.e());
        this.img_redo.setEnabled(!this.draw_view.d());
    }

    private void mSetTabForTextOption() {
        TabLayout tabLayout = this.tab_layout;
        TabLayout.g_2 textTab = tabLayout.h();
        textTab.a(R.string.tab_text_2);
        tabLayout.a(textTab, tabLayout.m.isEmpty());
        TabLayout.g_2 strokeTab = this.tab_layout.h();
        strokeTab.a(R.string.stroke);
        this.tab_layout.a(strokeTab, this.tab_layout.m.isEmpty());
        DrawingFragment bugFragment = new DrawingFragment(0);
        b.m.b.a_2 transaction = new b.m.b.a_2(this.getSupportFragmentManager());
        transaction.f(R.id.frame_sticker_lay, bugFragment);
        transaction.f = 4097;
        transaction.c();
        this.tab_layout.setOnTabSelectedListener(new TabLayout.d_2() {
            public void onTabSelected(TabLayout.g_2 tab) {
                DrawingFragment drawingFragment = new DrawingFragment(tab.d);
                z supportFragmentManager = add_video_watermark_draw_act.this.getSupportFragmentManager();
                b.m.b.a_2 transaction = new b.m.b.a_2(supportFragmentManager);
                transaction.f(R.id.frame_sticker_lay, drawingFragment);
                transaction.f = 4097;
                transaction.c();
            }

            public void onTabUnselected(TabLayout.g_2 tab) {
            }

            public void onTabReselected(TabLayout.g_2 tab) {
            }
        });
    }

    private void mGetBitmap() {
        try {
            DrawingView drawingView = this.draw_view;
            Bitmap bitmap = Bitmap.createBitmap(drawingView.m.getWidth(), drawingView.m.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(drawingView.o);
            if (drawingView.n != null) {
                canvas.drawBitmap(drawingView.n, 0.0f, 0.0f, null);
            }
            canvas.drawBitmap(drawingView.m, 0.0f, 0.0f, null);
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
        d.j.a.h.c_2 brushSettings = this.draw_view.getBrushSettings();
        brushSettings.b = i;
        brushSettings.a.a(i).c(brushSettings.c);
        brushSettings.a();
        int selectedBrush = brushSettings.b;
        float brushSize = brushSettings.a.a(selectedBrush).b;
    }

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
                        add_video_watermark_draw_act.view.getBrushSettings().c(((float) progress) / 100.0f);
                    }
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.mSbOpacity.setProgress(selectedPosition);
            this.mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Objects.requireNonNull(seekBar);
                    selectedPosition = seekBar.getProgress();
                    d.j.a.h.c_2 brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                    int color = white;
                    brushSettings.b(Color.argb(seekBar.getProgress(), (16711680 & color) >> 16, (65280 & color) >> 8, color & 255));
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        private void mSetColorData() {
            this.mRVColor.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
            this.mRVColor.setAdapter(new color_adap(new color_adap.CurrentCollageIndexChangedListener() {
                public void onIndexChanged(int i) {
                    if (i == 0) {
                        OpenColorBox(0, true);
                        return;
                    }
                    d.j.a.h.c_2 brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                    white = integers.get(i - 1).intValue();
                    int intValue = integers.get(i - 1).intValue();
                    brushSettings.b(Color.argb(selectedPosition, (16711680 & intValue) >> 16, (65280 & intValue) >> 8, intValue & 255));
                }
            }, this.getActivity()));
        }

        private void OpenColorBox(final int position, boolean flag) {
            d.e.a.g.c_2 colorPickerDialog = new d.e.a.g.c_2(con);
            colorPickerDialog.a.a.d = "Choose color";
            colorPickerDialog.h[0] = -1;
            colorPickerDialog.c.setRenderer(b.s.a_2.r(1));
            colorPickerDialog.c.setDensity(12);
            colorPickerDialog.c.C.add(new d.e.a.e_2() {
                public void onColorSelected(int i) {
                }
            });
            d.e.a.g.a_2 okListener = new d.e.a.g.a_2() {
                public void onClick(DialogInterface dialogInterface, int i, Integer[] colors) {
                    if (add_video_watermark_draw_act.view != null) {
                        util.getHexString(i);
                        d.j.a.h.c_2 brushSettings = add_video_watermark_draw_act.view.getBrushSettings();
                        white = i;
                        brushSettings.b(Color.argb(selectedPosition, (16711680 & i) >> 16, (65280 & i) >> 8, i & 255));
                    }
                }
            };
            // Positive button of the dialog builder
            AlertController.b_2 positiveParams = colorPickerDialog.a.a;
            positiveParams.f = "ok";
            positiveParams.g = new d.e.a.g.b_2(colorPickerDialog, okListener);
            // Negative button of the dialog builder
            AlertController.b_2 negativeParams = colorPickerDialog.a.a;
            negativeParams.h = "cancel";
            negativeParams.i = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            };
            colorPickerDialog.a().show();
        }
    }
}
