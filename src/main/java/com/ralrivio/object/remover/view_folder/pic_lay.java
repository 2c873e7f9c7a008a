/*
 * Shows a stack of video_sticker items with a freehand drawing layer above them, and sends each
 * touch either to sticker editing or to painting, depending on mEditMode. Stickers are drawn in
 * list order, so the last one is on top; selection lives in each sticker (isSelected) and is found
 * by scanning from the end. In sticker mode, onTouchEvent first hit-tests the selected sticker's
 * icons and runs the zoom-handle and two-finger rotation math itself. It then feeds the event to a
 * GestureDetector (onDown, confirmed taps) and to motion_view, whose callbacks are moveSelected
 * and scaleSelected. In draw mode strokes go into a screen-sized bitmap that onDraw paints over
 * the stickers and under the icons.
 */
package com.ralrivio.object.remover.view_folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;
import com.ralrivio.object.remover.view_folder.view_event.motion_view;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own double-tap listener, so tap selection arrives through onSingleTapConfirmed, and
 * as the motion_view listener, so drag and pinch arrive through moveSelected, scaleSelected and
 * onGestureEnd.
 */
public class pic_lay extends FrameLayout implements GestureDetector.OnDoubleTapListener, motion_view.OnMotionListener {

    /**
     * Index 0 is drawn first, at the bottom; every search runs from the end, so the topmost
     * sticker wins both selection lookup and tap hit tests.
     */
    private final List<video_sticker> mVideoStickerList = new ArrayList<>();

    /**
     * Rendered once in initView; placement and hit boxes for every icon use mDeleteStic's width
     * and height, so all icons share one box size.
     */
    private Bitmap mDeleteStic;
    private Bitmap mEditStic;
    private Bitmap mReplaceStic;
    private Bitmap mZoomStic;
    /**
     * mCanvas wraps this bitmap, so anything drawn on mCanvas lands here and shows on the next
     * onDraw.
     */
    private Bitmap mDrawBitmap;                    // what draw mode paints, shown under the icons

     public Canvas mCanvas;
     /**
      * Also passed as the paint for the icon bitmaps in onDraw, so an alpha set on it would fade
      * the icons too.
      */
     public Paint mPaint;

    /**
     * mGestureDetector handles onDown and single taps; mMotionEventDetector handles drag and
     * pinch; both get each sticker-mode event.
     */
    private GestureDetector mGestureDetector;
    private motion_view mMotionEventDetector;

    /**
     * When false, onTouchEvent still runs its icon and rotation switch, then returns false without
     * feeding either detector.
     */
    private boolean mGestureEnabled = true;
    public boolean mTouchEnabled = true;
    /**
     * Any value other than 1 or 2 makes onTouchEvent fall back to FrameLayout's default handling;
     * onDown of the gesture detector sets it back to 2.
     */
    public int mEditMode = 2;              // 1 = draw, 2 = sticker

    private Context mContext;
    private OnSelectedListener onSelectedListener;
    private DeleteIconEvent deleteIconEvent;
    private EditIconEvent editIconEvent;
    private TimeIconEvent timeIconEvent;

    /**
     * Read once in initView from the default display and used only to size the drawing bitmap.
     */
    private int screenWidth;
    private int screenHeight;
    public int borderColor;

    /**
     * Previous finger position in draw mode; each MOVE draws a segment from here to the new point.
     */
    public float lastX;
    public float lastY;

    /**
     * Inverted into setIsLongpressEnabled after a confirmed tap, when a sticker was already
     * selected before that tap.
     */
    private boolean mLongPressBlocked = false;
    /**
     * rotateStartAngle is the two-finger angle at ACTION_POINTER_DOWN; previousRotation is how
     * much of this gesture's turn has been applied already, so each MOVE applies only the
     * difference.
     */
    private float rotateStartAngle = 0f;
    private float previousRotation = 0f;
    private boolean isRotating = false;
    private boolean isPointerDown = false;
    /**
     * Set when ACTION_DOWN lands on the zoom icon; while set, MOVE rescales and rotates around the
     * center, moveSelected ignores drags, and a pending confirmed tap is swallowed.
     */
    private boolean isZooming = false;

    // -----------------------------------------------------------------------
    // Inner interfaces
    // -----------------------------------------------------------------------

    public interface DeleteIconEvent {
        /**
         * Fired on ACTION_DOWN inside the delete icon's box; the view removes nothing by itself.
         */
        void onDelete();
    }

    public interface EditIconEvent {
        /**
         * Fired on ACTION_DOWN inside the box at editPoint, whatever the sticker type, including
         * when no icon is drawn there.
         */
        void OnEdit();
    }

    public interface OnSelectedListener {
        /**
         * Fired when a confirmed tap hits any sticker, and on ACTION_DOWN inside the box at
         * selectPoint.
         */
        void OnSelect();
    }

    public interface TimeIconEvent {
        void OnTime();
    }

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public pic_lay(Context context, AttributeSet attrs) {
        // mContext must be set before initView, which loads the icon drawables through it.
        super(context, attrs);
        mContext = context;
        initView();
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private int getSelectedIndex() {
        // Scanning from the top means that if several stickers report selected, the topmost is
        // returned; an empty list or no selection gives -1.
        for (int i = mVideoStickerList.size() - 1; i >= 0; i--) {
            if (mVideoStickerList.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public static double radToDeg(double rad) {
        // For example, Math.PI / 2 gives 90.0.
        return rad * 180.0 / Math.PI;
    }

    private float distance(PointF a, PointF b) {
        // Plain Euclidean distance; (0,0) to (3,4) gives 5.
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    private float angleBetweenPointers(MotionEvent event) {
        // Needs at least two pointers in the event, since getX(1) reads the second; atan2 gives
        // -180..180 degrees, e.g. pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Marks the sticker at position {@code keep} as selected (border visible).
     * All others are deselected.  Returns the index of the selected sticker,
     * or -1 if none was selected.
     */
    private int selectStickerAt(int keep) {
        // A keep outside 0..size-1, such as -1 on an empty list, hides every border and returns
        // -1.
        int selected = -1;
        for (int i = mVideoStickerList.size() - 1; i >= 0; i--) {
            if (i == keep) {
                mVideoStickerList.get(i).mShowBorder(true);
                selected = i;
            } else {
                mVideoStickerList.get(i).mShowBorder(false);
            }
        }
        return selected;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An opaque drawable gets RGB_565, half the memory of ARGB_8888 but with no alpha; any
        // other opacity keeps alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // Sized to the drawable's intrinsic size; a drawable reporting -1 (no intrinsic size)
        // makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bmp;
    }

    // -----------------------------------------------------------------------
    // Initialisation
    // -----------------------------------------------------------------------

    private void initView() {
        // The view is the listener, so motion_view's drag and pinch results come back into
        // moveSelected and scaleSelected.
        mMotionEventDetector = motion_view.create(getContext(), this);

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Its return value is the detector's result for ACTION_DOWN; when nothing is
                // selected and motion_view also declines, onTouchEvent returns false and Android
                // sends the rest of that gesture elsewhere.
                mEditMode = 2;
                if (getSelectedChildImage() == null) {
                    return false;
                }
                pic_lay.this.invalidate();
                return true;
            }
        });
        // onLongPress above does nothing, so a long hold is recognised but changes no state.
        mGestureDetector.setIsLongpressEnabled(true);
        mGestureDetector.setOnDoubleTapListener(this);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Full display size, not this view's size, so the drawing layer covers the screen whatever
        // the layout bounds.
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
        borderColor = Color.BLACK;

        // Must run after screenWidth and screenHeight are read, since a zero size makes
        // createBitmap throw.
        ensureCanvasBitmap();
        mCanvas = new Canvas(mDrawBitmap);

        // Round caps make each drawPoint a 5 px dot and give drawn lines rounded ends.
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5.0f);

        mDeleteStic     = drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_c_delete));
        mEditStic       = drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_c_edit));
        mReplaceStic    = drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_c_replace));
        mZoomStic       = drawableToBitmap(mContext.getResources().getDrawable(R.drawable.ic_c_size));
    }

    // -----------------------------------------------------------------------
    // Public API – sticker list management
    // -----------------------------------------------------------------------

    public List<video_sticker> getChildImageList() {
        // Returns the live list; a caller that changes it changes what is drawn and hit-tested,
        // and must invalidate itself.
        return mVideoStickerList;
    }

    /**
     * Null when nothing is selected; onDraw and the icon hit tests run inside try/catch so that
     * case falls into their catch blocks.
     */
    public video_sticker getSelectedChildImage() {
        int idx = getSelectedIndex();
        if (idx != -1) {
            return mVideoStickerList.get(idx);
        }
        return null;
    }

    public void mShowVorderCurrentSticker() {
        // Requires a selected sticker, else this line throws NullPointerException; hiding the
        // border deselects it.
        getSelectedChildImage().mShowBorder(false);
        invalidate();
    }

    public void ensureCanvasBitmap() {
        // Allocated once and kept; at 1080×1920 with 4 bytes per ARGB_8888 pixel it holds
        // 8,294,400 bytes.
        if (mDrawBitmap == null) {
            mDrawBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        }
    }

    public void rotateSelected(float angle) {
        // From the two-finger branch of onTouchEvent this receives only the change since the
        // previous MOVE, not a total angle.
        for (video_sticker sticker : mVideoStickerList) {
            if (sticker.isSelected()) {
                sticker.mSetRoatation(angle);
            }
        }
        invalidate();
    }

    @Override
    public void moveSelected(float dx, float dy) {
        // Ignored during an icon-zoom or two-finger rotation, so dragging the zoom handle does not
        // also translate the sticker.
        if (this.isZooming || this.isRotating || this.isZooming) {
            return;
        }
        for (video_sticker sticker : mVideoStickerList) {
            if (sticker.isSelected()) {
                sticker.translate(dx, dy);
            }
        }
        invalidate();
    }

    @Override
    public void scaleSelected(float scale, float originX, float originY) {
        // Each selected sticker scales about (originX, originY), the point motion_view passes in.
        for (video_sticker sticker : mVideoStickerList) {
            if (sticker.isSelected()) {
                sticker.scale(scale, originX, originY);
            }
        }
        mGestureDetector.setIsLongpressEnabled(true);
        invalidate();
    }

    @Override
    public void onGestureEnd(float cx, float cy, float dx, float dy) {
    }

    public void addSticker(video_sticker sticker) {
        // Appended at the end, so it draws on top and is tested first for taps; it is not selected
        // here, and postInvalidate lets this be called off the UI thread.
        mVideoStickerList.add(sticker);
        mGestureDetector.setIsLongpressEnabled(true);
        postInvalidate();
    }

    public void clearSelection() {
        // Hiding every border leaves no sticker selected, so onDraw skips the icons.
        for (video_sticker sticker : mVideoStickerList) {
            sticker.mShowBorder(false);
        }
        invalidate();
    }

    public void refreshSticker(video_sticker sticker) {
        // The argument is not used; the whole view is redrawn.
        invalidate();
    }

    public void clearStickers() {
        // Only stickers are cleared; strokes already in mDrawBitmap stay.
        mVideoStickerList.clear();
        invalidate();
    }

    public void removeSticker(video_sticker sticker) {
        // If the list becomes empty, size()-1 is -1 and nothing ends up selected; the topmost
        // sticker is selected even when the removed one was not in the list.
        mVideoStickerList.remove(sticker);
        selectStickerAt(mVideoStickerList.size() - 1);  // select the new last sticker
        invalidate();
    }

    // -----------------------------------------------------------------------
    // Drawing
    // -----------------------------------------------------------------------

    @Override
    @SuppressLint("WrongCall")
    public void onDraw(Canvas canvas) {
        // Order matters: stickers bottom to top, then the drawing layer over all of them, then
        // icons last so they stay visible above strokes.
        super.onDraw(canvas);

        for (video_sticker sticker : mVideoStickerList) {
            sticker.mDraw(canvas, sticker.getStickerModel());
        }
        canvas.drawBitmap(mDrawBitmap, 0, 0, null);

        try {
            // Each icon is centered on its point, e.g. a 48 px icon at deletePoint.x 200 is drawn
            // from x 176; any exception in this block is swallowed and the icons are just skipped.
            if (getSelectedChildImage() == null) {
                return;
            }

            // Delete icon
            canvas.drawBitmap(mDeleteStic,
                    getSelectedChildImage().deletePoint.x - mDeleteStic.getWidth() / 2,
                    getSelectedChildImage().deletePoint.y - mDeleteStic.getHeight() / 2,
                    mPaint);

            // Edit icon (text) or Replace icon (gallery image)
            if (getSelectedChildImage().getStickerModel().isText()) {
                // Edit and replace share editPoint and only one is drawn; a sticker that is
                // neither text nor gallery image gets no icon there.
                canvas.drawBitmap(mEditStic,
                        getSelectedChildImage().editPoint.x - mDeleteStic.getWidth() / 2,
                        getSelectedChildImage().editPoint.y - mDeleteStic.getHeight() / 2,
                        mPaint);
            } else if (getSelectedChildImage().getStickerModel().isGalleryImg()) {
                canvas.drawBitmap(mReplaceStic,
                        getSelectedChildImage().editPoint.x - mDeleteStic.getWidth() / 2,
                        getSelectedChildImage().editPoint.y - mDeleteStic.getHeight() / 2,
                        mPaint);
            }

            // Zoom icon
            canvas.drawBitmap(mZoomStic,
                    getSelectedChildImage().zoomPoint.x - mDeleteStic.getWidth() / 2,
                    getSelectedChildImage().zoomPoint.y - mDeleteStic.getHeight() / 2,
                    mPaint);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Adds nothing to the FrameLayout behavior.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning false leaves double taps unhandled; the double-tap listener is still set, so
        // taps are confirmed only after the double-tap timeout.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap that arrives while the zoom flag is still set is consumed and only clears the
        // flag.
        if (this.isZooming) {
            this.isZooming = false;
            return true;
        }

        // -----------------------------------------------------------------
        // Check "Edit" icon first
        // -----------------------------------------------------------------
        try {
            // The box spans half the icon width each side but a full icon height each side, e.g. a
            // 48×48 icon at (300,100) covers x 276..324 and y 52..148; a hit only redraws and
            // keeps the selection. With no selection the exception is caught and the hit test
            // below runs.
            if (e.getX() > getSelectedChildImage().editPoint.x - mDeleteStic.getWidth() / 2
                    && e.getX() < getSelectedChildImage().editPoint.x + mDeleteStic.getWidth() / 2
                    && e.getY() > getSelectedChildImage().editPoint.y - mDeleteStic.getHeight()
                    && e.getY() < getSelectedChildImage().editPoint.y + mDeleteStic.getHeight()) {
                refreshSticker(getSelectedChildImage());
                invalidate();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }

        // Taken before borders change so the long-press update below depends on the selection
        // before this tap.
        video_sticker selectedBefore = getSelectedChildImage();

        // -----------------------------------------------------------------
        // Hit-test from top to bottom; first match wins
        // -----------------------------------------------------------------
        int hitIndex = -1;
        // Topmost first, so overlapping stickers resolve to the one drawn on top.
        for (int i = mVideoStickerList.size() - 1; i >= 0; i--) {
            if (mVideoStickerList.get(i).containsPoint(e.getX(), e.getY())) {
                hitIndex = i;
                break;
            }
        }

        // Apply borders
        for (int i = mVideoStickerList.size() - 1; i >= 0; i--) {
            // A miss leaves hitIndex at -1, so tapping empty space deselects every sticker.
            mVideoStickerList.get(i).mShowBorder(i == hitIndex);
        }

        // Fire selection callback
        if (hitIndex != -1 && this.onSelectedListener != null) {
            onSelectedListener.OnSelect();
        }

        // Update long-press state when a sticker was selected before the tap
        if (selectedBefore != null) {
            mGestureDetector.setIsLongpressEnabled(!mLongPressBlocked);
        }

        invalidate();
        // True only when a sticker was hit.
        return hitIndex != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mEditMode == 2) {
            // Sticker mode – handle pinch zoom / rotate / drag / tap

            int action = event.getAction();
            // ACTION_MASK removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match for
            // any finger.
            int pointerState = action & MotionEvent.ACTION_MASK;

            switch (pointerState) {
                case MotionEvent.ACTION_DOWN:
                    // All four boxes are checked in turn, so overlapping boxes can fire more than
                    // one action on one touch; with no selection the exception path breaks out
                    // without resetting gesture flags.
                    try {
                        // Delete icon
                        if (event.getX() > getSelectedChildImage().deletePoint.x - mDeleteStic.getWidth() / 2
                                && event.getX() < getSelectedChildImage().deletePoint.x + mDeleteStic.getWidth() / 2
                                && event.getY() > getSelectedChildImage().deletePoint.y - mDeleteStic.getHeight()
                                && event.getY() < getSelectedChildImage().deletePoint.y + mDeleteStic.getHeight()) {
                            if (this.deleteIconEvent != null) {
                                this.deleteIconEvent.onDelete();
                            }
                        }

                        // Edit icon
                        if (event.getX() > getSelectedChildImage().editPoint.x - mDeleteStic.getWidth() / 2
                                && event.getX() < getSelectedChildImage().editPoint.x + mDeleteStic.getWidth() / 2
                                && event.getY() > getSelectedChildImage().editPoint.y - mDeleteStic.getHeight()
                                && event.getY() < getSelectedChildImage().editPoint.y + mDeleteStic.getHeight()) {
                            if (this.editIconEvent != null) {
                                this.editIconEvent.OnEdit();
                            }
                        }

                        // Select icon
                        if (event.getX() > getSelectedChildImage().selectPoint.x - mDeleteStic.getWidth() / 2
                                && event.getX() < getSelectedChildImage().selectPoint.x + mDeleteStic.getWidth() / 2
                                && event.getY() > getSelectedChildImage().selectPoint.y - mDeleteStic.getHeight()
                                && event.getY() < getSelectedChildImage().selectPoint.y + mDeleteStic.getHeight()) {
                            onSelectedListener.OnSelect();
                        }

                        // Scale icon
                        if (event.getX() > getSelectedChildImage().zoomPoint.x - mDeleteStic.getWidth() / 2
                                && event.getX() < getSelectedChildImage().zoomPoint.x + mDeleteStic.getWidth() / 2
                                && event.getY() > getSelectedChildImage().zoomPoint.y - mDeleteStic.getHeight()
                                && event.getY() < getSelectedChildImage().zoomPoint.y + mDeleteStic.getHeight()) {
                            // Subsequent MOVEs now drive scale and rotation from the finger's
                            // position relative to the center.
                            this.isZooming = true;
                        }

                        // Seeds the zoom math so the first MOVE measures its angle from where the
                        // finger went down.
                        getSelectedChildImage().lastTouchPoint.set(event.getX(), event.getY());
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    } catch (Error err) {
                    }
                    // an Error falls through and resets the gesture state

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends both zoom and rotation, even when one finger stays
                    // down.
                    this.isRotating = false;
                    this.isPointerDown = false;
                    this.rotateStartAngle = 0f;
                    this.previousRotation = 0f;
                    this.isZooming = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (this.isZooming) {
                        getSelectedChildImage().touchPoint.set(event.getX(), event.getY());

                        // Scale is the finger's distance from center over the half diagonal of the
                        // unscaled size: width 200 and height 100 give halfW 100, halfH 50, half
                        // diagonal ≈ 111.8, so a finger 223.6 px away sets scale 2.0; the int
                        // casts drop fractions.
                        int halfW = (int) getSelectedChildImage().width / 2;
                        int halfH = (int) getSelectedChildImage().height / 2;

                        float dist = distance(getSelectedChildImage().centerPoint, getSelectedChildImage().touchPoint);
                        float halfDiagonal = (float) Math.sqrt(halfH * halfH + halfW * halfW);
                        float newScale = dist / halfDiagonal;

                        double prevToCenter = distance(getSelectedChildImage().centerPoint, getSelectedChildImage().lastTouchPoint);
                        double prevToCur    = distance(getSelectedChildImage().lastTouchPoint, getSelectedChildImage().touchPoint);
                        double centerToCur  = distance(getSelectedChildImage().centerPoint, getSelectedChildImage().touchPoint);

                        // Law of cosines for the angle at the center between the previous and
                        // current finger positions; prev (100,0) and current (0,100) relative to
                        // center give sides 100, 100, 141.4, cosine ≈ 0 and 90°.
                        double cosVal = (centerToCur * centerToCur + prevToCenter * prevToCenter)
                                - prevToCur * prevToCur;
                        double cosDenom = prevToCenter * 2.0 * centerToCur;
                        double cosine = cosVal / cosDenom;
                        // Rounding can push the ratio just above 1, where acos returns NaN;
                        // capping at 1 gives 0° instead.
                        if (cosine >= 1.0) {
                            cosine = 1.0;
                        }

                        float angleDeg = (float) radToDeg(Math.acos(cosine));
                        PointF prevVec = new PointF(
                                getSelectedChildImage().lastTouchPoint.x - getSelectedChildImage().centerPoint.x,
                                getSelectedChildImage().lastTouchPoint.y - getSelectedChildImage().centerPoint.y);
                        PointF curVec = new PointF(
                                getSelectedChildImage().touchPoint.x - getSelectedChildImage().centerPoint.x,
                                getSelectedChildImage().touchPoint.y - getSelectedChildImage().centerPoint.y);
                        // Cross product sign sets direction: for the same prev (100,0) and current
                        // (0,100) it is +10000, so the angle stays +90, clockwise on a y-down
                        // screen.
                        float cross = (prevVec.x * curVec.y) - (prevVec.y * curVec.x);
                        if (cross < 0.0f) {
                            angleDeg = -angleDeg;
                        }

                        video_sticker sticker = getSelectedChildImage();
                        // Rotation adds up over MOVEs while scale is set outright; lastTouchPoint
                        // then advances so the next MOVE measures only new movement.
                        sticker.rotation = angleDeg + sticker.rotation;
                        getSelectedChildImage().scale = newScale;
                        getSelectedChildImage().updateTransform();
                        getSelectedChildImage().lastTouchPoint.set(getSelectedChildImage().touchPoint);
                        invalidate();
                    }

                    if (this.isRotating) {
                        // Start 30° and now 50° give currentAngle 20 and rotate by 20; a next MOVE
                        // at 55° gives 25 and rotates by 5.
                        float currentAngle = angleBetweenPointers(event) - this.rotateStartAngle;
                        rotateSelected(currentAngle - this.previousRotation);
                        this.previousRotation = currentAngle % 360.0f;

                        try {
                            getSelectedChildImage();
                        } catch (Exception ignored) {
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts rotation from the current angle between the two
                    // fingers, so turning begins at zero.
                    this.isRotating = true;
                    this.isPointerDown = true;
                    this.rotateStartAngle = angleBetweenPointers(event);
                    this.previousRotation = 0f;
                    break;
            }

            // Runs after the icon switch, so icon callbacks and flags are already applied when
            // gestures are disabled.
            if (!mGestureEnabled) {
                return false;
            }

            boolean handled = false;
            // Both detectors see every event; motion_view is called even when the gesture detector
            // already handled it.
            if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
                handled = true;
            }
            if (mMotionEventDetector != null && mMotionEventDetector.onTouchEvent(event)) {
                return true;
            }
            return handled;
        }

        if (this.mEditMode == 1) {
            // Draw mode
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Each MOVE draws a segment from the previous point into the drawing bitmap, so
                // the stroke is a chain of short lines.
                mCanvas.drawLine(lastX, lastY, event.getX(), event.getY(), mPaint);
                invalidate();
            }
            // A dot on DOWN makes a plain tap leave a mark; it also resets the segment start so a
            // new stroke is not joined to the last one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
                mCanvas.drawPoint(lastX, lastY, mPaint);
                invalidate();
            }
            // Updated on every event, UP included, so the next MOVE starts from the latest finger
            // position.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        // Other modes get default FrameLayout touch handling.
        return super.onTouchEvent(event);
    }

    // -----------------------------------------------------------------------
    // Sticker property setters
    // -----------------------------------------------------------------------

    public void rotate(int degrees, int direction) {
        video_sticker sticker = getSelectedChildImage();
        if (sticker != null) {
            v_s_model_1 model = sticker.getStickerModel();
            model.setRotate(degrees);
            // Sets the sticker to three times the model's stored rotate value, e.g. a stored 30
            // gives 90; the direction argument is not read.
            getSelectedChildImage().rotation = model.getRotate() * 3.0f;
            invalidate();
        }
    }

    public void setAlpha(int alpha) {
        video_sticker sticker = getSelectedChildImage();
        // With no selection nothing changes, but the view is still redrawn.
        v_s_model_1 model = sticker != null ? sticker.getStickerModel() : null;
        if (model != null) {
            model.setAlpha(alpha);
            sticker.setAlpha(alpha);
        }
        invalidate();
    }

    public void setOnClickDeleteListener(DeleteIconEvent listener) {
        // Each setter replaces any earlier listener; the delete and edit paths null-check before
        // calling.
        this.deleteIconEvent = listener;
    }

    public void setOnClickEditListener(EditIconEvent listener) {
        this.editIconEvent = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public void setOnTimeSelectedListener(TimeIconEvent listener) {
        this.timeIconEvent = listener;
    }

    public void setStickerMove(int direction) {
        video_sticker sticker = getSelectedChildImage();
        if (sticker != null) {
            v_s_model_1 model = sticker.getStickerModel();
            if (direction == 0) {
                // Direction 0 moves right, 1 left, 2 up, 3 down by 5 px, measured from the model's
                // stored position rather than the current centerPoint; other values change nothing
                // but still redraw.
                getSelectedChildImage().centerPoint.x = model.getPositionX() + 5.0f;
            } else if (direction == 1) {
                getSelectedChildImage().centerPoint.x = model.getPositionX() - 5.0f;
            } else if (direction == 2) {
                getSelectedChildImage().centerPoint.y = model.getPositionY() - 5.0f;
            } else if (direction == 3) {
                getSelectedChildImage().centerPoint.y = model.getPositionY() + 5.0f;
            }
            invalidate();
        }
    }

    public void setStickerSize(int size, int direction) {
        video_sticker sticker = getSelectedChildImage();
        if (sticker != null) {
            v_s_model_1 model = sticker.getStickerModel();
            model.setSize(size);
            // Direction 0 grows and any other value shrinks by 0.1 from the model's scale, e.g.
            // 1.0 becomes 1.1 or 0.9; setSize runs first, so the value read is the one after it.
            getSelectedChildImage().scale = (float) (direction == 0
                    ? model.getScale() + 0.1
                    : model.getScale() - 0.1);
            invalidate();
        }
    }
}
