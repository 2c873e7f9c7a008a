/*
 * Holds one sticker placed on a video: the path of its image, a start and end time, scale,
 * rotation, an x/y position and locked and flipped flags. The path, times, scale and rotation are
 * public fields, so code can write them directly as well as through the setters. The position and
 * the two flags are reachable only through the accessors.
 */
package com.ralrivio.object.remover.view_folder.video_sticker_model;

public class v_s_model_3 {
    public String path;
    public long startTime;
    public long endTime;
    public float scale;
    public float rotate;
    private float positionX;
    private float positionY;
    /**
     * A new sticker starts unlocked and unflipped, with a position of 0,0 until setPositionX and
     * setPositionY are called.
     */
    private boolean locked = false;
    private boolean flipped = false;

    public float getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public String getPath() {
        return path;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
