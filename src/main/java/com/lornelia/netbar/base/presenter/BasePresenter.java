package com.lornelia.netbar.base.presenter;

import com.lornelia.netbar.App;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter: holds its view weakly while the screen lives and the subscriptions
 * it started, which end with the presenter.
 */
public class BasePresenter<V> {

    private WeakReference<V> mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Attaches the screen, then runs onCreate.
     */
    public void attachView(V view) {
        mView = new WeakReference<>(view);
        onCreate();
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    /**
     * Runs once the view is attached, before the screen's initView.
     */
    protected void onCreate() {
    }

    public void addCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void onDestroy() {
        mCompositeDisposable.clear();
        if (mView != null) {
            mView.clear();
        }
    }
}
