/*
 * Finds the profile list and the logout button, stores them in UserInfoActivity's fields, and
 * loads the list's row titles from a string array resource. The one-argument constructor searches
 * from the window's decor view. unbind() clears the two view fields and may run only once.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.userinfoAct_ListView, "field 'mListView'", ListView.class);
    target.aboutusActExitBtn = Utils.findRequiredViewAsType(source, R.id.aboutusAct_exitBtn, "field 'aboutusActExitBtn'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The row titles come from resources, not views, and are left set by unbind().
    target.mUserInfoList = res.getStringArray(R.array.userinfo_list);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Calling unbind() twice fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.aboutusActExitBtn = null;
  }
}
