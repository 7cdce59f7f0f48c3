/*
 * Contract for a benchmark: runIterations reports each measured time to its listener and may throw
 * TestException, while setRunning starts or stops the run.
 */
package com.evsalia.hipxel.cpu.speed.test;

public interface TestController {
	public interface ProgressListener {
		public void onMeasured(long timeElapsed);
	}

	public static class TestException extends Exception {
		public final String message;

		public TestException(String message) {
			this.message = message;
		}
	}

	void runIterations(int count, ProgressListener progressListener) throws TestException;
	void setRunning(boolean running);
}
