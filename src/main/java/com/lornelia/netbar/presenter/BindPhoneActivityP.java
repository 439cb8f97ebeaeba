/*
 * Binds a new phone number to the signed-in account. getVerifyCode starts the view's countdown and
 * asks VerificationCode to send a bind-type code. ok checks the network and the code, signs the
 * token, number, code and a fresh nonce, and posts them to changeMobile. mTimer is shared between
 * the two steps so that a failed send, and onDestroy, can stop the countdown. Every callback
 * checks isViewAttached before it touches the view, because replies can arrive after the screen is
 * gone.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;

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
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.util.HashMap;

/**
 * 绑定新手机
 * Sends the "bindMobile" SMS code to the new number, then changes the user's mobile.
 */
public class BindPhoneActivityP extends BasePresenter<Contract.IBindPhoneActivityPV> implements Contract.IBindPhoneActivityP {

    /**
     * The view's countdown, taken in getVerifyCode so that the error callback and onDestroy can
     * stop it. It is null until a code is first requested and again after onDestroy.
     */
    private TimerCountDown mTimer;

    @Override
    public void getVerifyCode(String phoneNum, String imgCode) {
        // As on the other code screens, the countdown starts first and a failure resets it.
        mTimer = getView().getTimer();
        mTimer.start();
        // Type_Bind selects the bind flow, and the input_phoneNum string is handed to
        // VerificationCode as well. The first action receives the success message and the second
        // receives the error message.
        new VerificationCode().getVerifyCode(getView().getContext(), getView().getPublishSubject(),
                phoneNum, VerificationCode.Type_Bind, getString(R.string.input_phoneNum), new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        if (isViewAttached()) {
                            getView().showTipMsg(msg, DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
                        }
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        if (isViewAttached()) {
                            getView().showTipMsg(msg, DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                            // cancel stops further ticks, and the direct onFinish call then runs
                            // the end-of-count handling now instead of after the full countdown.
                            mTimer.cancel();
                            mTimer.onFinish();
                        }
                    }
                });
    }

    @Override
    public void ok(String phoneNum, String verifyCode) {
        // The checks run in this order: network, then a non-empty code. The phone number itself is
        // not checked here.
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }
        if (verifyCode == null || "".equals(verifyCode)) {
            getView().showTipMsg(getString(R.string.input_verifyCode), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // The signed map holds the stored user_token (an empty string if none is saved), the
        // number, the code and a new 40-character nonce on each call. auth is the MD5 of
        // AuthUtil.getAuth over those four entries, so it has to be put last; a field added after
        // it would not be covered.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_user_token", (String) SPUtils.get(App.getAppContext(), "user_token", ""));
        map.put("mobile", phoneNum);
        map.put("code", verifyCode);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().changeMobile(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().showToast(response.getMessage());
                    // Back to the profile, which reloads on resume: the verification step closes too.
                    Activity verifyAct = ActivityManger.getManger().get("VerificationPhoneActivity");
                    // The verification screen may already be closed, so the lookup by name through
                    // ActivityManger can return null.
                    if (verifyAct != null) {
                        verifyAct.finish();
                    }
                    ((Activity) getView().getContext()).finish();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showTipMsg(e.getMessage(), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps it from ticking into a destroyed view. Clearing the field
        // lets a second call skip the cancel.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
