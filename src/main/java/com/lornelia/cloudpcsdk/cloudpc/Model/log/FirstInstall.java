/*
 * Reports a first-install event. It builds a signed map of channel, network, device and identity
 * fields, sends it asynchronously through the log API's logFirstInstall call, and tells an
 * optional OnLogListener the result. Unlike the login log, it carries no user name or type, and it
 * sends the device id under unidenty.
 */
package com.lornelia.cloudpcsdk.cloudpc.Model.log;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloudpcsdk.cloudpc.Model.listener.OnLogListener;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.network.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.DeviceInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.RequestSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignatureBuilder;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstInstall extends BaseLog {

    private Map<String, String> doLogFirstInstallParams(){
        Map<String, String> params = new HashMap<>(10);
        params.put("partner",ChannelInfo.getPartner());
        params.put("channelcode",ChannelInfo.getChannelCode());
        params.put("mark","26");
        params.put("nstatus", isWifiConnected(AppInfo.getContext()) ? "1":"2");//是否联网1：wifi 2：其他
        params.put("device", CommonUtils.getDeviceModelName());//设备型号
        params.put("version", AppInfo.getVersionCode() + "");//版本号
        // The device id goes under unidenty here, whereas the login log uses udid.
        params.put("unidenty", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("imei", DeviceInfo.getImei(AppInfo.getContext()));
        params.put("appkey", ChannelInfo.getAppKey());
        // Signed last so that auth covers every entry above it.
        params.put("auth", RequestSigner.sign(SignatureBuilder.build(params)));
        return params;
    }


    public Call doLogFirstInstall(final OnLogListener listener) {

        Map<String, String> params = doLogFirstInstallParams();
        Call<SimpleResult> call = RetrofitUtil.createLogApi().logFirstInstall(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Failures after a cancel are ignored, and the failure record gets an empty
                // target.
                if (null != listener && !call.isCanceled()) {
                    DLFailLog failLog = makeHttpFailLog("", "doLogFirstInstall", t);
                    listener.onLogFailed(failLog);
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // An unsuccessful status or a null body leaves the listener uncalled.
                if (listener != null && response.isSuccessful() && response.body() != null) {
                    listener.onLogSuccess(response.body());
                }
            }
        });

        // Returned so the caller can cancel the pending request.
        return call;
    }




}
