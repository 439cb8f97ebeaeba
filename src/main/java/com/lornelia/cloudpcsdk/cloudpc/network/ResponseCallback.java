package com.lornelia.cloudpcsdk.cloudpc.network;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 普通请求回调：HTTP 成功且有返回体即 onSuccess，业务 code 由调用方判断
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    private boolean mShowLoading;
    private boolean mThisShowLoading;
    private DlLoadingUtil mGenerate;

    public void isShowLoading(boolean showLoading, boolean thisShow) {
        this.mShowLoading = showLoading;
        this.mThisShowLoading = thisShow;
    }

    public void onBefore(Context context) {
        if (mThisShowLoading && mShowLoading) {
            mGenerate = DlLoadingUtil.generate(context);
            mGenerate.show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mGenerate != null) mGenerate.dismiss();
        CloudpcException exception = CustomException.getInstance().nativeException(t);
        onFail(exception.getmMessage(), exception.getCode());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (mGenerate != null) mGenerate.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            CloudpcException exception = CustomException.getInstance().responseException(response.message(), response.code());
            onFail(exception.getmMessage(), exception.getCode());
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(String errorMsg, int errorCode);
}
