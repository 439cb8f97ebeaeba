/*
 * Reports errors to a fixed report host through its own Retrofit proxy of ErrorApi, built the same
 * way as ApiRequest's proxy. Unlike ApiRequest, execute checks for a network connection first;
 * without one it closes the loading dialog, shows the no-network toast and never subscribes, so
 * the callback is not called.
 */
package com.lornelia.netbar.network.Request;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;
import com.lornelia.netbar.App;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.RxHelper;
import com.lornelia.netbar.network.api.ErrorApi;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;

import java.util.HashMap;

/**
 * 错误上报请求
 */
public class ErrorRequest extends BaseRequest<ErrorRequest> {
    public static final String HostRelease = "http://report.example:2011/";

    private final ErrorApi mApi;

    //构造函数
    public ErrorRequest() {
        this.mApi = build().getApi(ErrorApi.class);
    }

    @Override
    protected Class getApiClass() {
        return ErrorApi.class;
    }

    @Override
    public String getApiEnvironment() {
        // There is no test host here: the base URL always comes from HostRelease through
        // UrlConfig.host.
        return UrlConfig.host(HostRelease);
    }


    public void execute(Observable api, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback subscriber) {
        this.execute(api, ActivityLifeCycleEvent.DESTROY, lifecycle, subscriber);
    }

    public void execute(Observable api, ActivityLifeCycleEvent event, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback subscriber) {
        if (NetUtil.isNetAvailable(App.getAppContext())) {
            api.compose(RxHelper.handlerResult(event, lifecycle))
                    .subscribe(subscriber);
        } else {
            LoadingDialog.cancel();
            ToastUtils.show(App.getAppContext().getString(com.lornelia.netbar.R.string.no_net));
        }
    }

    /*********************************
     * 下面是开发人员所写的网络请求方法
     *********************************/


    /**
     * 上传错误接口
     */
    public void uploadError(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<BaseResponse> subscriber) {
        // Goes through the network-checked execute with the DESTROY default.
        execute(mApi.uploadErr(map), lifecycle, subscriber);
    }
}
