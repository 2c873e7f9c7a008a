package app.drawing.core;

/** One touch event of a stroke: its action and its points as x, y pairs (count floats in use). */
public class StrokeData {
	public int action;
	public int count;
	public float[] points;
}
