/*
 * Drives the password reset screen. getVerifyCode starts the view's countdown and asks
 * VerificationCode for a forget-password code. saveNewPwd checks the fields, builds a signed map
 * and sends it through resetPassword. A successful reset opens LoginActivity and finishes every
 * tracked activity, and onDestroy stops the countdown and drops the dialog.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.module.Action1;
import com.lornelia.netbar.module.validator.VerificationCode;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class ModificationPwdActivityP extends BasePresenter<Contract.ISetNewPwdActivityPV> implements Contract.ISetNewPwdActivityP {

    /**
     * The countdown belongs to the view; it is kept here so a failed code request and onDestroy
     * can stop it.
     */
    private TimerCountDown mTimer;

    private VerificationDialog mVerifyDialog;

    @Override
    public void saveNewPwd(String phoneNum, String password, String verifyCode) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            // Fields are checked in the order phone, code, password, and only the first empty one
            // is reported.
            if (TextUtils.isEmpty(phoneNum)) {
                getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(verifyCode)) {
                getView().showTipMsg(getString(R.string.input_verifyCode), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(password)) {
                getView().showTipMsg(getString(R.string.input_userPsw), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", phoneNum);
                // The password goes through EncryptUtil.encrypt before it is sent. auth is added
                // last, so it is computed over all the other fields including the 40-character
                // nonce.
                map.put("pwd", EncryptUtil.encrypt(password));
                map.put("code", verifyCode);
                map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
                map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
                resetPassword(map);
            }
        }
    }

    /**
     * Sends a reset map that the screen built and signed itself.
     */
    public void resetPassword(HashMap<String, String> map) {
        DLHttpUtils.Api().modifyPassword(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse value) {
                // A success with a null message changes nothing on screen.
                if (value.getMessage() != null) {
                    if (isViewAttached()) {
                        getView().showToast(value.getMessage());
                        getView().startActivity(LoginActivity.class, null);
                        // Unlike the login flow, no activity is spared here: every tracked
                        // activity that is still alive is finished.
                        HashMap<String, WeakReference<Activity>> all = ActivityManger.getManger().getAll();
                        Set<String> keySet = all.keySet();
                        for (String key : keySet) {
                            WeakReference<Activity> activityWeak = all.get(key);
                            Activity activity = activityWeak.get();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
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
    public void getVerifyCode(String phoneNum) {

        // The countdown starts before the request is sent and runs while the request is pending;
        // the error callback undoes it.
        mTimer = getView().getTimer();
        mTimer.start();
        new VerificationCode().getVerifyCode(getView().getContext(), getView().getPublishSubject(),
                phoneNum, VerificationCode.Type_ForgetPsw, getString(R.string.input_phoneNum), new Action1<String>() {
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
                            // cancel stops the ticks, and onFinish is then called directly so the
                            // view returns to its finished state at once.
                            mTimer.cancel();
                            mTimer.onFinish();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running countdown is stopped so that no tick reaches the screen's unbound views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mVerifyDialog != null) {
            mVerifyDialog.dismiss();
            mVerifyDialog = null;
        }
    }
}
