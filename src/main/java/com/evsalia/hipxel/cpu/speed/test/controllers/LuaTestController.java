/*
 * Puts the whole loop inside the Lua script, with the iteration count written into the text, and
 * runs it once natively.
 */
package com.evsalia.hipxel.cpu.speed.test.controllers;

public class LuaTestController extends LuaExpressionTestController {

	@Override
	public void runIterations(int iterations, ProgressListener listener)
			throws TestException {
		setScript("local _stub = 0;" +
				"for i=1, " + iterations + " do " +
				"_stub = _stub + ((_stub + 81078) * 77); " +
				"end " +
				"CPUSpeedTest_sglob = _stub;");
		super.runIterations(1, listener);
	}

}
