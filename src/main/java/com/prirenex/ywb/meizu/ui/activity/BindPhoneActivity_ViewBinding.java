/*
 * ButterKnife binding class for BindPhoneActivity. It looks up five views by id, assigns them to
 * the activity's fields, and wires the get-code and OK views to getVerifyCode and ok. The two
 * clickable views are also kept here, so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Holds the get-code view so unbind can detach its click listener.
   */
  private View view2131362045;

  /**
   * Holds the OK button so unbind can detach its click listener.
   */
  private View view2131362047;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_phoneNum, "field 'mPhoneNumEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_verifyCode, "field 'mVerifyCodeEt'", EditText.class);
    // The view is looked up untyped first because it serves both as the typed field and as the
    // target for the click listener.
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv' and method 'getVerifyCode'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv'", TextView.class);
    view2131362045 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first is
    // handled. The activity adds its own FastClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk' and method 'ok'");
    target.mBtnActionOk = Utils.castView(view, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk'", Button.class);
    view2131362047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.mTileBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTileBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumEt = null;
    target.mVerifyCodeEt = null;
    target.mGetVerifyCodeTv = null;
    target.mBtnActionOk = null;
    target.mTileBar = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    view2131362045.setOnClickListener(null);
    view2131362045 = null;
    view2131362047.setOnClickListener(null);
    view2131362047 = null;
  }
}
