/*
 * Forwards each run to one of several configured tests, chosen from index divided by groupSize.
 * setRunning passes the flag on to every configured controller as well as its own static flag.
 */
package com.evsalia.hipxel.cpu.speed.test.controllers;

import com.evsalia.hipxel.cpu.speed.test.TestController;
import com.evsalia.hipxel.cpu.speed.test.TestItem;

import java.util.ArrayList;
import java.util.List;

public class MultiTestController implements TestController {

	private List<TestItem> tests = new ArrayList<TestItem>();
	private int groupSize, index;
	
	private static volatile boolean
		running;

	public MultiTestController() {
	}
	
	public void configure(List<TestItem> items, int groupSize) {
		this.tests = items;
		this.groupSize = groupSize;
		this.index = 0;
	}
	
	public void setIndex(int value) {
		this.index = value;
	}
	
	@Override
	public void runIterations(int iterations, ProgressListener listener) throws TestException {
		// For example, with groupSize 3, index 4 selects test 1. Until configure is called,
		// groupSize is 0, so this throws ArithmeticException.
		TestItem t = tests.get(index / groupSize);

		if (!running)
			return;
		
		t.controller.runIterations(iterations, listener);
	}

	@Override
	public synchronized void setRunning(boolean value) {
		running = value;
		for (TestItem item : tests) {
			item.controller.setRunning(value);
		}
	}

}
