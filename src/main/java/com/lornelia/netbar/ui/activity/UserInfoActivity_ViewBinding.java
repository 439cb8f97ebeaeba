/*
 * Connects UserInfoActivity's three view fields and its string-array field from its layout and
 * resources. The constructor looks up the views by id under a root view and loads the array
 * through that root's context. unbind nulls the view fields and the stored target, so it can run
 * once per binding.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.aboutusActExitBtn = Utils.findRequiredViewAsType(source, R.id.aboutusAct_exitBtn, "field 'aboutusActExitBtn'", Button.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
    Context context = source.getContext();
    // The array is read through the source view's context. unbind does not clear it, so it stays
    // on the activity.
    target.mUserInfoList = context.getResources().getStringArray(R.array.userinfo_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.aboutusActExitBtn = null;
    target.mTitleBar = null;
  }
}
