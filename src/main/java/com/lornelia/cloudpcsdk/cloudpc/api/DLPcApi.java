/*
 * Public entry points for account, connection and payment pages. Most instance methods follow the
 * same path. They check the network first, and when offline they show a toast and never call the
 * caller's callback. Otherwise they generate a loading indicator, shown only while mShowLoading is
 * true, and run CheckHelper.checkLegality. On success they call DLFunctionsProvider, and its
 * result both dismisses the loading and is forwarded to the caller. On a legality failure they
 * dismiss the loading and report a failure value. The static page methods skip the network and
 * loading steps and open a web page after the same legality check. Login state is shared through
 * UserTypeStore.
 */
package com.lornelia.cloudpcsdk.cloudpc.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.BindPhoneActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLText;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.module.connect.DlConnectService;
import com.lornelia.cloudpcsdk.cloudpc.module.webview.PayProxy;
import com.lornelia.cloudpcsdk.cloudpc.provider.CheckHelper;
import com.lornelia.cloudpcsdk.cloudpc.provider.DLUtils;
import com.lornelia.cloudpcsdk.cloudpc.provider.dlpay.DLFunctionsProvider;
import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;
import com.lornelia.cloudpcsdk.cloudpc.utils.TimeoutTimer;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.UserTypeStore;
import com.lornelia.cloudpcsdk.sunmoonlib.util.SDKInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 接口类
 */
@Keep
public class DLPcApi {
    private static DLPcApi instance;

    private DLPcApi() {
    }

    public static DLPcApi getInstance() {
        if (instance == null) {
            // Double-checked creation that locks on the DLPcProviderApi class object rather than
            // on this class.
            synchronized (DLPcProviderApi.class) {
                if (instance == null) instance = new DLPcApi();
            }
        }
        return instance;
    }

    /**
     * 是否展示loading圈
     */
    private boolean mShowLoading = true;

    /**
     * 判断当前是否为会员登录状态
     */
    public boolean isLogin() {
        // A stored user type equal to "member" counts as logged in. Any other value, null
        // included, returns false.
        return "member".equals(UserTypeStore.getUserType());
    }

    /**
     * 跳转到绑定手机界面
     */
    public DLPcApi bindPhoneNumber(Context context) {

        // Passes true as the checkLegality flag, which toUrlPage names isLoginIn. The activity
        // starts only after the check succeeds.
        if (NetworkUtil.isNetworkAvailable(context)) {

            final DlLoadingUtil loadingUtil = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loadingUtil.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onFail(String msg) {
                    loadingUtil.dismiss();
                    // The failure message from the check is dropped, and a generic server-busy
                    // toast is shown instead.
                    ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_server_busy));
                }

                @Override
                public void onSuccess() {
                    loadingUtil.dismiss();
                    BindPhoneActivity.start(context);
                }
            });

        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
        return this;
    }


    /**
     * 获取显示loading圈的状态
     */
    public boolean isShowLoading() {
        return mShowLoading;
    }

    /**
     * 设置是否展示loading圈
     */
    public DLPcApi setShowLoading(boolean showLoading) {
        // Because the object is a singleton, this affects every later call. An indicator that is
        // already showing is not touched.
        mShowLoading = showLoading;
        return this;
    }

    /**
     * 连接服务
     * 需要的参数
     * productCode 产品代号
     * gameMarkList 游戏标记
     */
    public DLPcApi connectService(final Context context, final String productCode, final String gameMarkList, final DLPcCallBack.ConnectServiceCallBack callBack) {
        // On the success path the connect call below never dismisses the loading. The 10-second
        // TimeoutTimer is what closes it, and onFail dismisses it early.
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            // 10 秒后自动关闭 loading
            new TimeoutTimer(10, new TimeoutTimer.TimeoutCallback() {
                @Override
                public void onTick(int secondes) {

                }

                @Override
                public void onTimeout() {
                    loading.dismiss();
                }
            });
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // productCode and context are checked only after the legality check succeeds,
                    // not before the loading appears.
                    DLUtils.checkNotNull(productCode);
                    DLUtils.checkNotNull(context);
                    // The partner user name and token are written to preferences and then passed
                    // again to DlConnectService, which gets an empty service code and the result
                    // callback.
                    SPController.getInstance().setStringValue("key_sdk_uid", DLPartnerUserInfoUtils.getInstance(context).getUserName());
                    SPController.getInstance().setStringValue("key_sdk_token",DLPartnerUserInfoUtils.getInstance(context).getUserToken());
                    DlConnectService.getInstance(context)
                            .setServiceCode("")
                            .setServiceName(context.getString(R.string.dl_service))
                            .setUid(DLPartnerUserInfoUtils.getInstance(context).getUserName())
                            .setToken(DLPartnerUserInfoUtils.getInstance(context).getUserToken())
                            .setGameMarkList(gameMarkList)
                            .setProductCode(productCode)
                            .setConnectService(callBack)
                            .connect();
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    // A legality failure is reported with the fixed code 270 and the message from
                    // the check.
                    callBack.onResult(false, 270, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
        return this;
    }

    /**
     * 断开服务
     * <p>
     * 需要的参数
     * productCode 产品代号
     * serviceCode 服务代号
     */
    public void exitService(final Context context, final String productCode, final String serviceCode, final DLPcCallBack.ExitServiceCallBack callBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // The provider's result is wrapped so the loading closes before the caller's
                    // callback runs.
                    DLFunctionsProvider.getInstance(context).exitService(productCode, serviceCode, new DLPcCallBack.ExitServiceCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            loading.dismiss();
                            callBack.onResult(isSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    callBack.onResult(false, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 打开设置界面
     */
    public void toNewSettingPage(final Context context) {
        // Same network, loading and legality steps as bindPhoneNumber. The settings page then
        // opens in a new task.
        if (NetworkUtil.isNetworkAvailable(context)) {

            final DlLoadingUtil loading = DlLoadingUtil.generate(context);

            if (isShowLoading()) {
                loading.show();
            }

            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_server_busy));
                }

                @Override
                public void onSuccess() {
                    loading.dismiss();
                    Intent intent = new Intent(context, NewSettingActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context
                    // such as the application.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 重启服务
     * <p>
     * 需要的参数
     * productCode 产品代号
     * serviceCode 服务代号
     */
    public void restart(final Context context, final String productCode, final String serviceCode, final DLPcCallBack.RestartCallBack callBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // Same wrapping as exitService: the loading is dismissed and then the result
                    // is forwarded unchanged.
                    DLFunctionsProvider.getInstance(context).restart(productCode, serviceCode, new DLPcCallBack.RestartCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            loading.dismiss();
                            callBack.onResult(isSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    callBack.onResult(false, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 登陆合作方SDK用户系统
     */
    public DLPcApi loginSdk(@NonNull Context context, @NonNull DLPartnerUserInfo partnerUserInfo, DLPcCallBack.LoginCallBack callBack) {
        // The user name is checked before the network check, so a missing name fails even when
        // offline.
        DLUtils.checkNotNull(partnerUserInfo.getUserName(), DLText.PARAMS.USERINFO_NAME);//检查用户名不能为空
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            // Passes false as the legality flag because this call itself performs the login.
            CheckHelper.getInstance().checkLegality(context, false, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    DLFunctionsProvider.getInstance(context).partnerLogin(partnerUserInfo, new DLPcCallBack.LoginCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            loading.dismiss();
                            if (isSuccess) {
                                // The partner user data is cached only on success. connectService
                                // later reads the name and token from this cache.
                                DLPartnerUserInfoUtils.getInstance(context).setPartnerUserData(partnerUserInfo);//缓存用户数据
                            }
                            callBack.onResult(isSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    callBack.onResult(false, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
        return this;
    }

    /**
     * 检查合作方账号
     */
    public DLPcApi checkPartnerAccount(final Context context, final DLPartnerUserInfo dlPartnerUserInfo, final DLPcCallBack.LoginCallBack callBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            // Uses the same false flag as loginSdk. No null check is made on the user info before
            // it reaches the provider.
            CheckHelper.getInstance().checkLegality(context, false, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    DLFunctionsProvider.getInstance(context).checkPaternerAccount(dlPartnerUserInfo, new DLPcCallBack.LoginCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            loading.dismiss();
                            callBack.onResult(isSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    callBack.onResult(false, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
        return this;
    }

    /**
     * 会员用户自动登录
     */
    public DLPcApi onCreate(@NonNull Context context) {
        // Runs only for stored members, with no network check and no loading. The stored phone
        // number and password default to "" when absent.
        if ("member".equals(UserTypeStore.getUserType())) {
            String phoneNum = (String) LocalStore.get(context, "UserPhoneNum", "");
            String psw = (String) LocalStore.get(context, "UserPsw", "");
            DLFunctionsProvider.getInstance(context)
                    .login(phoneNum, psw, new DLPcCallBack.SimpleCallback() {

                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                // Success is reported to the global callback as code 200, and only
                                // if one is registered.
                                if (DLConfig.Helper.getInstance().getCommonCallBack() != null)
                                    DLConfig.Helper.getInstance().getCommonCallBack().onResult(200, DLText.HINT.LOGIN_SUCCESS);//账号登陆成功
                            } else {
                                //登陆失败则将类型改为游客模式
                                UserTypeStore.setUserType("visitor");
                                // A failure is reported as 201. If no global callback is set, the
                                // fallback log line appears only when debug logging is on.
                                if (DLConfig.Helper.getInstance().getCommonCallBack() != null)
                                    DLConfig.Helper.getInstance().getCommonCallBack().onResult(201, DLText.HINT.LOGIN_FAIL);//账号登陆失败
                                else if (DLConfig.getInstance().isDebugLog()) {
                                    Log.e(DLConfig.Helper.getInstance().getTAG(), DLText.PARAMS.CONNOMCALLBACK);
                                }
                            }
                        }
                    });
        }
        return this;
    }

    /**
     * 获取定价
     */
    public void getPrice(Context context, List<String> productCodes, DLPcCallBack.PriceCallBack priceCallBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            // Pricing passes false as the legality flag, so it does not require a logged-in
            // member.
            CheckHelper.getInstance().checkLegality(context, false, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    DLFunctionsProvider.getInstance(context).getPrice(productCodes, new DLPcCallBack.PriceCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, ServicePrice servicePrice) {
                            loading.dismiss();
                            priceCallBack.onResult(isSuccess, servicePrice);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    // On a legality failure the price is null, so callers must handle a null
                    // ServicePrice.
                    priceCallBack.onResult(false, null);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 获取连接状态
     * 必传productCode
     */
    public void getConnectStatus(Context context, String productCode, DLPcCallBack.ServiceUseStatusCallback serviceUseStatusCallback) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // Only productCode is sent. The provider's useStatus and message are forwarded
                    // as they are.
                    DLFunctionsProvider.getInstance(context).getConnectState(productCode, new DLPcCallBack.ServiceUseStatusCallback() {
                        @Override
                        public void onResult(int useStatus, String msg) {
                            loading.dismiss();
                            serviceUseStatusCallback.onResult(useStatus, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    // A legality failure is reported as useStatus 0 together with the check's
                    // message.
                    serviceUseStatusCallback.onResult(0, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 获取多个服务的状态
     */
    public void getMultipleServiceStatus(Context context, ArrayList<String> productCodes, DLPcCallBack.MultipleServiceStatusCallBack callBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    DLFunctionsProvider.getInstance(context).getMultipleServiceStatus(productCodes, new DLPcCallBack.MultipleServiceStatusCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, List<MultipleServiceStatus.DataBean> list) {
                            loading.dismiss();
                            callBack.onResult(isSuccess, list);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    // On a legality failure the callback receives a null list instead of an empty
                    // one.
                    callBack.onResult(false, null);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Context context, DLPcCallBack.PartnerUserInfoCallBack callBack) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // Asks the provider for user info with its boolean argument set to true.
                    DLFunctionsProvider.getInstance(context).getUserInfo(true, new DLPcCallBack.PartnerUserInfoCallBack() {
                        @Override
                        public void onResult(boolean isSuccess, String msg, UserDetail data) {
                            loading.dismiss();
                            // Success and failure are forwarded the same way, with the data
                            // included in both cases.
                            if (isSuccess) {
                                callBack.onResult(isSuccess, msg, data);
                            } else {
                                callBack.onResult(isSuccess, msg, data);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    callBack.onResult(false, msg, null);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }

    /**
     * 登出账号
     */
    public void loginOut(Context context, DLPcCallBack.SimpleCallback simpleCallback) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            if (isShowLoading()) {
                loading.show();
            }
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // Logging out goes through the provider. Nothing in this method changes
                    // UserTypeStore.
                    DLFunctionsProvider.getInstance(context).loginOut(new DLPcCallBack.SimpleCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            loading.dismiss();
                            simpleCallback.onResult(isSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    simpleCallback.onResult(false, msg);
                }
            });
        } else {
            ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_no_net));
        }
    }


    /**
     * 获取充值记录页
     */
    public static void toTradeRecodePage(final Context context) {
        // No network check or loading. The page title comes from a string resource and the URL
        // from UrlConfig.
        toUrlPage(context, DLUtils.getString(context, R.string.dl_tradeRecode), UrlConfig.tradeRecordUrl, true);
    }


    /**
     * 获取会员充值页
     */
    public static void toChargePage(final Context context) {
        // For the PrireNex SDK type the pay channel is appended directly. For example, a channel
        // of "abc" gives UrlConfig.chargeUrl followed by "abc" with no separator.
        if (SDKInfo.getSDKType().equals(SDKInfo.SDKType.PrireNex)) {
            if (PayProxy.getInstance() != null && PayProxy.getInstance().getPayChannel()!=null){
                toUrlPage(context, DLUtils.getString(context, R.string.dl_member_charge), UrlConfig.chargeUrl+PayProxy.getInstance().getPayChannel(),true);
            }else {
                // When PayProxy or its channel is null, a toast is shown and no page opens.
                ToastUtil.getInstance().show("渠道号为空");
            }
        } else {
            toUrlPage(context, DLUtils.getString(context, R.string.dl_member_charge), UrlConfig.chargeUrl,true);
        }
    }


    /**
     * 获取用户积分页
     */
    public static void toUserPointsPage(final Context context) {
        // Opens the user-points page with the login flag set to true, like the other page helpers.
        toUrlPage(context, DLUtils.getString(context, R.string.dl_userPoints), UrlConfig.userPointsUrl, true);
    }

    /**
     * 获取权限预售页
     */
    public static void toPreSellPage(final Context context) {
        // Opens the pre-sale page with the login flag set to true.
        toUrlPage(context, DLUtils.getString(context, R.string.dl_get_authority), UrlConfig.preSellUrl, true);
    }

    /**
     * 校验合法性后打开网页
     */
    public static void toUrlPage(final Context context, final String title, final String urlValue, boolean isLoginIn) {
        // isLoginIn is passed unchanged as the legality flag. Each shown caller passes true. A
        // failure shows the generic busy toast and drops the message.
        CheckHelper.getInstance().checkLegality(context, isLoginIn, new CheckHelper.LegalityCheckCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.getInstance().show(DLUtils.getString(context, R.string.dl_server_busy));
            }

            @Override
            public void onSuccess() {
                WebViewActivity.start(context, title, urlValue);
            }
        });

    }
}
