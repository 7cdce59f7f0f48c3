/*
 * Immutable description of one entry in the test list: icon, label, description and controller,
 * plus an optional action listener. When the listener is null, selecting the item opens
 * SimpleTestActivity with its controller instead.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.app.Activity;

public class TestItem {
	public final int iconId;
	public final String label;
	public final String description;
	public final TestController controller;

	public interface ItemActionListener {
		public void onItemActivated(Activity activity, TestItem item);
	}

	public final ItemActionListener clickListener;


	public TestItem(int iconId, String label, String description, TestController controller) {
		this(iconId, label, description, controller, null);
	}

	public TestItem(int iconId, String label, String description, TestController controller, ItemActionListener listener) {
		this.iconId = iconId;
		this.label = label;
		this.description = description;
		this.controller = controller;
		this.clickListener = listener;
	}
}
