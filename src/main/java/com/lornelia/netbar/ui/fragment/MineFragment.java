/*
 * Shows the user's profile page: avatar, nickname, VIP badge, balance and points, plus entries
 * leading to other pages. A BroadcastReceiver registered on the activity in onCreateView and
 * unregistered in onDestroy swaps the message icon to its dotted image when the message-received
 * action arrives; tapping the icon resets it. initView requests user info from the presenter, a
 * sticky Mine_Refresh event requests it again, and loadData, the view-contract callback, writes
 * the result into the views. The comment-reward entry opens a dialog offering either the app-store
 * page or the service web page.
 */
package com.lornelia.netbar.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.fragment.BaseFragment;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.presenter.fragment.MineFragmentP;
import com.lornelia.netbar.ui.activity.AboutActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.MessageActivity;
import com.lornelia.netbar.ui.activity.UserInfoActivity;
import com.lornelia.netbar.ui.activity.WebViewActivity;
import com.lornelia.netbar.utils.Constant;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.annotation.BindEventBus;
import com.lornelia.netbar.widget.CompoundView.CompoundItem;
import com.lornelia.netbar.widget.dialog.single.IDialog;
import com.lornelia.netbar.widget.dialog.single.SingleDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class MineFragment extends BaseFragment<MineFragmentP, Contract.IMineFragmentPV> implements View.OnClickListener, Contract.IMineFragmentPV {
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;
    /**
     * Image switches between message_dot, set by msgReceiver, and message, set when the icon is
     * tapped.
     */
    @BindView(R.id.message)
    ImageView mMsgIcon;
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    @BindView(R.id.nickName)
    TextView mNickName;
    /**
     * Hidden when vip_status is 0 and shown for any other value.
     */
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    @BindView(R.id.integral)
    TextView mIntegral;
    /**
     * Shows the balance from UserInfo.getBalance.
     */
    @BindView(R.id.yundou)
    TextView mYundou;
    @BindView(R.id.charge)
    CompoundItem mCharge;
    @BindView(R.id.use_log)
    CompoundItem mUseLog;
    @BindView(R.id.comment_reward)
    CompoundItem mCommentReward;
    @BindView(R.id.service)
    CompoundItem mService;
    @BindView(R.id.setting)
    CompoundItem mSetting;
    @BindView(R.id.about)
    CompoundItem mAbount;

    /**
     * Registers the receiver before the base class builds the view, so broadcasts can reach
     * mMsgIcon. The filter also takes connectivity changes, but onReceive acts only on the message
     * action.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(msgReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int gteLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mPresenter.getUserInfo();
        bindClickEvent(mMsgIcon, mHeadLayout, mCharge, mUseLog, mCommentReward, mService, mSetting, mAbount);
    }

    /**
     * Sticky, so a Mine_Refresh posted while the fragment was not registered is still delivered on
     * registration; null events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(MessageEvent event) {
        if (event != null && event.getCode() == MessageEvent.EventCode.Mine_Refresh) {
            mPresenter.getUserInfo();
        }
    }


    @Override
    public void loadData(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String useravatar = userInfo.getUseravatar();
        String nickname = userInfo.getNickname();
        int vip_status = userInfo.getVip_status();
        if (!TextUtils.isEmpty(nickname)) {
            mNickName.setText(nickname);
        }
        GlideUtils.loadHeadImg(getContext(), useravatar, userIcon);
        if (vip_status == 0) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userInfo.getBalance())) {
            mYundou.setText(userInfo.getBalance());
        }
        if (!TextUtils.isEmpty(userInfo.getIntegral())) {
            mIntegral.setText(userInfo.getIntegral());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                // Only the message entry is throttled against repeated taps.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // Clears the unread dot before opening the message list.
                mMsgIcon.setImageResource(R.mipmap.message);
                ((HomeActivity) getActivity()).startActivity(MessageActivity.class, null);
                break;
            case R.id.head_layout:
                ((HomeActivity) getActivity()).startActivity(UserInfoActivity.class, null);
                break;
            case R.id.charge:
                DLPcApi.toChargePage(getContext());
                break;
            case R.id.use_log:
                DLPcApi.toTradeRecodePage(getContext());
                break;
            case R.id.comment_reward:
                toAppStore();
                break;
            case R.id.service:
                // Same page the comment dialog's cancel button opens.
                WebViewActivity.startActivity(getContext(), getString(R.string.minePage_Service), Constant.Url.Service_Url, false);
                break;
            case R.id.setting:
                DLPcApi.getInstance().toNewSettingPage(getContext());
                break;
            case R.id.about:
                ((HomeActivity) getActivity()).startActivity(AboutActivity.class, null);
                break;

        }
    }

    /**
     * Dialog cannot be closed by tapping outside, so one of its two buttons ends it. Cancel
     * dismisses it and opens the service web page; OK dismisses it and opens the app-store page.
     */
    private void toAppStore() {
        new SingleDialog.Builder(getContext())
                .setCancelableOutSide(false)
                .setWindowBackgroundP(0.5f)
                .setPadding(45)
                .setWidthPerHeight(0.725f)
                .setDialogView(R.layout.dialog_to_app_store)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        view.findViewById(R.id.btn_action_cancel).setOnClickListener(new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                WebViewActivity.startActivity(getContext(), getString(R.string.minePage_Service), Constant.Url.Service_Url, false);
                            }
                        });
                        view.findViewById(R.id.btn_action_ok).setOnClickListener(new View.OnClickListener() {//确定
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // With no app to handle the market URI this throws
                                    // ActivityNotFoundException, which the catch turns into a
                                    // no_market toast.
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // getString needs an attached fragment, so the toast is
                                    // skipped once the fragment has been detached.
                                    if (isAdded()) {
                                        showToast(getString(R.string.no_market));
                                    }
                                }
                            }
                        });

                    }
                }).show();
    }

    /**
     * Undoes the registration made in onCreateView on the same activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(msgReceiver);

    }

    /**
     * Delivered on the main thread, so it may touch mMsgIcon directly; connectivity broadcasts
     * pass the filter but fall through without effect.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                mMsgIcon.setImageResource(R.mipmap.message_dot);
            }
        }
    };
}
