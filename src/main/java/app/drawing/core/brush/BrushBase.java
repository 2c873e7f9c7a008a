package app.drawing.core.brush;

import android.graphics.Paint;

public abstract class BrushBase {
	public Paint paint;
	// Size in pixels
	public int brushSize;

	// Sets no colour and size through the subclass: its fields are not made yet
	public BrushBase(int size, int alpha) {
		paint = new Paint();
		paint.setAlpha(alpha);
		brushSize = size;
	}

	public abstract void setColor(int color);

	public void resize(float size) {
		brushSize = Math.max(1, (int) size);
	}

	public abstract float getStep();

	// How far a stamp reaches around its point
	public int getSpan() {
		return brushSize;
	}
}
