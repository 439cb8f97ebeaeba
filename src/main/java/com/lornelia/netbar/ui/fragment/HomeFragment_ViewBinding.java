/*
 * Binds the six view fields of HomeFragment to views in its inflated layout and clears them again.
 * The constructor looks up each id with Utils.findRequiredViewAsType, which fails at bind time
 * with a message naming the field if a view is missing or of the wrong type. unbind nulls the same
 * six fields and the stored target, so it may run once; a second call throws
 * IllegalStateException.
 */
package com.lornelia.netbar.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.netbar.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mServiceZoneItem = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameService_recyclerView, "field 'mServiceZoneItem'", RecyclerView.class);
        target.mVideoZoneItem = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameHelp_rv, "field 'mVideoZoneItem'", RecyclerView.class);
        target.mHomeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_RefreshLayout, "field 'mHomeRefreshLayout'", TwinklingRefreshLayout.class);
        target.mHomeFragmentMoreGame = Utils.findRequiredViewAsType(source, R.id.home_fragment_gameService_more, "field 'mHomeFragmentMoreGame'", TextView.class);
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.home_fragment_BGABanner, "field 'mBGABanner'", BGABanner.class);
        target.mHomeChare = Utils.findRequiredViewAsType(source, R.id.home_charge_banner, "field 'mHomeChare'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a second unbind: the first call nulls target, so the next one throws here
        // before touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops each view reference so the fragment no longer holds the torn-down views.
        target.mServiceZoneItem = null;
        target.mVideoZoneItem = null;
        target.mHomeRefreshLayout = null;
        target.mHomeFragmentMoreGame = null;
        target.mBGABanner = null;
        target.mHomeChare = null;
    }
}
