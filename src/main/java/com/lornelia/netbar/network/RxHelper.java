/*
 * Supplies pieces for network chains. handlerResult is a transformer that passes each response
 * through, subscribes upstream on the io scheduler, delivers on the main thread, and can cut the
 * stream short on a chosen lifecycle event. showLoading and stopLoading return a Consumer and an
 * Action that show and dismiss one loading dialog. The dialog lives in a static field, so every
 * request that shows it uses the same instance until stopLoading clears it.
 */
package com.lornelia.netbar.network;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.dialog.LoadingDialog;

/**
 * @describe Rx辅助类 用于统一线程调度、加载框
 */
public class RxHelper<T> {

    private static String TAG = "[RxHelper]";
    /**
     * One dialog shared by all requests, bound to the Activity that created it. Another Activity
     * gets a new one, and stopLoading clears it.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * When event or lifeCycleSubject is null, the returned transformer has no lifecycle cut-off;
     * otherwise the stream also ends when the subject emits an event equal to event.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handlerResult(
            final ActivityLifeCycleEvent event,
            final Subject<ActivityLifeCycleEvent> lifeCycleSubject) {

        if (event == null || lifeCycleSubject == null) {
            return new ObservableTransformer<BaseResponse<T>, T>() {
                @Override
                public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                    // Each BaseResponse is re-emitted as is. The cast to T is unchecked under
                    // erasure, so downstream receives the BaseResponse object itself.
                    return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                        @Override
                        public ObservableSource<T> apply(final BaseResponse<T> response) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<T>() {
                                @Override
                                public void subscribe(ObservableEmitter<T> e) throws Exception {
                                    try {
                                        e.onNext((T) response);
                                        e.onComplete();
                                    } catch (Exception ex) {
                                        e.onError(ex);
                                    }
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }

        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                // stop emits only events equal to event. takeUntil completes the stream at the
                // first of them and disposes the pending request, so no result is delivered after
                // that point.
                Observable<ActivityLifeCycleEvent> stop = lifeCycleSubject.filter(new Predicate<ActivityLifeCycleEvent>() {
                    @Override
                    public boolean test(ActivityLifeCycleEvent activityLifeCycleEvent) throws Exception {
                        if (activityLifeCycleEvent.equals(event)) {
                            MLog.e(TAG, "停止当前网络请求");
                        }
                        return activityLifeCycleEvent.equals(event);
                    }
                });


                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final BaseResponse<T> response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> e) throws Exception {
                                try {
                                    e.onNext((T) response);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    e.onError(ex);
                                }
                            }
                        });
                    }
                }).takeUntil(stop).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static Consumer showLoading(boolean showLoading) {
        // The Activity is looked up now, when the Consumer is built, not when it runs; with no
        // current Activity the Consumer only logs.
        Activity activity = ActivityManger.getManger().getCurrentAct();
        if (activity != null) {
            return showLoading(activity, showLoading);
        }
        return new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.e(TAG, "Current Activity == Null");
            }
        };
    }

    public static Consumer showLoading(final Context mContext, final boolean showLoading) {
        return new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Nothing happens unless showLoading is true and the context is an Activity. An
                // existing dialog is reused only for the Activity that created it.
                if (showLoading && mContext != null && mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != activity) {
                        mLoadingDialog = new LoadingDialog(activity);
                    }
                    // The isShowing check lets several requests run this Consumer while one dialog
                    // stays on screen.
                    if (!mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                }
            }
        };

    }

    /**
     * Because the dialog is shared, the first request to run this Action closes it, even if other
     * requests that showed it have not finished.
     */
    public static Action stopLoading() {
        return new Action() {
            @Override
            public void run() throws Exception {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Clearing the field, also for a dialog the user already closed, lets the next
                // showLoading build a dialog for the Activity current at that time.
                mLoadingDialog = null;
            }
        };
    }

}
