/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves:
 * how one series is drawn.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private PointStyle pointStyle = PointStyle.CIRCLE;
	/**
	 * White by default, whereas AChartEngine's default series colour is blue.
	 */
	private int color = Color.WHITE;

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public int getColor() {
		return color;
	}
}
