/*
 * Retrofit declaration of the partner account and purchase endpoints under sdk/gw/. Each is a
 * form-encoded POST that sends the given map as fields, with paths relative to the base URL that
 * BuildFactory sets.
 */
package com.lornelia.cloudpcsdk.cloudpc.network.api;

import com.lornelia.cloudpcsdk.cloudpc.bean.NewCheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewPartnerConsumeConfirmResponse;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewSimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.OrderInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerRegisterData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PaternerUserCheckRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 合作方账号接口（表单 POST，签名见 RequestSigner）
 */
public interface YunApi {

    /**
     * Same path as `NewsetPartnerInfo` below. Both send the map to sdk/gw/partner/setinfo and
     * return NewSimpleResult.
     */
    @FormUrlEncoded
    @POST("sdk/gw/dl/partner/setinfo")
    Call<NewSimpleResult> dlSetPartnerInfo(@FieldMap Map<String, String> map);

    /**
     * The reply bean is PaternerUserCheckRes. DLFunctionsProvider reads its `exist` field, where 1
     * means the account exists.
     */
    @FormUrlEncoded
    @POST("sdk/gw/partner/check")
    Call<PaternerUserCheckRes> dlCheckParternerUnique(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/partner/vipstatus")
    Call<NewSimpleResult> NewPartnerOpenVipStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/mobile/check")
    Call<NewSimpleResult> NewCheckMobile(@FieldMap Map<String, String> map);

    /**
     * Login reply whose `data` carries the token that DLFunctionsProvider saves.
     */
    @FormUrlEncoded
    @POST("sdk/gw/partner/login")
    Call<PartnerRegisterData> newPartnerRegister(@FieldMap Map<String, String> map);

    /**
     * This purchase call returns an OrderInfo bean rather than a simple result.
     */
    @FormUrlEncoded
    @POST("sdk/gw/buy")
    Call<OrderInfo> newBuy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/money/transfer")
    Call<NewSimpleResult> NewMobanUserMoneyTransferApi(@FieldMap Map<String, String> map);

    /**
     * Consume-confirm has its own reply bean, while plain consume returns NewSimpleResult.
     */
    @FormUrlEncoded
    @POST("sdk/gw/partner/consume/confirm")
    Call<NewPartnerConsumeConfirmResponse> NewPartnerConsumeConfirmApi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/partner/consume")
    Call<NewSimpleResult> NewPartnerConsumeApi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/service/authority")
    Call<NewSimpleResult> NewGetServiceAuthority(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sdk/gw/partner/setinfo")
    Call<NewSimpleResult> NewsetPartnerInfo(@FieldMap Map<String, String> map);

    /**
     * Returns NewCheckUserData. DLFunctionsProvider uses it both for login confirmation and for
     * user info.
     */
    @FormUrlEncoded
    @POST("sdk/gw/partner/userinfo")
    Call<NewCheckUserData> NewgetPartnerUserInfo(@FieldMap Map<String, String> map);
}
