/*
 * Attaches the selected-image view, the delete icon and the back icon of a ShowImageViewActivity
 * to its fields, and sets them to null on unbind. When only the activity is given, lookup starts
 * from its decor view, so binding must follow setting the content view. Unbinding is allowed once,
 * and the nulled activity reference records that it has happened.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;

public class ShowImageViewActivity_ViewBinding implements Unbinder {
  private ShowImageViewActivity activity;

  @UiThread
  public ShowImageViewActivity_ViewBinding(ShowImageViewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageViewActivity_ViewBinding(ShowImageViewActivity activity, View source) {
    this.activity = activity;
    // Binding stops with an error naming the field if the id is missing or the view is not an
    // ImageView.
    activity.mSelectImagView = Utils.findRequiredViewAsType(source, R.id.show_select_imagView, "field 'mSelectImagView'", ImageView.class);
    activity.deleteImagView = Utils.findRequiredViewAsType(source, R.id.delete_imagView, "field 'deleteImagView'", ImageView.class);
    activity.mBack = Utils.findRequiredViewAsType(source, R.id.show_imageView_back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageViewActivity activity = this.activity;
    // Guards against unbinding twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mSelectImagView = null;
    activity.deleteImagView = null;
    activity.mBack = null;
  }
}
