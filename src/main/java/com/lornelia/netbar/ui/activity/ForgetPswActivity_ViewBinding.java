/*
 * Wires ForgetPswActivity to its layout with ButterKnife. The constructor looks up each required
 * view by id, casts it and stores it in the activity's field. Two of those views, the code label
 * and the OK button, also get click listeners that call getVerifyCode and ok. unbind undoes all of
 * this exactly once.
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
import com.lornelia.netbar.widget.PwdToggle;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  private View viewGetVerifyCode;

  private View viewOk;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Uses the window's decor view as the root when no other source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_TitleBar, "field 'mTitleBar'", MyTitleBar.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_phoneNum, "field 'mPhoneNumEdit'", EditText.class);
    // A single lookup serves both the field and the click method; the description string appears
    // in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.forgetPswAct_getVerifyCode, "field 'mVerifyCodeTv' and method 'getVerifyCode'");
    target.mVerifyCodeTv = Utils.castView(view, R.id.forgetPswAct_getVerifyCode, "field 'mVerifyCodeTv'", TextView.class);
    // Kept here so unbind can detach the listener later.
    viewGetVerifyCode = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach the
    // activity, which also checks FastClickUtil on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    target.mVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_verifyCode, "field 'mVerifyCodeEdit'", EditText.class);
    target.mNewPswToggle = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_newPsw, "field 'mNewPswToggle'", PwdToggle.class);
    view = Utils.findRequiredView(source, R.id.forgetPswAct_OkBtn, "field 'forgetPswActOkBtn' and method 'ok'");
    target.forgetPswActOkBtn = Utils.castView(view, R.id.forgetPswAct_OkBtn, "field 'forgetPswActOkBtn'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    target.mNewPswToggle1 = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_newPsw1, "field 'mNewPswToggle1'", PwdToggle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding marks itself as spent before touching any fields.
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneNumEdit = null;
    target.mVerifyCodeTv = null;
    target.mVerifyCodeEdit = null;
    target.mNewPswToggle = null;
    target.forgetPswActOkBtn = null;
    target.mNewPswToggle1 = null;

    // Listeners are removed because their anonymous classes hold the activity; nulling the views
    // keeps them from being used again.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
