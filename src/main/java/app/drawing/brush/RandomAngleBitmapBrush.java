/*
 * Bitmap brush that turns each stamp by an angle. Segment stamps take their angles from a shared
 * table of 100 values filled once at class load, stepped by a static index that all instances
 * share. Single points use a fresh random angle instead.
 */
package app.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RandomAngleBitmapBrush extends BitmapBrush {
	public static float[] angles;
	public static int index;

	static {
		angles = new float[100];

		for (int i = 0; i < angles.length; i++) {
			angles[i] = (float) (Math.random() * 360);
		}
	}

	public RandomAngleBitmapBrush(Bitmap source, int size, int alpha, int spacingDivisor) {
		super(source, size, alpha, spacingDivisor);
	}

	@Override
	public int getSpan() {
		// Twice brushSize leaves room for the corners of a rotated stamp, which reach past its
		// unrotated width.
		return brushSize * 2;
	}

	@Override
	public void drawSegment(Canvas canvas, float[] sp, float cx, float cy) {
		float diffX = cx - sp[0];
		float diffY = cy - sp[1];
		float length = (float) Math.sqrt(diffX * diffX + diffY * diffY);

		if (length < step) return;

		float delta = step / length;

		float i;
		for (i = 0; i <= 1; i += delta) {
			float px = sp[0] + diffX * i;
			float py = sp[1] + diffY * i;

			canvas.rotate(angles[index], px, py);
			canvas.drawBitmap(stamp, px - offsetX, py - offsetY, null);
			canvas.rotate(-angles[index], px, py);

			// Wraps after 100 stamps, so the angle sequence repeats.
			index = (index + 1) % angles.length;
		}

		// Stash leftover
		sp[0] += diffX * i;
		sp[1] += diffY * i;
	}

	@Override
	public void drawPoint(Canvas canvas, float cx, float cy) {
		float randomAngle = (float) (Math.random() * 360);
		canvas.rotate(randomAngle, cx, cy);
		canvas.drawBitmap(stamp, cx - offsetX, cy - offsetY, null);
		canvas.rotate(-randomAngle, cx, cy);
	}
}
