/*
 * Lets a user set a new password using a verification code sent to the phone number passed in the
 * intent. Opening the screen at once requests a code: a verification dialog must succeed before
 * the presenter sends it. The countdown from getCountDownHelper reports back to this activity,
 * which greys out and locks the resend text until it finishes. Saving hands the phone number, new
 * password and typed code to the presenter.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.ModificationPwdPresenter;
import com.prirenex.ywb.meizu.utils.CountDownHelper;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.NetworkUtils;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.PwdToggle;
import com.prirenex.ywb.meizu.widget.dialog.VerifyCodeDialog;

/**
 * 修改密码
 */
public class ModificationPwdActivity extends BaseActivity<ModificationPwdPresenter> implements
    View.OnClickListener, ViewContract.ModificationPwdView, CountDownHelper.CountDownListener,
    EdittextView.TextClickListener {

  @BindView(R.id.SetNewPwdAct_phoneNum)
  TextView      mSetNewPhoneNum;
  @BindView(R.id.verifycationCode)
  EdittextView  mVerifycationCode;
  @BindView(R.id.SetNewPwd_inputPwd)
  PwdToggle     mPassword;
  @BindView(R.id.SetNewPwd_savePwd)
  Button mSavePwd;

  public static final String EXTRA_PHONE_NUM = "phoneNum";

  private VerifyCodeDialog verifyDialog;

  private final static int COUNTDOWN_MILLIS = 60 * 1000;

  private CountDownHelper countDownTimer;

  private String phoneNum;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_set_newpwd;
  }

  @Override
  protected void initView() {
    mSavePwd.setOnClickListener(this);
    phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
    if (phoneNum != null) {
      // Masks the middle of the number: for 13812345678 it keeps indices 0 to 2 and 8 onward,
      // giving 138*****678.
      mSetNewPhoneNum.setText(String.format(getString(R.string.verify_phone_pre),
          phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8)));
    }
    mVerifycationCode.setTextVisible(0);
    mVerifycationCode.setTextText(getString(R.string.sendVerifyCode));
    mVerifycationCode.setEditInputType(2);
    mVerifycationCode.setTextTextColor(R.color.black);
    mVerifycationCode.setOnTextClickListener(this);
    // Calling the click handler here starts a code request as soon as the screen opens.
    onTextClicked();
  }

  @Override public void onTextClicked() {
    //获取验证码
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      showSnackbar(getString(R.string.no_net), 2, -1);
      return;
    }
    // The dialog and its callback are created once and reused for later resend taps; only a
    // successful check leads to sending the code.
    if (verifyDialog == null) {
      verifyDialog = new VerifyCodeDialog(getContext());
      verifyDialog.setResultCallback(new VerifyCodeDialog.ResultCallback() {
        @Override public void onResult(boolean success, String msg) {
          if (success) {
            presenter.sendVerifyCode(phoneNum);
          }
        }
      });
    }
    verifyDialog.verify(mVerifycationCode.getEditText(),getLifecycleSubject());
  }

  @Override
  public CountDownHelper getCountDownHelper() {
    // Created lazily and kept, so every caller shares one 60-second timer that reports to this
    // activity.
    if (countDownTimer == null) {
      countDownTimer = new CountDownHelper(COUNTDOWN_MILLIS, this);
    }
    return countDownTimer;
  }

  @Override
  public void showSnackbar(String info, int type, int duration) {
    DLSnackbar.make(getWindow().getDecorView(), info, duration).setPreDefinedStyle(type).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.SetNewPwd_savePwd://保存密码
        // Clicks that FastClickUtils flags as too fast are ignored, so a quick double tap does not
        // send the request twice.
        if(!FastClickUtils.isFastClick()){
          presenter.modifyPassword(phoneNum, mPassword.getInputPsw(), mVerifycationCode.getEditText());
        }
        break;
    }
  }


  @Override
  public void onCountDownTick(long millisUntilFinished) {
    // Shows whole seconds left, for example 42500 ms gives 42 followed by the seconds label, and
    // blocks resending until onCountDownFinish.
    mVerifycationCode.setTextText((millisUntilFinished / 1000) + getString(R.string.second));
    mVerifycationCode.setTextTextColor(R.color.gray_text);
    mVerifycationCode.setTextClickable(false);
  }

  @Override
  public void onCountDownFinish() {
    mVerifycationCode.setTextText(getString(R.string.sendVerifyCode));
    mVerifycationCode.setTextTextColor(R.color.black);
    mVerifycationCode.setTextClickable(true);
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      // Lets the presenter release its resources once the screen is destroyed; the null check
      // keeps this from failing when there is no presenter.
      presenter.release();
    }
  }
}
