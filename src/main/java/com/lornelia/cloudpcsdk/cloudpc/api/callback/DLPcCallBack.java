/*
 * Groups the SDK's public callback interfaces, each reporting one operation's outcome, some with a
 * status code or data object. @Keep stops code shrinking from removing or renaming them, so host
 * apps can implement them.
 */
package com.lornelia.cloudpcsdk.cloudpc.api.callback;

import android.support.annotation.Keep;

import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;

import java.util.List;

/**
 * SDK 对外回调
 */
@Keep
public class DLPcCallBack {

    /**
     * 全局回调：100 余额不足，200/201 自动登录成功/失败，203 需要登录，300 需要升级SDK，400 需要绑定手机号
     */
    public interface CommonCallBack {
        void onResult(int code, String msg);
    }

    /**
     * 连接服务：230 token 失效，240 进入排队，241 排队中，270 合法性校验失败
     */
    public interface ConnectServiceCallBack {
        void onResult(boolean isSuccess, int code, String msg);
    }

    public interface ExitServiceCallBack {
        void onResult(boolean isSuccess, String msg);
    }

    public interface RestartCallBack {
        void onResult(boolean isSuccess, String msg);
    }

    public interface LoginCallBack {
        void onResult(boolean isSuccess, String msg);
    }

    /**
     * Generic result with a success flag and a message, used for example by BindPhoneActivity's
     * bindPhone call.
     */
    public interface SimpleCallback {
        void onResult(boolean isSuccess, String msg);
    }

    /**
     * Carries the ServicePrice response, whose data lists a price for each productcode.
     */
    public interface PriceCallBack {
        void onResult(boolean isSuccess, ServicePrice servicePrice);
    }

    /**
     * status：0 未使用，1 使用中，2 重启中
     */
    public interface ServiceUseStatusCallback {
        void onResult(int status, String msg);
    }

    /**
     * The list holds only services that are in use, per MultipleServiceStatus.
     */
    public interface MultipleServiceStatusCallBack {
        void onResult(boolean isSuccess, List<MultipleServiceStatus.DataBean> list);
    }

    /**
     * Returns the user's UserDetail together with the success flag and message.
     */
    public interface PartnerUserInfoCallBack {
        void onResult(boolean isSuccess, String msg, UserDetail data);
    }

    public interface OpenPartnerVipCallBack {
        void onResult(boolean isSuccess, String msg);
    }
}
