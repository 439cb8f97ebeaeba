/*
 * Binds the thirteen view fields of MineFragment to views in its inflated layout and later clears
 * them. The constructor stores the target and looks up each id with Utils.findRequiredViewAsType,
 * which fails at once with a message naming the field when a view is missing or has the wrong
 * type, so a layout change that drops or retypes one of these ids shows up on the first bind.
 * unbind nulls the same thirteen fields and the stored target, so it may run only once; a later
 * call throws IllegalStateException. Fields stay populated between the two calls, which is when
 * MineFragment's click, event and receiver code may use them.
 */
package com.lornelia.netbar.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.CompoundView.CompoundItem;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is the marker checked by unbind.
     */
    private MineFragment target;

    /**
     * Expects source to be the root of fragment_mine; each lookup below casts to the field's
     * declared view type.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
        target.mMsgIcon = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMsgIcon'", ImageView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", TextView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
        target.mIntegral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mIntegral'", TextView.class);
        target.mYundou = Utils.findRequiredViewAsType(source, R.id.yundou, "field 'mYundou'", TextView.class);
        target.mCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", CompoundItem.class);
        target.mUseLog = Utils.findRequiredViewAsType(source, R.id.use_log, "field 'mUseLog'", CompoundItem.class);
        target.mCommentReward = Utils.findRequiredViewAsType(source, R.id.comment_reward, "field 'mCommentReward'", CompoundItem.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.service, "field 'mService'", CompoundItem.class);
        target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", CompoundItem.class);
        target.mAbount = Utils.findRequiredViewAsType(source, R.id.about, "field 'mAbount'", CompoundItem.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target to a local, then nulls the field first, so a repeated call sees null and
        // throws before reaching the fields.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound view reference, including mMsgIcon, which msgReceiver writes to; the
        // receiver is unregistered separately in MineFragment.onDestroy.
        target.mHeadLayout = null;
        target.mMsgIcon = null;
        target.userIcon = null;
        target.mNickName = null;
        target.vipIcon = null;
        target.mIntegral = null;
        target.mYundou = null;
        target.mCharge = null;
        target.mUseLog = null;
        target.mCommentReward = null;
        target.mService = null;
        target.mSetting = null;
        target.mAbount = null;
    }
}
