/*
 * Wires HomeActivity's page container and bottom bar to their views and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and each lookup throws
 * if the id is missing or the view has the wrong type. unbind nulls both fields and throws if
 * called a second time, because target is cleared on the first call.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.view.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeact_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mHomeBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_home, "field 'mHomeBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHomeBottomBar = null;
  }
}
