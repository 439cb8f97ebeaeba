/*
 * Forwards a click to onNoDoubleClick only when at least one second has passed since the last
 * forwarded click.
 */
package com.lornelia.gamestream.core.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔小于 1 秒时忽略后一次
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click through even shortly after boot. Example:
     * at now 500, 500 - (-1000) = 1500, which is at least 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: after a click forwarded at 5000, a click at 5800 is ignored and one at 6000
        // passes. Ignored clicks do not reset the time.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
