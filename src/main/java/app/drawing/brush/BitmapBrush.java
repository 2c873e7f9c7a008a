/*
 * Stamps a scaled, color-tinted copy of a source bitmap along strokes. resize builds the stamp
 * bitmap at brush width with the source's aspect ratio and renders it, and setColor re-renders it
 * with the new tint, so the stamp must exist before setColor runs. drawSegment and drawPoint then
 * draw the prepared stamp centred on each position.
 */
package app.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapBrush extends SpacedBrush {
	public Canvas stampCanvas;
	public Bitmap source;

	public Bitmap stamp;
	public float offsetX;
	public float offsetY;

	public BitmapBrush(Bitmap source, int size, int alpha, int spacingDivisor) {
		super(size, alpha, spacingDivisor);

		this.stampCanvas = new Canvas();
		this.source = source;
	}

	@Override
	public void setColor(int color) {
		// SRC_ATOP tints only where the source has pixels, keeping its shape and transparency.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		paint.setAlpha(Color.alpha(color));

		renderStamp();
	}

	@Override
	public void resize(float size) {
		super.resize(size);

		// The height keeps the source aspect ratio: a 64x32 source at brushSize 20 gives a 20x10
		// stamp.
		stamp = Bitmap.createBitmap(brushSize, (int) (brushSize / (float) source.getWidth() * source.getHeight()), Bitmap.Config.ARGB_8888);
		stampCanvas.setBitmap(stamp);
		renderStamp();

		offsetX = stamp.getWidth() / 2;
		offsetY = stamp.getHeight() / 2;
	}

	@Override
	public void drawSegment(Canvas canvas, float[] sp, float cx, float cy) {
		float diffX = cx - sp[0];
		float diffY = cy - sp[1];
		float length = (float) Math.sqrt(diffX * diffX + diffY * diffY);

		// When the segment is shorter than one step, sp stays put so the distance builds up over
		// later calls.
		if (length < step) return;

		float delta = step / length;
		float i;
		// delta is one step as a fraction of the segment. After the loop, i is the first fraction
		// past 1, so sp moves to where the next stamp would fall, less than a step beyond (cx,
		// cy): with length 10 and step 4, stamps land at 0, 4 and 8 and sp moves 12 along.
		for (i = 0; i <= 1; i += delta) {
			float px = sp[0] + diffX * i;
			float py = sp[1] + diffY * i;

			canvas.drawBitmap(stamp, px - offsetX, py - offsetY, null);
		}

		// Stash leftover
		sp[0] += diffX * i;
		sp[1] += diffY * i;
	}

	@Override
	public void drawPoint(Canvas canvas, float cx, float cy) {
		canvas.drawBitmap(stamp, cx - offsetX, cy - offsetY, null);
	}

	/**
	 * Clears the stamp, then draws the source through paint, whose filter tints it, scaled to fill
	 * the stamp; the inverse scale restores the matrix for the next render.
	 */
	public final void renderStamp() {
		stampCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		float sx = stamp.getWidth() / (float) source.getWidth();
		float sy = stamp.getHeight() / (float) source.getHeight();
		stampCanvas.scale(sx, sy);
		stampCanvas.drawBitmap(source, 0, 0, paint);
		stampCanvas.scale(1 / sx, 1 / sy);
	}
}
