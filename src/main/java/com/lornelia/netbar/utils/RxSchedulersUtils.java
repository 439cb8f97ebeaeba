/*
 * Supplies reusable transformers that run an Observable's subscription on an RxJava background
 * scheduler and deliver its emissions on the Android main thread.
 */
package com.lornelia.netbar.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulersUtils {
    /**
     * 在IO线程执行，主线程接收结果
     */
    public static ObservableTransformer io2Main() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Subscription work moves to the I/O scheduler, meant for blocking calls, while
                // observeOn moves downstream callbacks to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在计算线程执行，主线程接收结果
     */
    public static ObservableTransformer computation2Main() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Same shape, but the computation scheduler suits CPU-bound work.
                return upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
