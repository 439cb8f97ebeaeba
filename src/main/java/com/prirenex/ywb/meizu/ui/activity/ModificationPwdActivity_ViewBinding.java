/*
 * Connects ModificationPwdActivity's phone label, code field, password toggle and save button to
 * the views with their ids, searched from the decor view unless a root is given. Each lookup
 * checks both presence and type and throws with the field name on failure, so a layout mismatch
 * shows up at bind time. unbind clears all four fields and refuses a second call because target is
 * nulled on the first.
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
import com.prirenex.ywb.meizu.widget.PwdToggle;

public class ModificationPwdActivity_ViewBinding implements Unbinder {
  private ModificationPwdActivity target;

  @UiThread
  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target, View source) {
    this.target = target;

    target.mSetNewPhoneNum = Utils.findRequiredViewAsType(source, R.id.SetNewPwdAct_phoneNum, "field 'mSetNewPhoneNum'", TextView.class);
    target.mVerifycationCode = Utils.findRequiredViewAsType(source, R.id.verifycationCode, "field 'mVerifycationCode'", EdittextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_inputPwd, "field 'mPassword'", PwdToggle.class);
    target.mSavePwd = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_savePwd, "field 'mSavePwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModificationPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetNewPhoneNum = null;
    target.mVerifycationCode = null;
    target.mPassword = null;
    target.mSavePwd = null;
  }
}
