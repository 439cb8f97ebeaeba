/*
 * Binds the activity's views by id into its fields, routing finish-button clicks through a
 * debouncing listener to verifyfinish. unbind reverses this and may run only once.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.EdittextView;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View viewRegisterFinish;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.verifyPhonePhone = Utils.findRequiredViewAsType(source, R.id.verifyPhoneAct_phone, "field 'verifyPhonePhone'", TextView.class);
    target.verifyCodeInput = Utils.findRequiredViewAsType(source, R.id.input_verifyCode, "field 'verifyCodeInput'", EdittextView.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.register_finish, "field 'registerFinish' and method 'verifyfinish'");
    target.registerFinish = Utils.castView(view, R.id.register_finish, "field 'registerFinish'", Button.class);
    // Kept so unbind can detach the click listener.
    viewRegisterFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyfinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind fails fast rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyPhonePhone = null;
    target.verifyCodeInput = null;
    target.registerFinish = null;

    // Detaching the listener drops its reference to the activity.
    viewRegisterFinish.setOnClickListener(null);
    viewRegisterFinish = null;
  }
}
