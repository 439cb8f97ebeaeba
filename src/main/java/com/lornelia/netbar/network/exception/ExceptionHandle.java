/*
 * Turns any failure from a network call into an ApiException with a code and a user-facing
 * message, and forces a logout when the server reports an invalid token. parseException cancels
 * the loading dialog and prefers a network-down result. It then unwraps RxJava composite errors
 * and sorts the rest by exception type, sending server status 101 through tokenInvalid.
 * tokenInvalid shows a toast, opens the login screen and signs out of the cloud PC SDK. It then
 * wipes cookies and the stored token, marks the user as a visitor and finishes the other tracked
 * activities.
 */
package com.lornelia.netbar.network.exception;

import android.app.Activity;

import io.reactivex.exceptions.CompositeException;
import io.rx_cache2.RxCacheException;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;
import com.google.gson.JsonParseException;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class ExceptionHandle {
    private static final String TAG = "[ExceptionHandle]";

    /**
     * Codes placed in ApiException; 101 and 1003 are also matched against the status that a
     * ResultException carries.
     */
    public static class ErrorCode {
        public static final int Unknown = 1000; // 未知错误
        public static final int Parse_Error = 1001; // 解析错误
        public static final int Network_Error = 1002; // 网络错误
        public static final int Token_Invalid = 101; // Token失效
        public static final int Result_Error = 1003;//Result错误
    }

    public static ApiException parseException(Throwable t) {
        ApiException apiException;
        LoadingDialog.cancel();

        // A null throwable, or one with no message, yields code 0 and a null message.
        if (t == null || t.getMessage() == null) {
            return new ApiException();
        }

        MLog.e(TAG, "----" + t.getMessage() + "---->");
        // No connectivity wins over the actual error type, so a parse failure while offline is
        // still reported as Network_Error.
        if(!NetUtil.isNetAvailable(App.getAppContext())){
            ToastUtils.show(App.getAppContext().getString(R.string.net_err));
            return new ApiException().setMessage(App.getAppContext().getString(R.string.net_err)).setCode(ErrorCode.Network_Error);
        }
        apiException = new ApiException();
        // 寻找ExceptionHandle的根源
        if (t instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) t;
            List<Throwable> list = compositeException.getExceptions();
            // Returns the result for the first cause that is not an RxCacheException, so a cache
            // miss paired with a real error reports the real error. If every cause is a cache
            // error, the composite falls to the last branch and becomes Unknown.
            for (Throwable cause : list) {
                if (!(cause instanceof RxCacheException)) {
                    return parseException(cause);
                }
            }
        }

        if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            apiException.setMessage(App.getAppContext().getString(R.string.parse_exception));
            apiException.setCode(ErrorCode.Parse_Error);
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException ||
                t instanceof ConnectException) {
            apiException.setMessage(App.getAppContext().getString(R.string.net_err));
            apiException.setCode(ErrorCode.Network_Error);
        } else if (t instanceof ResultException) {
            ResultException resultException = (ResultException) t;
            apiException.setMessage(t.getMessage());
            // The server's message is kept. Status 101 logs the user out and keeps code 101, 1003
            // keeps 1003, and any other status, such as 500, becomes Unknown.
            switch (resultException.getCode()) {
                case ErrorCode.Token_Invalid:
                    tokenInvalid();
                    apiException.setCode(ErrorCode.Token_Invalid);
                    break;
                case ErrorCode.Result_Error:
                    apiException.setCode(ErrorCode.Result_Error);
                    break;
                default:
                    apiException.setCode(ErrorCode.Unknown);
                    break;
            }
        } else if (!(t instanceof RxCacheException)) {
            apiException.setMessage(App.getAppContext().getString(R.string.server_err));
            apiException.setCode(ErrorCode.Unknown);
        }
        return apiException;
    }

    /**
     * token失效
     */
    public static void tokenInvalid() {
        ToastUtils.show(App.getAppContext().getString(R.string.token_invalid));
        LoginActivity.startActivity(App.getAppContext());

        DLPcApi.getInstance().loginOut(App.getAppContext(), new DLPcCallBack.SimpleCallback() {
            @Override
            public void onResult(boolean success, String s) {
                String msg;
                if (success) {
                    msg = "SDK注销失败！！！";
                } else {
                    msg = "SDK注销成功";
                }
                MLog.e(msg);
            }
        });
        CookieSyncManager.createInstance(App.getAppContext().getApplicationContext());
        CookieManager.getInstance().removeAllCookie();// cookie
        CookieManager.getInstance().removeSessionCookie();
        // Dropping the cached user type and stored token and setting the type to visitor marks the
        // user as logged out in the local caches.
        ACache.getInstance().remove("UserType_Key");
        SPUtils.remove(App.getAppContext(), "user_token");
        UserInfoCache.setUserType("visitor");
        HashMap<String, WeakReference<Activity>> all = ActivityManger.getManger().getAll();
        Set<String> keySet = all.keySet();
        for (String key : keySet) {
            WeakReference<Activity> reference = all.get(key);
            Activity activity = reference.get();
            // Cleared weak references are skipped, and LoginActivity instances are kept open while
            // every other tracked activity is finished.
            if (activity != null && !(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }
}
