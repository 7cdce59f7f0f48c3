/*
 * Stand-in for the chart library AChartEngine (org.achartengine), which no registry here serves: a
 * plain line chart. On the background colour it draws each series as a line through its points,
 * in its renderer's colour and marker, scaled to the view, with the two axis titles.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private static final float MARGIN = 40;
	private static final float MARKER = 6;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		paint.setTextSize(24);
	}

	/** Redraws the chart from the current dataset. */
	public void repaint() {
		// Calls invalidate() directly, so it must run on the UI thread; AChartEngine's repaint
		// posts through a handler and may be called from any thread.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Always paints the background, whereas AChartEngine does so only after
		// setApplyBackgroundColor(true).
		canvas.drawColor(renderer.getBackgroundColor());
		float left = MARGIN, top = MARGIN / 2, right = getWidth() - MARGIN / 2, bottom = getHeight() - MARGIN;

		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - MARGIN / 4, paint);
		canvas.save();
		canvas.rotate(-90, MARGIN / 2, (top + bottom) / 2);
		canvas.drawText(renderer.getYTitle(), MARGIN / 2, (top + bottom) / 2, paint);
		canvas.restore();

		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = 0;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		double spanX = maxX > minX ? maxX - minX : 1;
		// The Y scale always starts at zero, and no axis labels or legend are drawn, unlike
		// AChartEngine's line chart.
		double spanY = maxY > 0 ? maxY : 1;

		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) / spanX * (right - left));
				float y = (float) (bottom - series.getY(i) / spanY * (bottom - top));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				drawMarker(canvas, seriesRenderer.getPointStyle(), x, y);
				lastX = x;
				lastY = y;
			}
		}
	}

	private void drawMarker(Canvas canvas, PointStyle marker, float x, float y) {
		path.reset();
		switch (marker) {
			case CIRCLE:
				canvas.drawCircle(x, y, MARKER, paint);
				return;
			case SQUARE:
				canvas.drawRect(x - MARKER, y - MARKER, x + MARKER, y + MARKER, paint);
				return;
			case X:
				canvas.drawLine(x - MARKER, y - MARKER, x + MARKER, y + MARKER, paint);
				canvas.drawLine(x - MARKER, y + MARKER, x + MARKER, y - MARKER, paint);
				return;
			case DIAMOND:
				path.moveTo(x, y - MARKER);
				path.lineTo(x + MARKER, y);
				path.lineTo(x, y + MARKER);
				path.lineTo(x - MARKER, y);
				break;
			case TRIANGLE:
				path.moveTo(x, y - MARKER);
				path.lineTo(x + MARKER, y + MARKER);
				path.lineTo(x - MARKER, y + MARKER);
				break;
		}
		path.close();
		canvas.drawPath(path, paint);
	}
}
