/*
 * Stand-in for the missing chart library (obfuscated package c.a): the series a chart shows.
 */
package c.a.g;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
	private final List<d> series = new ArrayList<d>();

	public void a(d item) {
		series.add(item);
	}

	/** Removes all series. */
	public void a() {
		series.clear();
	}

	public d a(int i) {
		return series.get(i);
	}

	public int getSeriesCount() {
		return series.size();
	}
}
