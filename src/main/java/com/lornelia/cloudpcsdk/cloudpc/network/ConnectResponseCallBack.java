/*
 * Turns Retrofit's callback into two outcomes: onSuccess with the parsed body, or onFail with a
 * message and a code. It can also show a loading dialog while the request runs. Call
 * setShowLoading and then onBefore before the call is enqueued. Every path through onResponse and
 * onFailure dismisses the dialog, if one was made, before reporting.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

import android.content.Context;
import android.util.Log;

import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ConnectResponseCallBack<T extends ConnectBaseResponse> implements Callback<T> {

    /**
     * mShowLoading is the global switch and mThisShowLoading the per-request switch; onBefore
     * creates the dialog only when both are true.
     */
    private boolean mShowLoading;
    private  boolean mThisShowLoading;
    private DlLoadingUtil mLoading;

    public void setShowLoading(boolean showLoading,boolean thisShow) {
        this.mShowLoading = showLoading;
        this.mThisShowLoading = thisShow;
    }

    public void onBefore(Context context) {
        if (mThisShowLoading && mShowLoading) {
            mLoading = DlLoadingUtil.generate(context);
            mLoading.show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mLoading != null) mLoading.dismiss();
        CloudpcException exception = CustomException.getInstance().nativeException(t);
        onFail(exception.getmMessage(), exception.getCode());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Success needs both a 2xx status and a non-null body; a 2xx reply with an empty body goes
        // to the error branch.
        if (response.isSuccessful() && response.body() != null) {
            if (mLoading != null) mLoading.dismiss();
            onSuccess(response.body());
        } else {
            if (mLoading != null) mLoading.dismiss();
            // For a non-2xx reply Retrofit leaves body() null, so the error comes from errorBody.
            // The code passed to CustomException is the HTTP status, not a field of the body.
            ConnectBaseResponse error = response.body() != null ? response.body() : errorResponse(response);
            if (error != null) {
                CloudpcException exception = CustomException.getInstance().responseException(error.getMsg(), response.code());
                onFail(exception.getmMessage(), exception.getCode());
                if (DLConfig.getInstance().isDebugLog())
                    Log.d(DLConfig.Helper.getInstance().getTAG(),"errorMsg:---" + exception.getmMessage() + "---\n errorCode:" + exception.getCode());
            } else {
                // Reached when no error object could be read, for example a 2xx reply with no body
                // (errorBody is null then) or an error body Gson could not parse.
                onFail("服务器异常，请稍后再试", 0);
                if (DLConfig.getInstance().isDebugLog())
                    Log.d(DLConfig.Helper.getInstance().getTAG(),"errorMsg:---服务器异常---\n errorCode:" + 0);
            }
        }
    }

    /**
     * 非 2xx 响应的错误内容在 errorBody 里；不是 SDK 的 JSON 时返回 null
     */
    private static ConnectBaseResponse errorResponse(Response<?> response) {
        try {
            return response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), ConnectBaseResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public abstract void onSuccess(T response);
    public abstract void onFail(String errorMsg, int errorCode);

}
