/*
 * Builds and shows a modal alert with an optional title, the given message and a single OK button
 * that runs an optional callback when pressed.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {
	public static void showMessage(Context context, String title, String message, final Runnable onOk) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null title leaves the dialog without a title row.
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (onOk != null) {
							onOk.run();
						}
					}
				});
		builder.create().show();
	}
}
