/*
 * With two fake tests that record their calls, this checks that MultiTestController forwards the
 * running state to every test and sends each step's iterations to the test that owns that step.
 */
package com.evsalia.hipxel.cpu.speed.test;

import static org.junit.Assert.assertEquals;

import com.evsalia.hipxel.cpu.speed.test.controllers.MultiTestController;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiTestControllerTest {
	/**
	 * Both fakes append here in call order, each entry being the name followed by the argument.
	 */
	private final List<String> calls = new ArrayList<String>();

	private TestItem item(final String name) {
		return new TestItem(0, name, name, new TestController() {
			@Override
			public void runIterations(int count, ProgressListener progressListener) {
				calls.add(name + count);
			}

			@Override
			public void setRunning(boolean running) {
				calls.add(name + running);
			}
		});
	}

	@Test
	public void stepsGoToTheirTestAndAStopReachesEveryTest() throws Exception {
		MultiTestController multi = new MultiTestController();
		// With 2 steps per test, steps 0 and 1 go to a and steps 2 and 3 go to b, giving a7 a7 b7
		// b7.
		multi.configure(Arrays.asList(item("a"), item("b")), 2);
		multi.setRunning(true);
		for (int step = 0; step < 4; step++) {
			multi.setIndex(step);
			multi.runIterations(7, null);
		}
		multi.setRunning(false);
		// This call after stopping must reach no test, so the expected list ends with the two
		// false calls.
		multi.runIterations(7, null);
		assertEquals(Arrays.asList("atrue", "btrue", "a7", "a7", "b7", "b7", "afalse", "bfalse"), calls);
	}
}
