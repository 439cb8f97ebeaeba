/*
 * Binds the debug settings screen's title bar, log check box, environment radio group and submit
 * button into a PosternActivity. The constructor finds each view by id under the decor view or a
 * given root. unbind() nulls them once and throws on any later call.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class PosternActivity_ViewBinding implements Unbinder {
  private PosternActivity target;

  @UiThread
  public PosternActivity_ViewBinding(PosternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is not in the layout or the view is not of the expected
   * class, so these fields are non-null after construction.
   */
  @UiThread
  public PosternActivity_ViewBinding(PosternActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
    target.mOpenLog = Utils.findRequiredViewAsType(source, R.id.openLog, "field 'mOpenLog'", AppCompatCheckBox.class);
    target.mEnvironment = Utils.findRequiredViewAsType(source, R.id.environment, "field 'mEnvironment'", RadioGroup.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosternActivity target = this.target;
    // Because the target is nulled first, a repeated unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.mTitleBar = null;
    target.mOpenLog = null;
    target.mEnvironment = null;
    target.submit = null;
  }
}
