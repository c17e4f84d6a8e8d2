/*
 * Stand-in for the maker's click helper (not served): a tap within 500 ms of the last one is too
 * fast.
 */
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class FastClickAvoider {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
