/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves:
 * one data series, its title and its points.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void clear() {
		points.clear();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		// Appends in call order, whereas AChartEngine's series keeps points sorted by x.
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int i) {
		return points.get(i)[0];
	}

	public double getY(int i) {
		return points.get(i)[1];
	}
}
