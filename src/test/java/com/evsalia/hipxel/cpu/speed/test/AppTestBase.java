/*
 * Robolectric tests built on this base drive the app through its real screens. startMain launches
 * whichever activity the manifest names as launcher. openEntry clicks a row of the main list and
 * builds the SimpleTestActivity that the click's intent would start. start fills the form and
 * reports the dialog that came up. A run works off the UI thread, so waitForRun and idle alternate
 * real sleeps with draining the main looper, and chartData then reads the points from
 * SimpleTestActivity's static dataset, which every instance shares.
 */
package com.evsalia.hipxel.cpu.speed.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app from the manifest's launcher entry and drives its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Row positions in the main list: 0 is the Java ALU test, 5 the LuaJIT expression test and 6
	 * the compare screen, matching the order asserted in MainActivityTest.
	 */
	protected static final int JAVA_ALU = 0, LUAJIT_EXPR = 5, COMPARE = 6;

	protected ActivityController<? extends Activity> startMain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The class comes from the launch intent's component, so the test follows the manifest;
		// setup() takes the activity through create, start, resume and visible.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup();
	}

	/** Picks the entry at position in the main list and opens the test screen it starts. */
	protected SimpleTestActivity openEntry(Activity main, int position) {
		ListView list = main.findViewById(R.id.main_list);
		// performItemClick needs a row view, so one is built fresh from the adapter; the position
		// also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Robolectric records the start instead of running it, so the intent is taken from the
		// shadow and built here; every entry is assumed to start SimpleTestActivity.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SimpleTestActivity.class, intent).setup().get();
	}

	protected SimpleTestActivity openEntry(int position) throws Exception {
		// Each call starts a new main screen, so successive entries come from separate main
		// activities.
		return openEntry(startMain().get(), position);
	}

	/** Fills the form and presses Start; returns the message shown instead of a run, or null. */
	protected String start(Activity test, String operations, String iterations) {
		((EditText) test.findViewById(R.id.editTextOperations)).setText(operations);
		((EditText) test.findViewById(R.id.editTextIterations)).setText(iterations);
		test.findViewById(R.id.buttonStartTest).performClick();
		// The latest dialog of the whole test is read, so a press that shows no new dialog returns
		// an earlier alert's message; a dialog that is neither a ProgressDialog nor an AlertDialog
		// fails the cast.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog || dialog == null ? null : message((AlertDialog) dialog);
	}

	protected static String message(AlertDialog dialog) {
		// String.valueOf turns a missing message into the text null instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Lets the run's steps reach the UI thread until the progress dialog closes. */
	protected static void waitForRun() throws InterruptedException {
		// Assumes the latest dialog is the run's progress dialog; 6000 polls of about 10 ms bound
		// the wait near one minute, after which it returns without failing.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 6000 && progress.isShowing(); i++) {
			idle(10);
		}
	}

	protected static void idle(long millis) throws InterruptedException {
		// The sleep comes first so that results the worker posts meanwhile are run by the idle
		// that follows.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static XYMultipleSeriesDataset chartData() {
		return ReflectionHelpers.getStaticField(SimpleTestActivity.class, "chartData");
	}
}
