/*
 * Connects ResetPwdActivity's three annotated fields to views in its layout and later clears them.
 * The constructor looks each view up by id under a root view and stores it in the activity. unbind
 * nulls those fields and drops the stored target, so it can run once per binding.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a missing
    // view fails here rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
    target.ResetPwdActInputPhone = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_input_phone, "field 'ResetPwdActInputPhone'", EdittextView.class);
    target.ResetPwdActNextstep = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_nextstep, "field 'ResetPwdActNextstep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ResetPwdActInputPhone = null;
    target.ResetPwdActNextstep = null;
  }
}
