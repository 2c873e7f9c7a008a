// Stands in for com.raed.drawingview.DrawingView (JitPack, not served): a view the finger draws on,
// through the app's own app.drawing brushes and StrokeRenderer, with undo/redo and export.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

import java.util.ArrayList;
import java.util.List;

import app.drawing.brush.OvalBrush;
import app.drawing.brush.StrokeRenderer;
import app.drawing.core.StrokeData;

public class DrawingView extends View {
    private final BrushSettings brushSettings;
    private final StrokeRenderer renderer = new StrokeRenderer();
    private final StrokeData stroke = new StrokeData();
    private Bitmap drawing;
    private Canvas drawingCanvas;
    private boolean drawingStroke;
    // the drawing before each stroke (undo) and before each undo (redo); null while disabled
    private List<Bitmap> undoStack, redoStack;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // brush 0: the app's slanted oval nib, at most 60dp wide
        brushSettings = new BrushSettings(60 * getResources().getDisplayMetrics().density, new OvalBrush(1, 255, 16));
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        undoStack = enable ? new ArrayList<>() : null;
        redoStack = enable ? new ArrayList<>() : null;
    }

    public void undo() {
        if (undoStack == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        move(undoStack, redoStack);
    }

    public void redo() {
        if (redoStack == null) {
            throw new IllegalStateException("Redo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        move(redoStack, undoStack);
    }

    // Brings back the top drawing of one stack, keeping the present one on the other
    private void move(List<Bitmap> from, List<Bitmap> to) {
        if (from.isEmpty() || drawingStroke) return;
        to.add(drawing.copy(Bitmap.Config.ARGB_8888, true));
        drawing.eraseColor(Color.TRANSPARENT);
        drawingCanvas.drawBitmap(from.remove(from.size() - 1), 0, 0, null);
        invalidate();
    }

    public boolean isUndoStackEmpty() {
        return undoStack == null || undoStack.isEmpty();
    }

    public boolean isRedoStackEmpty() {
        return redoStack == null || redoStack.isEmpty();
    }

    /** The strokes on a transparent bitmap of the view's size. */
    public Bitmap exportDrawing() {
        return drawing.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawing);
        renderer.buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        renderer.canvas = new Canvas(renderer.buffer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            renderer.setBrush(brushSettings.getSelectedBrushBase());
            drawingStroke = true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            drawingStroke = false;
            invalidate();
            return true;
        } else if (!drawingStroke || action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        int n = event.getHistorySize();
        stroke.action = action;
        stroke.count = (n + 1) * 2;
        stroke.points = new float[stroke.count];
        for (int i = 0; i < n; i++) {
            stroke.points[2 * i] = event.getHistoricalX(i);
            stroke.points[2 * i + 1] = event.getHistoricalY(i);
        }
        stroke.points[2 * n] = event.getX();
        stroke.points[2 * n + 1] = event.getY();
        renderer.drawStroke(stroke);
        if (action == MotionEvent.ACTION_UP) {
            drawingStroke = false;
            if (undoStack != null) {
                undoStack.add(drawing.copy(Bitmap.Config.ARGB_8888, true));
                redoStack.clear();
            }
            renderer.render(drawingCanvas);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing == null) return;
        canvas.drawBitmap(drawing, 0, 0, null);
        if (drawingStroke) renderer.render(canvas);
    }
}
