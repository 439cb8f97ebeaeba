/*
 * Manages the user's session: password or SMS-code login against the app's HTTP API, mirroring
 * that login into the cloud PC SDK, fetching account info, and logging out. Both login paths build
 * a signed parameter map, where auth is the MD5 of AuthUtil.getAuth over the other entries. On a
 * non-null payload they hand off to loginSuccess, which stores the token and username through
 * SPUtils and then logs in through SDK.login before reporting to the ILoginCallBack.
 * getAccountInfo and loginOut read that stored token back. A successful logout and an SDK 203 code
 * both end in clearInfo, which wipes cookies, caches and the token and returns to LoginActivity.
 */
package com.lornelia.netbar.module.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.subjects.Subject;

import com.c.a.a.i;
import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.netbar.App;
import com.lornelia.netbar.entities.LoginRegister;
import com.lornelia.netbar.module.SDKWebApiHandle;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.ChannelUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.loader.DLGlideImageLoader;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.dialog.LoadingDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Process-wide singleton; every public instance method is synchronized on the instance, so those
 * calls never overlap.
 */
public class AccountManger {
    /**
     * Created lazily by getManger.
     */
    private static AccountManger accountManger;

    /**
     * Private, so getManger is the only way to obtain an instance.
     */
    private AccountManger() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock keeps two racing first callers from each creating one.
     */
    public static AccountManger getManger() {
        if (accountManger == null) {
            synchronized (AccountManger.class) {
                if (accountManger == null) {
                    accountManger = new AccountManger();
                }
            }
        }
        return accountManger;
    }

    /**
     * 登录
     * @param uname
     * @param password
     * @param loginCallBack
     */

    public synchronized void login(final Context context, String uname, String password, final ILoginCallBack loginCallBack){
        // Without a callback or a context there is nowhere to report a result or show a dialog, so
        // the call returns without any result.
        if (loginCallBack == null || context == null){
            return ;
        }
        // Null or empty credentials fail at once, with no network request.
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(password)){
            loginCallBack.onResult(ILoginCallBack.Status_Fail,"uname is null || password is null");
            return;
        }
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("mobile",uname);
        // Only the EncryptUtil.encrypt form of the password goes into the request.
        hashMap.put("pwd",EncryptUtil.encrypt(password));
        // AuthUtil.getAuth reads the map as it stands at this point, so auth is added last; a
        // parameter put after this line is not part of the value auth was computed from.
        hashMap.put("auth",EncryptUtil.MD5(AuthUtil.getAuth(hashMap)));
        DLHttpUtils.Api().login(hashMap,null,new DataCallback<BaseResponse<LoginRegister>>() {

            @Override
            public void onSuccess(BaseResponse<LoginRegister> loginRegister) {
                // A response with null data stops here, and the caller's callback is not invoked
                // on this path.
                if (loginRegister.getData() == null){
                    return;
                }
                loginSuccess(context, loginRegister.getData(), loginCallBack);
            }

            @Override
            public void onFail(ApiException e) {
                // Network and API errors reach the caller as Status_Fail with the exception
                // message.
                loginCallBack.onResult(ILoginCallBack.Status_Fail,e.getMessage());

            }
        });
    }

    /**
     * 验证码登录
     *
     * @param phoneNum
     * @param code
     * @param loginCallBack
     */

    public synchronized void codeLogin(final Context context, String phoneNum, String code, final ILoginCallBack loginCallBack){
        if (loginCallBack == null || context == null){
            return ;
        }
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)){
            loginCallBack.onResult(ILoginCallBack.Status_Fail,"phoneNum is null || code is null");
            return;
        }
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("mobile",phoneNum);
        hashMap.put("code",code);
        hashMap.put("mark","1");
        // A fresh 40-character nonce of letters and digits goes into the signed map, so two
        // requests with the same phone number and code still produce different auth values.
        hashMap.put("nonce",RandomUtils.getRandomOfLetterAndNumber(40));
        hashMap.put("auth",EncryptUtil.MD5(AuthUtil.getAuth(hashMap)));
        DLHttpUtils.Api().codeLogin(hashMap,null,new DataCallback<BaseResponse<LoginRegister>>(){
            @Override
            public void onSuccess(BaseResponse<LoginRegister> loginRegister) {
                if (loginRegister.getData() == null){
                    return;
                }
                // Both login paths converge on loginSuccess with the same LoginRegister payload.
                loginSuccess(context, loginRegister.getData(), loginCallBack);
            }

            @Override
            public void onFail(ApiException e) {
                loginCallBack.onResult(ILoginCallBack.Status_Fail,e.getMessage());
            }
        });
    }

    /**
     * 登录成功 处理逻辑
     * @param loginRegisterData
     * @param loginCallBack
     */
    public synchronized void loginSuccess(final Context context, final LoginRegister loginRegisterData, final ILoginCallBack  loginCallBack){
        // The dialog stays up across the SDK login and is dismissed in its callback. SDK.login
        // reports its own exceptions through that callback, so dismiss is reached on every path.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The token is stored before the SDK login, so it stays stored even when the SDK login
        // fails; getAccountInfo and loginOut read it back under the same "user_token" key.
        SPUtils.put(context, "user_token", loginRegisterData.getToken());
        SPUtils.put(context,"username",loginRegisterData.getUsername());
        // Marks the session as a member; clearInfo resets this to "visitor".
        UserInfoCache.setUserType("member");

        // The SDK user is keyed by the app username, with the mobile number attached.
        DLPartnerUserInfo  user = new   DLPartnerUserInfo.Builder(loginRegisterData.getUsername())
                .setUserPhoneNum(loginRegisterData.getMobile())
                .build();

        SDK.login(context,user, new ISDKLoginCallBack() {
            @Override
            public void onResult(boolean success, String message) {
                loadingDialog.dismiss();
                if(success){
                    // Success and failure carry the same token and username text, so only the
                    // status tells them apart; the SDK's own message is logged, not passed on.
                    loginCallBack.onResult(ILoginCallBack.Status_Success,"token："+loginRegisterData.getToken() +"uname："+loginRegisterData.getUsername() );
                }else{
                    loginCallBack.onResult(ILoginCallBack.Status_Fail,"token："+loginRegisterData.getToken() +"uname："+loginRegisterData.getUsername() );
                    MLog.e("SDK登录失败！！！"+message);
                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param show
     * @param lifecycle
     * @param userInfoCallBack
     */

    public synchronized void getAccountInfo(boolean show, Subject<ActivityLifeCycleEvent> lifecycle, final IUserInfoCallBack userInfoCallBack){
        HashMap<String,String> hashMap = new HashMap<>();
        // Reads the token saved by loginSuccess; when none is stored, an empty string is sent.
        hashMap.put("access_user_token",(String) SPUtils.get(App.getAppContext(), "user_token",""));
        hashMap.put("nonce",RandomUtils.getRandomOfLetterAndNumber(40));
        hashMap.put("auth",EncryptUtil.MD5(AuthUtil.getAuth(hashMap)));
        // show and lifecycle go straight to the HTTP layer; this method adds only the signed token
        // parameters.
        DLHttpUtils.Api().showLoading(show).getUserInfo(hashMap, lifecycle,
                new DataCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The callback gets userInfo.getData(), not the response wrapper.
                        userInfoCallBack.onResult(true,userInfo.getData());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure the callback gets null data, and the error message is also
                        // shown as a toast.
                        userInfoCallBack.onResult(false,null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * 注销用户
     * @param mContext
     */
    public synchronized void loginOut(final Context mContext, Subject<ActivityLifeCycleEvent> lifecycle) {
        HashMap<String,String> hashMap = new HashMap<>();
        // Same token, nonce and auth signing as getAccountInfo, but the token is read through the
        // passed context.
        hashMap.put("access_user_token",(String) SPUtils.get(mContext, "user_token",""));
        hashMap.put("nonce",RandomUtils.getRandomOfLetterAndNumber(40));
        hashMap.put("auth",EncryptUtil.MD5(AuthUtil.getAuth(hashMap)));
        DLHttpUtils.Api().loginOut(hashMap, lifecycle, new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Local state is cleared only after the server accepts the logout; on failure only
                // a toast is shown and the stored session stays.
                doResult(mContext,baseResponse);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }


    /**
     * 注销成功后处理逻辑
     *
     */
    private synchronized void doResult(Context mContext, BaseResponse baseResponse) {
        //  数据恢复初始状态
        DLPcApi.getInstance().loginOut(mContext,new DLPcCallBack.SimpleCallback() {
            @Override
            public void onResult(boolean success, String s) {
                MLog.e(success?"SDK注销成功":"SDK注销失败");
            }
        });
        // Shows the server's logout message.
        ToastUtils.show(baseResponse.getMessage());
        // Runs whatever the SDK logout result is, since that result is only logged.
        clearInfo();
    }

    /**
     * Resets what login stored: the web view cookies, the cached user type, the stored token, and
     * the in-memory user type and VIP flag. It then opens LoginActivity and finishes the other
     * tracked activities. SDK.doResult also calls it on code 203, with no server logout before it.
     */
    private void clearInfo(){
        // Creates the sync manager before the cookie store is cleared.
        CookieSyncManager.createInstance(App.getAppContext());
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        ACache.getInstance().remove("UserType_Key");
        SPUtils.remove(App.getAppContext(),"user_token");
        UserInfoCache.setUserType("visitor");
        UserInfoCache.setIsVip(false);
        // LoginActivity is started first, and the loop skips LoginActivity instances, so a login
        // screen remains once the other screens close.
        LoginActivity.startActivity(App.getAppContext());
        //关闭所有已打开页面
        HashMap<String,WeakReference<Activity>> all = ActivityManger.getManger().getAll();
        for (String key : all.keySet()) {
            // Entries are weak references, so an activity that has already been collected gives
            // null and is skipped.
            Activity activity = all.get(key).get();
            if (activity != null && !(activity  instanceof LoginActivity)){
                activity.finish();
            }
        }

    }

    /**
     * Static wrapper over the cloud PC SDK: its setup, its login, and the handling of status codes
     * the SDK sends through its common callback.
     */
    public static class SDK{

        /**
         *  初始化SDK
         */
        public synchronized static void init(Application application){
            // Any exception during setup is logged and caught, so the caller of init continues
            // even when setup throws.
            try {
                String channelId = i.a(App.getAppContext().getApplicationContext());
                // A null channel from the first lookup falls back to ChannelUtil.
                if(channelId==null){
                    channelId = ChannelUtil.getChannel(App.getAppContext());
                }
                //初始化SDK
                DLPartnerInfo info = new DLPartnerInfo.Builder()
                        .setDlPay(true)
                        .setPartnerId("YOUR_PARTNER_ID")   //合作商ID
                        .setAppKey("YOUR_APP_KEY")        //合作商密钥
                        .setChannelId(channelId)     //渠道号
                        .setEncryptioKey("YOUR_ENCRYPTION_KEY")    //加密密钥
                        .setHaveAccountSystem(true)
                        .build();
                // Every code the SDK sends to the common callback is routed to SDK.doResult below,
                // and SdkDefaultLoading supplies the SDK's loading UI.
                DLConfig.getInstance()
                        .setCommonCallBack(new DLPcCallBack.CommonCallBack() {
                            @Override
                            public void onResult(int code, String s) {
                                doResult(code,s);
                            }
                        })
                        .setLoadingStyle(new SdkDefaultLoading())
                        .init(application,info,new DLGlideImageLoader(), new SDKWebApiHandle())
                        .setLogEnabled(false)
                        .addCopywritingParams("云豆",1);
            } catch (Exception e) {
                MLog.e("[AccountManger init SDK]"+e.getMessage());
            }

        }

        /**
         *  SDK登录
         */
        public synchronized static void login(Context context, DLPartnerUserInfo user, final ISDKLoginCallBack SDKLoginCallBack){
            // An exception from the SDK call becomes a false result, so the caller's callback, and
            // with it the dismissal of loginSuccess's dialog, still runs.
            try {
                // loginSuccess already shows its own LoadingDialog around this call, and the SDK
                // loading UI is turned off here.
                DLPcApi.getInstance()
                        .setShowLoading(false)
                        .loginSdk(context, user, new DLPcCallBack.LoginCallBack() {
                            @Override
                            public void onResult(boolean isSuccess, String s) {
                                // A null callback is allowed; the result is then dropped.
                                if (SDKLoginCallBack != null){
                                    SDKLoginCallBack.onResult(isSuccess , s);
                                }
                            }
                        });
            } catch (Exception e) {
                MLog.e("[AccountManger SDK login] "+e.getMessage());
                if (SDKLoginCallBack != null){
                    SDKLoginCallBack.onResult(false, e.getMessage());
                }

            }

        }

        /**
         * Every message is logged first; codes other than the four handled cases get no further
         * action.
         */
        private static void   doResult(int code, String s) {
            MLog.e("SDK 通用回调收到消息："+s);
            switch (code){
                case 100://余额不足
                    DLPcApi.toChargePage(App.getAppContext());
                    break;
                case 203://需要登录
                    // Reuses the logout cleanup with no server logout request or SDK logout call,
                    // so the user ends up on LoginActivity.
                    AccountManger.getManger().clearInfo();
                    MLog.e("请登录后再进行操作");
                    break;
                case 300://需要升级sdk
                    MLog.e("请升级SDK");
                    break;
                case 400://需要绑定手机号
                    DLPcApi.getInstance().bindPhoneNumber(App.getAppContext());
                    break;
                default:
                    break;
            }
        }
    }

}
