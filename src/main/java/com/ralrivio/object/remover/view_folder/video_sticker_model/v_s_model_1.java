package com.ralrivio.object.remover.view_folder.video_sticker_model;

import android.graphics.Bitmap;
import android.graphics.Shader;

/**
 * Model of a sticker on the video (text or picture): where it sits, how it is turned and scaled,
 * the PNG it is saved as, and for a text sticker its text and style. It is a key of the editor's
 * sticker map while its values change, so it keeps identity equality. Its text style is that of
 * c_v_s_model.
 */
public class v_s_model_1 extends c_v_s_model {
    private int id;
    private int size;
    private float scale;
    private float rotate;
    private float positionX;
    private float positionY;
    private float translateX;
    private float translateY;
    private boolean isGalleryImg;
    private boolean isSet;
    private boolean selected;
    private boolean locked;
    private String stickerPath;
    private String withoutRotationStickerPath;
    private Bitmap bitmap;
    private Bitmap mainBitmap;
    private Shader shader;
    private Bitmap shaderPattern;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public boolean isGalleryImg() {
        return isGalleryImg;
    }

    public void setIsGalleryImg(boolean isGalleryImg) {
        this.isGalleryImg = isGalleryImg;
    }

    public boolean getIsSet() {
        return isSet;
    }

    public void setIsSet(boolean isSet) {
        this.isSet = isSet;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public void setWithoutRotationStickerPath(String withoutRotationStickerPath) {
        this.withoutRotationStickerPath = withoutRotationStickerPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public void setShaderPattern(Bitmap shaderPattern) {
        this.shaderPattern = shaderPattern;
    }
}
