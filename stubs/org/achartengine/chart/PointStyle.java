/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves:
 * the point marker shapes.
 */
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * No POINT constant, unlike AChartEngine.
	 */
	CIRCLE, DIAMOND, X, SQUARE, TRIANGLE
}
