/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves:
 * the series a chart shows.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries item) {
		series.add(item);
	}

	public void clear() {
		series.clear();
	}

	public XYSeries getSeriesAt(int i) {
		return series.get(i);
	}

	public int getSeriesCount() {
		return series.size();
	}
}
