/*
 * Sends a login log report. It builds a signed parameter map of user, channel, network and device
 * identifiers, posts it asynchronously through the log API, and reports the outcome to an optional
 * OnLogListener. The Call is returned so the caller can cancel the request.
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
import com.lornelia.cloudpcsdk.sunmoonlib.util.SDKInfo;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoLoginLog extends BaseLog{

    /**
     * Values for the type parameter, which is only sent for the NetBar SDK type.
     */
    public static final String LogType_Open = "1";
    public static final String LogType_Login = "2";
    public static final String SDK_UserName_Key = "UserPhoneNum";


    private Map<String, String> doLogLoginParams(String type, String UserName){

        Map<String, String> params = new HashMap<>(13);
        // Other SDK types omit type entirely, so their signature covers one key fewer.
        if (SDKInfo.getSDKType().equals(SDKInfo.SDKType.NetBar)){
            params.put("type", type);
        }
        params.put("uname", UserName);
        params.put("mark", "26");
        params.put("partner", ChannelInfo.getPartner());
        params.put("channelcode", ChannelInfo.getChannelCode());
        // nstatus is 1 when Wi-Fi is available and 2 otherwise.
        params.put("nstatus", isWifiConnected(AppInfo.getContext()) ? "1":"2");
        params.put("device", CommonUtils.getDeviceModelName());
        params.put("version", AppInfo.getVersionCode()+"");
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("imei", DeviceInfo.getImei(AppInfo.getContext()));
        params.put("appkey", ChannelInfo.getAppKey());
        // auth must be added last: it signs the map built so far, and any entry added after it
        // would fall outside the signature.
        params.put("auth", RequestSigner.sign(SignatureBuilder.build(params)));
        return params;
    }


    /**
     * Passes an empty type, which only reaches the server for NetBar.
     */
    public Call doLogLogin(String UserName, final OnLogListener listener){
        return doLogLogin("", UserName, listener);
    }

    public Call doLogLogin(String type, String UserName, final OnLogListener listener){

        Map<String, String> params = doLogLoginParams(type, UserName);
        Call<SimpleResult> call = RetrofitUtil.createLogApi().logLoginLog(params);
        // enqueue returns at once, and one of the callbacks below fires later.
        call.enqueue(new Callback<SimpleResult>() {

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // A cancelled call reports nothing, so cancelling the returned Call silences the
                // listener. The failure record carries an empty target.
                if (null != listener && !call.isCanceled()) {
                    DLFailLog failLog = makeHttpFailLog("", "doLogLogin", t);
                    listener.onLogFailed(failLog);
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Non-2xx responses and empty bodies are dropped: neither listener method is
                // called.
                if (listener != null && response.isSuccessful() && response.body() != null) {
                    listener.onLogSuccess(response.body());
                }
            }
        });

        return call;
    }
}
