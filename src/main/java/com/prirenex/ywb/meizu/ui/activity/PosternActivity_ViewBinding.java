/*
 * Looks up seven views of a PosternActivity and stores them in its fields: three radio buttons and
 * their group, a log check box, a base-URL text field and a submit button. unbind sets them all
 * back to null. The decor-view constructor needs the activity's layout to be inflated before
 * binding. The activity reference also serves as the bound flag: unbind clears it first and throws
 * if it is already null.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;

public class PosternActivity_ViewBinding implements Unbinder {
  private PosternActivity activity;

  @UiThread
  public PosternActivity_ViewBinding(PosternActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PosternActivity_ViewBinding(PosternActivity activity, View source) {
    this.activity = activity;
    // Fields are assigned in order. If a later id is missing, the constructor throws and the
    // fields set before it stay assigned.
    activity.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", RadioButton.class);
    activity.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", RadioButton.class);
    activity.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", RadioButton.class);
    activity.openLog = Utils.findRequiredViewAsType(source, R.id.openLog, "field 'openLog'", AppCompatCheckBox.class);
    activity.baseUrl = Utils.findRequiredViewAsType(source, R.id.baseUrl, "field 'baseUrl'", EditText.class);
    activity.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    activity.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosternActivity activity = this.activity;
    // Rejects a repeat call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.release = null;
    activity.pre = null;
    activity.test = null;
    activity.openLog = null;
    activity.baseUrl = null;
    activity.radioGroup = null;
    activity.submit = null;
  }
}
