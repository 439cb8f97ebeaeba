/*
 * Binds the registration screen's phone input, next button, terms and privacy links, password
 * toggle and title bar into a RegisterActivity. The constructor searches the decor view unless
 * another root is passed, and stores each found view directly in the activity's matching field.
 * unbind() nulls all of these fields and clears the activity reference. A second unbind() throws,
 * so each binding instance is released exactly once.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.PwdToggle;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required view that is missing or has the wrong class throws during construction, and the
   * error names the field. Fields are assigned in this order, so a failure leaves the later ones
   * unset.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.registerPhoneNum = Utils.findRequiredViewAsType(source, R.id.registerAct_phoneNum, "field 'registerPhoneNum'", EdittextView.class);
    target.registerActNext = Utils.findRequiredViewAsType(source, R.id.registerAct_next, "field 'registerActNext'", Button.class);
    target.registerActServiceTerms = Utils.findRequiredViewAsType(source, R.id.registerAct_service_terms, "field 'registerActServiceTerms'", TextView.class);
    target.registerActPrivacyStatement = Utils.findRequiredViewAsType(source, R.id.registerAct_privacy_statement, "field 'registerActPrivacyStatement'", TextView.class);
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.registerAct_pwd, "field 'registerPwd'", PwdToggle.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind() throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field frees the activity's view references once the screen is torn down.
    target.registerPhoneNum = null;
    target.registerActNext = null;
    target.registerActServiceTerms = null;
    target.registerActPrivacyStatement = null;
    target.registerPwd = null;
    target.mTitleBar = null;
  }
}
