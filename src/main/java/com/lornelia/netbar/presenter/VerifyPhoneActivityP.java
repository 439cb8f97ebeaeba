/*
 * Drives the phone registration screen. getVerifyCode starts the view's countdown and requests a
 * code of type Type_Reg, and register checks the network and the mobile, code and pwd entries of
 * the given map before calling the register API. On success the returned LoginRegister goes to
 * doResult, which hands it to AccountManger and, once login succeeds, opens HomeActivity and
 * finishes each tracked screen that is not a HomeActivity. mTimer is shared by getVerifyCode and
 * onDestroy.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.LoginRegister;
import com.lornelia.netbar.module.Action1;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.module.account.ILoginCallBack;
import com.lornelia.netbar.module.validator.VerificationCode;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.TimerCountDown;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VerifyPhoneActivityP extends BasePresenter<Contract.IVerifyPhoneActivityPV> implements Contract.IVerifPhoneActivityP {

    /**
     * 获取验证码的倒计时定时器
     */
    private TimerCountDown mTimer;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void getVerifyCode(String phoneNum, String userCode) {

        mTimer = getView().getTimer();
        mTimer.start();

        // Success messages show as a success snackbar; failure messages show as an error snackbar
        // and end the countdown at once.
        new VerificationCode().getVerifyCode(getView().getContext(), getView().getPublishSubject(), phoneNum, VerificationCode.Type_Reg, getString(R.string.input_phoneNum), new Action1<String>() {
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
                    mTimer.cancel();
                    // onFinish is called right after cancel so the countdown's end handling runs
                    // now rather than after the remaining time.
                    mTimer.onFinish();
                }

            }
        });
    }

    @Override
    public void register(HashMap<String, String> map) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            String tel = map.get("mobile");

            // Checks run in the order mobile, code, pwd, and only the first failing one is
            // reported; the mobile must be exactly 11 characters.
            if ("".equals(tel) || tel.length() != 11) {
                getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else if ("".equals(map.get("code"))) {
                getView().showTipMsg(getString(R.string.input_verifyCode), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else if ("".equals(map.get("pwd"))) {
                getView().showTipMsg(getString(R.string.input_userPsw), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else {

                DLHttpUtils.Api().register(map, getView().getPublishSubject(), new DataCallback<BaseResponse<LoginRegister>>() {

                    @Override
                    public void onSuccess(BaseResponse<LoginRegister> jsonResponse) {
                        LoginRegister loginRegister = jsonResponse.getData();
                        doResult(loginRegister);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        if (isViewAttached()) {
                            getView().showTipMsg(e.getMessage(), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                        }

                    }
                });
            }
        }


    }

    private void doResult(final LoginRegister loginRegister) {
        getView().collapseKeyboard();
        // The login result is reported by code; only Status_Success with the view still attached
        // moves on to the home screen, and any other code is ignored here.
        AccountManger.getManger().loginSuccess(getView().getContext(), loginRegister, new ILoginCallBack() {
            @Override
            public void onResult(int code, String errorMsg) {
                //登录成功后进入首页，并关闭其他页面
                if (code == ILoginCallBack.Status_Success && isViewAttached()) {
                    // HomeActivity is started before the others are finished, and HomeActivity
                    // instances are kept by the loop, so the new home screen is not closed.
                    getView().startActivity(HomeActivity.class, null);
                    HashMap<String, WeakReference<Activity>> all = ActivityManger.getManger().getAll();
                    if (all != null) {
                        for (String key : all.keySet()) {
                            WeakReference<Activity> reference = all.get(key);
                            // Entries whose activity has already been collected return null and
                            // are skipped.
                            Activity activity = reference.get();
                            // This screen itself is not a HomeActivity, so it is finished too.
                            if (activity != null && (!(activity instanceof HomeActivity))) {
                                activity.finish();
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled and the reference dropped when the presenter is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }
}
