package com.ralrivio.object.remover.view_folder.video_sticker_model;

/** Model of a sticker of type 0: where it sits, how it is turned and scaled. */
public class v_s_model_2 {
    public float scale;
    public float rotate;
    private float positionX;
    private float positionY;
    private boolean locked = false;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
