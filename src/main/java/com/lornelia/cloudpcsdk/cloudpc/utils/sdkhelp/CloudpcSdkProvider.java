/*
 * Static entry points for a partner app: initialise the SDK, log users in and out, query user and
 * VIP data, connect to a service and open SDK pages. init() must run first, since it validates the
 * partner credentials and stores the PartnerData that toLogin later reads. Most operations pass
 * through CheckHelper, which runs LoginStateChecker, optionally shows a loading dialog, and calls
 * onSuccess only for state 1 and, where required, a stored user type of "member". onSuccess then
 * calls UserApi or starts an activity. Static fields hold the registered callbacks and one
 * ServiceInfoActivityP that every connectServer call reuses. Preferences written by
 * addCopywritingParams are read back by the template methods.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.contract.ServiceInfoContract;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceInfoActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.TestServerListActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceInfoActivityP;
import com.lornelia.cloudpcsdk.cloudpc.reveiver.NetChangedReceiver;
import com.lornelia.cloudpcsdk.cloudpc.utils.SdkInitializer;
import com.lornelia.cloudpcsdk.cloudpc.utils.SdkSetup;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.UserTypeStore;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.ErrorDialogHelper;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStackManager;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.gamestream.core.init.GameStreamInit;

/**
 * <p>
 * SDK提供者
 * </p>
 *
 */
@Deprecated
public class CloudpcSdkProvider {
    /**
     * Set through setCommonCallBack, and notified with code 201 by onCreate when the automatic
     * re-login fails.
     */
    public static CommonCallBack mCommonCallBack;
    /**
     * Holds the callback from the latest connectServer call, and each call replaces it.
     */
    public static CommonFailCallback mCommonFailCallback;
    /**
     * Defaults to true until init() overwrites it with the partner's value.
     */
    public static boolean mIsHaveAccountSystem = true;
    /**
     * Broadcast by toLogin only when the stored partner data reports an account system.
     */
    public static final String Action_Login = "com.lornelia.cloudpc.ACTION_LOGIN";
    /**
     * Created on the first connectServer call and reused by every later one.
     */
    private static ServiceInfoActivityP mServiceInfoActivityP;
    /**
     * Keeps the last validation message, written just before the matching exception or failure
     * callback.
     */
    private static String errMsg = null;

    /**
     * @param appkey                填写渠道商的appkey
     * @param partnerId             填写渠道商的partnerId
     * @param partnerSecret         填写渠道商sdk秘钥参数partnerSecret
     * @param partnerExtra          填写渠道商的sdk参数partnerExtra
     * @param isHaveAccountSystem   填写true或者false
     */
    public static void init(Context context, @NonNull String appkey, @NonNull String partnerId, @NonNull String partnerSecret, @NonNull String partnerExtra,boolean isHaveAccountSystem) {
        // Libraries are initialised before the credentials are checked, so a missing appkey,
        // partnerId or partnerSecret throws only after this setup has run; partnerExtra is not
        // checked at all.
        LogUtil.setDebug(true);
        GameStreamInit.init(context);
        AppInfo.setDevelopMode(context);
        /** 不使用预生产环境 */
        AppInfo.setPreRelease(false);
        SdkInitializer.init(context);
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(partnerSecret)) {
            errMsg = "CloudpcSdkProvider init() appkey=null or PartnerId=null";
            throw new NullPointerException(errMsg);
        }
        // Partner data is stored only after validation passes, and toLogin later reads its
        // account-system flag through PartnerManager.
        mIsHaveAccountSystem = isHaveAccountSystem;
        PartnerManager.init(context,new PartnerData(appkey,partnerId,partnerSecret,partnerExtra,mIsHaveAccountSystem));
        // Every init overwrites these two preference flags, marking the SDK mode and turning
        // internal recharge off.
        SPController.getInstance().setBooleanValue("key_whether_internal_recharge",false);
        SPController.getInstance().setBooleanValue("key_is_sdk",true);
        SdkSetup.setup();
    }

    /***
     * 关闭所有页面
     */
    public static void exitSdk(){
        // Only closes tracked activities; the network receiver registered in onCreate is released
        // separately by onDestroy.
        ActivityStackManager.getInstance().finishAllActivities();
    }


    /**
     * 查询商户用户的VIP开通状态
     */
    public static void partnerOpenVipStatus(Context context, @NonNull String uid, String token, boolean showLoading, @NonNull final OpenPartnerVipCallBack callBack) {
        // A null callback throws, and an empty uid is answered at once with code 101 without any
        // login check or request. Otherwise the query runs only after CheckHelper reports state 1
        // and a member user, and the API result is forwarded unchanged.
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider params callBack is nul";
            throw new NullPointerException(errMsg);
        }
        if(TextUtils.isEmpty(uid)){
           callBack.onResult(false,"uid is empty", 101);
        }else {
            new CheckHelper() {
                @Override
                void onSuccess() {
                    new UserApi(context).partnerOpenVipStatus(uid,token, new OpenPartnerVipCallBack() {
                        @Override
                        public void onResult(boolean result, String message, int errorCode) {
                            if (callBack!=null){
                                callBack.onResult(result,message,errorCode);
                            }
                        }
                    });
                }
            }.check(context, true, showLoading);
        }
    }
    /**
     * 设置支付文案参数
     *
     * @param currencyName    货币单位
     * @param conversionRatio 换算比例
     */
    public static void addCopywritingParams(@NonNull String currencyName, @NonNull int conversionRatio) {
        // Only the currency name is validated. The ratio is stored as given, including zero or
        // negative values, and both keys are read back by getTemplate and getTimeSlotDataTemplate.
        if (TextUtils.isEmpty(currencyName)) {
            errMsg = "CloudpcSdkProvider addCopywritingParams params “currencyName” is null or “uid” is null";
            throw new NullPointerException(errMsg);
        }
        SPController.getInstance().setIntValue("key_sdk_payment_conversion_ratio", conversionRatio);
        SPController.getInstance().setStringValue("key_sdk_payment_currency", currencyName);
    }

    /**
     * 连接机器
     *
     * @param commonFailCallback 连接服务器失败可能是本地检测失败也可能是接口调用失败
     *
     */
    public static void connectServer(Context context, @NonNull String uid, @NonNull String token,@NonNull String productCode, String gameId, boolean isAutomatic, boolean overNightMode, @NonNull CommonFailCallback commonFailCallback) {
        // The overnight flag is saved before any validation, so it is written even when the call
        // then throws or reports a failure.
        SpUtils.put(context, "overnightmode", overNightMode);
        if (commonFailCallback == null) {
            errMsg = "CloudpcSdkProvider connectServicer params “commonFailCallback” == null";
            throw new NullPointerException(errMsg);
        }
        // Only a null productCode is rejected here, so an empty string passes; an empty uid fails
        // with code 0 and nothing further is stored.
        if (context == null || productCode == null || TextUtils.isEmpty(uid)) {
            errMsg = "CloudpcSdkProvider connectServicer params “productCode” == null or “uid” == null";
            commonFailCallback.onResult(0, errMsg);
            return;
        }
        SPController.getInstance().setStringValue("key_sdk_uid", uid);
        if (mServiceInfoActivityP == null) {
            mServiceInfoActivityP = new ServiceInfoActivityP();
        }
        mServiceInfoActivityP.setProductCode(productCode);
        mServiceInfoActivityP.setUid(uid);
        if (commonFailCallback != null) {
            mCommonFailCallback = commonFailCallback;
        }
        // An empty gameId still calls the setter with an empty string on the reused presenter,
        // unlike the token branch below, which skips its setter.
        if (!TextUtils.isEmpty(gameId)) {
            mServiceInfoActivityP.setServiceCode(gameId);
        } else {
            mServiceInfoActivityP.setServiceCode("");
        }
        // An empty token skips both the presenter setter and the key_sdk_token write, so the
        // stored preference keeps its earlier value.
        if (!TextUtils.isEmpty(token)) {
            mServiceInfoActivityP.setToken(token);
            SPController.getInstance().setStringValue("key_sdk_token",token);
        }
        mServiceInfoActivityP.setNeedCheckLogin(isAutomatic);
        // A new view is attached on every call and captures this call's context. Apart from the
        // context, toasts and the service name, its methods return empty values or do nothing.
        mServiceInfoActivityP.attachView(new ServiceInfoContract.ServiceInfoView() {
            @Override
            public void setServiceInfo(ServiceInfo info) {

            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getServiceCode() {
                return "";
            }

            @Override
            public void showErrPageView() {
            }

            @Override
            public ServiceInfoAd getServiceInfoAd() {
                return null;
            }

            @Override
            public void showToast(String content) {
                CloudpcSdkProvider.showToast(context, content);
            }

            @Override
            public String getServiceName() {
                return CloudpcSdkProvider.getStr(context, R.string.dl_service);
            }
        });
        // Runs after every setter above, so the presenter starts with this call's product, user,
        // service code and login flag.
        mServiceInfoActivityP.load();
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, boolean showLoading, @NonNull final CallBack callBack) {
        // The request is sent only when CheckHelper reports state 1 and the user type is member.
        // Otherwise the user sees a login dialog, a toast or an error dialog, and this code never
        // calls callBack.
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider getUserInfo params “callback” is null";
            throw new NullPointerException(errMsg);
        }
        new CheckHelper() {
            @Override
            void onSuccess() {
                new UserApi(context).getUserInfo(showLoading, true, callBack);
            }
        }.check(context, true, showLoading);
    }


    /**
     * 获取商户用户信息
     */
    public static void getPartnerUserInfo(Context context, boolean showLoading, @NonNull final CallBack callBack) {
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider getPartnerUserInfo params “callback” is null";
            throw new NullPointerException(errMsg);
        }
        new CheckHelper() {
            @Override
            void onSuccess() {
                new UserApi(context).getPartnerUserInfo(showLoading, true, callBack);
            }
        }.check(context, true, showLoading);
    }


    /**
     * 商户登录接口
     */
    public static void loginSdk(Context context, @NonNull DLPartnerUserInfo requestInfo, boolean showLoading, @NonNull final LoginCallBack callBack) {
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider loginSdk() callBack is null";
            throw new NullPointerException(errMsg);
        }
        // An empty user name is reported through the callback at once. requestInfo itself must be
        // non-null, since getUserName is called on it.
        if (TextUtils.isEmpty(requestInfo.getUserName())) {
            errMsg = "CloudpcSdkProvider loginSdk() DLPartnerUserInfo.getUserName is null";
            callBack.onResult(false, errMsg, null);
            return;
        }
        // With the member check off, a visitor can still log in, and only state 1 from
        // LoginStateChecker is needed.
        new CheckHelper() {
            @Override
            void onSuccess() {
                new UserApi(context).loginSdk(requestInfo, showLoading, callBack);
            }
        }.check(context, false, showLoading);
    }

    /**
     * 退出登录接口
     */
    public static void loginOut(Context context, boolean showLoading, @NonNull final SimpleCallback callback) {
        if (callback == null) {
            errMsg = "CloudpcSdkProvider loginOut params “SimpleCallback” is null";
            throw new NullPointerException(errMsg);
        }
        new CheckHelper() {
            @Override
            void onSuccess() {
                new UserApi(context).loginOut(showLoading, callback);
            }
        }.check(context, true, showLoading);
    }

    /**
     * 已登录时自动重新登录，并注册网络变化监听
     */
    public static void onCreate(Context context) {
        // A stored member session is renewed with the phone number and password kept in
        // preferences, each defaulting to an empty string. On failure the user type falls back to
        // "visitor" and code 201 goes to mCommonCallBack, or an error is logged when none is set.
        if ("member".equals(UserTypeStore.getUserType())) {
            new UserApi(context).login((String) SpUtils.get(context, "UserPhoneNum", ""), (String) SpUtils.get(context, "UserPsw", ""), false, new SimpleCallback() {
                @Override
                public void onResult(boolean result, String message) {
                    if (result) {
                        LogUtil.d("TagLogin", "loadSdk auto succ");
                    } else {
                        UserTypeStore.setUserType("visitor");
                        if (mCommonCallBack != null) {
                            mCommonCallBack.onResult(201, "loadSdk auto fail");
                        } else {
                            LogUtil.e("TagLogin", "CloudpcSdk setCommonCallBack CommonCallBack is null");
                        }
                    }
                }
            });
        }
        // The receiver is registered whether or not a re-login was attempted.
        NetChangedReceiver.getInstance().register(context);
    }

    /***
     * 注销网络变化监听
     */
    public static void onDestroy(Context context) {
        NetChangedReceiver.getInstance().unregister(context);
    }

    /**
     * 跳转服务信息页
     */
    public static void toServiceInfoPage(Context context, String service) {
        // Opens the service page with loading always shown and no member check, so visitors reach
        // it once the state is 1.
        new CheckHelper() {
            @Override
            void onSuccess() {
                ServiceInfoActivity.startActivity(context, service);
            }
        }.check(context, false, true);
    }


    /**
     * 跳转设置页面
     */
    public static void toNewSettingPage(Context context, boolean showLoading) {
        new CheckHelper() {
            @Override
            void onSuccess() {
                Intent intent = new Intent(context, NewSettingActivity.class);
                // The new-task flag lets this start from a non-Activity context, such as the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.check(context, true, showLoading);
    }

    /**
     * 跳转到测网页面
     */

    public static void toTestNetDelayPage(Context context) {
        // Unlike the settings page, loading is always shown here, but a member login is still
        // required.
        new CheckHelper() {
            @Override
            void onSuccess() {
                Intent intent = new Intent(context, TestServerListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.check(context, true, true);
    }


    /**
     * Replaces any earlier callback. Passing null makes a failed automatic re-login in onCreate
     * only log an error.
     */
    public static void setCommonCallBack(CommonCallBack commonCallBack) {
        mCommonCallBack = commonCallBack;
    }

    /**
     * Builds the time-slot hint from the stored currency and ratio. For example, begin "08:00",
     * end "10:00", ratio 5 and prompt_coin 3 give "08:00-10:00" and an amount of 15.
     */
    @SuppressLint("StringFormatMatches")
    public static String getTimeSlotDataTemplate(Context context, String begin_time, String end_time, int prompt_coin) {
        String currencyName = SPController.getInstance().getString("key_sdk_payment_currency", "");
        // If addCopywritingParams has never run, the ratio defaults to 0 and the currency to an
        // empty string, so the amount shown is 0.
        int ratio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 0);
        String dayTime = begin_time + "-" + end_time;
        return String.format(context.getString(R.string.dl_hint_time_slot_data), dayTime, ratio * prompt_coin, currencyName);
    }

    public static String getTemplate(Context context, String mould, int coin, int vip_price) {
        String currencyName = SPController.getInstance().getString("key_sdk_payment_currency", "");
        // Same defaults as the time-slot template: without addCopywritingParams the amount is 0
        // whichever mould is used.
        int ratio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 0);
        String content = "";
        // mould must not be null. "vip_mould" multiplies vip_price by the ratio, and any other
        // value multiplies coin. For example, ratio 5 and vip_price 20 give 100.
        if (mould.equals("vip_mould")) {
            content = String.format(context.getString(R.string.dl_hind_msgTemplate_normal), ratio * vip_price, currencyName);

        } else {
            content = String.format(context.getString(R.string.dl_hind_msgTemplate_normal), ratio * coin, currencyName);
        }
        return content;
    }

    /**
     * 获取通行证登录状态
     */
    public static boolean isLogin() {
        return "member".equals(UserTypeStore.getUserType());
    }

    /**
     * 跳转到登录界面
     */
    public static void toLogin(Context context) {
        // Only button type 2 acts, and it sends the Action_Login broadcast solely when the partner
        // data stored by init reports an account system.
        HintDialog dialog = new HintDialog(context);
        dialog.setMessage(getStr(context, R.string.dl_no_login));
        dialog.setOnHintButtonListener(new HintDialog.OnHintButtonListener() {
            @Override
            public void onHintBtnClicked(int type) {
                if (type == 2) {
                    if (PartnerManager.getPartnerData(context).isHaveAccountSystem()) {
                        context.sendBroadcast(new Intent(Action_Login));
                    }
                }
            }
        });
        dialog.show();
    }

    private static String getStr(Context context, int id) {
        return context.getString(id);
    }

    /**
     * 显示提示
     */
    private static void showToast(final Context context, final String str) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 连接检测帮助类(SDK)
     */
    abstract static class CheckHelper {
        /**
         * With a null context nothing happens: no dialog, no state check, and onSuccess is not
         * called.
         */
        void check(final Context context, final boolean needLoginCheck, final boolean needShowLoading) {
            if (context != null) {
                // The dialog is built on every check but shown only when requested, and it is
                // dismissed on every result either way.
                final LoadingDialog loadingDialog = new LoadingDialog(context);
                if (needShowLoading) {
                    loadingDialog.show();
                }
                LoginStateChecker.check(context, new LoginStateChecker.CheckCallback() {
                    @Override
                    public void onResult(int state, String errMsg) {
                        loadingDialog.dismiss();
                        // State 1 is the only path to onSuccess. State 2 shows errMsg as a toast,
                        // and any other value opens an error dialog.
                        switch (state) {
                            case 1: {
                                // When a member is required and the stored type is anything else,
                                // the login dialog is shown instead of calling onSuccess.
                                if (needLoginCheck) {
                                    if (!"member".equals(UserTypeStore.getUserType())) {
                                        toLogin(context);
                                        break;

                                    }
                                }
                                onSuccess();
                                break;
                            }
                            case 2: {
                                showToast(context, errMsg);
                                break;
                            }
                            default: {
                                ErrorDialogHelper.show(context, errMsg);
                                break;
                            }
                        }
                    }
                });
            }
        }

        /**
         * Called from the checker's result callback; the implementations above call UserApi or
         * start an activity.
         */
        abstract void onSuccess();
    }


    /**
     * In this code it receives 201 from onCreate when the automatic re-login fails.
     */
    public interface CommonCallBack {
        void onResult(int errorCode, String errorMsg);
    }

    public interface LoginCallBack {
        void onResult(boolean isSuccess, String errorTips, UserDetail userDetail);
    }

    public interface OpenPartnerVipCallBack {
        void onResult(boolean result, String errorTips, int errorCode);
    }

    public interface CallBack {
        void onResult(boolean isSuccess, String errorTips, UserDetail userDetail);
    }

    public interface SimpleCallback {
        void onResult(boolean isSuccess, String errorTips);
    }

    public interface GetConnectStatusCallback {
        @Keep
        void onResult(int errorCode, String errorTips);
    }

    public interface UpdateCallBack {
        void onResult(boolean isSuccess, String errorTips);
    }

    public interface ConsumeConfirmCallback {
        void onResult(boolean isSuccess, Object errorTips);
    }

    /**
     * connectServer sends code 0 through this when its uid or productCode check fails.
     */
    public interface CommonFailCallback {
        void onResult(int failCode, String failMsg);
    }

    /**
     * 获取连接服务状态
     */
    public static void getConnectStatus(Context context, @NonNull String productCode, boolean showLoading, @NonNull final GetConnectStatusCallback callback) {
        // An empty productCode is answered with code 0 and the message "productCode" before any
        // login check.
        if (callback == null) {
            errMsg = "CloudpcSdkProvider getConnectStatus params “GetConnectStatusCallback” is null";
            throw new NullPointerException(errMsg);
        }
        if (TextUtils.isEmpty(productCode)) {
            callback.onResult(0, "productCode");
            return;
        }
        // The status query needs state 1 and a member user; otherwise this code never calls the
        // callback.
        new CheckHelper() {
            @Override
            void onSuccess() {
                new UserApi(context).getConnectStatus(context, productCode, showLoading, callback);
            }
        }.check(context, true, showLoading);
    }
}
