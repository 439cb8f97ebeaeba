/*
 * Retrofit declaration of the open update-check endpoint, a form-encoded POST.
 */
package com.lornelia.cloudpcsdk.cloudpc.network.api;

import com.lornelia.cloudpcsdk.cloudpc.bean.UpdateInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 开放接口
 */
public interface OpenApi {

    @FormUrlEncoded
    @POST("sdk/open/checkupdate")
    Call<UpdateInfo> checkUpdate(@FieldMap Map<String, String> map);
}
