/*
 * Carries out the SDK's own-channel features. Each public method builds a signed field map with
 * `params`, sends it through a new DLHttpUtils for the YUN or API host, and wraps the caller's
 * callback in Result, which splits business code 0 from the rest. Session state is spread over
 * DLPartnerUserInfoUtils, SPController keys, LocalStore and UserTypeStore: `partnerLogin` writes
 * it through `saveSession` and `loginOut` removes it through `clearSession`. `connect` can chain
 * into `joinQueue`, and a successful `restart` starts a polling loop on the main looper.
 */
package com.lornelia.cloudpcsdk.cloudpc.provider.dlpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLText;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewCheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewConnect;
import com.lornelia.cloudpcsdk.cloudpc.bean.NewSimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerRegisterData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PaternerUserCheckRes;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;
import com.lornelia.cloudpcsdk.cloudpc.network.DLHttpUtils;
import com.lornelia.cloudpcsdk.cloudpc.network.DLRetrofitUtils;
import com.lornelia.cloudpcsdk.cloudpc.network.ResponseCallback;
import com.lornelia.cloudpcsdk.cloudpc.network.api.Api;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.RequestSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignatureBuilder;
import com.lornelia.cloudpcsdk.cloudpc.utils.TestNetManager;
import com.lornelia.cloudpcsdk.cloudpc.utils.UserTypeStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 自有渠道的功能实现：通过 DLHttpUtils 请求 SDK 服务端（接口见 network.api）
 */
public class DLFunctionsProvider {
    /** 服务端要求排队（connect 的返回），此时加入排队，结果以 240 回调 */
    private static final int CODE_NEED_QUEUE = 250;
    /**
     * Sent to the connect callback with success=false after a queue join succeeds, so callers must
     * tell "queued" from real failures by this code.
     */
    private static final int CODE_QUEUE_JOINED = 240;
    /**
     * Interval between restart status polls, and also the delay before the first poll.
     */
    private static final long RESTART_CHECK_MILLIS = 1000;
    /**
     * Created lazily under the class lock. Whichever Context arrives first provides the
     * application context, and later arguments are ignored.
     */
    private static DLFunctionsProvider instance;
    private final Context mContext;
    /**
     * Main-looper handler used only to schedule restart polls, so each poll request is started
     * from the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DLFunctionsProvider(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized DLFunctionsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DLFunctionsProvider(context);
        }
        return instance;
    }

    /**
     * 合作方用户登录：服务端找到或注册该用户并发放 token，保存后成为会员
     */
    public void partnerLogin(final DLPartnerUserInfo info, final DLPcCallBack.LoginCallBack callBack) {
        // The explicit "token" "" overrides the stored token that `params` adds first, so this
        // request always carries an empty token.
        Map<String, String> map = params("uname", info.getUserName(), "token", "", "mobile", info.getUserPhoneNum());
        // Result(true) also routes business codes 100/203/300/400 to the global CommonCallBack
        // before onError.
        http(DLHttpUtils.HOST_YUN_API).partnerRegister(map, new Result<PartnerRegisterData>(true) {
            @Override
            void onOk(PartnerRegisterData response) {
                // The token from the reply is set on `info` before `saveSession`, so the saved
                // partner data and SP keys include it.
                info.setUserToken(response.getData().getToken());
                saveSession(info);
                callBack.onResult(true, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * 检查合作方账号在 SDK 服务端是否存在
     */
    public void checkPaternerAccount(DLPartnerUserInfo info, final DLPcCallBack.LoginCallBack callBack) {
        Map<String, String> map = params("uname", info.getUserName(), "token", "", "mobile", info.getUserPhoneNum());
        http(DLHttpUtils.HOST_YUN_API).dlCheckParternerUnique(map, new Result<PaternerUserCheckRes>(true) {
            @Override
            void onOk(PaternerUserCheckRes response) {
                // Missing data counts as not existing. Only exist == 1 gives true.
                callBack.onResult(response.getData() != null && response.getData().getExist() == 1, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * 会员自动登录。SDK 不保存密码：会员是合作方用户，用保存的 token 向服务端确认会话，psw 不使用
     */
    public void login(String userName, String psw, final DLPcCallBack.SimpleCallback callBack) {
        // An empty or null `userName` falls back to the stored name. The token sent is always the
        // stored one from `params`.
        String name = TextUtils.isEmpty(userName) ? DLPartnerUserInfoUtils.getInstance(mContext).getUserName() : userName;
        // Result(false): failures here do not reach the global CommonCallBack.
        http(DLHttpUtils.HOST_YUN_API).getPartnerUserInfo(params("uname", name), new Result<NewCheckUserData>(false) {
            @Override
            void onOk(NewCheckUserData response) {
                // Only a successful check marks the user as "member". A failure leaves the stored
                // user type as it was.
                UserTypeStore.setUserType("member");
                callBack.onResult(true, DLText.HINT.LOGIN_SUCCESS);
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * 用户信息；needCommonCallBack 为 true 时 100/203/300/400 同时交给全局回调
     */
    public void getUserInfo(boolean needCommonCallBack, final DLPcCallBack.PartnerUserInfoCallBack callBack) {
        // With no extra pairs, `params()` sends just the stored partner, channel, name and token.
        http(DLHttpUtils.HOST_YUN_API).getPartnerUserInfo(params(), new Result<NewCheckUserData>(needCommonCallBack) {
            @Override
            void onOk(NewCheckUserData response) {
                callBack.onResult(true, response.getMsg(), response.getData());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg, null);
            }
        });
    }

    public void getMultipleServiceStatus(ArrayList<String> productCodes, final DLPcCallBack.MultipleServiceStatusCallBack callBack) {
        // For example, ["a","b"] is sent as "a,b", and an empty list is sent as "".
        Map<String, String> map = params("productcodes", TextUtils.join(",", productCodes));
        http(DLHttpUtils.HOST_API).getMultipleServiceStatus(map, new Result<MultipleServiceStatus>(true) {
            @Override
            void onOk(MultipleServiceStatus response) {
                callBack.onResult(true, response.getData());
            }

            @Override
            void onError(String msg, int code) {
                // The server message is dropped on failure; the callback gets only false and null.
                callBack.onResult(false, null);
            }
        });
    }

    /**
     * 单个服务状态：0 未使用，1 使用中，2 重启中；失败为 0
     */
    public void getConnectState(String productCode, final DLPcCallBack.ServiceUseStatusCallback callBack) {
        http(DLHttpUtils.HOST_API).getConnectStatus(params("productcode", productCode), new Result<NewSimpleResult>(true) {
            @Override
            void onOk(NewSimpleResult response) {
                // `data` is expected to be a decimal string; "2" becomes 2 (restarting).
                callBack.onResult(Integer.parseInt(response.getData()), response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                // Any failure reports 0, the same value as "not in use", with the error message.
                callBack.onResult(0, msg);
            }
        });
    }

    public void getPrice(List<String> productCodes, final DLPcCallBack.PriceCallBack callBack) {
        Map<String, String> map = params("productcodes", TextUtils.join(",", productCodes));
        http(DLHttpUtils.HOST_API).getPrice(map, new Result<ServicePrice>(true) {
            @Override
            void onOk(ServicePrice response) {
                // The whole ServicePrice reply goes to the caller, not just its data.
                callBack.onResult(true, response);
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, null);
            }
        });
    }

    /**
     * 登出：无论服务端结果如何都清除本地会话
     */
    public void loginOut(final DLPcCallBack.SimpleCallback callBack) {
        // Result(false): logout failures do not reach the global CommonCallBack.
        http(DLHttpUtils.HOST_API).loginOut(params(), new Result<NewSimpleResult>(false) {
            @Override
            void onOk(NewSimpleResult response) {
                // The session is cleared before the callback, so the callback already sees a
                // "visitor".
                clearSession();
                callBack.onResult(true, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                // Even a failed logout request clears the local session.
                clearSession();
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * productCode 为服务的 cid，serviceCode 为 c_type
     */
    public void exitService(String productCode, String serviceCode, final DLPcCallBack.ExitServiceCallBack callBack) {
        http(DLHttpUtils.HOST_API).exitService(params("cid", productCode, "c_type", serviceCode), new Result<NewSimpleResult>(true) {
            @Override
            void onOk(NewSimpleResult response) {
                callBack.onResult(true, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * productCode 为服务的 cid，serviceCode 为 c_type
     */
    public void restart(final String productCode, final String serviceCode, final DLPcCallBack.RestartCallBack callBack) {
        http(DLHttpUtils.HOST_API).restart(params("cid", productCode, "c_type", serviceCode), new Result<NewSimpleResult>(true) {
            @Override
            void onOk(NewSimpleResult response) {
                // The caller hears of success first. Polling then begins RESTART_CHECK_MILLIS
                // later.
                callBack.onResult(true, response.getMsg());
                watchRestart(productCode, serviceCode);
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * 重启期间每秒查询一次该云电脑的状态："2" 重启中则继续，回到 "1" 即重启完成，交给 DLConfig.Helper
     */
    private void watchRestart(final String cid, final String cType) {
        // Each poll schedules the next only when the reply is "2", so one chain has at most one
        // pending check. Every restart call starts its own chain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Result(false) keeps poll failures away from the global CommonCallBack.
                http(DLHttpUtils.HOST_API).dlGetConnectStatus(params("cid", cid, "c_type", cType), new Result<NewSimpleResult>(false) {
                    @Override
                    void onOk(NewSimpleResult response) {
                        if ("2".equals(response.getData())) {
                            watchRestart(cid, cType);
                        } else if ("1".equals(response.getData())) {
                            // "1" ends polling with RESTART_FINISH. Any other value, such as "0",
                            // ends polling without a message.
                            DLConfig.Helper.getInstance().MsgHandle(DLConfig.Helper.RESTART_FINISH);
                        }
                    }

                    @Override
                    void onError(String msg, int code) {
                    }
                });
            }
        }, RESTART_CHECK_MILLIS);
    }

    /**
     * 连接服务（DlConnectService 调用）；服务端要求排队时加入排队（240）；失败时回调服务端的 code（230/241 等）
     */
    public void connect(String uid, String token, final String productCode, String serviceCode, String gameMarkList,
                        boolean overNight, final DLPcCallBack.ConnectServiceCallBack callBack) {
        // `uid` and `token` override the stored uname and token. `overNight` becomes "1" or "0".
        Map<String, String> map = params("uname", uid, "token", token, "productcode", productCode,
                "servicecode", serviceCode, "gamemarks", gameMarkList, "overnight", overNight ? "1" : "0");
        http(DLHttpUtils.HOST_API).connect(map, new Result<NewConnect>(true) {
            @Override
            void onOk(NewConnect response) {
                // Because Result calls onOk only when isSuccess is true, the code passed here is
                // always 0.
                callBack.onResult(true, response.getCode(), response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                // 250 is not one of the global-callback codes, so it causes a queue join instead
                // of being reported. The caller then hears only from `joinQueue`.
                if (code == CODE_NEED_QUEUE) {
                    joinQueue(productCode, callBack);
                } else {
                    callBack.onResult(false, code, msg);
                }
            }
        });
    }

    /**
     * Reports (false, 240, msg) when the join succeeds, or (false, error code, msg) when it fails.
     * This callback never receives true.
     */
    private void joinQueue(String productCode, final DLPcCallBack.ConnectServiceCallBack callBack) {
        http(DLHttpUtils.HOST_API).NewjoinQue(params("productcode", productCode), new Result<ConnectBaseResponse<NewConnect.QueDataBean>>(true) {
            @Override
            void onOk(ConnectBaseResponse<NewConnect.QueDataBean> response) {
                callBack.onResult(false, CODE_QUEUE_JOINED, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, code, msg);
            }
        });
    }

    /**
     * 测速机房列表，失败时为空列表
     */
    public void getTestServers(final TestNetManager.ServersCallBack callBack) {
        // This call skips any DLHttpUtils wrapper: the Retrofit Call is built from `api()` and
        // handed to `toRequest`.
        http(DLHttpUtils.HOST_API).toRequest(api().getTestServers(params()), new Result<ConnectBaseResponse<List<TestServerInfo>>>(false) {
            @Override
            void onOk(ConnectBaseResponse<List<TestServerInfo>> response) {
                callBack.onResult(response.getData());
            }

            @Override
            void onError(String msg, int code) {
                // Failures give an empty list, so the caller never receives null on the error
                // path.
                callBack.onResult(new ArrayList<TestServerInfo>());
            }
        });
    }

    public void pingTestServer(String id, final DLPcCallBack.SimpleCallback callBack) {
        http(DLHttpUtils.HOST_API).toRequest(api().pingTestServer(params("id", id)), new Result<NewSimpleResult>(false) {
            @Override
            void onOk(NewSimpleResult response) {
                callBack.onResult(true, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * DLHttpUtils 没有包装的 Api 接口
     */
    private static Api api() {
        // The cast relies on the HOST_API instance's `api` field holding an Api implementation.
        return (Api) DLRetrofitUtils.getInstance(DLHttpUtils.HOST_API).api;
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(final String mobile, final DLPcCallBack.SimpleCallback callBack) {
        http(DLHttpUtils.HOST_YUN_API).setPartnerInfo(params("mobile", mobile), new Result<NewSimpleResult>(true) {
            @Override
            void onOk(NewSimpleResult response) {
                // Read-modify-write of the stored partner data: only the phone number changes, and
                // the other saved fields are written back as they were.
                DLPartnerUserInfo info = DLPartnerUserInfoUtils.getInstance(mContext).getPartnerUserData();
                info.setUserPhoneNum(mobile);
                DLPartnerUserInfoUtils.getInstance(mContext).setPartnerUserData(info);
                callBack.onResult(true, response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * 合作方会员开通状态，成功时 data 为 "1" 表示已开通
     */
    public void partnerOpenVipStatus(String uid, String token, final DLPcCallBack.OpenPartnerVipCallBack callBack) {
        http(DLHttpUtils.HOST_YUN_API).partnerOpenVipStatus(params("uname", uid, "token", token), new Result<NewSimpleResult>(true) {
            @Override
            void onOk(NewSimpleResult response) {
                // Only data "1" counts as opened. Any other data, or null, gives false.
                callBack.onResult("1".equals(response.getData()), response.getMsg());
            }

            @Override
            void onError(String msg, int code) {
                callBack.onResult(false, msg);
            }
        });
    }

    /**
     * A new DLHttpUtils is built per request, bound to the application context and the chosen
     * host.
     */
    private DLHttpUtils http(int host) {
        // 调用方（DLPcApi）自己显示 loading，这里不再显示
        return new DLHttpUtils.Builder(mContext, host).thisShowLoading(false).build();
    }

    /**
     * 公共参数 partner、appkey、channelcode、uname、token，再加 keyValues（同名覆盖），最后 auth
     */
    private Map<String, String> params(String... keyValues) {
        // The field order decides the signature: common fields first, then caller pairs, then auth
        // computed over everything else.
        DLPartnerUserInfoUtils user = DLPartnerUserInfoUtils.getInstance(mContext);
        Map<String, String> map = new HashMap<>();
        put(map, "partner", ChannelInfo.getPartner());
        put(map, "appkey", ChannelInfo.getAppKey());
        put(map, "channelcode", ChannelInfo.getChannelCode());
        put(map, "uname", user.getUserName());
        put(map, "token", user.getUserToken());
        // Pairs are read two at a time, and an odd trailing key is ignored. For example,
        // ("uname","bob","x") sends uname=bob and drops "x".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(map, keyValues[i], keyValues[i + 1]);
        }
        // The signature must be the last thing added. A field put in after this line would be sent
        // but not covered by auth.
        map.put("auth", RequestSigner.sign(SignatureBuilder.build(map)));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Nulls become "" so no field value is null, because Retrofit's @FieldMap rejects null
        // values.
        map.put(key, value == null ? "" : value);
    }

    /**
     * Writes the same session to the partner-user store, the two SP keys and LocalStore, then
     * marks the user a "member". `clearSession` undoes the first three of these.
     */
    private void saveSession(DLPartnerUserInfo info) {
        DLPartnerUserInfoUtils.getInstance(mContext).setPartnerUserData(info);
        SPController.getInstance().setStringValue("key_sdk_uid", info.getUserName());
        SPController.getInstance().setStringValue("key_sdk_token", info.getUserToken());
        LocalStore.put(mContext, "UserPhoneNum", info.getUserName());
        UserTypeStore.setUserType("member");
    }

    /**
     * Empties the partner store and SP keys and sets the type to "visitor", which makes
     * CheckHelper's login check fail afterwards.
     */
    private void clearSession() {
        DLPartnerUserInfoUtils.getInstance(mContext).clear();
        SPController.getInstance().setStringValue("key_sdk_uid", "");
        SPController.getInstance().setStringValue("key_sdk_token", "");
        UserTypeStore.setUserType("visitor");
    }

    /**
     * 业务 code 为 0 时 onOk；否则 onError(msg, code)，100/203/300/400 按需先交给全局回调
     */
    private abstract static class Result<T extends ConnectBaseResponse> extends ResponseCallback<T> {
        /**
         * Whether non-zero business codes 100/203/300/400 are also sent to the global
         * CommonCallBack.
         */
        private final boolean mNotifyCommon;

        Result(boolean notifyCommon) {
            this.mNotifyCommon = notifyCommon;
        }

        @Override
        public void onSuccess(T response) {
            // Business code 0 goes only to onOk. The early return keeps success away from error
            // handling.
            if (response.isSuccess()) {
                onOk(response);
                return;
            }
            int code = response.getCode();
            // For example, code 203 with notifyCommon true calls the global callback, if one is
            // set, and then onError(msg, 203). Code 230 skips the global callback.
            if (mNotifyCommon && (code == 100 || code == 203 || code == 300 || code == 400)) {
                DLPcCallBack.CommonCallBack commonCallBack = DLConfig.Helper.getInstance().getCommonCallBack();
                if (commonCallBack != null) commonCallBack.onResult(code, response.getMsg());
            }
            onError(response.getMsg(), code);
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {
            // Transport and HTTP failures go straight to onError and never reach the global
            // CommonCallBack, whatever `mNotifyCommon` is.
            onError(errorMsg, errorCode);
        }

        abstract void onOk(T response);

        abstract void onError(String msg, int code);
    }
}
