/*
 * Times repeated runs of a Lua script through native calls. The script is compiled once by
 * nativeLoadString, then run by nativeRunCodeOnStack up to the iteration count, stopping at the
 * first error or when running is cleared. nativeClearStack follows the loop. Only a full,
 * error-free run reports its time. A stop request returns silently even after an error.
 */
package com.evsalia.hipxel.cpu.speed.test.controllers;

import com.evsalia.hipxel.cpu.speed.test.TestController;

/**
 * Test controller for "pure" Lua which does not use any time functions: does
 * everything itself, which is copied from the string passed to LuaJIT.
 */
public class LuaExpressionTestController implements TestController {
    
    private static volatile boolean
        running;
    
    private String
        script;
    
    public LuaExpressionTestController() {
        // The default script only declares a local, so each iteration measures little more than
        // call overhead.
        this("do local i = 5; end");
    }
    
    public LuaExpressionTestController(String script) {
        this.script = script;
    }

    public void setScript(String value) {
        this.script = value;
    }


    @Override
    public void runIterations(int iterations, ProgressListener listener) throws TestException {

        // A compile error throws before running is checked, so a bad script fails even when
        // stopped.
        String error = nativeLoadString(script);
        if (error != null) {
            throw new TestException(error);
        }
        if (!running)
            return;
        long _start = System.currentTimeMillis();
        error = null;
        for (int i = 0; running && error == null && i < iterations; i++) {
            error = nativeRunCodeOnStack();
        }
        long _end = System.currentTimeMillis();
        // free memory occupied while running script
        nativeClearStack();
        
        // Checked before the error, so a stop request hides any run error.
        if (!running)
            return;
        if (error != null) {
            throw new TestException(error);
        }
        listener.onMeasured(_end - _start);
    }

    @Override
    public synchronized void setRunning(boolean value) {
        running = value;
    }

    static native String nativeLoadString(String code);
    static native String nativeRunCodeOnStack();
    static native void nativeClearStack();
}
