/*
 * Gives typed request methods over four Retrofit service interfaces. Each instance talks to one
 * host, picked through the Builder. The host number selects which service proxy DLRetrofitUtils
 * builds. Each endpoint method passes its Call to toRequest or to connectToRequest. Both check the
 * network, hand the loading flags to the callback, run its onBefore, then enqueue the call and
 * forward the result to the callback. The connect-flow endpoints (queue, switch status, ensure
 * connect and consume) use ConnectResponseCallBack. The rest use ResponseCallback.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

import android.content.Context;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcProviderApi;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewCheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewConnect;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewPartnerConsumeConfirmResponse;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewPayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewSimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewUsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewUsedTimeLen;
import com.lornelia.cloudpcsdk.cloudpc.bean.OrderInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerRegisterData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PaternerUserCheckRes;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.cloudpcsdk.cloudpc.bean.UpdateInfo;
import com.lornelia.cloudpcsdk.cloudpc.network.api.Api;
import com.lornelia.cloudpcsdk.cloudpc.network.api.LogApi;
import com.lornelia.cloudpcsdk.cloudpc.network.api.OpenApi;
import com.lornelia.cloudpcsdk.cloudpc.network.api.YunApi;
import com.lornelia.cloudpcsdk.cloudpc.network.httpClient.BuildFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.util.SDKInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DLHttpUtils {
    /**
     * Per-instance proxy for HOST_API; it stays null unless this instance was built with that
     * host.
     */
    private Api mApi;
    private LogApi mLogApi;
    private Context mContext;
    /**
     * Copied from the Builder. mThisShowLoading is reset to true after each request, so turning it
     * off affects only the next request made.
     */
    private boolean mShowLoading;
    private boolean mThisShowLoading;

    private OpenApi mOpenApi;
    /**
     * Static, unlike the other proxies. It is shared by all instances and replaced each time any
     * instance is built with HOST_YUN_API.
     */
    private static YunApi mYunApi;

    /**
     * Host selectors passed to the Builder; DLRetrofitUtils switches on the same values to choose
     * the base URL and interface.
     */
    public static final int HOST_API = 0;
    public static final int HOST_YUN_API = 1;
    public static final int HOST_OPEN_API = 2;
    public static final int HOST_LOG_API = 3;

    private DLHttpUtils(Builder builder) {
            this.mContext = builder.mContext;
            this.mShowLoading = builder.mShowLoading;
            this.mThisShowLoading = builder.mThisShowLoading;
            // setHost runs last, after the context and flags are copied; it fills exactly one
            // proxy field.
            setHost(builder.mHost);
    }

    private void setHost(int host) {
        // Only the field for the chosen host is set. For example, an instance built with
        // HOST_OPEN_API has a null mApi, so only checkUpdate can work on it. An unknown number
        // sets nothing and only logs a warning.
        switch (host) {
            case HOST_API:
                mApi = (Api) DLRetrofitUtils.getInstance(HOST_API).api;
                break;
            case HOST_YUN_API:
                mYunApi = (YunApi) DLRetrofitUtils.getInstance(HOST_YUN_API).api;
                break;
            case HOST_OPEN_API:
                mOpenApi = (OpenApi) DLRetrofitUtils.getInstance(HOST_OPEN_API).api;
                break;
            case HOST_LOG_API:
                mLogApi = (LogApi) DLRetrofitUtils.getInstance(HOST_LOG_API).api;
                break;
            default:
                DebugLogUtil.warn(DLConfig.Helper.getInstance().getTAG(),host + " 无对应BaseUrl");
                break;
        }
    }

    /**
     * The methods on mApi need an instance built with HOST_API, which is also the default when the
     * one-argument Builder constructor is used.
     */
    public void getMultipleServiceStatus(Map<String,String> map,ResponseCallback<MultipleServiceStatus> callback){
        toRequest(mApi.getMultipleServiceStatus(map),callback);
    }

    public void getUsedTime(Map<String,String> map,ResponseCallback<NewUsedTimeLen> callback){
        toRequest(mApi.newGetUsedTime(map),callback);
    }

    public void loginOut(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mApi.newLoginOut(map),callback);
    }

    public void restart(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mApi.restart(map),callback);
    }

    public void getPrice(Map<String,String> map,ResponseCallback<ServicePrice> callback){
        toRequest(mApi.getPrice(map),callback);
    }


    public void setDlPartnerInfo(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        // The methods on mYunApi work from any instance once some instance has been built with
        // HOST_YUN_API, because the field is static.
        toRequest(mYunApi.dlSetPartnerInfo(map),callback);
    }


    public void dlCheckParternerUnique(Map<String,String> map,ResponseCallback<PaternerUserCheckRes> callback){
        toRequest(mYunApi.dlCheckParternerUnique(map),callback);
    }


    public void dlLoginOut(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mApi.dlLoginOut(map),callback);
    }

    public void dlGetConnectStatus(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mApi.dlGetConnectStatus(map),callback);
    }


    public void partnerOpenVipStatus(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mYunApi.NewPartnerOpenVipStatus(map), callback);
    }

    public void checkMobile(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mYunApi.NewCheckMobile(map), callback);
    }

    public void getConnectStatus(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.newGetConnectStatus(map), callback);
    }

    public void partnerRegister(Map<String, String> map, ResponseCallback<PartnerRegisterData> callback) {
        toRequest(mYunApi.newPartnerRegister(map), callback);
    }

    /**
     * Uses connectToRequest; the callback receives the ConnectBaseResponse wrapper typed with the
     * queue data bean.
     */
    public void NewjoinQue(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.QueDataBean>> callback) {
        connectToRequest(mApi.newjoinQue(map), callback);
    }

    public void cancelQue(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.newCancelQue(map), callback);
    }

    public void exitHint(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.exitHint(map), callback);
    }

    /**
     * The connect-flow methods from here on share the same ConnectBaseResponse wrapper typed with
     * NewConnect.Meal.
     */
    public void NewSwitchStatus2(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.Meal>> callback) {
        connectToRequest(mApi.newSwitchStatus(map), callback);
    }

    public void exitService(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.exitService(map), callback);
    }

    public void NewEnterTimeLenMode2(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.Meal>> callback) {
        connectToRequest(mApi.newEnterTimeLenMode(map), callback);
    }

    public void NewEnsureConsume2(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.Meal>> callback) {
        connectToRequest(mApi.newEnsureConsume(map), callback);
    }

    public void newEnsureUse(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.Meal>> callback) {
        connectToRequest(mApi.newEnsureUse(map), callback);
    }

    public void anliangConfirm(Map<String, String> map, ResponseCallback<NewPayComfirm> callback) {
        toRequest(mApi.newAnliangConfirm(map), callback);
    }

    /**
     * Goes through mYunApi and is typed with OrderInfo.
     */
    public void buy(Map<String, String> map, ResponseCallback<OrderInfo> callback) {
        toRequest(mYunApi.newBuy(map), callback);
    }

    public void changeServer(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.newChangeServer(map), callback);
    }

    public void NewEnsureConnect2(Map<String, String> map, ConnectResponseCallBack<ConnectBaseResponse<NewConnect.Meal>> callback) {
        connectToRequest(mApi.newEnsureConnect(map), callback);
    }

    public void connect(Map<String, String> map, ResponseCallback<NewConnect> callback) {
        toRequest(mApi.newConnect(map), callback);
    }

    public void NewUploadUsableIdcList(Map<String, String> map, ResponseCallback<NewUsableIdc> callback) {
        toRequest(mApi.newUploadUsableIdcList(map), callback);
    }

    public void cancelServer(Map<String, String> map, ResponseCallback<NewSimpleResult> callback) {
        toRequest(mApi.newCancelServer(map), callback);
    }

    /**
     * The partner consume and info methods below all go through the static mYunApi.
     */
    public void MobanUserMoneyTransfer(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mYunApi.NewMobanUserMoneyTransferApi(map),callback);
    }

    public void NewPartnerConsumeConfirmApi(Map<String,String> map,ResponseCallback<NewPartnerConsumeConfirmResponse> callback){
        toRequest(mYunApi.NewPartnerConsumeConfirmApi(map),callback);
    }

    public void partnerConsumeApi(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mYunApi.NewPartnerConsumeApi(map),callback);
    }

    public void getServiceAuthority(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mYunApi.NewGetServiceAuthority(map),callback);
    }

    public void setPartnerInfo(Map<String,String> map,ResponseCallback<NewSimpleResult> callback){
        toRequest(mYunApi.NewsetPartnerInfo(map),callback);
    }

    public void getPartnerUserInfo(Map<String,String> map,ResponseCallback<NewCheckUserData> callback){
        toRequest(mYunApi.NewgetPartnerUserInfo(map),callback);
    }

    public void checkUpdate(Map<String,String> map,ResponseCallback<UpdateInfo> callback){
        // The only method on mOpenApi; it needs an instance built with HOST_OPEN_API.
        toRequest(mOpenApi.checkUpdate(map),callback);
    }

    /**
     * Collects the context, host and loading flags. Only build() is needed to get a working
     * instance. The get*Api methods create proxies directly through BuildFactory and do not touch
     * the built instance.
     */
    public static class Builder {
        private Context mContext;
        /**
         * Defaults to 0, which equals HOST_API, when the one-argument constructor is used.
         */
        private int mHost;
        private boolean mThisShowLoading = true;
        /**
         * Evaluated when each Builder is created, so it picks up the current global setting.
         * ChannelInfo decides whether it is read from DLPcApi or DLPcProviderApi.
         */
        private boolean mShowLoading = ChannelInfo.useDlPcApi() ? DLPcApi.getInstance().isShowLoading() : DLPcProviderApi.getInstance().isShowLoading();

        public Builder(Context context, int host){
            this.mContext = context;
            this.mHost = host;
        }

        public Builder(Context context){
            this.mContext = context;
        }

        public Builder showLoading(boolean showLoading){
            this.mShowLoading = showLoading;
            return this;
        }

        public Builder thisShowLoading(boolean showLoading){
            this.mThisShowLoading = showLoading;
            return this;
        }

        public DLHttpUtils build() {
            return new DLHttpUtils(this);
        }

        public Api getApi() {
            // Keyed on SDKInfo.getSDKVerName, while the two methods below are keyed on
            // getApiEnvironment. Any unlisted name falls back to the release URL.
            switch (SDKInfo.getSDKVerName()) {
                case "release":
                    return BuildFactory.getInstance().create(Api.class, "https://api.example/");
                case "preRelease":
                    return BuildFactory.getInstance().create(Api.class, "https://api.pre.example/");
                case "test":
                    return BuildFactory.getInstance().create(Api.class, "https://api.test.example/");
                default:
                    return BuildFactory.getInstance().create(Api.class, "https://api.example/");
            }
        }

        public OpenApi getOpenApi(){
            // Picks the OpenApi base URL by environment name; an unlisted name gets the release
            // URL.
            switch (SDKInfo.getApiEnvironment()) {
                case "release":
                    return BuildFactory.getInstance().create(OpenApi.class, "https://open.example/");
                case "preRelease":
                    return BuildFactory.getInstance().create(OpenApi.class, "https://open.pre.example/");
                case "test":
                    return BuildFactory.getInstance().create(OpenApi.class, "https://open.test.example/");
                default:
                    return BuildFactory.getInstance().create(OpenApi.class, "https://open.example/");
            }
        }

        public YunApi getYunApi(){
            // Same environment switch for the YunApi gateway; an unlisted name gets the release
            // URL.
            switch (SDKInfo.getApiEnvironment()) {
                case "release":
                    return BuildFactory.getInstance().create(YunApi.class, "https://gw.example/");
                case "preRelease":
                    return BuildFactory.getInstance().create(YunApi.class, "https://gw.pre.example/");
                case "test":
                    return BuildFactory.getInstance().create(YunApi.class, "https://gw.test.example/");
                default:
                    return BuildFactory.getInstance().create(YunApi.class, "https://gw.example/");
            }
        }

        public LogApi getLogApi(){
            // Uses a single fixed base URL whatever the environment.
            return BuildFactory.getInstance().create(LogApi.class, "http://stat.example:1024/");
        }

    }

    public void toRequest(Call call, final ResponseCallback callback) {
        // With no network, only a toast is shown. The callback is never called, so its onBefore,
        // onResponse and onFailure do not run and no dialog appears.
        if (!NetworkUtil.isNetworkAvailable(mContext))
            Toast.makeText(mContext,mContext.getString(R.string.dl_no_net),Toast.LENGTH_SHORT).show();
        else {
            // The flags must reach the callback before onBefore, because onBefore reads them to
            // decide whether to show the dialog.
            callback.setShowLoading(mShowLoading,mThisShowLoading);
            callback.onBefore(mContext);
            // Retrofit's enqueue runs the call asynchronously. The anonymous Callback only
            // forwards both outcomes, so all result handling stays in the caller's callback.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    callback.onFailure(call, t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    callback.onResponse(call, response);
                }
            });
            // Runs right after enqueue, not when the reply arrives. The per-request opt-out from
            // thisShowLoading(false) therefore covers exactly one call.
            mThisShowLoading = true;
        }
    }

    /**
     * Same flow as toRequest, for ConnectResponseCallBack. That class supplies its own
     * setShowLoading and onBefore, and its handling of the reply.
     */
    public void connectToRequest(Call call, final ConnectResponseCallBack callback) {
        if (!NetworkUtil.isNetworkAvailable(mContext))
            Toast.makeText(mContext,mContext.getString(R.string.dl_no_net),Toast.LENGTH_SHORT).show();
        else {
            callback.setShowLoading(mShowLoading,mThisShowLoading);
            callback.onBefore(mContext);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    callback.onFailure(call, t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    callback.onResponse(call, response);
                }
            });
            // Restores the per-request loading flag for the next call, as in toRequest.
            mThisShowLoading = true;
        }
    }

}
