/*
 * Screen that runs a benchmark controller for a chosen number of steps and charts each step's
 * time. The test, title, chart data, script text and grid selections live in static fields;
 * setTest fills them before launch, and they survive activity recreation. startTest validates the
 * inputs, locks orientation and creates TestProgressDialog, which prepares the chart series and
 * submits the first StepTask to a single-thread executor. Each measurement the controller reports
 * is posted to the UI thread, recorded, and chains the next StepTask until every step is done.
 * finishTest then restores the screen and fills in the summary. Intent extras switch on script
 * mode, or grid mode, where several selected tests run one after another with one series each.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;
import com.evsalia.hipxel.cpu.speed.test.controllers.LuaExpressionTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.MultiTestController;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SimpleTestActivity extends Activity {
	/**
	 * Set by setTest from the caller; onCreate finishes the activity when it is null.
	 */
	private static TestController currentTest;

	private static String title = "Simple Test";

    // inputs
    private EditText operationsInput;
    private EditText iterationsInput;
	private EditText expressionInput;
    private ExpandableHeightGridView testGrid;

    private TextView summaryView;
    private Button startButton;
    private GraphicalView chartView;
	private XYMultipleSeriesRenderer chartSettings = new XYMultipleSeriesRenderer();

	/**
	 * The single series "Test" is created once in the static initializer. Grid mode replaces the
	 * dataset's contents with one series per selected test, and resetChart puts the single series
	 * back.
	 */
	private static XYMultipleSeriesDataset chartData;
	private static XYSeries series;

	private boolean expressionMode = false;
	private boolean gridMode = false;

	/**
	 * Indexed by position among the selected tests in configureChartSeries, pairing the i-th test
	 * with the i-th color and marker.
	 */
	private int colors[] =
			new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA };

	private PointStyle[] markers = new PointStyle[] { PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.X, PointStyle.SQUARE, PointStyle.TRIANGLE } ;

	static {
		chartData = createChartData();
	}

	private static XYMultipleSeriesDataset createChartData() {
		series = new XYSeries("Test");
		chartData = new XYMultipleSeriesDataset();
		chartData.addSeries(series);

		return chartData;
	}

	/**
	 * Guards the static expression between the text watcher and the progress dialog that passes it
	 * to the script controller.
	 */
	private static Object expressionLock = new Object();
	private static String expression = "";
	private ExpressionStore expressionStore;

	/**
	 * Pairs a test with its checkbox state. The static list below keeps these flags across
	 * activity instances, and the grid adapter updates them.
	 */
	public static class TestSelection {
		public TestSelection(TestItem item, boolean selected) {
			this.item = item;
			this.selected = selected;
		}
		public final TestItem item;
		public boolean selected;
	}

	private static List<TestSelection> createTestList() {
		List<TestSelection> result = new ArrayList<TestSelection>();
		for (TestItem item : TestTypes.getBasicTests()) {
			result.add(new TestSelection(item, false));
		}

		return result;
	}

	/**
	 * Number of tests in the current run, set to 1 outside grid mode. It scales the progress
	 * maximum and the total step count.
	 */
	private static int selectedCount = 0;
	private static List<TestSelection> selections = createTestList();

	private void prepareChartSeries() {
		if (gridMode) {
			chartData.clear();
			// Series are added in getSelectedTests order, so series k belongs to the k-th selected
			// test; recordGridResult relies on this.
			List<TestItem> selectedTests = getSelectedTests();
			for (int i = 0; i < selectedTests.size(); ++i) {
				XYSeries series = new XYSeries(selectedTests.get(i).label);
				chartData.addSeries(series);
			}
		} else {
			resetChart();
		}
		chartView.repaint();
	}

	private static void resetChart() {
		chartData.clear();
		chartData.addSeries(series);
		series.clear();
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private int getScreenWidth() {
		// getSize is available from API 13; older systems fall back to the display's width getter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			return getDisplayWidth();
		} else {
			return getWindowManager().getDefaultDisplay().getWidth();
		}
	}

	private List<TestItem> getSelectedTests() {
		// Keeps list order, which matches the order used for chart series, colors and markers.
		List<TestItem> tests = new ArrayList<TestItem>();
		for (TestSelection selection : selections) {
			if (selection.selected) {
				tests.add(selection.item);
			}
		}
		return tests;
	}

	/**
	 * Runs one step of the benchmark on the executor thread. Through the controller's progress
	 * callback, it schedules the following step from the UI thread.
	 */
	private class StepTask implements Runnable {
		public StepTask(TestProgressDialog dialog, TestController test, int stepIndex, int stepCount, int iterations) {
			this.stepIndex = stepIndex;
			this.stepCount = stepCount;
			this.iterations = iterations;
			this.test = test;
			this.dialog = dialog;
		}

		private final TestProgressDialog dialog;
		private final TestController test;
		private final int stepIndex;
		private final int stepCount;
		private final int iterations;

		@Override
        public void run() {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Raises the executor's worker thread to urgent-audio priority before the measurement
			// starts.
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				// In grid mode stepIndex counts across all tests, so 3 tests of 10 steps give
				// indices 0 to 29. setIndex passes that index to the multi-test controller.
				if (gridMode) {
					((MultiTestController)test).setIndex(stepIndex);
				}
				test.runIterations(iterations, new TestController.ProgressListener() {
					@Override
					public void onMeasured(final long elapsed) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int totalStepsCount;
								if (gridMode) {
									// Example: 3 tests times 10 steps gives 30 in total, so step
									// 29 ends the run through finishTest instead of queuing
									// another task.
									totalStepsCount = selectedCount * stepCount;
									recordGridResult(stepIndex, elapsed, stepCount);
								} else {
									totalStepsCount = stepCount;
									recordResult(stepIndex, elapsed);
								}
								int nextStep = stepIndex + 1;
								// Progress counts completed steps, measured against the dialog
								// maximum of steps times selectedCount.
								dialog.setProgress(nextStep);
								if (nextStep < totalStepsCount) {
									new StepTask(dialog, test, nextStep, stepCount, iterations).submit();
								} else {
									dialog.finishTest();
								}
							}
						});
					}
				});
			} catch (final TestController.TestException e) {
				// A TestException ends the run on the UI thread and shows the exception's public
				// message field in an error dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.finishTest();
						DialogHelper.showMessage(SimpleTestActivity.this, "Error", e.message, null);
					}
				});
			}
		}

		/**
		 * The shared single-thread executor runs steps one at a time, in submission order.
		 */
		public void submit() {
			executor.execute(this);
		}
	};

	/**
	 * Starts a run as soon as it is constructed. The first int is the count passed to
	 * runIterations on each step, and the second is the number of steps per test.
	 */
	private class TestProgressDialog extends ProgressDialog {
        public TestProgressDialog(Context context, int iterations, int steps) {
            super(context);
			// Captured now so that Cancel stops the controller this dialog started, even if
			// setTest later changes the static field.
			final TestController test = currentTest;

            setCancelable(false);
            setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // setRunning(false) asks the controller to stop, and finishTest closes the
                    // dialog right away.
                    test.setRunning(false);
                    finishTest();
                }

            });
            setMessage("Running ...");
            setProgressStyle(STYLE_HORIZONTAL);
            setProgress(0);
            setMax(steps * selectedCount);

			show();

			// Called before the run starts, so old points are cleared and the grid series exist
			// before the first result arrives.
			prepareChartSeries();

			if (expressionMode) {
				synchronized (expressionLock) {
					((LuaExpressionTestController)test).setScript(expression);
				}
			}

			test.setRunning(true);
			final StepTask stepTask = new StepTask(this, test, 0, steps, iterations);
			// The first step is submitted from a separate thread after a 1 ms sleep, taken while
			// holding this dialog's monitor, which finishTest also locks.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (TestProgressDialog.this) {
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					stepTask.submit();
				}
			}).start();
		}

		/**
		 * Makes finishTest act only once, since the last step, an error and Cancel can each call
		 * it.
		 */
		private boolean running = true;

		public synchronized void finishTest() {
			if (running) {
				setFooterVisible(true);
				running = false;
				dismiss();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				updateSummary();
			}
		}
	}

	/**
	 * One static worker shared by all instances, so steps never run in parallel.
	 */
	private static final Executor executor = Executors.newSingleThreadExecutor();

	private void startTest() {
		// copy data from form to static field
		if (expressionMode) {
			expression = expressionInput.getText().toString();
			expressionStore.saveExpression(expression);
		}

		// operations
		final int operations;
		try {
			// Example: "250000" passes with operations set to 250000. "0" parses but is refused by
			// the check below. "abc" or a ten-digit value throws, and the max-allowed message is
			// shown.
			operations = parseLimitedInt(operationsInput.getText().toString(), 100000000);
			if (operations <= 0) {
				DialogHelper.showMessage(this, null, "Operations quantity have to be greater than 0", null);
				return;
			}
		} catch (Exception ignored) {
			DialogHelper.showMessage(this, null, "Wrong operations quantity. Max allowed: 100000000", null);
			return;
		}
		// repetitions
		final int iterations;
		try {
			iterations = parseLimitedInt(iterationsInput.getText().toString(), 100);
			if (iterations <= 0) {
				DialogHelper.showMessage(this, null, "Iterations quantity have to be greater than 0", null);
				return;
			}
		} catch (Exception ignored) {
			DialogHelper.showMessage(this, null, "Wrong iterations quantity. Max allowed: 100", null);
			return;
		}

		if (gridMode) {
			List<TestItem> selectedTests = getSelectedTests();
			selectedCount = selectedTests.size();
			if (selectedCount < 1) {
				DialogHelper.showMessage(this, null, "Please select at least one test.", null);
				return;
			}
			// One renderer is set up per selected test before the dialog builds the matching
			// series.
			configureChartSeries(selectedTests);

			if (gridMode) {
				((MultiTestController)currentTest).configure(selectedTests, iterations);
			}
		} else {
			// Single-test mode counts as one selected test, so the progress maximum equals the
			// step count.
			selectedCount = 1;
		}

		lockOrientation();

		// Operations become the per-step count and iterations the number of steps. In single-test
		// mode, 1000000 and 5 give five steps, each calling runIterations with 1000000.
		new TestProgressDialog(this, operations, iterations);
	}

	private void configureChart() {
		// A single yellow diamond renderer, matching the one series used outside grid mode.
		chartSettings.removeAllRenderers();
		XYSeriesRenderer tRenderer = new XYSeriesRenderer();
		tRenderer.setPointStyle(PointStyle.DIAMOND);
		tRenderer.setColor(Color.YELLOW);
		chartSettings.addSeriesRenderer(tRenderer);
		chartSettings.setBackgroundColor(Color.BLACK);
		chartSettings.setPanEnabled(false, false);
		chartSettings.setZoomEnabled(false);
		chartSettings.setYTitle("Time");
		chartSettings.setXTitle("Step");
	}

	private void lockOrientation() {
		// Hides the footer for the run; finishTest shows it again.
		setFooterVisible(false);

		Configuration configuration = getResources().getConfiguration();
		// Pins the current orientation for the run, and finishTest resets it to unspecified. Any
		// other orientation value leaves the request unchanged.
		switch (configuration.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}
	}

	private void updateSummary() {
		// Grid runs get no summary. In single mode the values are per-step seconds from
		// recordResult; steps of 0.5, 0.7 and 0.6 give Avg 0.60000s, Min 0.50000s and Max
		// 0.70000s.
		if (series.getItemCount() > 0 && !gridMode) {
			double avg = 0.0, min = Double.MAX_VALUE, max = Double.MIN_VALUE;

			for (int i = 0; i < series.getItemCount(); ++i) {
				double value = series.getY(i);
				if (value < min)
					min = value;
				if (value > max)
					max = value;
				avg += value;
			}

			DecimalFormat format = new DecimalFormat("0.00000");

			avg = avg / series.getItemCount();

			summaryView.setText("Avg: " + format.format(avg) +
					"s Min: " + format.format(min) +
					"s Max: " + format.format(max) + "s");
		} else {
			summaryView.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a controller set through setTest there is nothing to run, so the activity
		// closes.
		if (currentTest == null) {
			finish();
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_simple_test);
		((TextView)findViewById(R.id.simple_test_top_label)).setText(title);

		expressionMode = getIntent().getBooleanExtra("com.evsalia.hipxel.cpu.speed.test.useextended", false);
		gridMode = getIntent().getBooleanExtra("com.evsalia.hipxel.cpu.speed.test.usegrid", false);
		expressionStore = new ExpressionStore(this);
		// Reloads the saved script, replacing the null that setTest leaves.
		expression = expressionStore.loadExpression();

		// A hidden group loses its child views, so views inside it are looked up below only when
		// their mode is on.
		setGroupVisible(R.id.simple_test_expr_group, expressionMode);
		setGroupVisible(R.id.simple_test_grid_group, gridMode);

		summaryView = (TextView)findViewById(R.id.textViewTestSummary);

		operationsInput = (EditText)findViewById(R.id.editTextOperations);
		iterationsInput = (EditText)findViewById(R.id.editTextIterations);

		startButton = (Button)findViewById(R.id.buttonStartTest);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startTest();
			}
		});

		if (expressionMode) {
			expressionInput = (EditText) findViewById(R.id.editTextExpression);
			expressionInput.setText(expression);
			expressionInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Mirrors every edit into the static copy under the shared lock.
					synchronized (expressionLock) {
						expression = editable.toString();
					}
				}
			});
		}

		if (gridMode) {
			testGrid = (ExpandableHeightGridView)findViewById(R.id.gridTests);

			TestListAdapter.SelectionListener listener = new TestListAdapter.SelectionListener() {
				@Override
				public void setChecked(TestSelection item, boolean checked) {
					item.selected = checked;
				}
			};
			testGrid.setAdapter(new TestListAdapter(this, selections, listener));
			// Expanded so the grid measures to the height of all its rows.
			testGrid.setExpanded(true);
		}

		// Script mode defaults to 1 operation per step; the other modes default to 1000000.
		operationsInput.setText(expressionMode ? "1" : "1000000");
		updateSummary();
	}

	@Override
	protected void onResume() {
		super.onResume();

		RelativeLayout chartContainer = (RelativeLayout)findViewById(R.id.chartcontainer);
		// The chart view is built once per activity instance; later resumes only repaint it with
		// the current static data.
		if (chartView == null) {
			configureChart();
			chartView = ChartFactory.getLineChartView(this, chartData, chartSettings);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.9 * getScreenWidth()));
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			chartContainer.addView(chartView, params);
		} else {
			chartView.repaint();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private int getDisplayWidth() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		return point.x;
	}

	/**
	 * Called before SimpleTestActivity is started. The null script it leaves is replaced by the
	 * stored one in onCreate.
	 */
	public static synchronized void setTest(TestController test, String testName) {
		resetChart();
		series.setTitle(testName);
		currentTest = test;
		title = testName;
		expression = null;
	}

	private void setGroupVisible(int groupId, boolean visible) {
		RelativeLayout group = (RelativeLayout)findViewById(groupId);
		group.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (!visible) {
			group.removeAllViews();
		}
	}

	/**
	 * Each selected test i gets markers[i] and colors[i], so renderer order follows the series
	 * order from prepareChartSeries.
	 */
	private void configureChartSeries(List<TestItem> testItems) {
		chartSettings.removeAllRenderers();

		for (int i = 0; i < testItems.size(); ++i) {
			XYSeriesRenderer rendererSettings = new XYSeriesRenderer();
			rendererSettings.setPointStyle(markers[i]);
			rendererSettings.setColor(colors[i]);
			chartSettings.addSeriesRenderer(rendererSettings);
		}
		chartSettings.setBackgroundColor(Color.BLACK);
		chartSettings.setPanEnabled(false, false);
		chartSettings.setZoomEnabled(false);
		chartSettings.setYTitle("Time");
		chartSettings.setXTitle("Step");
	}

	// rejects values with more digits than max or greater than max
	private static int parseLimitedInt(String value, long max) throws Exception {
		// The digit count of max is checked first, so an over-long string is refused before
		// Integer.parseInt sees it. With max 100, "1000" fails the length check and "150" parses
		// but then fails. "-5" is returned for the caller to reject, and empty or non-numeric text
		// makes parseInt throw.
		String limit = String.valueOf(max);
		if (value.length() > limit.length()) {
			throw new Exception();
		}
		else {
			int intValue = Integer.parseInt(value);
			if (intValue > max) {
				throw new Exception();
			}
			return intValue;
		}
	}

	private void setFooterVisible(boolean visible) {
		// A missing footer is skipped.
		View footer = findViewById(R.id.common_activity_footer_stub);
		if (footer != null) {
			footer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void recordResult(int step, long elapsed) {
		// Each point plots the step index against elapsed divided by 1000, so 2500 becomes 2.5.
		series.add(step, elapsed / 1000.0);
		chartView.repaint();
	}

	private void recordGridResult(int step, long elapsed, int steps) {
		// Splits the global step into a series index and an x position. With 5 steps per test,
		// step 7 lands in series 1 at x 2.
		int seriesIndex = step / steps;
		XYSeries gridSeries = chartData.getSeriesAt(seriesIndex);
		gridSeries.add(step % steps, elapsed / 1000.0);
		chartView.repaint();
	}
}
