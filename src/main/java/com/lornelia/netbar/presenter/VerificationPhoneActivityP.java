/*
 * Handles checking a new phone number before it is bound. getVerifyCode starts the view's
 * countdown and asks for a code of type Type_ModifyMobile. ok validates the input and sends the
 * number and code to checkUserMobile, opening BindPhoneActivity on success. The timer field is
 * shared by getVerifyCode, resetVerifyCode and onDestroy and is null until the first code request.
 */
package com.lornelia.netbar.presenter;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.module.Action1;
import com.lornelia.netbar.module.validator.VerificationCode;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.BindPhoneActivity;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class VerificationPhoneActivityP extends BasePresenter<Contract.IVerificationPhoneActivityPV> implements Contract.IVerificationPhoneActivityP {

    /**
     * 获取验证码的倒计时定时器
     */
    private TimerCountDown timer;
    /**
     * One minute in milliseconds: 1000 * 60 = 60000.
     */
    public static final long GET_VERIFYCODE_TIME = 1000 * 60;

    /**
     * 获取验证码
     *
     * @param phoneNum 电话号码
     */
    @Override
    public void getVerifyCode(String phoneNum, String userName) {

        timer = getView().getTimer();
        timer.start();
        // Both callbacks toast the message only while the view is attached; only the second one
        // also stops the countdown.
        new VerificationCode().getVerifyCode(getView().getContext(),getView().getPublishSubject(),phoneNum,VerificationCode.Type_ModifyMobile, getString(R.string.input_phoneNum), new Action1<String>() {
            @Override
            public void call(String msg) {
                if (isViewAttached()) {
                    getView().showToast(msg);
                }
            }
        }, new Action1<String>() {
            @Override
            public void call(String msg) {
                if (isViewAttached()) {
                    getView().showToast(msg);
                    timer.cancel();
                    // onFinish is called right after cancel so the countdown's end handling runs
                    // now rather than after the remaining time.
                    timer.onFinish();
                }

            }
        });

    }

    @Override
    public void ok(String newPhoneNum, String verifyCode) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // The number must be exactly 11 characters and the code non-empty; each failure shows its
        // own snackbar and returns before any request.
        if (newPhoneNum == null || "".equals(newPhoneNum) || newPhoneNum.length() != 11) {
            getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        } else if (verifyCode == null || "".equals(verifyCode)) {
            getView().showTipMsg(getString(R.string.input_verifyCode), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }


        HashMap<String, String> map = new HashMap<>();
        // The stored user token falls back to an empty string when none is saved, and it is sent
        // along with the other fields.
        map.put("access_user_token", (String) SPUtils.get(App.getAppContext(), "user_token", ""));
        map.put("mobile",newPhoneNum);
        map.put("code", verifyCode);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        // auth is put last so AuthUtil.getAuth sees token, mobile, code and nonce in the map.
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().checkUserMobile(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse jsonResponse) {
                if (isViewAttached()) {
                    getView().showToast(getView().getContext().getString(R.string.check_mobile_success));
                    getView().startActivity(BindPhoneActivity.class, null);
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * 重新获取验证码时中断当前倒计时
     */
    public void resetVerifyCode() {
        if (timer != null) {
            // Acts only after getVerifyCode has stored a timer; before that the call does nothing.
            timer.interrupt();
        }
    }

    public static String getAuth() {
        // The current hour is formatted as yyyy-MM-dd-HH in the default time zone and split on
        // dashes into four numbers. The result is (year - month) + (day - hour), base64-encoded as
        // text: year 2000, month 3, day 5 and hour 20 give 1997 + (-15) = 1982, so "1982" is
        // encoded.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd-HH").format(new Date(System.currentTimeMillis()));

        String[] times = timeStr.split("-");

        int year_month = Integer.parseInt(times[0]) - Integer.parseInt(times[1]);

        int day_hours = Integer.parseInt(times[2]) - Integer.parseInt(times[3]);

        int authInt = year_month + day_hours;
        String auth = String.valueOf(authInt);

        return EncryptUtil.base64(auth);

    }

    /**
     * 销毁的时候 定时器也应该销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the field cleared, so resetVerifyCode does nothing
        // afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
