/*
 * Holds one sticker overlay on a video that points at its item by an integer index rather than an
 * image path, together with its start and end time, scale, rotation, x/y position and locked and
 * flipped flags. The index, times, scale and rotation are public fields and can be written
 * directly or through setters. The position and flags are reachable only through the accessors.
 */
package com.ralrivio.object.remover.view_folder.video_sticker_model;

public class v_s_model_4 {
    /**
     * A fresh model reports -1 from getIndex until setIndex assigns a value.
     */
    public int index = -1;
    public long startTime;
    public long endTime;
    public float scale;
    public float rotate;
    private float positionX;
    private float positionY;
    /**
     * Both flags start false, and the position starts at 0,0 until its setters run.
     */
    private boolean locked = false;
    private boolean flipped = false;

    public int getIndex() {
        return index;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public float getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
