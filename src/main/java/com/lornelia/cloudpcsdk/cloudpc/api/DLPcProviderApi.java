/*
 * Routes each SDK call either to DLPcApi, when ChannelInfo reports the app's own channel, or to a
 * partner-channel path. Most partner paths share one shape: show a DlLoadingUtil dialog, run
 * CheckHelper.checkLegality, then on success call FunctionsProvider or ConnectService and pass the
 * result on, dismissing the dialog on each success or failure branch before the caller's callback
 * runs. Partner login details saved by loginSdk through DLPartnerUserInfoUtils are read back later
 * by connectService, overNightService and partnerOpenVipStatus. Login state lives in
 * UserTypeStore, which isLogin reads and onCreate may reset. The object is a process-wide
 * singleton reached through getInstance, and several methods return it for chaining.
 */
package com.lornelia.cloudpcsdk.cloudpc.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.TestServerListActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLText;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.module.connect.ConnectService;
import com.lornelia.cloudpcsdk.cloudpc.provider.CheckHelper;
import com.lornelia.cloudpcsdk.cloudpc.provider.partnerpay.FunctionsProvider;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.UserTypeStore;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * 功能：渠道对接SDK
 */
@Keep
public class DLPcProviderApi {
    /**
     * Lazily created single instance; it stays null until the first getInstance call.
     */
    private static DLPcProviderApi instance=null;

    /**
     * Loading preference for the partner path, true by default; here only setShowLoading writes it
     * and only isShowLoading reads it, so the partner methods below show their dialog whatever its
     * value.
     */
    private boolean mShowLoading = true;
    /**
     * Log tag used by isLogin and by the auto-login messages in onCreate.
     */
    private String TAG="[DLPcProviderApi]";
    private DLPcProviderApi() {
    }

    /**
     * The unsynchronized null test skips locking once the instance exists; the second test inside
     * the class lock keeps two threads that both saw null from each building an instance.
     */
    public static DLPcProviderApi getInstance() {
        if (instance == null) {
            synchronized (DLPcProviderApi.class) {
                if (instance == null) {
                    instance = new DLPcProviderApi();
                }
            }
        }
        return instance;
    }

    /**
     *绑定手机号
     */
    public void bindPhoneNumber(Context context) {
        // Phone binding exists only on the own channel; on a partner channel the call does
        // nothing.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().bindPhoneNumber(context);
        }
    }

    /**
     * Starts a cloud-PC connection for productCode. On the partner path the dialog is dismissed as
     * soon as the legality check succeeds, before ConnectService takes over.
     */
    public void connectService(final Context context, @NonNull final String productCode, final String gameMarks, final DLPcCallBack.ConnectServiceCallBack callback) {
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().connectService(context, productCode, gameMarks,callback);
        } else {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    // The connection goes ahead only when both checks return false, which the code
                    // treats as nothing missing.
                    boolean userInfoMissing = CheckHelper.getInstance().checkPartnerUserInfo(context);
                    boolean productCodeMissing = CheckHelper.getInstance().checkEmptyParams(productCode, DLText.PARAMS.PRODUCT_CODE);
                    if (!userInfoMissing && !productCodeMissing) {
                        // The partner user name and token are written to the "key_sdk_uid" and
                        // "key_sdk_token" preferences first, then the same values, an empty
                        // service code, gameMarks, productCode and the caller's callback are set
                        // on ConnectService before connect().
                        SPController.getInstance().setStringValue("key_sdk_uid", DLPartnerUserInfoUtils.getInstance(context).getUserName());
                        SPController.getInstance().setStringValue("key_sdk_token", DLPartnerUserInfoUtils.getInstance(context).getUserToken());
                        ConnectService.getInstance(context).startLoading().showOverNightHint(false)
                                .setServiceCode("").setServiceName(context.getString(R.string.dl_service)).setUid(DLPartnerUserInfoUtils.getInstance(context).getUserName())
                                .setToken(DLPartnerUserInfoUtils.getInstance(context).getUserToken())
                                .setGameMarkList(gameMarks).setProductCode(productCode)
                                .setConnectService(callback).connect();
                    } else {
                        // Code 270 and a message naming the product code are sent whichever of the
                        // two checks failed.
                        callback.onResult(false, 270, DLText.HINT.PARAMS_EMPTY + DLText.PARAMS.PRODUCT_CODE);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    // A failed legality check is reported with the same code 270 and the check's
                    // own message.
                    callback.onResult(false, 270, errorMsg);
                }
            });
        }
    }


    /**
     * On the partner path this differs from connectService only by passing true to
     * showOverNightHint, so ConnectService is asked to show its overnight hint.
     */
    public void overNightService(final Context context, @NonNull final String productCode, final String gameMarks, final DLPcCallBack.ConnectServiceCallBack callback) {
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().connectService(context, productCode, gameMarks,callback);
        } else {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    boolean userInfoMissing = CheckHelper.getInstance().checkPartnerUserInfo(context);
                    boolean productCodeMissing = CheckHelper.getInstance().checkEmptyParams(productCode, DLText.PARAMS.PRODUCT_CODE);
                    if (!userInfoMissing && !productCodeMissing) {
                        SPController.getInstance().setStringValue("key_sdk_uid", DLPartnerUserInfoUtils.getInstance(context).getUserName());
                        SPController.getInstance().setStringValue("key_sdk_token", DLPartnerUserInfoUtils.getInstance(context).getUserToken());
                        ConnectService.getInstance(context).startLoading().showOverNightHint(true)
                                .setServiceCode("").setServiceName(context.getString(R.string.dl_service)).setUid(DLPartnerUserInfoUtils.getInstance(context).getUserName())
                                .setToken(DLPartnerUserInfoUtils.getInstance(context).getUserToken())
                                .setGameMarkList(gameMarks).setProductCode(productCode)
                                .setConnectService(callback).connect();
                    } else {
                        callback.onResult(false, 270, DLText.HINT.PARAMS_EMPTY + DLText.PARAMS.PRODUCT_CODE);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    callback.onResult(false, 270, errorMsg);
                }
            });
        }
    }

    /**
     *查询服务状态
     */
    public void getConnectStatus(final Context context, @NonNull final String productCode, final DLPcCallBack.ServiceUseStatusCallback callback) {
        // Queries whether the service for productCode is in use.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().getConnectStatus(context, productCode,callback);
        } else {
            // An empty product code ends the call here, before the loading dialog is shown or any
            // request is made.
            if (CheckHelper.getInstance().checkEmptyParams(productCode, DLText.PARAMS.PRODUCT_CODE))
                return;
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // The dialog stays up until FunctionsProvider reports, then status and msg are
                    // passed to the caller unchanged.
                    new FunctionsProvider(context).getConncectStatus(context, productCode, new DLPcCallBack.ServiceUseStatusCallback() {
                        @Override
                        public void onResult(int status, String msg) {
                            loading.dismiss();
                            callback.onResult(status, msg);
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    // A failed legality check is reported as status 0 with the check's message.
                    callback.onResult(0, errorMsg);
                }
            });
        }
    }

    /**
     * 获取合作方用户信息
     *
     * @param context
     */
    public void getPartnerUserInfo(final Context context, @NonNull final DLPcCallBack.PartnerUserInfoCallBack callback) {
        // Fetches the current user's details; on the own channel DLPcApi.getUserInfo answers
        // through the same callback type.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().getUserInfo(context, callback);
        } else {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // The dialog is dismissed only once FunctionsProvider answers, so it covers
                    // the whole request.
                    new FunctionsProvider(context).getPartnerUserInfo(true, new DLPcCallBack.PartnerUserInfoCallBack() {
                        @Override
                        public void onResult(boolean hasSuccess, String msg, UserDetail data) {
                            loading.dismiss();
                            callback.onResult(hasSuccess, msg, data);
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    // No user details exist when the legality check fails, so data is null.
                    callback.onResult(false, errorMsg, null);
                }
            });
        }
    }

    /**
     * 获取登录状态
     *
     * @return
     */
    public boolean isLogin() {
        // With debug logging on, the stored user type is logged on each call.
        if(DLConfig.getInstance().isDebugLog()){
            Log.e(TAG,"[isLogin]7 会员状态："+UserTypeStore.getUserType());
        }
        // Logged in means the stored user type is exactly "member"; null, "visitor" or any other
        // value gives false, and calling equals on the literal keeps a null type from throwing.
        return "member".equals(UserTypeStore.getUserType());
    }

    /**
     * 根据是否showLoading
     *
     * @return
     */
    public boolean isShowLoading() {
        // Returns the partner-path flag only; on the own channel setShowLoading stores the value
        // in DLPcApi instead.
        return mShowLoading;
    }

    /**
     * 第三方登出
     *
     * @param context
     */
    public void loginOut(final Context context, @NonNull final DLPcCallBack.SimpleCallback callback) {
        // Logs the user out; on the partner path the dialog stays up until FunctionsProvider
        // answers.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().loginOut(context,callback);
        } else {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    new FunctionsProvider(context).loginOut(new DLPcCallBack.SimpleCallback() {
                        @Override
                        public void onResult(boolean hasSuccess, String msg) {
                            loading.dismiss();
                            callback.onResult(hasSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    callback.onResult(false, errorMsg);
                }
            });
        }
    }

    /**
     * 免登录（第三方登录）
     *
     * @param context
     */
    public void loginSdk(@NonNull final Context context, @NonNull final DLPartnerUserInfo userInfo, final DLPcCallBack.LoginCallBack callback) {
        // Logs in with details supplied by the partner app.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().loginSdk(context, userInfo,callback);
        } else {
            // The user name is checked before any dialog or legality check, so a missing name
            // fails at once.
            if (CheckHelper.getInstance().checkEmptyParams(userInfo.getUserName(), DLText.PARAMS.USERINFO_NAME)) {
                callback.onResult(false, "用户名为空");
                return;
            }
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            // Passes false to checkLegality where every other partner method here passes true.
            CheckHelper.getInstance().checkLegality(context, false, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    new FunctionsProvider(context).partnerLogin(userInfo, new DLPcCallBack.LoginCallBack() {
                        @Override
                        public void onResult(boolean hasSuccess, String msg) {
                            if (hasSuccess) {
                                // The user details are stored only on success, and before the
                                // dialog is dismissed and the callback runs, so code in the
                                // callback that reads DLPartnerUserInfoUtils already sees the new
                                // user; a failed login keeps the earlier data.
                                DLPartnerUserInfoUtils.getInstance(context).setPartnerUserData(userInfo);
                            }
                            loading.dismiss();
                            callback.onResult(hasSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    callback.onResult(false, errorMsg);
                }
            });
        }
    }

    /**
     * SDK初始化：会员用户自动重新登录
     *
     * @param context
     */
    public DLPcProviderApi onCreate(@NonNull final Context context) {
        // Without a network only a toast is shown: no delegation and no re-login, though the
        // instance is still returned.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstance().show(context.getString(R.string.dl_no_net));
        } else {
            if (ChannelInfo.isOwnChannel()) {
                DLPcApi.getInstance().onCreate(context);
            } else {
                // Automatic re-login is tried only when the stored user type is "member"; visitors
                // are left alone.
                if ("member".equals(UserTypeStore.getUserType())) {
                    // The saved phone number and password are read from LocalStore, defaulting to
                    // empty strings when absent.
                    String oldUser = (String) LocalStore.get(context, "UserPhoneNum", "");
                    String oldPass = (String) LocalStore.get(context, "UserPsw", "");
                    new FunctionsProvider(context).login(oldUser, oldPass, new DLPcCallBack.SimpleCallback() {
                        @Override
                        public void onResult(boolean hasSuccess, String msg) {
                            if (hasSuccess) {
                                DebugLogUtil.log(TAG, "自登陆成功！！");
                                // On success the shared common callback, if registered, gets 200
                                // with the login-success hint; without one, a debug log records
                                // that it is missing.
                                if(DLConfig.Helper.getInstance().getCommonCallBack()==null){
                                    if(DLConfig.getInstance().isDebugLog())
                                        Log.e(DLConfig.Helper.getInstance().getTAG(),"commonCallBack is null");
                                }
                                else
                                DLConfig.Helper.getInstance().getCommonCallBack().onResult(200, DLText.HINT.LOGIN_SUCCESS);
                            } else {
                                DebugLogUtil.log(TAG, "自登陆失败！！");
                                // On failure the user is demoted to "visitor", so isLogin returns
                                // false from then on, and the common callback, if registered, gets
                                // 201.
                                UserTypeStore.setUserType("visitor");
                                if(DLConfig.Helper.getInstance().getCommonCallBack()!=null)
                                DLConfig.Helper.getInstance().getCommonCallBack().onResult(201, DLText.HINT.LOGIN_FAIL);
                                else
                                if(DLConfig.getInstance().isDebugLog()){
                                    Log.e(DLConfig.Helper.getInstance().getTAG(),DLText.PARAMS.CONNOMCALLBACK);
                                }
                            }
                        }
                    });
                }
            }
        }
        // Returning the instance lets onCreate be chained from getInstance.
        return this;
    }

    /**
     * 跳转到设置页
     *
     * @param context
     */
    public void toNewSettingPage(final Context context) {
        // Runs on both channels; the settings page opens only after the legality check succeeds.
        final DlLoadingUtil loading = DlLoadingUtil.generate(context);
        loading.show();
        CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                Intent i = new Intent(context, NewSettingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an
                // Activity, such as the application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the dialog is closed and nothing is reported to the caller.
                loading.dismiss();
            }
        });
    }

    /**
     * 设置当前接口是否需要使用loading
     *
     * @param showLoading
     */
    public DLPcProviderApi setShowLoading(boolean showLoading) {
        // On the own channel the flag goes to DLPcApi, and mShowLoading keeps its previous value.
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.getInstance().setShowLoading(showLoading);
        } else {
            mShowLoading = showLoading;
        }
        // Returning the instance lets callers chain this setter before another call.
        return this;
    }

    /**
     * The charge, pre-sell and trade-record pages exist only on the own channel; on a partner
     * channel these calls do nothing.
     */
    public void toChargePage(Context context) {
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.toChargePage(context);
        }
    }

    public void toPreSellPage(Context context) {
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.toPreSellPage(context);
        }
    }

    public void toTradeRecodePage(Context context) {
        if (ChannelInfo.isOwnChannel()) {
            DLPcApi.toTradeRecodePage(context);
        }
    }
    /**
     * 查询合作方会员开通状态
     */
    public void partnerOpenVipStatus(final Context context,@NonNull final DLPcCallBack.OpenPartnerVipCallBack callback) {
        // Only the partner channel runs this query; on the own channel the method returns without
        // calling the callback.
        if (!ChannelInfo.isOwnChannel()) {
            final DlLoadingUtil loading = DlLoadingUtil.generate(context);
            loading.show();
            CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
                @Override
                public void onSuccess() {
                    // Reads the user stored by an earlier successful loginSdk and sends its name
                    // and token to FunctionsProvider.
                    DLPartnerUserInfo userInfo=DLPartnerUserInfoUtils.getInstance(context).getPartnerUserData();
                    new FunctionsProvider(context).partnerOpenVipStatus(userInfo.getUserName(), userInfo.getUserToken(), new DLPcCallBack.OpenPartnerVipCallBack() {
                        @Override
                        public void onResult(boolean hasSuccess, String msg) {
                            loading.dismiss();
                            // The dialog is dismissed before the result is passed on, so the
                            // caller's callback runs with no dialog showing.
                            callback.onResult(hasSuccess, msg);
                        }
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    loading.dismiss();
                    // A failed legality check is reported as false with the check's message.
                    callback.onResult(false,errorMsg);
                }
            });
        }
    }

    /**
     * Opens the server latency test page after a legality check; unlike toNewSettingPage, no
     * loading dialog is shown.
     */
    public void toTestNetDelayPage(final Context context) {
        CheckHelper.getInstance().checkLegality(context, true, new CheckHelper.LegalityCheckCallback() {
            @Override
            public void onSuccess() {
                Intent i = new Intent(context, TestServerListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The page starts only when the check succeeds; a failure is silently ignored, as
                // the empty onFail below shows.
                context.startActivity(i);
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }
}
