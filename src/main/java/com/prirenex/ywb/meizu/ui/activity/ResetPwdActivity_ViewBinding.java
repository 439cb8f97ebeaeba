/*
 * Fills ResetPwdActivity's title bar, phone input and next-step button fields from the view tree
 * and sets them to null on unbind. The short constructor reads the activity's decor view, so
 * binding belongs after the layout is set. The first unbind clears the stored activity, and any
 * later call throws.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity activity;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity activity, View source) {
    this.activity = activity;
    // A missing id or a view of another class stops binding with an error naming the field.
    activity.ResetPwdActTitleBar = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_titleBar, "field 'ResetPwdActTitleBar'", TitleBar.class);
    activity.ResetPwdActInputPhone = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_input_phone, "field 'ResetPwdActInputPhone'", EdittextView.class);
    activity.ResetPwdActNextstep = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_nextstep, "field 'ResetPwdActNextstep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity activity = this.activity;
    // The null reference shows that unbind has already run.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ResetPwdActTitleBar = null;
    activity.ResetPwdActInputPhone = null;
    activity.ResetPwdActNextstep = null;
  }
}
