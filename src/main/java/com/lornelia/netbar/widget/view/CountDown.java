/*
 * Runs a three-second countdown with RxJava: intervalRange emits 0 to 3 a second apart, starting
 * at once. The first three values become onTick(3), onTick(2) and onTick(1) on the main thread,
 * and both completion and an error end in onFinish. The held Disposable is the only state: cancel
 * disposes it, and startCountDown calls cancel first, so a restart replaces any countdown still
 * running.
 */
package com.lornelia.netbar.widget.view;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 开屏倒计时
 * Ticks 3, 2, 1 a second apart on the main thread, then finishes.
 */
public class CountDown {
    private static final long SECONDS = 3;
    private Disposable mDisposable;

    public interface CountDownListener {
        void onTick(Long secondsLeft);

        void onFinish();
    }

    /**
     * A new countdown each time, so one screen cancelling its own leaves the others alone.
     */
    public static CountDown getInstance() {
        return new CountDown();
    }

    public void startCountDown(final CountDownListener listener) {
        cancel();
        // Traced: 0 at 0 s gives onTick(3), 1 at 1 s gives 2, and 2 at 2 s gives 1. The value 3 at
        // 3 s is skipped, and completion then calls onFinish at about 3 s.
        mDisposable = Observable.intervalRange(0, SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long passed) {
                        if (passed < SECONDS) listener.onTick(SECONDS - passed);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onFinish();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
