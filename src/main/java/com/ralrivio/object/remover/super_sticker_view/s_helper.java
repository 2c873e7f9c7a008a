package com.ralrivio.object.remover.super_sticker_view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;

/** Builds the text field a text sticker is drawn from. */
public class s_helper {

    /** The text as a sticker starts: large white text on no background. */
    public static EditText buildView(Context context, String text) {
        EditText editText = new EditText(context);
        editText.setText(text);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        editText.setTextColor(Color.WHITE);
        editText.setGravity(Gravity.CENTER);
        editText.setBackground(null);
        editText.setPadding(10, 10, 10, 10);
        return editText;
    }

    /** The text in the sticker's style: font, colour with its alpha, background with its alpha, shadow. */
    public static EditText buildTextView(Context context, String text, v_s_model_1 model) {
        EditText editText = buildView(context, text);
        if (model.getTypeface() != null) {
            editText.setTypeface(model.getTypeface());
        }
        int color = model.getTextColor() != null ? Color.parseColor(model.getTextColor()) : Color.WHITE;
        editText.setTextColor((model.getAlpha() << 24) | (color & 0xFFFFFF));
        if (model.getTextBg() != null) {
            editText.setBackgroundColor((model.getBgAlpha() << 24) | (Color.parseColor(model.getTextBg()) & 0xFFFFFF));
        }
        if (model.getIsShadow()) {
            editText.setShadowLayer(model.getShadowRadius(), model.getShadowDx(), model.getShadowDx(), Color.BLACK);
        }
        return editText;
    }
}
