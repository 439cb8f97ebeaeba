/*
 * ButterKnife binding class that ButterKnife.bind(this) in AboutActivity loads. It fills
 * AboutActivity's four view fields by id, and unbind sets them back to null.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name appears in that error.
    target.dlIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'dlIcon'", ImageView.class);
    target.versionStatus = Utils.findRequiredViewAsType(source, R.id.version_status, "field 'versionStatus'", LinearLayout.class);
    target.hintUpdate = Utils.findRequiredViewAsType(source, R.id.hint_update, "field 'hintUpdate'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlIcon = null;
    target.versionStatus = null;
    target.hintUpdate = null;
    target.version = null;
  }
}
