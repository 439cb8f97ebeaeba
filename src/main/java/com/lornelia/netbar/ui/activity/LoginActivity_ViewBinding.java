/*
 * Binds the login screen's views into a LoginActivity. The constructor looks up nine views by id
 * under a root view and stores each one in a field of the activity. unbind() clears those fields
 * and drops the activity reference, so the binding can be used only once. The constructor must run
 * after the activity's layout is set, or the lookups find nothing.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.PwdToggle;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * With no root given, the window's decor view is used, so every lookup searches the whole
   * activity layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or is not of the requested type, and the quoted
    // field name goes into that error. Lookups run in this order, so a failure leaves the later
    // fields unassigned.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.loginAct_userName, "field 'mNameEdit'", EditText.class);
    target.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.loginAct_pwdToggle, "field 'mPwdToggle'", PwdToggle.class);
    target.loginActLoginBtn = Utils.findRequiredViewAsType(source, R.id.loginAct_loginBtn, "field 'loginActLoginBtn'", Button.class);
    target.loginActRegisterBtn = Utils.findRequiredViewAsType(source, R.id.loginAct_registerBtn, "field 'loginActRegisterBtn'", Button.class);
    target.mTv_usePwd = Utils.findRequiredViewAsType(source, R.id.login_tv_usePwd, "field 'mTv_usePwd'", TextView.class);
    target.mTv_useCode = Utils.findRequiredViewAsType(source, R.id.login_tv_useCode, "field 'mTv_useCode'", TextView.class);
    target.mLy_useCode = Utils.findRequiredViewAsType(source, R.id.login_ly_code, "field 'mLy_useCode'", LinearLayout.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.login_btn_getCode, "field 'mGetCode'", Button.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.loginAct_code, "field 'mCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The reference is cleared before the fields, so a second unbind() finds null here and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbinding.
    target.mNameEdit = null;
    target.mPwdToggle = null;
    target.loginActLoginBtn = null;
    target.loginActRegisterBtn = null;
    target.mTv_usePwd = null;
    target.mTv_useCode = null;
    target.mLy_useCode = null;
    target.mGetCode = null;
    target.mCode = null;
  }
}
