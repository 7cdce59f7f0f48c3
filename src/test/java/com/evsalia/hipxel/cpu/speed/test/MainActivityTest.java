/*
 * Checks the main screen: its seven rows with titles and icons in order, the More button's single
 * Privacy Policy item that opens a viewer for this package, and how often an interstitial is
 * picked when the user comes back from a test. The last check counts log lines rather than
 * watching an ad.
 */
package com.evsalia.hipxel.cpu.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;
import com.evsalia.hipxel.cpu.speed.test.free.MainActivityFree;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {
	@Test
	public void mainScreenListsTheSevenTestsWithIconAndDescription() throws Exception {
		Activity main = startMain().get();
		// The free build's launcher is expected to be MainActivityFree.
		assertTrue(main instanceof MainActivityFree);
		ListView list = main.findViewById(R.id.main_list);
		String[] descriptions = { "ALU test with Java", "FPU test with Java", "ALU test with C", "FPU test with C",
				"LuaJIT performance test", "LuaJIT expression test", "Compare multiple tests" };
		// Row count and order must match exactly; the position constants in AppTestBase rely on
		// this order.
		assertEquals(descriptions.length, list.getAdapter().getCount());
		for (int i = 0; i < descriptions.length; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			String title = ((TextView) row.findViewById(R.id.testtype_row_title)).getText().toString();
			assertEquals(descriptions[i], title);
			// Only checks that some icon drawable is set, not which one.
			assertNotNull(((ImageView) row.findViewById(R.id.testtype_row_image)).getDrawable());
			System.out.println("main_list row " + i + ": " + title);
		}
	}

	@Test
	public void moreOffersThePrivacyPolicyForThisPackage() throws Exception {
		Activity main = startMain().get();
		main.findViewById(R.id.buttonMore).performClick();
		AlertDialog dialog = latestAlert();
		// The More dialog must offer exactly one item.
		assertEquals(1, shadowOf(dialog).getItems().length);
		assertEquals("Privacy Policy", shadowOf(dialog).getItems()[0].toString());
		shadowOf(dialog).clickOnItem(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the end of the link is checked: it must end in = followed by the app's package
		// name.
		assertTrue(intent.getDataString().endsWith("=" + main.getPackageName()));
	}

	@Test
	public void returningFromATestShowsAnInterstitialAtMostOnceAMinute() throws Exception {
		ActivityController<? extends Activity> main = startMain();
		openEntry(main.get(), JAVA_ALU).finish();
		// Finishing the test activity and cycling the main controller back to resumed imitates the
		// user returning to the main screen.
		main.pause().stop().restart().start().resume();
		// The first return gives one pick, logged as picked ad under the InterstitialAdManager
		// tag.
		assertEquals(1, pickedAds());
		openEntry(main.get(), JAVA_ALU).finish();
		main.pause().stop().restart().start().resume();
		// The second return follows at once, well inside a minute, so the count stays at one.
		assertEquals(1, pickedAds());
	}

	private static long pickedAds() {
		// ShadowLog keeps every log line of the test, so this counts picks since the test began.
		return ShadowLog.getLogsForTag("InterstitialAdManager").stream().filter(log -> log.msg.equals("picked ad")).count();
	}
}
