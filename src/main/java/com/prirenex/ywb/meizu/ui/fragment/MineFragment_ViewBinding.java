/*
 * ButterKnife binding for MineFragment: the constructor looks up each bound view by id in the
 * inflated root and assigns it, cast, to the fragment's field, then fills the menu labels from a
 * string-array resource; unbind releases the views.
 */
package com.prirenex.ywb.meizu.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prirenex.ywb.meizu.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mMsgIcon = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMsgIcon'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mine_listView, "field 'mListView'", ListView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mIntegral'", TextView.class);
    target.mYundou = Utils.findRequiredViewAsType(source, R.id.yundou, "field 'mYundou'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The array is read through the root view's context, so it is ready before initView hands it
    // to the menu adapter.
    target.mContentList = res.getStringArray(R.array.minefrag_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the string array in mContentList is left in place.
    target.mHeadLayout = null;
    target.mMsgIcon = null;
    target.userIcon = null;
    target.mNickName = null;
    target.vipIcon = null;
    target.mListView = null;
    target.mIntegral = null;
    target.mYundou = null;
  }
}
