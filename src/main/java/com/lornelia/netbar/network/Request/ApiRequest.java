/*
 * Sends the app's account, content and upload calls through a Retrofit proxy of Api. The
 * constructor runs build() from BaseRequest, which creates that proxy against the base URL from
 * getApiEnvironment(), and keeps it in mApi. Each request method asks mApi for an Observable and
 * hands it to execute(), which composes RxHelper.handlerResult with the caller's lifecycle subject
 * and subscribes the DataCallback. The three-argument execute ties every call to the DESTROY
 * event, and uploadUserImg builds the multipart body that upLoadAvatar sends.
 */
package com.lornelia.netbar.network.Request;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;
import com.lornelia.netbar.App;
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
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.RxHelper;
import com.lornelia.netbar.network.api.Api;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 网络请求
 */
public class ApiRequest extends BaseRequest<ApiRequest> {
    private String TAG = "ApiRequest";
    /**
     * Proxy created once in the constructor; every request method below goes through it.
     */
    private final Api mApi;
    public static final String HostRelease = "https://api.example";
    /**
     * Selected only when the stored app_host value equals Test.
     */
    public static final String HostTest = "http://api-test.example";//测试环境

    //构造函数
    public ApiRequest() {
        // build() runs after BaseRequest's constructor has set the client, converters and base
        // URL, so the proxy uses them; setHttpClient or setConverterFactory called on this object
        // afterwards does not change mApi.
        this.mApi = build().getApi(Api.class);
    }

    public void execute(Observable api, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback subscriber) {
        // Defaults the lifecycle event to DESTROY, which is passed on to RxHelper.handlerResult.
        this.execute(api, ActivityLifeCycleEvent.DESTROY, lifecycle, subscriber);
    }

    public void execute(Observable api, ActivityLifeCycleEvent event, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback subscriber) {
        // The raw Observable is transformed by RxHelper.handlerResult using the event and the
        // lifecycle subject, then the callback subscribes; unlike ErrorRequest, no network check
        // is made first.
        api.compose(RxHelper.handlerResult(event, lifecycle)).subscribe(subscriber);
    }

    @Override
    protected Class getApiClass() {
        return Api.class;
    }

    /**
     * 获取环境
     */
    @Override
    public String getApiEnvironment() {
        // Reads the app_host preference, falling back to Release when nothing is stored;
        // BaseRequest's constructor calls this method before this class's own fields are set, so
        // it uses only static values and the preference.
        String env = (String) SPUtils.get(App.getAppContext(), "app_host", Release);
        String host = HostRelease;
        // For example, a stored "test" selects HostTest, while "release" or any other value leaves
        // host at HostRelease.
        switch (env) {
            case Test:
                host = HostTest;
                break;
            case Release:
                host = HostRelease;
                break;
        }
        // The chosen host goes through UrlConfig.host before it becomes Retrofit's base URL.
        return UrlConfig.host(host);
    }

    /*********************************
     * 下面是开发人员所写的网络请求方法
     *********************************/

    /**
     * 登录
     */
    public void login(HashMap<String, String> map, Subject lifeCycle, DataCallback<BaseResponse<LoginRegister>> subscriber) {
        execute(mApi.login(map), lifeCycle, subscriber);
    }

    /**
     * 快速登录
     */
    public void codeLogin(HashMap<String, String> map, Subject lifeCycle, DataCallback<BaseResponse<LoginRegister>> subscriber) {
        execute(mApi.codeLogin(map), lifeCycle, subscriber);
    }

    /**
     * 注册
     */
    public void register(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<BaseResponse<LoginRegister>> subscriber) {
        execute(mApi.register(map), lifecycle, subscriber);
    }

    /**
     * 获取验证码
     */
    public void getCode(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<BaseResponse> subscriber) {
        execute(mApi.sendMsg(map), lifecycle, subscriber);
    }

    /**
     * 判断此用户登录时是否展示滑动验证码
     */
    public void ifShowSlideCheck(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<SlideCheckData> subscriber) {
        execute(mApi.checkIfSlide(map), lifecycle, subscriber);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<BaseResponse> subsriber) {
        execute(mApi.modifyPassword(map), lifecycle, subsriber);
    }

    /**
     * 获取广告页广告内容
     */
    public synchronized void ad(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<Ad> subscriber) {
        // Synchronized on this instance, unlike the other request methods, so the subscription
        // happens while holding the lock.
        execute(mApi.ad(map), lifecycle, subscriber);
    }

    /**
     * 获取主页服务列表
     */
    public void servicesList(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<ServiceList> subscriber) {
        execute(mApi.servicesList(map), lifecycle, subscriber);
    }

    /**
     * 获取视频教程
     */
    public void videoTutorial(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<VideoTutorial> subscriber) {
        execute(mApi.videoTutorial(map), lifecycle, subscriber);
    }

    /**
     * 获取服务详情
     */
    public void serviceDetail(HashMap map, Subject<ActivityLifeCycleEvent> lifecycle, DataCallback<ServiceDetail> subscriber) {
        execute(mApi.serviceDetail(map), lifecycle, subscriber);
    }

    /**
     * 检查app更新
     */
    public void update(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse<Update>> subscriber) {
        execute(mApi.update(map), lifeCycle, subscriber);
    }

    /**
     * 上传头像接口
     */
    public void upLoadAvatar(MultipartBody body, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse<UpLoad>> subscriber) {
        // Expects a body from uploadUserImg, which already carries the token, nonce and auth form
        // parts next to the image.
        execute(mApi.uploadAvatar(body), lifeCycle, subscriber);
    }

    /**
     * 专区Tag标签
     */
    public void tagData(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse<List<Tag>>> subscriber) {
        execute(mApi.tag(map), lifeCycle, subscriber);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<UserInfo> subscriber) {
        execute(mApi.getUserInfo(map), lifeCycle, subscriber);
    }

    /**
     * 登出
     */
    public void loginOut(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse> subscriber) {
        execute(mApi.loginOut(map), lifeCycle, subscriber);
    }

    public void checkUserMobile(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse> subscriber) {
        execute(mApi.checkUserMobile(map), lifeCycle, subscriber);
    }

    public void changeMobile(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse> subscriber) {
        execute(mApi.changeMobile(map), lifeCycle, subscriber);
    }

    /**
     * 昵称设置接口
     */
    public void changeNickName(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse> subscriber) {
        execute(mApi.changeNickName(map), lifeCycle, subscriber);
    }

    public void uploadGameInfo(HashMap<String,RequestBody> map, RequestBody token,RequestBody title, RequestBody introduce, RequestBody remark,
                               RequestBody nonce, RequestBody auth,  Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse> subscriber){
        // Unlike the map-based calls, every field arrives already wrapped as a RequestBody,
        // including nonce and auth, so the caller builds and signs them; this method only forwards
        // them in the order mApi.uploadGameInfo takes.
        execute(mApi.uploadGameInfo(map,token,title, introduce, remark, nonce, auth), lifeCycle, subscriber);
    }

    public void searchGame(HashMap map, Subject<ActivityLifeCycleEvent> lifeCycle, DataCallback<BaseResponse<List<SearchGame>>> subscriber){
        execute(mApi.searchGame(map), lifeCycle, subscriber);
    }

    /**
     * 上传头像的方法（特殊请求，使用到Part当参数）
     */
    public static MultipartBody uploadUserImg(File file) {
        // Holds just the fields that feed the auth signature; the avatar file is not part of it.
        Map<String, String> paramsMap = new HashMap<>();

        // An empty token is used when no user_token is stored.
        String access_token = (String) SPUtils.get(App.getAppContext(), "user_token", "");
        // Random 40-character value read once, so the same nonce is both signed and sent.
        String nonce = RandomUtils.getRandomOfLetterAndNumber(40);
        paramsMap.put("access_user_token", access_token);
        paramsMap.put("nonce", nonce);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_user_token", access_token)
                .addFormDataPart("nonce", nonce)
                .addFormDataPart("auth", EncryptUtil.MD5(AuthUtil.getAuth(paramsMap)))
                .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }
}
