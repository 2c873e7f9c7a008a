/*
 * Renders strokes into an off-screen buffer by feeding their points to a SpacedBrush. drawStroke
 * clears the buffer on a down event and passes all but the last point to addPoint. On an up event
 * it finishes with a final segment, plus a dot if that segment stamped nothing. render copies the
 * buffer out, and buffer and canvas must be set before either call.
 */
package app.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import app.drawing.core.StrokeData;
import app.drawing.core.brush.BrushBase;
import app.drawing.core.brush.Renderer;

public class StrokeRenderer implements Renderer {
	public SpacedBrush brush;

	// Rendering attributes
	public Bitmap buffer;
	public Canvas canvas;

	/**
	 * Pending position, advanced in place by the brush; null until a stroke's first point.
	 */
	public float[] points;

	@Override
	public void drawStroke(StrokeData stroke) {
		if (stroke.action == MotionEvent.ACTION_DOWN) {
			points = null;
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}

		int i = 0;
		// Omit the last 2 args to postpone processing
		for (i = 0; i + 1 < stroke.count - 2; i += 2) {
			// With count 6, the pairs at 0 and 2 arrive here, and the pair at 4 waits for the
			// block below.
			addPoint(stroke.points[i], stroke.points[i + 1]);
		}

		if (stroke.count != 0) {
			float lx = stroke.points[stroke.count - 2];
			float ly = stroke.points[stroke.count - 1];

			if (stroke.action == MotionEvent.ACTION_UP) {
				// On up, points must already hold an earlier position.
				float ox = points[0];
				float oy = points[1];

				brush.drawSegment(canvas, points, lx, ly);

				// drawSegment leaves points unchanged when the gap is shorter than step, as in a
				// tap, so a single dot keeps the stroke visible.
				if (ox == points[0] && oy == points[1]) brush.drawPoint(canvas, lx, ly);
			} else {
				addPoint(lx, ly);
			}
		}
	}

	@Override
	public void render(Canvas canvas) {
		canvas.drawBitmap(buffer, 0, 0, null);
	}

	@Override
	public void setBrush(BrushBase brush) {
		// A brush that is not a SpacedBrush throws ClassCastException.
		this.brush = (SpacedBrush) brush;
	}

	public final void addPoint(float cx, float cy) {
		if (points == null) {
			// The first point only sets the start; drawing begins with the second.
			points = new float[]{cx, cy};
		} else {
			brush.drawSegment(canvas, points, cx, cy);
		}
	}
}
