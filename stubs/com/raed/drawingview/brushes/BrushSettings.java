// Stands in for com.raed.drawingview.brushes.BrushSettings (JitPack, not served): the brush a
// DrawingView draws with, its size (0..1 of the largest) and colour.
package com.raed.drawingview.brushes;

import android.graphics.Color;

import app.drawing.core.brush.BrushBase;

public class BrushSettings {
    private final float maxSize;
    private final BrushBase[] brushes;
    private int selectedBrush;

    public BrushSettings(float maxSize, BrushBase... brushes) {
        this.maxSize = maxSize;
        this.brushes = brushes;
        // white, as the drawing screen starts with
        for (BrushBase brush : brushes) {
            brush.resize(1 + 0.2f * (maxSize - 1));
            brush.setColor(Color.WHITE);
        }
    }

    public void setSelectedBrush(int brush) {
        selectedBrush = brush;
    }

    public void setSelectedBrushSize(float size) {
        brushes[selectedBrush].resize(1 + size * (maxSize - 1));
    }

    public void setColor(int color) {
        for (BrushBase brush : brushes) {
            brush.setColor(color);
        }
    }

    public BrushBase getSelectedBrushBase() {
        return brushes[selectedBrush];
    }
}
