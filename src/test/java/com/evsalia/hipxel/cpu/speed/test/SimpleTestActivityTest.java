/*
 * Runs the test screen end to end. Every basic test plots one point per iteration and writes a
 * timing summary. The LuaJIT expression is kept between openings, and a Lua syntax error comes
 * back as an Error dialog. The compare screen plots one series per checked test, cancel halts a
 * run, and bad form input shows its message instead of starting.
 */
package com.evsalia.hipxel.cpu.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SimpleTestActivityTest extends AppTestBase {
	/**
	 * Average, minimum and maximum times in seconds, each with exactly five decimals, as in Avg:
	 * 0.01234s Min: 0.01100s Max: 0.01400s.
	 */
	private static final String SUMMARY = "Avg: \\d+\\.\\d{5}s Min: \\d+\\.\\d{5}s Max: \\d+\\.\\d{5}s";

	@Test
	public void eachBasicTestPlotsOneTimedPointPerStep() throws Exception {
		// Screen titles of list positions 0 to 4, in order.
		String[] titles = { "ALU Java", "FPU Java", "ALU Native/C", "FPU Native/C", "LuaJIT" };
		for (int i = 0; i < titles.length; i++) {
			SimpleTestActivity test = openEntry(i);
			assertEquals(titles[i], ((TextView) test.findViewById(R.id.simple_test_top_label)).getText().toString());
			// 1,000,000 operations and 3 iterations; null means the progress dialog came up rather
			// than an error.
			assertNull(start(test, "1000000", "3"));
			waitForRun();
			// Three iterations give three points in the first series; the title names the failing
			// test in the assertion message.
			assertEquals(titles[i], 3, chartData().getSeriesAt(0).getItemCount());
			assertTrue(summary(test), summary(test).matches(SUMMARY));
		}
	}

	@Test
	public void luaExpressionRunsIsKeptAndReportsLuaErrors() throws Exception {
		// Valid Lua that sums 1 to 1000.
		String code = "local v=0 for i=1,1000 do v=v+i end";
		SimpleTestActivity test = openEntry(LUAJIT_EXPR);
		((EditText) test.findViewById(R.id.editTextExpression)).setText(code);
		assertNull(start(test, "10", "2"));
		waitForRun();
		assertEquals(2, chartData().getSeriesAt(0).getItemCount());
		assertTrue(summary(test).matches(SUMMARY));

		// A second opening must show the expression entered the time before.
		test = openEntry(LUAJIT_EXPR);
		EditText expression = test.findViewById(R.id.editTextExpression);
		assertEquals(code, expression.getText().toString());
		expression.setText("local x = = 1");
		// Start still returns null because the syntax error is found only during the run; the
		// Error alert appears after waitForRun.
		assertNull(start(test, "1", "3"));
		waitForRun();
		AlertDialog error = latestAlert();
		assertEquals("Error", String.valueOf(org.robolectric.Shadows.shadowOf(error).getTitle()));
		assertTrue(message(error), message(error).contains("unexpected symbol near '='"));
		// The failed run plots no point.
		assertEquals(0, chartData().getSeriesAt(0).getItemCount());
	}

	@Test
	public void compareRunsTheCheckedTestsAsOneSeriesEach() throws Exception {
		SimpleTestActivity test = openEntry(COMPARE);
		GridView grid = test.findViewById(R.id.gridTests);
		// One checkbox per basic test; all are unchecked so that start is refused.
		assertEquals(5, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			((CheckBox) grid.getChildAt(i)).setChecked(false);
		}
		assertEquals("Please select at least one test.", start(test, "100000", "4"));

		((CheckBox) grid.getChildAt(0)).setChecked(true);
		((CheckBox) grid.getChildAt(3)).setChecked(true);
		// Boxes 0 and 3 are checked, giving two series of 4 points each, one per iteration.
		assertNull(start(test, "100000", "4"));
		waitForRun();
		assertEquals(2, chartData().getSeriesCount());
		assertEquals(4, chartData().getSeriesAt(0).getItemCount());
		assertEquals(4, chartData().getSeriesAt(1).getItemCount());
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		SimpleTestActivity test = openEntry(JAVA_ALU);
		// 10,000,000 operations over 100 iterations make a run long enough to cancel partway.
		assertNull(start(test, "10000000", "100"));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Waits up to about 30 s for the first point, so the cancel lands during the run.
		for (int i = 0; i < 3000 && chartData().getSeriesAt(0).getItemCount() == 0; i++) {
			idle(10);
		}
		progress.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		// After a second for the cancel to take hold, the count is taken and must not grow in the
		// next second; fewer than 100 points shows the run stopped early.
		idle(1000);
		int points = chartData().getSeriesAt(0).getItemCount();
		idle(1000);
		assertFalse(progress.isShowing());
		assertEquals(points, chartData().getSeriesAt(0).getItemCount());
		assertTrue(points < 100);
	}

	@Test
	public void invalidInputShowsItsMessageAndStartsNothing() throws Exception {
		SimpleTestActivity test = openEntry(JAVA_ALU);
		String wrongOperations = "Wrong operations quantity. Max allowed: 100000000";
		// Empty, non-numeric and too large counts share one message; 1,000,000,000 exceeds the
		// 100,000,000 limit.
		assertEquals(wrongOperations, start(test, "", "10"));
		assertEquals(wrongOperations, start(test, "12a", "10"));
		assertEquals(wrongOperations, start(test, "1000000000", "10"));
		// A zero count gets its own message, as do zero iterations below.
		assertEquals("Operations quantity have to be greater than 0", start(test, "0", "10"));
		assertEquals("Iterations quantity have to be greater than 0", start(test, "1000", "0"));
	}

	@Test
	public void iterationsAreLimitedByLength() throws Exception {
		SimpleTestActivity test = openEntry(JAVA_ALU);
		// 0050 is 50 in value but four characters long, and it is refused like 101, so the limit
		// is checked on text length as well as value.
		assertEquals("Wrong iterations quantity. Max allowed: 100", start(test, "1000", "0050"));
		assertEquals("Wrong iterations quantity. Max allowed: 100", start(test, "1000", "101"));
		// Exactly 100 is accepted and plots 100 points.
		assertNull(start(test, "1000", "100"));
		waitForRun();
		assertEquals(100, chartData().getSeriesAt(0).getItemCount());
	}

	private static String summary(SimpleTestActivity test) {
		return ((TextView) test.findViewById(R.id.textViewTestSummary)).getText().toString();
	}
}
