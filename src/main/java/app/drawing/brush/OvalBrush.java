/*
 * Draws a flat filled ellipse tilted 45 degrees at evenly spaced points along a stroke. resize
 * makes the ellipse brushSize wide and about a quarter as tall. drawSegment and drawPoint reuse
 * one bounds rectangle and rotate the canvas around each point before drawing.
 */
package app.drawing.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class OvalBrush extends SpacedBrush {
	public RectF bounds;
	public float halfWidth;
	public float halfHeight;

	public OvalBrush(int size, int alpha, int spacingDivisor) {
		super(size, alpha, spacingDivisor);

		bounds = new RectF();

		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		paint.setAntiAlias(true);
		// SRC writes the paint's color and alpha straight over the pixels under the oval instead
		// of blending, so overlapping stamps do not build up opacity.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void resize(float size) {
		super.resize(size);
		// Integer halving: brushSize 20 gives a halfWidth of 10 and a halfHeight of 2.
		halfWidth = brushSize / 2;
		halfHeight = brushSize / 8;
	}

	@Override
	public void drawSegment(Canvas canvas, float[] sp, float cx, float cy) {
		float diffX = cx - sp[0];
		float diffY = cy - sp[1];
		float length = (float) Math.sqrt(diffX * diffX + diffY * diffY);

		if (length < step) return;

		float i;
		float delta = step / length;
		for (i = 0; i <= 1; i += delta) {
			float px = sp[0] + diffX * i;
			float py = sp[1] + diffY * i;

			// Rotating by -45 degrees about the point tilts the axis-aligned oval, and the +45
			// afterwards restores the matrix for the next stamp and for the caller.
			canvas.rotate(-45, px, py);
			bounds.left = px - halfWidth;
			bounds.top = py - halfHeight;
			bounds.right = px + halfWidth;
			bounds.bottom = py + halfHeight;
			canvas.drawOval(bounds, paint);
			canvas.rotate(45, px, py);
		}

		// Stash leftover
		sp[0] += diffX * i;
		sp[1] += diffY * i;
	}

	@Override
	public void drawPoint(Canvas canvas, float cx, float cy) {
		canvas.rotate(-45, cx, cy);
		bounds.left = cx - halfWidth;
		bounds.top = cy - halfHeight;
		bounds.right = cx + halfWidth;
		bounds.bottom = cy + halfHeight;
		canvas.drawOval(bounds, paint);
		canvas.rotate(45, cx, cy);
	}
}
