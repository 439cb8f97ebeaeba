/*
 * Signs a user in either with a password or with a phone code, passing what the user typed to the
 * presenter. initView prefills the saved name, wires the forgot-password link and every clickable
 * view, then starts in password mode. onClick tells taps apart by view id, and mCodeMode, changed
 * only through switchMode, decides which login call the login button makes. The presenter answers
 * back through collapseKeyboard and showTipMsg.
 */
package com.lornelia.netbar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.umeng.commonsdk.UMConfigure;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.LoginActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.widget.PwdToggle;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginActivityP> implements
    View.OnClickListener, Contract.ILoginActivityPV {

  @BindView(R.id.loginAct_userName)
  EditText mNameEdit;
  @BindView(R.id.loginAct_pwdToggle)//输入框
  PwdToggle mPwdToggle;
  @BindView(R.id.loginAct_loginBtn)//登录按钮
  Button    loginActLoginBtn;
  @BindView(R.id.loginAct_registerBtn)//注册按钮
  Button loginActRegisterBtn;
  @BindView(R.id.login_tv_usePwd)//密码登录
  TextView mTv_usePwd;
  @BindView(R.id.login_tv_useCode)//验证码登录
  TextView mTv_useCode;
  @BindView(R.id.login_ly_code)
  LinearLayout mLy_useCode;
  @BindView(R.id.login_btn_getCode)//获取验证码
  Button mGetCode;
  @BindView(R.id.loginAct_code)
  EditText mCode;
  /**
   * 是否为验证码登录
   */
  private boolean mCodeMode = false;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Turns on UMConfigure's encryption setting each time this screen is created.
    UMConfigure.setEncryptEnabled(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initView() {
    // Prefills the saved user name; with none saved, the empty default leaves the field blank. The
    // stored value must be a String.
    mNameEdit.setText((String) SPUtils.get(this, "username",""));
    mPwdToggle.setHint(getString(R.string.psw));
    mPwdToggle.setTextVisible(View.VISIBLE);
    mPwdToggle.setTextView(getString(R.string.forggetPsw));
    mPwdToggle.setOnTextClickListener(new PwdToggle.OnTextClickListener() {
      @Override
      public void onTextClick() {
        //忘记密码
        if(!FastClickUtil.isFastClick()){
          // Opens ResetPwdActivity through the base class helper; the fast-click check drops a
          // quick repeat tap so the screen opens once.
          startActivity(ResetPwdActivity.class,null);
        }
      }
    });
    loginActLoginBtn.setOnClickListener(this);
    loginActRegisterBtn.setOnClickListener(this);
    // These three views share onClick with the two buttons, which tells all five apart by view id.
    bindClickEvent(mTv_usePwd, mTv_useCode, mGetCode);
    // Starts in password mode: the password field shows, the code row is hidden and the password
    // tab is selected.
    switchMode(false);
  }

  /**
   * 切换密码登录/验证码登录
   * The code row shows only in code mode.
   */
  private void switchMode(boolean codeMode) {
    mCodeMode = codeMode;
    mTv_usePwd.setSelected(!codeMode);
    mTv_useCode.setSelected(codeMode);
    mPwdToggle.setVisibility(codeMode ? View.GONE : View.VISIBLE);
    mLy_useCode.setVisibility(codeMode ? View.VISIBLE : View.GONE);
  }


  /**
   * Opens the login screen from any context.
   */
  public static void startActivity(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    // A context that is not an activity has no task to join, so Android needs
    // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }


  @Override
  public void collapseKeyboard() {
    // Hides the soft keyboard for the name field's window; HIDE_NOT_ALWAYS keeps it up if it was
    // forced open.
    InputMethodManager imm = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void showTipMsg(String info, int type, int duration) {
    // Anchored to the decor view; type selects one of DLSnackbar's predefined styles.
    DLSnackbar.make(getWindow().getDecorView(), info, duration).setPreDefinedStyle(type).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.loginAct_loginBtn:
        // The fast-click guard stops a double tap from sending two login requests.
        if(!FastClickUtil.isFastClick()){
          if (mCodeMode) {
            // In code mode the name field's text goes with the typed code, and the password field
            // is ignored.
            mPresenter.doCodeLogin(mNameEdit.getText().toString(), mCode.getText().toString());
          } else {
            // In password mode the code field is ignored, even if it still holds text from code
            // mode.
            mPresenter.login(mNameEdit.getText().toString(), mPwdToggle.getInputPsw());
          }
        }
        break;
      case R.id.loginAct_registerBtn:
        if(!FastClickUtil.isFastClick()){
          startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
        }
        break;
      case R.id.login_tv_usePwd:
        // Switching mode only changes selection and visibility, so text already typed in either
        // field stays.
        switchMode(false);
        break;
      case R.id.login_tv_useCode:
        switchMode(true);
        break;
      case R.id.login_btn_getCode:
        if(!FastClickUtil.isFastClick()){
          // The name field's text serves as the phone number, and the get-code button is handed
          // over along with it.
          mPresenter.getPhoneCode(mNameEdit.getText().toString(), mGetCode);
        }
        break;
    }
  }
}
