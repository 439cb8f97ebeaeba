/*
 * Binds the six views that RegisterActivity declares with @BindView (phone input, next button, two
 * link texts, loading layout and password toggle) by id into its fields, and nulls each one on
 * unbind. Building from the activity alone searches its decor view, so the layout must already be
 * in place. Unbind may run only once, and the nulled activity reference enforces that.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.LoadingLayout;
import com.prirenex.ywb.meizu.widget.PwdToggle;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity activity;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity, View source) {
    this.activity = activity;
    // Uses the same ids as the annotations in RegisterActivity, and each view is checked against
    // its field's declared widget class.
    activity.registerPhoneNum = Utils.findRequiredViewAsType(source, R.id.registerAct_phoneNum, "field 'registerPhoneNum'", EdittextView.class);
    activity.registerActNext = Utils.findRequiredViewAsType(source, R.id.registerAct_next, "field 'registerActNext'", Button.class);
    activity.registerActServiceTerms = Utils.findRequiredViewAsType(source, R.id.registerAct_service_terms, "field 'registerActServiceTerms'", TextView.class);
    activity.registerActPrivacyStatement = Utils.findRequiredViewAsType(source, R.id.registerAct_privacy_statement, "field 'registerActPrivacyStatement'", TextView.class);
    activity.registerLoading = Utils.findRequiredViewAsType(source, R.id.register_loading, "field 'registerLoading'", LoadingLayout.class);
    activity.registerPwd = Utils.findRequiredViewAsType(source, R.id.registerAct_pwd, "field 'registerPwd'", PwdToggle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity activity = this.activity;
    // Throws on a second unbind, since the reference is already gone.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.registerPhoneNum = null;
    activity.registerActNext = null;
    activity.registerActServiceTerms = null;
    activity.registerActPrivacyStatement = null;
    activity.registerLoading = null;
    activity.registerPwd = null;
  }
}
