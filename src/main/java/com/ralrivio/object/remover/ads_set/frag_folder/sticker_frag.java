/*
 * Builds one page of the watermark text-sticker editor, chosen by the pos passed to the
 * constructor. The pages are a font list (0), a color list with an alpha slider for text color (1)
 * or text background (2), and two shadow sliders (3). onViewCreated first copies the editor's
 * current values from add_video_watermark_act's static fields, then flips the ViewFlipper to the
 * matching child and wires only that page. Each control writes straight back through
 * add_video_watermark_act.getInstance(). It either changes the selected sticker's model and calls
 * getFontBitmap to redraw it, or sets the activity's shadow fields and calls setShadow.
 */
package com.ralrivio.object.remover.ads_set.frag_folder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.color_adap;
import com.ralrivio.object.remover.adap_folder.font_adap;
import com.ralrivio.object.remover.ads_set.watermark.add_video_watermark_act;
import com.ralrivio.object.remover.basic_act.base_frag;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Font taps from font_adap arrive through onFontSelected, because this fragment is passed to the
 * adapter as its listener.
 */
public class sticker_frag extends base_frag implements font_adap.FontsAdapterListener {


    /**
     * Page selector: 0 fonts, 1 text color, 2 text background, 3 shadow; any other value leaves
     * every page unconfigured.
     */
    public int pos = 0;
    @BindView(R.id.view_fliper)
    public ViewFlipper view_fliper;
    @BindView(R.id.sticker_rec_view)
    public RecyclerView sticker_rec_view;
    public font_adap font_adap;
    @BindView(R.id.color_recy_view)
    public RecyclerView color_recy_view;
    @BindView(R.id.sb1)
    public android.widget.SeekBar sb1;
    /**
     * These are static, so the values outlive one fragment instance; setAllValue overwrites them
     * from the activity each time a view is created.
     */
    public static float shadowOpacity = 1f;
    public static float shadowRadius = 0f;
    /**
     * Mode tag read by the color callbacks; only "TEXTCOLOR" and "TEXTBG" match a branch, so with
     * the default value the alpha slider changes nothing in the model.
     */
    public String opacity = "opacity";


    public static int textColorAlpha = 255;
    public static int textBgAlpha = 255;
    @BindView(R.id.sb3)
    public android.widget.SeekBar sb3;
    @BindView(R.id.sb4)
    public android.widget.SeekBar sb4;

    public sticker_frag(int pos) {
        if (pos == 1) {
            opacity = "TEXTCOLOR";
        } else if (pos == 2) {
            opacity = "TEXTBG";
        }
        this.pos = pos;
    }

    public ArrayList<String> strings = new ArrayList<>();

    /**
     * The no-argument constructor keeps pos at 0, so this fragment shows the font page.
     */
    public sticker_frag() {

    }

    /**
     * Returns the entry names under the given assets folder, or null when the folder is empty or
     * listing throws IOException; the caller hands the result to font_adap unchanged.
     */
    private ArrayList<String> getFont(String fontDir) {
        ArrayList<String> filePaths = new ArrayList<>();
        try {
            String[] filePathLists = getContext().getAssets().list(fontDir);
            if (filePathLists != null && filePathLists.length > 0) {
                Collections.addAll(filePaths, filePathLists);
                return filePaths;
            }
        } catch (IOException ignored) {

        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sticker_fragment;
    }

    @Override
    public View onViewCreated(View convertView) {
        // Must run first, because the page setup methods below read the static values it fills to
        // set each slider's starting position.
        setAllValue();
        if (pos == 0) {
            view_fliper.setDisplayedChild(0);
            mSetFontData();
        } else if (pos == 1 || pos == 2) {
            view_fliper.setDisplayedChild(1);
            mSetColorData();
        } else if (pos == 3) {
            view_fliper.setDisplayedChild(2);
            mSetSeekbarData();
        }
        return convertView;
    }

    private void mSetColorData() {
        // The range 0..255 covers the whole alpha channel, so one slider step equals one alpha
        // unit.
        sb1.setMax(255);
        if (opacity.equals("TEXTCOLOR")) {
            // Progress is restored before the listener is attached, so restoring it does not write
            // back into the model.
            sb1.setProgress(textColorAlpha);
        } else if (opacity.equals("TEXTBG")) {
            sb1.setProgress(textBgAlpha);
        }
        color_recy_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        color_recy_view.setAdapter(new color_adap(new color_adap.CurrentCollageIndexChangedListener() {
            @Override
            public void onIndexChanged(int position) {
                try {
                    // Forwards the tapped list index with the current mode tag; on any exception
                    // the call is repeated with index 1.
                    add_video_watermark_act.getInstance().setcolorStikcer(position, "color", opacity);
                } catch (Exception e) {
                    // Fall back to the first color
                    add_video_watermark_act.getInstance().setcolorStikcer(1, "color", opacity);
                }
            }
        }, getActivity()));

        sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any progress change after attachment rewrites the
                // sticker; a sticker must be selected in gesture_lay for this lookup to reach a
                // model.
                v_s_model_1 model = add_video_watermark_act.getInstance().gesture_lay.getSelectedChildImage().getStickerModel();

                if (opacity.equals("TEXTCOLOR")) {
                    model.setAlpha(progress);
                } else if (opacity.equals("TEXTBG")) {
                    model.setBgAlpha(progress);
                }
                // Redraws the sticker bitmap from the updated model.
                add_video_watermark_act.getInstance().getFontBitmap(model);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void mSetFontData() {
        strings = getFont("fonts");
        font_adap = new font_adap(getActivity(), strings, this);
        sticker_rec_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        sticker_rec_view.setAdapter(font_adap);
    }

    private void mSetSeekbarData() {
        // The shadow radius slider runs 0..20; the cast drops the fraction, so a stored 3.7 starts
        // the slider at 3.
        sb3.setMax(20);
        sb3.setProgress((int) shadowRadius);
        sb3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                add_video_watermark_act.shadowRadius = progress;
                // The value goes into the activity's static field, and setShadow re-applies the
                // shadow to the sticker.
                add_video_watermark_act.getInstance().setShadow(0, "type");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sb4.setProgress((int) add_video_watermark_act.shadowDx);
        sb4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only values below 8 are applied
                if (progress < 8) {
                    add_video_watermark_act.shadowDx = progress;
                    add_video_watermark_act.getInstance().setShadow(0, "type");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onFontSelected(Typeface typeface) {
        // Same path as the alpha slider: change the selected sticker's model, then render it
        // again.
        v_s_model_1 model = add_video_watermark_act.getInstance().gesture_lay.getSelectedChildImage().getStickerModel();
        model.settypeface(typeface);
        add_video_watermark_act.getInstance().getFontBitmap(model);
    }

    // Copies the current values from the watermark editor
    private void setAllValue() {
        textColorAlpha = add_video_watermark_act.alpha;
        shadowRadius = add_video_watermark_act.shadowRadius;
        textBgAlpha = add_video_watermark_act.bgAlpha;
        shadowOpacity = add_video_watermark_act.shadowDx;

    }


}
