/*
 * Stand-in for the missing chart library (obfuscated package c.a): how one series is drawn.
 */
package c.a.h;

import android.graphics.Color;

public class e {
	private c.a.f.d marker = c.a.f.d.CIRCLE;
	private int color = Color.WHITE;

	public void a(c.a.f.d marker) {
		this.marker = marker;
	}

	public void a(int color) {
		this.color = color;
	}

	public c.a.f.d getMarker() {
		return marker;
	}

	public int getColor() {
		return color;
	}
}
