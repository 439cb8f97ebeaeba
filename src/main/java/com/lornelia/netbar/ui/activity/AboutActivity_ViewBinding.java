/*
 * Connects AboutActivity's @BindView fields to views found under a root view, and nulls them again
 * in unbind. The activity's window decor view is the default root.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails at bind time.
    target.dlIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'dlIcon'", ImageView.class);
    target.versionStatus = Utils.findRequiredViewAsType(source, R.id.version_status, "field 'versionStatus'", LinearLayout.class);
    target.hintUpdate = Utils.findRequiredViewAsType(source, R.id.hint_update, "field 'hintUpdate'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // unbind can run only once. A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.dlIcon = null;
    target.versionStatus = null;
    target.hintUpdate = null;
    target.version = null;
    target.mTitleBar = null;
  }
}
