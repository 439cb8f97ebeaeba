/*
 * Adapts an RxJava Observer into a success and failure pair. onSubscribe and onComplete forward to
 * the optional onBefore and onAfter hooks. onNext checks the response, and onError converts the
 * Throwable through ExceptionHandle into an ApiException for onFail.
 */
package com.lornelia.netbar.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.network.exception.ExceptionHandle;

/**
 * @describe 统一处理请求结果
 */
public abstract  class DataCallback<T extends BaseResponse> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onBefore(d);
    }

    @Override
    public void onNext(T response) {
        preParseResponse(response);
    }

    @Override
    public void onError(Throwable e) {
        preError(e);
    }

    @Override
    public void onComplete() {
        onAfter();
    }


    public void onBefore(Disposable d) {
    }


    /**
     * Under the Observer contract this runs only after a stream completes normally, so it is
     * skipped when onError is delivered.
     */
    public void onAfter() {
    }


    /**
     * A null response becomes an ApiException built from a NullPointerException. Any exception
     * thrown inside onSuccess is caught and reported through onFail with the server_err string
     * instead of reaching RxJava.
     */
    public void preParseResponse(T response) {
        try {
            if (response == null) {
                onFail(ExceptionHandle.parseException(new NullPointerException("响应数据为空！！！")));
            } else{
                onSuccess(response);
            }
        } catch (Exception e) {
            onFail(new ApiException().setMessage(App.getAppContext().getString(R.string.server_err)));
        }
    }


    private void preError(Throwable e) {
        onFail(ExceptionHandle.parseException(e));
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(ApiException exception);
}
