/*
 * Finds the verify-code form's two text fields, code label, OK button and title bar, stores them
 * in the activity's fields, and wires the label and button to getVerifyCode() and ok(). It keeps
 * its own references to both clickable views so unbind() can detach their listeners after it nulls
 * the activity's fields. unbind() may run only once.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
  private VerificationPhoneActivity target;

  /**
   * These are held separately because the activity's fields are cleared in unbind() before the
   * listeners are removed.
   */
  private View verifyCodeView;
  private View okButtonView;

  @UiThread
  public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
    this.target = target;

    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_phoneNum, "field 'mPhoneNumEt'", EditText.class);
    View view;
    // findRequiredView is followed by castView because the same view serves both the field and the
    // click method, as the description string names.
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv' and method 'getVerifyCode'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv'", TextView.class);
    verifyCodeView = view;
    // ButterKnife's debouncing listener, on top of the FastClickUtil check inside the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_verifyCode, "field 'mVerifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk' and method 'ok'");
    target.mBtnActionOk = Utils.castView(view, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.mTileBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTileBar'", MyTitleBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VerificationPhoneActivity target = this.target;
    // A repeated unbind() fails here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumEt = null;
    target.mGetVerifyCodeTv = null;
    target.mVerifyCodeEt = null;
    target.mBtnActionOk = null;
    target.mTileBar = null;

    // Removing the listeners stops the views from calling back into the activity after unbind().
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
