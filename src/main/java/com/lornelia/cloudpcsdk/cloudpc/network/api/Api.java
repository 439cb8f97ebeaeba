/*
 * Retrofit declaration of the cloud PC endpoints. Every method is a form-encoded POST whose fields
 * are exactly the given map, with paths relative to the base URL chosen in BuildFactory. Some
 * calls return ConnectBaseResponse<T> directly and others return bean types. Each bean that
 * DLFunctionsProvider wraps in its Result class must extend ConnectBaseResponse, because Result's
 * type bound requires it. DLFunctionsProvider calls `getTestServers` and `pingTestServer` straight
 * through this interface; the other calls go through DLHttpUtils wrappers.
 */
package com.lornelia.cloudpcsdk.cloudpc.network.api;

import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewConnect;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewPayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewSimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewUsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewUsedTimeLen;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 云电脑服务接口（表单 POST，签名见 RequestSigner）
 */
public interface Api {

    /**
     * This endpoint takes several product codes at once, unlike the single-service state endpoints
     * further down.
     */
    @FormUrlEncoded
    @POST("sdk/pc/service/states")
    Call<MultipleServiceStatus> getMultipleServiceStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/usedtime")
    Call<NewUsedTimeLen> newGetUsedTime(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/logout")
    Call<NewSimpleResult> newLoginOut(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/restart")
    Call<NewSimpleResult> restart(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/price")
    Call<ServicePrice> getPrice(@FieldMap Map<String, String> map);

    /**
     * This is the "dl" logout path, separate from `newLoginOut` at sdk/pc/logout.
     */
    @FormUrlEncoded
    @POST("sdk/pc/dl/logout")
    Call<NewSimpleResult> dlLoginOut(@FieldMap Map<String, String> map);

    /**
     * The "dl" service-state path. DLFunctionsProvider's restart polling calls a DLHttpUtils
     * method of the same name with cid and c_type fields.
     */
    @FormUrlEncoded
    @POST("sdk/pc/dl/service/state")
    Call<NewSimpleResult> dlGetConnectStatus(@FieldMap Map<String, String> map);

    /**
     * This is the non-"dl" service-state path.
     */
    @FormUrlEncoded
    @POST("sdk/pc/service/state")
    Call<NewSimpleResult> newGetConnectStatus(@FieldMap Map<String, String> map);

    /**
     * The queue-join reply is typed as a generic envelope around NewConnect.QueDataBean, so the
     * caller reads `data` as that bean.
     */
    @FormUrlEncoded
    @POST("sdk/pc/queue/join")
    Call<ConnectBaseResponse<NewConnect.QueDataBean>> newjoinQue(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/queue/cancel")
    Call<NewSimpleResult> newCancelQue(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/exithint")
    Call<NewSimpleResult> exitHint(@FieldMap Map<String, String> map);

    /**
     * This method and the other meal endpoints below all return NewConnect.Meal inside the generic
     * envelope.
     */
    @FormUrlEncoded
    @POST("sdk/pc/meal/switch")
    Call<ConnectBaseResponse<NewConnect.Meal>> newSwitchStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/exit")
    Call<NewSimpleResult> exitService(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/meal/timelen")
    Call<ConnectBaseResponse<NewConnect.Meal>> newEnterTimeLenMode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/meal/consume")
    Call<ConnectBaseResponse<NewConnect.Meal>> newEnsureConsume(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/meal/use")
    Call<ConnectBaseResponse<NewConnect.Meal>> newEnsureUse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/pay/confirm")
    Call<NewPayComfirm> newAnliangConfirm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/server/change")
    Call<NewSimpleResult> newChangeServer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/meal/connect")
    Call<ConnectBaseResponse<NewConnect.Meal>> newEnsureConnect(@FieldMap Map<String, String> map);

    /**
     * Connect returns the NewConnect bean itself, not an envelope. DLFunctionsProvider reads its
     * code and msg.
     */
    @FormUrlEncoded
    @POST("sdk/pc/connect")
    Call<NewConnect> newConnect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/idc/upload")
    Call<NewUsableIdc> newUploadUsableIdcList(@FieldMap Map<String, String> map);

    /**
     * Used directly by DLFunctionsProvider.getTestServers. The `data` list may come back null if
     * the server omits it.
     */
    @FormUrlEncoded
    @POST("sdk/pc/idc/list")
    Call<ConnectBaseResponse<List<TestServerInfo>>> getTestServers(@FieldMap Map<String, String> map);

    /**
     * Used directly by DLFunctionsProvider.pingTestServer with an "id" field.
     */
    @FormUrlEncoded
    @POST("sdk/pc/idc/ping")
    Call<NewSimpleResult> pingTestServer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/pc/server/cancel")
    Call<NewSimpleResult> newCancelServer(@FieldMap Map<String, String> map);
}
