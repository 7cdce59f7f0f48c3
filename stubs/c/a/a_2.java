/*
 * Stand-in for the missing chart library (obfuscated package c.a): makes the chart view.
 */
package c.a;

import android.content.Context;

public class a_2 {
	public static b_2 a(Context context, c.a.g.c_2 data, c.a.h.d settings) {
		return new b_2(context, data, settings);
	}
}
