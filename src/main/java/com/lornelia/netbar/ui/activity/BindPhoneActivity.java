/*
 * Runs the bind-phone screen, where the user enters an 11-character phone number, gets a
 * verification code and submits both to the presenter. Requesting a code first shows a
 * VerificationDialog. Its callback passes the image code and the current number to the presenter.
 * getTimer gives the presenter one 60-second TimerCountDown, created on first use. Its onTick and
 * onFinish switch the "get code" label between a seconds countdown and its normal text.
 * getVerifyCode uses that label text to tell whether a countdown is running.
 */
package com.lornelia.netbar.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.BindPhoneActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

public class BindPhoneActivity extends BaseActivity<BindPhoneActivityP> implements Contract.IBindPhoneActivityPV, TimerCountDown.TimerCountDownListener {
    @BindView(R.id.bindPhoneAct_phoneNum)
    EditText mPhoneNumEt;
    @BindView(R.id.bindPhoneAct_verifyCode)
    EditText mVerifyCodeEt;
    @BindView(R.id.bindPhoneAct_getVerifyCode)
    TextView mGetVerifyCodeTv; // 获取验证码
    @BindView(R.id.bindPhoneAct_OkBtn)
    Button mBtnActionOk;
    /**
     * Created on first getTimer call and reused afterwards.
     */
    private TimerCountDown timer;
    /**
     * Built once with its callback and reused for later requests.
     */
    private VerificationDialog mVerifyDialog;

    @BindView(R.id.title_bar)
    MyTitleBar mTileBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initView() {
        mTileBar.setOnTitleBarListener(this);
        mPhoneNumEt.setEnabled(true);
        mBtnActionOk.setText(getString(R.string.ok));
    }

    @OnClick(R.id.bindPhoneAct_getVerifyCode)
    public void getVerifyCode() {
        // The request is ignored when FastClickUtil reports a fast click.
        if (!FastClickUtil.isFastClick()) {
            /**
             * 倒计时期间不能再次获取验证码
             */
            if (mGetVerifyCodeTv.getText().equals(getString(R.string.getVerifyCode))) {

                String phoneNum = mPhoneNumEt.getText().toString();
                // Only emptiness and a length of exactly 11 are checked here. Anything else shows
                // the input_phoneNum error.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    if (mVerifyDialog == null) {
                        mVerifyDialog = new VerificationDialog(this);
                        mVerifyDialog.setCallback(new VerificationDialog.Callback() {
                            @Override
                            public void onResult(boolean isOk, String imgCode) {
                                if (isOk) {
                                    // The field is read again when the dialog confirms, so the
                                    // number the user has at that moment is the one sent.
                                    String phone = mPhoneNumEt.getText().toString();
                                    mPresenter.getVerifyCode(phone, imgCode);
                                }
                            }
                        });
                    }
                    // Passes the current number and the activity's publish subject when showing
                    // the dialog.
                    mVerifyDialog.getVerifyCodeAndShow(mPhoneNumEt.getText().toString(), getPublishSubject());

                } else {
                    showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                }
            }
        }
    }

    @OnClick(R.id.bindPhoneAct_OkBtn)
    public void ok() {
        if (!FastClickUtil.isFastClick()) {
            String phoneNum = mPhoneNumEt.getText().toString();
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                // The verification code is passed as typed, even when empty.
                mPresenter.ok(phoneNum, mVerifyCodeEt.getText().toString());
            } else {
                showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void showTipMsg(String msg, int style, int time) {
        DLSnackbar.make(getWindow().getDecorView(), msg, time).setPreDefinedStyle(style).show();
    }

    @Override
    public TimerCountDown getTimer() {
        if (timer == null) {
            // 1 * 60 * 1000 = 60000 ms, so the countdown lasts one minute.
            timer = new TimerCountDown(1 * 60 * 1000, this);
        }
        return timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are shown. For example, 45300 ms left shows 45 followed by the "second"
        // string.
        mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.second));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.gray_text));
        // Because the label now differs from getVerifyCode, getVerifyCode also refuses new
        // requests during the countdown.
        mGetVerifyCodeTv.setClickable(false);
    }

    @Override
    public void onFinish() {
        // Restoring this exact text is what lets getVerifyCode accept requests again.
        mGetVerifyCodeTv.setText(getString(R.string.getVerifyCode));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
        mGetVerifyCodeTv.setClickable(true);
    }
}
