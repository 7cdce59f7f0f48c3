/*
 * Times the same add-and-multiply loop as the integer test, but on floats, reporting elapsed
 * milliseconds. Clearing the static volatile running flag ends the loop early, and nothing is then
 * reported.
 */
package com.evsalia.hipxel.cpu.speed.test.controllers;

import com.evsalia.hipxel.cpu.speed.test.TestController;

public class JavaFpuTestController implements TestController {
    public static float _stub;
    private static volatile boolean running;

    @Override
    public void runIterations(int iterations, ProgressListener listener) {
        long _start = System.currentTimeMillis();
        for (int i = 0; i < iterations; i++) {
            if (!running)
                return;
            float tmp = _stub;
            // Repeated growth drives the float to Infinity, where it stays; no exception is
            // thrown.
            tmp = (tmp + 81078) * 77;
            _stub += tmp;
        }
        listener.onMeasured(System.currentTimeMillis() - _start);
    }

    @Override
    public void setRunning(boolean value) {
        running = value;
    }
}
