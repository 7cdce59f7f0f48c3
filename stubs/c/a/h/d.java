/*
 * Stand-in for the missing chart library (obfuscated package c.a): the chart's settings. Renderer i
 * draws series i. Panning and zooming are kept as plain settings; the stand-in chart has neither.
 */
package c.a.h;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class d {
	private final List<e> renderers = new ArrayList<e>();
	private int backgroundColor = Color.BLACK;
	private String xTitle = "";
	private String yTitle = "";
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;

	/** Removes all series renderers. */
	public void G() {
		renderers.clear();
	}

	public void a(e renderer) {
		renderers.add(renderer);
	}

	public void b(int color) {
		backgroundColor = color;
	}

	public void b(String title) {
		yTitle = title;
	}

	public void a(String title) {
		xTitle = title;
	}

	public void a(boolean panX, boolean panY) {
		panEnabled = panX || panY;
	}

	public void a(boolean zoom) {
		zoomEnabled = zoom;
	}

	public List<e> getRenderers() {
		return renderers;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public String getXTitle() {
		return xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}
}
