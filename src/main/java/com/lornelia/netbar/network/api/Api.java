/*
 * Declares the app's Retrofit endpoints, each method sending one POST and returning an RxJava
 * Observable of the parsed reply. Most calls are form-encoded, turning the entries of the given
 * map into form fields, while the avatar and game-application uploads send multipart bodies.
 * Account actions, search, categories and updates get replies wrapped in BaseResponse. Ads,
 * service lists and details, user info, video tutorials and slider checks map straight onto their
 * entity types. Four of these reply types match the CacheProvider methods, which take such
 * Observables as their source and cache them for a day.
 */
package com.lornelia.netbar.network.api;

import io.reactivex.Observable;

import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.entities.LoginRegister;
import com.lornelia.netbar.entities.SearchGame;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.entities.ServiceList;
import com.lornelia.netbar.entities.SlideCheckData;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.entities.UpLoad;
import com.lornelia.netbar.entities.Update;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.entities.VideoTutorial;
import com.lornelia.netbar.network.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Paths beginning with "/" resolve from the host root and drop any path in the base URL, while
 * "api/register", "api/login" and "api/sendMsg" resolve relative to the base URL. The two kinds
 * agree only when the base URL has no path of its own.
 */
public interface Api {

    /**
     * 请求Ad
     */
    @FormUrlEncoded
    @POST("/api/fetchAdvertise")
    Observable<Ad> ad(@FieldMap Map<String, String> map);
    /**
     * 请求SearchGame
     */
    @FormUrlEncoded
    @POST("/api/searchGames")
    Observable<BaseResponse<List<SearchGame>>> searchGame(@FieldMap Map<String, String> map);
    /**
     * 请求Tag
     */
    @FormUrlEncoded
    @POST("/api/fetchCategory")
    Observable<BaseResponse<List<Tag>>> tag(@FieldMap Map<String, String> map);
    /**
     * 请求UpLoad
     */
    @POST("/api/modifyAvatar")
    Observable<BaseResponse<UpLoad>> uploadAvatar(@Body MultipartBody body);
    /**
     * 请求LoginRegister
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseResponse<LoginRegister>> register(@FieldMap Map<String, String> map);
    /*
     * 请求LoginRegister
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<LoginRegister>> login(@FieldMap Map<String, String> map);
    /*
     * 请求LoginRegister
     */
    @FormUrlEncoded
    @POST("/api/yzmLogin")
    Observable<BaseResponse<LoginRegister>> codeLogin(@FieldMap Map<String, String> map);

    /**
     * Returns a raw BaseResponse with no type argument, so callers get no typed data back. The
     * same holds for logout, mobile change and check, game application, nickname change and SMS
     * sending.
     */
    @FormUrlEncoded
    @POST("/api/modifyUserPwd")
    Observable<BaseResponse> modifyPassword(@FieldMap Map<String, String> map);
    /**
     * 请求退出登陆
     */
    @FormUrlEncoded
    @POST("/api/login_out")
    Observable<BaseResponse> loginOut(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/update")
    Observable<BaseResponse<Update>> update(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/modifyUserMobile")
    Observable<BaseResponse> changeMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/checkUserYzm")
    Observable<BaseResponse> checkUserMobile(@FieldMap Map<String, String> map);

    // 游戏
    @Headers({"enctype:multipart/form-data"})
    @Multipart
    @POST("/api/games_application")
    Observable<BaseResponse> uploadGameInfo(@PartMap Map<String, RequestBody> params,
                                    @Part("access_user_token") RequestBody token,
                                    @Part("title") RequestBody gametitle,
                                    @Part("introduce") RequestBody gamemsg,
                                    @Part("remark") RequestBody gameother,
                                    @Part("nonce") RequestBody nonce,
                                    @Part("auth") RequestBody auth);



    @FormUrlEncoded
    @POST("/api/modifyUserProfile")
    Observable<BaseResponse>  changeNickName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/fetchServicesList")
    Observable<ServiceList> servicesList(@FieldMap Map<String,String> map);

    /**
     * 请求获取短信验证码
     */
    @FormUrlEncoded
    @POST("api/sendMsg")
    Observable<BaseResponse> sendMsg(@FieldMap Map<String,String> map);


    @FormUrlEncoded
    @POST("/api/fetchServiceInfo")
    Observable<ServiceDetail> serviceDetail(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("/api/fetchUserInfo")
    Observable<UserInfo> getUserInfo(@FieldMap Map<String,String> map);
    /**
     * 请求获取视频教程列表
     */

    @FormUrlEncoded
    @POST("/api/fetchCourse")
    Observable<VideoTutorial> videoTutorial(@FieldMap Map<String,String> map);


    @FormUrlEncoded
    @POST("/api/checkSliderVerify")
    Observable<SlideCheckData> checkIfSlide(@FieldMap Map<String,String> map);
}
