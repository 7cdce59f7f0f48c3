/*
 * Free edition of the main activity, supplying only its ad unit identifier.
 */
package com.evsalia.hipxel.cpu.speed.test.free;

import com.evsalia.hipxel.cpu.speed.test.MainActivity;

public class MainActivityFree extends MainActivity {

    @Override
    protected String getAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }
}
