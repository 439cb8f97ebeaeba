/*
 * ButterKnife view binding for HomeFragment: the constructor looks up each bound id in the
 * inflated root and assigns it, cast, to the fragment's field.
 */
package com.prirenex.ywb.meizu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prirenex.ywb.meizu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mServiceZoneItem = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameService_recyclerView, "field 'mServiceZoneItem'", RecyclerView.class);
    target.mVideoZoneItem = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameHelp_rv, "field 'mVideoZoneItem'", RecyclerView.class);
    target.mHomeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_RefreshLayout, "field 'mHomeRefreshLayout'", TwinklingRefreshLayout.class);
    target.mHomeFragmentMoreGame = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameService_more, "field 'mHomeFragmentMoreGame'", TextView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.home_fragment_BGABanner, "field 'mBGABanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to the destroyed
    // layout.
    target.mServiceZoneItem = null;
    target.mVideoZoneItem = null;
    target.mHomeRefreshLayout = null;
    target.mHomeFragmentMoreGame = null;
    target.mBGABanner = null;
  }
}
