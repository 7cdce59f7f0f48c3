/*
 * Stand-in for the missing chart library (obfuscated package c.a): one data series, its title and
 * its points.
 */
package c.a.g;

import java.util.ArrayList;
import java.util.List;

public class d {
	private String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public d(String title) {
		this.title = title;
	}

	/** Removes all points. */
	public void a() {
		points.clear();
	}

	public void a(String title) {
		this.title = title;
	}

	/** Adds the point (x, y). */
	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}

	/** The number of points. */
	public int c() {
		return points.size();
	}

	public double getX(int i) {
		return points.get(i)[0];
	}

	/** The y of point i. */
	public double e(int i) {
		return points.get(i)[1];
	}
}
