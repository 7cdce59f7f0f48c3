/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves:
 * the chart's settings. Renderer i draws series i. The stand-in chart has no panning or zooming,
 * so those two settings are ignored.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private int backgroundColor = Color.BLACK;
	private String xTitle = "";
	private String yTitle = "";

	public void removeAllRenderers() {
		renderers.clear();
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int i) {
		return renderers.get(i);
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
