/*
 * Finds the splash screen's banner, skip label, enter label and background image in the given view
 * tree, stores them in the activity's fields, and loads the skip-time string from resources. The
 * one-argument constructor searches from the window's decor view. unbind() clears the view fields
 * and may run only once.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.netbar.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup casts to the expected widget class, so the layout must contain all four ids with
    // matching types.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.splashAct_BGABanner, "field 'mBanner'", BGABanner.class);
    target.mSkipTv = Utils.findRequiredViewAsType(source, R.id.splashAct_skip, "field 'mSkipTv'", TextView.class);
    target.splashActEnter = Utils.findRequiredViewAsType(source, R.id.splashAct_enter, "field 'splashActEnter'", TextView.class);
    target.mSplashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'mSplashBg'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is taken from the source view's context and stays set after unbind, because it
    // holds no view reference.
    target.mSkipTimeStr = res.getString(R.string.skip_time);
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind() hits this check, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mSkipTv = null;
    target.splashActEnter = null;
    target.mSplashBg = null;
  }
}
