/*
 * Contract for drawing StrokeData touch input onto a Canvas with a BrushBase brush.
 */
package app.drawing.core.brush;

import android.graphics.Canvas;
import app.drawing.core.StrokeData;

public interface Renderer {
	void drawStroke(StrokeData stroke);

	void render(Canvas canvas);

	void setBrush(BrushBase brush);
}
