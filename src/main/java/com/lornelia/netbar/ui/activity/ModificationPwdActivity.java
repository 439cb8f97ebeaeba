/*
 * Sets a new password after checking the phone by code. initView() shows the masked phone number
 * from the intent and at once starts a code request. A request first checks the network, then
 * shows a picture verification dialog, and asks the presenter to send the code only if that dialog
 * succeeds. A 60-second countdown greys out and disables the send-code text until it finishes. The
 * save button passes the phone number, the new password and the typed code to the presenter.
 */
package com.lornelia.netbar.ui.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.ModificationPwdActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.PwdToggle;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

public class ModificationPwdActivity  extends BaseActivity<ModificationPwdActivityP> implements View.OnClickListener,
                                            Contract.ISetNewPwdActivityPV,
                                            TimerCountDown.TimerCountDownListener,
                                            EdittextView.OnTextClickListener {

    /**
     * 1000 × 60 = 60000 ms, so the send-code button stays locked for 60 seconds.
     */
    private static final int GET_VERIFYCODE_TIME  = 1000 * 60;
    /**
     * Intent extra key under which the caller must pass the phone number.
     */
    public static final String PhoneNum = "phoneNum";
    @BindView(R.id.mTitleBar)
    MyTitleBar mTitleBar;
    @BindView(R.id.SetNewPwdAct_phoneNum)
    TextView mSetNewPhoneNum;
    @BindView(R.id.verifycationCode)
    EdittextView mVerifycationCode;
    @BindView(R.id.SetNewPwd_inputPwd)
    PwdToggle mPassword;
    @BindView(R.id.SetNewPwd_savePwd)
    Button mSavePwd;
    private String phoneNum;
    private TimerCountDown mTimer;
    /**
     * Picture verification dialog, created on the first code request and reused.
     */
    private VerificationDialog mVerifyDialog;//图片验证码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_newpwd;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        mSavePwd.setOnClickListener(this);
        phoneNum = getIntent().getStringExtra(PhoneNum);
        if (phoneNum != null) {
            // Keeps the first three characters and everything from index 8 on. For example,
            // "13812345678" becomes "138*****678". The number needs at least 8 characters here, or
            // substring throws.
            mSetNewPhoneNum.setText(String.format(getString(R.string.verify_phone_pre), phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8)));
        }
        mVerifycationCode.setTextVisible(View.VISIBLE);
        mVerifycationCode.setTextText(getString(R.string.sendVerifyCode));
        mVerifycationCode.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifycationCode.setTextTextColor(R.color.black);

        mVerifycationCode.setOnTextClickListener(this);
        // The listener is already registered, so calling the handler directly makes the code
        // request start as soon as the screen opens.
        onTextClicked();
    }


    @Override
    public void onTextClicked() {
        if (!NetUtil.isNetAvailable(getContext())) {
            showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            // The callback is attached only when the dialog is first made, so later requests reuse
            // the same callback.
            if(mVerifyDialog == null){
                mVerifyDialog = new VerificationDialog(getContext());
                mVerifyDialog.setCallback(new VerificationDialog.Callback() {
                    @Override
                    public void onResult(boolean success,String msg) {
                        if (success){
                            // The code is sent only after picture verification succeeds. A failed
                            // check sends nothing.
                            mPresenter.getVerifyCode(phoneNum);//发送验证码
                        }
                    }
                });
            }
            mVerifyDialog.getVerifyCodeAndShow(mVerifycationCode.getEditText(),getPublishSubject());
        }
    }

    @Override
    public TimerCountDown getTimer() {
        // Created lazily and then reused, so all requests share one 60-second countdown.
        if (mTimer == null)
            mTimer = new TimerCountDown(GET_VERIFYCODE_TIME, this);
        return mTimer;
    }

    @Override
    public void showTipMsg(String msg, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.SetNewPwd_savePwd://保存密码
                // Repeated fast taps are dropped so only one save request goes out.
                if (FastClickUtil.isFastClick()) return;
                mPresenter.saveNewPwd(phoneNum, mPassword.getInputPsw(), mVerifycationCode.getEditText());
                break;
        }

    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;//状态栏黑色颜色
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left. For example, 45300 ms gives "45" followed by the seconds
        // string. The text stays grey and unclickable until onFinish() restores the label, the
        // black colour and clickability.
        mVerifycationCode.setTextText(millisUntilFinished / 1000 + getString(R.string.second));
        mVerifycationCode.setTextTextColor(R.color.gray_text);
        mVerifycationCode.setTextClickable(false);
    }

    @Override
    public void onFinish() {
        mVerifycationCode.setTextText(getString(R.string.sendVerifyCode));
        mVerifycationCode.setTextTextColor(R.color.black);
        mVerifycationCode.setTextClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, and only if one was created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
