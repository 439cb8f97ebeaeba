/*
 * Connects BindPhoneActivity's views to its fields and sends clicks on the get-code label and the
 * OK button to getVerifyCode and ok. unbind nulls the fields and removes both click listeners. The
 * default root is the activity's window decor view. Each required view must exist and have the
 * expected type, or binding throws. Click handlers use Butter Knife's debouncing listener, which
 * adds to the activity's own FastClickUtil check.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View getVerifyCodeView;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View okBtnView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_phoneNum, "field 'mPhoneNumEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_verifyCode, "field 'mVerifyCodeEt'", EditText.class);
    // Looks up the view once and uses it both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv' and method 'getVerifyCode'");
    target.mGetVerifyCodeTv = Utils.castView(view, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv'", TextView.class);
    getVerifyCodeView = view;
    // The handler calls the target captured by the constructor, not this.target, so it still
    // reaches the activity object.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk' and method 'ok'");
    target.mBtnActionOk = Utils.castView(view, R.id.bindPhoneAct_OkBtn, "field 'mBtnActionOk'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    target.mTileBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTileBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumEt = null;
    target.mVerifyCodeEt = null;
    target.mGetVerifyCodeTv = null;
    target.mBtnActionOk = null;
    target.mTileBar = null;

    // Removing the listeners stops clicks from reaching an activity whose fields were just nulled.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
