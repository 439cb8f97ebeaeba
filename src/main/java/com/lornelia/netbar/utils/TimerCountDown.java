/*
 * Counts down from a given duration, passing a tick to the listener each second and then the
 * finish. interrupt cancels the timer and calls the finish callback at once, so the listener
 * resets as if the time had run out.
 */
package com.lornelia.netbar.utils;

import android.os.CountDownTimer;

/**
 * 验证码倒计时，每秒回调一次
 */
public class TimerCountDown extends CountDownTimer {
    private final TimerCountDownListener mListener;

    public interface TimerCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public TimerCountDown(long millisInFuture, TimerCountDownListener listener) {
        super(millisInFuture, 1000);
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }

    /**
     * 中断倒计时并恢复到结束状态
     */
    public void interrupt() {
        cancel();
        onFinish();
    }
}
