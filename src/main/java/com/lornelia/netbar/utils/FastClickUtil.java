package com.lornelia.netbar.utils;

/**
 * 防止重复点击 / 频繁刷新
 */
public class FastClickUtil {
    private static final long CLICK_INTERVAL = 800;
    private static final long REFRESH_INTERVAL = 3000;
    private static long sLastClick;
    private static long sLastRefresh;

    /**
     * @return true when the previous click was less than 800 ms ago
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClick < CLICK_INTERVAL;
        if (!fast) sLastClick = now;
        return fast;
    }

    /**
     * @return true when the previous refresh was less than 3 s ago
     */
    public static synchronized boolean isFastRefresh() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastRefresh < REFRESH_INTERVAL;
        if (!fast) sLastRefresh = now;
        return fast;
    }
}
