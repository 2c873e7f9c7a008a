/*
 * Base for brushes that stamp at fixed spacing. The step is brushSize divided by spacingDivisor,
 * kept at one pixel or more, and subclasses use it when drawing segments and single points.
 */
package app.drawing.brush;

import android.graphics.Canvas;
import app.drawing.core.brush.BrushBase;

public abstract class SpacedBrush extends BrushBase {
	public final int spacingDivisor;
	// Distance between two stamps along a stroke, at least one pixel
	public float step;

	public SpacedBrush(int size, int alpha, int spacingDivisor) {
		super(size, alpha);
		this.spacingDivisor = spacingDivisor;

		// Integer division: size 10 with divisor 4 gives 2, and size 3 gives 0, which is raised to
		// 1. A divisor of zero throws ArithmeticException.
		step = brushSize / spacingDivisor;
		if (step < 1) step = 1.0f;
	}

	@Override
	public void resize(float size) {
		super.resize(size);
		step = brushSize / spacingDivisor;
		if (step < 1) step = 1.0f;
	}

	@Override
	public float getStep() {
		return step;
	}

	/**
	 * sp holds the pending position and is advanced in place.
	 */
	public abstract void drawSegment(Canvas canvas, float[] sp, float cx, float cy);

	public abstract void drawPoint(Canvas canvas, float cx, float cy);
}
