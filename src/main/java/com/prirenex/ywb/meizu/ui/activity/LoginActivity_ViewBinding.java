/*
 * Binds LoginActivity's name field, password toggle, login button and register button to the views
 * with matching ids, and releases them on unbind. Lookups start from the decor view unless another
 * root is passed, and a missing or mistyped view raises an exception naming the field.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.widget.PwdToggle;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.loginAct_userName, "field 'mNameEdit'", EditText.class);
    target.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.loginAct_pwdToggle, "field 'mPwdToggle'", PwdToggle.class);
    target.loginActLoginBtn = Utils.findRequiredViewAsType(source, R.id.loginAct_loginBtn, "field 'loginActLoginBtn'", Button.class);
    target.loginActRegisterBtn = Utils.findRequiredViewAsType(source, R.id.loginAct_registerBtn, "field 'loginActRegisterBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as a bound flag: the first unbind nulls it, so a second call throws instead
    // of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mPwdToggle = null;
    target.loginActLoginBtn = null;
    target.loginActRegisterBtn = null;
  }
}
