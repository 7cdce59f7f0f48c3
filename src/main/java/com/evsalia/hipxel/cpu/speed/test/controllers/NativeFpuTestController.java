package com.evsalia.hipxel.cpu.speed.test.controllers;

import com.evsalia.hipxel.cpu.speed.test.TestController;

/**
 * Times one native call that runs the whole FPU loop and reports elapsed milliseconds only when it
 * returns true. setRunning forwards the flag to native code, which holds the running state.
 */
public class NativeFpuTestController implements TestController {
    @Override
    public void runIterations(int iterations, ProgressListener listener) {
        long _start = System.currentTimeMillis();
        boolean _result = nativeStartIteration(iterations);
        long _end = System.currentTimeMillis();
        if (_result)
            listener.onMeasured(_end - _start);
    }

    @Override
    public void setRunning(boolean value) {
        nativeSetAbleToRun(value);
    }

    static native void nativeSetAbleToRun(boolean value);
    static native boolean nativeStartIteration(int iterations);
}
