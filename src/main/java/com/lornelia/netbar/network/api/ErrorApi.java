/*
 * Retrofit endpoint that form-posts an error report, built from the map's fields, to a PHP script
 * path resolved relative to the base URL.
 */
package com.lornelia.netbar.network.api;

import io.reactivex.Observable;

import com.lornelia.netbar.network.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ErrorApi {
    @FormUrlEncoded
    @POST("api/app/abnormal.php")
    Observable<BaseResponse> uploadErr(@FieldMap Map<String, String> params);
}
