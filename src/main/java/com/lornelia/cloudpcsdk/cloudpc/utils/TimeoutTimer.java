/*
 * Counts down whole seconds on the main looper, starting as soon as the object is built. Each
 * second lowers the count, calls onTick while the count is above zero, and calls onTimeout once it
 * reaches zero.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：创建即开始，每秒 onTick（剩余秒数），结束时 onTimeout（主线程）
 */
public class TimeoutTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLeft;

    public TimeoutTimer(int seconds, final TimeoutCallback callback) {
        mLeft = seconds;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example with seconds 3: onTick(2) after one second, onTick(1) after two, then
                // onTimeout after three. With 0 or less, the count drops below zero on the first
                // run, so onTimeout fires after one second with no ticks.
                mLeft--;
                if (mLeft > 0) {
                    callback.onTick(mLeft);
                    mHandler.postDelayed(this, 1000);
                } else {
                    callback.onTimeout();
                }
            }
        }, 1000);
    }

    public interface TimeoutCallback {
        void onTick(int secondes);

        void onTimeout();
    }
}
