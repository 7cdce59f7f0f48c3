/*
 * Stand-in for the missing chart library (obfuscated package c.a): the chart's settings. Renderer i
 * draws series i. The stand-in chart has no panning or zooming, so those two settings are ignored.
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
	}

	public void a(boolean zoom) {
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
