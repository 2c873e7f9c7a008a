package com.ralrivio.object.remover.view_folder.video_sticker_model;

import android.graphics.Typeface;

/** A text sticker's style; the editor keeps one as the style was when the panel opened, so close can restore it. */
public class c_v_s_model {
    private int alpha = 255;
    private int bgAlpha = 255;
    private float shadowRadius;
    private float shadowDx = 1.0f;
    private boolean isShadow;
    private boolean isText;
    private String text;
    private String textColor;
    private String textBg;
    private Typeface typeface;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public boolean getIsShadow() {
        return isShadow;
    }

    public void setIsShadow(boolean isShadow) {
        this.isShadow = isShadow;
    }

    public boolean isText() {
        return isText;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Colour of the text as "#RRGGBB"; null keeps the default. */
    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /** Background colour behind the text as "#RRGGBB"; null for none. */
    public String getTextBg() {
        return textBg;
    }

    public void setTextBg(String textBg) {
        this.textBg = textBg;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void settypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
