/*
 * Keeps the last script in the default shared preferences under "lastexpression". The value is
 * cached in a field that starts as a built-in loop script, which is returned when nothing is
 * stored yet.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ExpressionStore {
	private Context context;
	private SharedPreferences preferences;

	private String expression = "local v=1;\nfor i=1,10000 do v = v * 8 + 59 end";

	public ExpressionStore(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String loadExpression() {
		expression = preferences.getString("lastexpression", expression);
		return expression;
	}

	public void saveExpression(String save) {
		// Text equal to the cached value skips the write. Otherwise commit writes synchronously
		// and the cache is reloaded from preferences.
		if (expression.equals(save)) {
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastexpression", save);
		editor.commit();
		expression = loadExpression();
	}
}
