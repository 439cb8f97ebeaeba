package com.prirenex.ywb.meizu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.umeng.commonsdk.UMConfigure;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.LoginPresenter;
import com.prirenex.ywb.meizu.utils.AppConfig;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.PreferenceUtils;
import com.prirenex.ywb.meizu.widget.PwdToggle;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements
    View.OnClickListener, ViewContract.LoginView {

  @BindView(R.id.loginAct_userName)
  EditText mNameEdit;
  @BindView(R.id.loginAct_pwdToggle)//输入框
  PwdToggle mPwdToggle;
  @BindView(R.id.loginAct_loginBtn)//登录按钮
  Button    loginActLoginBtn;
  @BindView(R.id.loginAct_registerBtn)//注册按钮
  Button loginActRegisterBtn;


  /**
   * The framework calls this overload only for activities declared to persist across reboots; the
   * plain onCreate(Bundle) does not reach it.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState,
      @Nullable PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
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
    mNameEdit.setText((String) PreferenceUtils.get(this, AppConfig.KEY_USER_NAME,""));
    mPwdToggle.setHint(getString(R.string.psw));
    mPwdToggle.setTextVisible(0);
    mPwdToggle.setTextView(getString(R.string.forggetPsw));
    mPwdToggle.setOnTextClickListener(new PwdToggle.OnTextClickListener() {
      @Override
      public void onTextClick() {
        //忘记密码
        if(!FastClickUtils.isFastClick()){
          startActivity2(ResetPwdActivity.class,null);
        }
      }
    });
    loginActLoginBtn.setOnClickListener(this);
    loginActRegisterBtn.setOnClickListener(this);
  }


  /**
   * Opens the login screen from any context.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }


  @Override
  public void setupStatusBar() {
    // Hides the soft keyboard for the name field's window; HIDE_NOT_ALWAYS keeps it up if it was
    // forced open.
    InputMethodManager imm = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void showSnackbar(String info, int type, int duration) {
    // Anchored to the decor view; type selects one of DLSnackbar's predefined styles.
    DLSnackbar.make(getWindow().getDecorView(), info, duration).setPreDefinedStyle(type).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.loginAct_loginBtn:
        // The fast-click guard stops a double tap from sending two login requests.
        if(!FastClickUtils.isFastClick()){
          presenter.login(mNameEdit.getText().toString(), mPwdToggle.getInputPsw());
        }
        break;
      case R.id.loginAct_registerBtn:
        if(!FastClickUtils.isFastClick()){
          startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
        }
        break;
    }
  }
}
