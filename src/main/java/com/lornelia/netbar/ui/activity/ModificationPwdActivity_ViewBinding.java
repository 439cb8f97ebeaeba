/*
 * Binds the password-reset screen's phone label, code input, password toggle, save button and
 * title bar into a ModificationPwdActivity by view id. By default the lookups search the window's
 * decor view. unbind() nulls every bound field and clears the activity reference, and it may be
 * called only once.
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

public class ModificationPwdActivity_ViewBinding implements Unbinder {
  private ModificationPwdActivity target;

  @UiThread
  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly. A missing id or a view of the wrong class fails here,
   * and the quoted field name appears in the error message.
   */
  @UiThread
  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target, View source) {
    this.target = target;

    target.mSetNewPhoneNum = Utils.findRequiredViewAsType(source, R.id.SetNewPwdAct_phoneNum, "field 'mSetNewPhoneNum'", TextView.class);
    target.mVerifycationCode = Utils.findRequiredViewAsType(source, R.id.verifycationCode, "field 'mVerifycationCode'", EdittextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_inputPwd, "field 'mPassword'", PwdToggle.class);
    target.mSavePwd = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_savePwd, "field 'mSavePwd'", Button.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModificationPwdActivity target = this.target;
    // Clearing the target before the fields means a second call sees null and throws rather than
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetNewPhoneNum = null;
    target.mVerifycationCode = null;
    target.mPassword = null;
    target.mSavePwd = null;
    // After this, the activity holds no references to its views.
    target.mTitleBar = null;
  }
}
