/*
 * Holds one movable bitmap overlay placed on a video: its centre position, scale, rotation and a
 * model object that mirrors those values for one of four sticker types. Touch code moves, scales
 * and rotates it through translate, scale and the rotation methods. mDraw then builds a matrix
 * from these values, which also copies them into the model, draws the bitmap with an optional
 * outline and recomputes the rotated corner points used for the icons. All instances share the two
 * static Paint objects.
 */
package com.ralrivio.object.remover.view_folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ralrivio.object.remover.ads_set.watermark.add_video_watermark_act;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_2;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_3;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_4;

public class video_sticker {
    /**
     * Only the model that matches stickerType is created. The others stay null unless set through
     * the setters.
     */
    public v_s_model_1 v_s_model_1;
     /**
      * rotation is in degrees, positive turning clockwise on screen as with Matrix.postRotate.
      * width and height are the bitmap's pixel size, and the on-screen size is these times scale.
      */
     public float rotation = 0.0F, width, height;
    /**
     * This starting scale makes a new sticker appear at a quarter of its bitmap size.
     */
    public float scale = 0.25F;

    public PointF pivotPoint = new PointF();
    public PointF translatePoint = new PointF();

    /**
     * stickerType 0 uses model_2, 1 uses model_1, 2 uses model_3 and 3 uses model_4. Other values
     * create no model and skip all model updates.
     */
    public int stickerType = 0,alpha=50;

    public Bitmap bit =null;

    /**
     * The border box is in the bitmap's own coordinates and is drawn after the matrix is applied,
     * so the outline follows scale and rotation.
     */
    private RectF rectF;

    private boolean showBorder;

    public PointF position;
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomLeft;
    public PointF bottomRight;
    // where the layer draws and hit-tests the icons of the selected sticker (set from the corners)
    public PointF deletePoint, editPoint, selectPoint, zoomPoint;
    public PointF centerPoint, touchPoint = new PointF(), lastTouchPoint = new PointF();
    public Matrix matrix = new Matrix();

    /**
     * These are static, so setAlpha and the constructor's style settings affect every sticker at
     * once.
     */
    public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public v_s_model_2 v_s_model_2;
    public v_s_model_3 v_s_model_3;
    public v_s_model_4 v_s_model_4;

    public video_sticker(int type, float x, float y, Bitmap bit) {
        if (type == 0) {
            this.v_s_model_2 = new v_s_model_2();
        } else if (type == 1) {
            this.v_s_model_1 = new v_s_model_1();
        } else if (type == 2) {
            this.v_s_model_3 = new v_s_model_3();
        } else if (type == 3) {
            this.v_s_model_4 = new v_s_model_4();
        }
        this.stickerType = type;
        this.position = new PointF(0.0F, 0.0F);
        this.topLeft = new PointF(0.0F, 0.0F);
        this.topRight = new PointF(0.0F, 0.0F);
        this.bottomLeft = new PointF(0.0F, 0.0F);
        this.bottomRight = new PointF(0.0F, 0.0F);
        // centerPoint is the same object as position, so it moves with the sticker.
        this.centerPoint = this.position;

        paint.setStrokeWidth(5.0F);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5.0F);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);

        this.rectF = new RectF();
        this.position.x = x;
        this.position.y = y;
        // bit must not be null: its size fixes width, height and the border box.
        this.width = bit.getWidth();
        this.height = bit.getHeight();
        this.bit = bit;
        this.rectF.top = 0.0F;
        this.rectF.left = 0.0F;
        this.rectF.right = bit.getWidth();
        this.rectF.bottom = this.bit.getHeight();
    }

    public static double toDegrees(double radian) {
        return 180.0D * radian / Math.PI;
    }

    /**
     * Rotates currentPoint about centerPoint by rotateAngle degrees. It finds the point's distance
     * and angle from the centre, adds the rotation, converts back and rounds each coordinate to a
     * whole pixel. Centre (0,0), point (10,0) and 90 degrees give angle 0, then 90, so (0,10),
     * below the centre on screen. A point lying on the centre returns the centre object itself.
     */
    public static PointF rotatePoint(PointF centerPoint, PointF currentPoint, float rotateAngle) {
        PointF vector = new PointF(0.0F, 0.0F);
        vector.x = currentPoint.x - centerPoint.x;
        vector.y = currentPoint.y - centerPoint.y;
        PointF result = new PointF();
        double length = Math.sqrt((double)(vector.x * vector.x + vector.y * vector.y));
        double angleRadians;
        if (vector.x == 0.0F && vector.y == 0.0F) {
            return centerPoint;
        } else {
            // Each branch gets the angle inside one quadrant with asin and adds that quadrant's
            // offset, so the angle is measured from the positive x axis toward positive y.
            if (vector.x >= 0.0F && vector.y >= 0.0F) {
                angleRadians = Math.asin((double)vector.y / length);
            } else if (vector.x < 0.0F && vector.y >= 0.0F) {
                angleRadians = Math.asin((double)Math.abs(vector.x) / length);
                angleRadians += 1.5707963267948966D;
            } else if (vector.x < 0.0F && vector.y < 0.0F) {
                angleRadians = Math.asin((double)Math.abs(vector.y) / length);
                angleRadians += Math.PI;
            } else if (vector.x >= 0.0F && vector.y < 0.0F) {
                angleRadians = Math.asin((double)vector.x / length);
                angleRadians += 4.71238898038469D;
            } else {
                angleRadians = 0.0D;
            }

            angleRadians = toRadians(toDegrees(angleRadians) + (double)rotateAngle);
            result.x = (float)((int)Math.round(Math.cos(angleRadians) * length));
            result.y = (float)((int)Math.round(Math.sin(angleRadians) * length));
            result.x += centerPoint.x;
            result.y += centerPoint.y;
            return result;
        }
    }

    public static double toRadians(double angle) {
        return Math.PI * angle / 180.0D;
    }

    /**
     * Moves the bitmap so its centre lies on position, then scales and rotates about position, so
     * the drawn box matches the corners from updateCorners. A 400x200 bitmap at (300,300) is first
     * shifted by (100,200). Rotation, scale and position are also copied into the model for
     * stickerType, which must not be null.
     */
    public Matrix getMarix() {
        this.matrix.reset();
        this.matrix.setTranslate(this.position.x - this.width / 2.0F, this.position.y - this.height / 2.0F);
        this.matrix.postScale(this.scale, this.scale, this.position.x, this.position.y);
        this.matrix.postRotate(this.rotation, this.position.x, this.position.y);
        if (this.stickerType == 0) {
            this.v_s_model_2.setRotate(this.rotation);
            this.v_s_model_2.setScale(this.scale);
            this.v_s_model_2.setPositionX(this.position.x);
            this.v_s_model_2.setPositionY(this.position.y);
        } else if (this.stickerType == 1) {
            this.v_s_model_1.setRotate(this.rotation);
            this.v_s_model_1.setScale(this.scale);
            this.v_s_model_1.setPositionX(this.position.x);
            this.v_s_model_1.setPositionY(this.position.y);
        } else if (this.stickerType == 2) {
            this.v_s_model_3.setRotate(this.rotation);
            this.v_s_model_3.setScale(this.scale);
            this.v_s_model_3.setPositionX(this.position.x);
            this.v_s_model_3.setPositionY(this.position.y);
        } else if (this.stickerType == 3) {
            this.v_s_model_4.setRotate(this.rotation);
            this.v_s_model_4.setScale(this.scale);
            this.v_s_model_4.setPositionX(this.position.x);
            this.v_s_model_4.setPositionY(this.position.y);
        }

        return this.matrix;
    }

    public v_s_model_1 getStickerModel() {
        return this.v_s_model_1;
    }

    /**
     * This is applied to the shared paint, so it changes every sticker. A value of 50 becomes
     * alpha 250.
     */
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha * 5);
    }

    /**
     * A hit selects the sticker. A miss clears the selection and switches the activity's flipper
     * from child 1 back to child 0, which needs add_video_watermark_act's instance to exist.
     */
    public boolean handleTouch(float x, float y) {
        if (this.containsPoint(x, y)) {
            this.showBorder = true;
            return true;
        } else {
            if (add_video_watermark_act.getInstance().view_fliper.getDisplayedChild() == 1) {
                add_video_watermark_act.getInstance().view_fliper.setDisplayedChild(0);
            }

            this.showBorder = false;
            return false;
        }
    }

    /**
     * Tests against the unrotated box around position. A 400x200 bitmap at scale 0.25 and
     * (300,300) accepts x from 250 to 350 and y from 275 to 325, edges included.
     */
    public boolean containsPoint(float x, float y) {
        if (x > this.position.x + this.width*this.scale / 2 || x < this.position.x - this.width*this.scale / 2) {
            return false;
        } else if (!(y <= this.position.y + this.height*this.scale / 2 && y >= this.position.y - this.height*this.scale / 2)) {
            return false;
        }
        return true;
    }

    public v_s_model_2 getModel2() {
        return this.v_s_model_2;
    }

    public void translate(float x, float y) {
        this.position.x += x;
        this.position.y += y;
    }

    /**
     * Multiplies the current scale, so two steps of 2 take 0.25 to 1.0.
     */
    public void scale(float scale, float pivotX, float pivotY) {
        this.scale *= scale;
    }

    /**
     * Only the step is reduced modulo 360 and the total is not wrapped, so 350 plus a 30-degree
     * step gives 380.
     */
    public void mSetRoatation(float rotate) {
        this.rotation = rotate % 360.0F + this.rotation;
    }

    /**
     * Subtracts the step modulo 360, e.g. 10 minus 30 gives -20.
     */
    public void mSetRotationOp(float rotate) {
        this.rotation -= rotate % 360.0F;
    }

    public void mShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * The copy has its own position but shares the bitmap and every model object with this
     * sticker, so a change to one model shows in both. The border flag starts false.
     */
    public video_sticker copy() {
        video_sticker copy = new video_sticker(this.stickerType, this.position.x, this.position.y, this.bit);
        copy.rotation = this.rotation;
        copy.scale = this.scale;
        copy.v_s_model_2 = this.v_s_model_2;
        copy.v_s_model_1 = this.v_s_model_1;
        copy.v_s_model_4 = this.v_s_model_4;
        copy.v_s_model_3 = this.v_s_model_3;
        return copy;
    }

    public v_s_model_3 getModel3() {
        return this.v_s_model_3;
    }

    public v_s_model_4 getModel4() {
        return this.v_s_model_4;
    }

    public void setModel2(v_s_model_2 v_s_model_2) {
        this.v_s_model_2 = v_s_model_2;
    }

    public void setModel3(v_s_model_3 v_s_model_3) {
        this.v_s_model_3 = v_s_model_3;
    }

    public void setModel4(v_s_model_4 v_s_model_4) {
        this.v_s_model_4 = v_s_model_4;
    }

    /**
     * The argument goes to setLocked of the model for stickerType.
     */
    public void setModelEnabled(boolean locked) {
        if (this.stickerType == 0) {
            this.v_s_model_2.setLocked(locked);
        } else if (this.stickerType == 1) {
            this.v_s_model_1.setLocked(locked);
        } else if (this.stickerType == 2) {
            this.v_s_model_3.setLocked(locked);
        } else if (this.stickerType == 3) {
            this.v_s_model_4.setLocked(locked);
        }

    }

    /**
     * Selection is the border flag, set by handleTouch or mShowBorder.
     */
    public boolean isSelected() {
        return this.showBorder;
    }

    /**
     * save and restore keep the sticker's matrix from affecting later drawing on the canvas.
     * Corners are recomputed even when a recycled bitmap is skipped.
     */
    public void mDraw(Canvas canvas, v_s_model_1 model) {
        canvas.save();
        if (this.bit != null && !this.bit.isRecycled()) {
            canvas.concat(this.getMarix());
            if (this.showBorder) {
                canvas.drawRect(this.rectF, borderPaint);
            }
            canvas.drawBitmap(this.bit, 0.0F, 0.0F, paint);
        }

        canvas.restore();
        this.updateCorners();
    }


    public void updateCorners() {
        try {
            if (this.bit != null) {
                // With a 400x200 bitmap at scale 0.25 around (300,300), the corners are (250,275),
                // (350,275), (250,325) and (350,325) before rotation.
                this.topLeft.x = this.position.x - this.width * this.scale / 2.0F;
                this.topLeft.y = this.position.y - this.height * this.scale / 2.0F;
                this.topRight.x = this.position.x + this.width * this.scale / 2.0F;
                this.topRight.y = this.position.y - this.height * this.scale / 2.0F;
                this.bottomLeft.x = this.position.x - this.width * this.scale / 2.0F;
                this.bottomLeft.y = this.position.y + this.height * this.scale / 2.0F;
                this.bottomRight.x = this.position.x + this.width * this.scale / 2.0F;
                this.bottomRight.y = this.position.y + this.height * this.scale / 2.0F;
                if (this.rotation != 0.0F) {
                    // rotatePoint returns new objects, so the corner fields are replaced, and
                    // setIconPoints has to run afterwards to point the icons at them.
                    this.topLeft = rotatePoint(this.position, this.topLeft, this.rotation);
                    this.topRight = rotatePoint(this.position, this.topRight, this.rotation);
                    this.bottomLeft = rotatePoint(this.position, this.bottomLeft, this.rotation);
                    this.bottomRight = rotatePoint(this.position, this.bottomRight, this.rotation);
                }
                this.setIconPoints();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes the corners and icons like updateCorners, then sets matrix to scale, rotate about
     * position and translate by position. getMarix resets and rebuilds matrix on each draw.
     */
    public void updateTransform() {
        this.topLeft.x = this.position.x - this.width * this.scale / 2.0F;
        this.topLeft.y = this.position.y - this.height * this.scale / 2.0F;
        this.topRight.x = this.position.x + this.width * this.scale / 2.0F;
        this.topRight.y = this.position.y - this.height * this.scale / 2.0F;
        this.bottomLeft.x = this.position.x - this.width * this.scale / 2.0F;
        this.bottomLeft.y = this.position.y + this.height * this.scale / 2.0F;
        this.bottomRight.x = this.position.x + this.width * this.scale / 2.0F;
        this.bottomRight.y = this.position.y + this.height * this.scale / 2.0F;
        if (this.rotation != 0.0F) {
            this.topLeft = rotatePoint(this.position, this.topLeft, this.rotation);
            this.topRight = rotatePoint(this.position, this.topRight, this.rotation);
            this.bottomLeft = rotatePoint(this.position, this.bottomLeft, this.rotation);
            this.bottomRight = rotatePoint(this.position, this.bottomRight, this.rotation);
        }
        this.setIconPoints();

        this.matrix.setScale(this.scale, this.scale);
        this.matrix.postRotate(this.rotation % 360.0F, this.position.x, this.position.y);
        this.matrix.postTranslate(this.position.x, this.position.y);
    }




    /**
     * The icon fields alias the corner objects, so when rotation is zero the in-place corner
     * updates move the icons too.
     */
    private void setIconPoints() {
        this.deletePoint = this.topLeft;
        this.editPoint = this.topRight;
        this.selectPoint = this.bottomLeft;
        this.zoomPoint = this.bottomRight;
    }

    public void setStickerModel(v_s_model_1 v_s_model_1) {
        this.v_s_model_1 = v_s_model_1;
    }

}
