/*
 * Builds the "mine" page: a header with avatar, nickname, VIP badge, balance and points, a message
 * icon, and a list menu whose row positions map to actions. User data is loaded by MinePresenter
 * and shown through showUserInfo, which is also reloaded when a Mine_Refresh MessageEvent arrives.
 * A broadcast receiver registered on the host activity swaps the message icon to its dotted
 * variant when a message broadcast comes in, and opening messages swaps it back. Menu taps go to
 * DLPcApi pages, in-app web views, the about screen or an app-market page.
 */
package com.prirenex.ywb.meizu.ui.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract.MineView;
import com.prirenex.ywb.meizu.base.fragment.BaseFragment;
import com.prirenex.ywb.meizu.entities.MessageEvent;
import com.prirenex.ywb.meizu.entities.UserInfo;
import com.prirenex.ywb.meizu.presenter.adapter.MineMenuAdapter;
import com.prirenex.ywb.meizu.presenter.impl.MinePresenter;
import com.prirenex.ywb.meizu.ui.activity.AboutActivity;
import com.prirenex.ywb.meizu.ui.activity.HomeActivity;
import com.prirenex.ywb.meizu.ui.activity.MessageActivity;
import com.prirenex.ywb.meizu.ui.activity.UserInfoActivity;
import com.prirenex.ywb.meizu.ui.activity.WebViewActivity;
import com.prirenex.ywb.meizu.utils.AppConfig;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.ImageLoader;
import com.prirenex.ywb.meizu.utils.annotation.PageTrack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for the header and message icon, item listener for the
 * menu list, and the MineView that showUserInfo belongs to.
 */
@PageTrack
public class MineFragment extends BaseFragment<MinePresenter,MineView> implements View.OnClickListener,AdapterView.OnItemClickListener,MineView{

    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;

    @BindView(R.id.message)
    ImageView mMsgIcon;

    //用户头像icon
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    //用户昵称
    @BindView(R.id.nickName)
    TextView mNickName;
    //会员icon
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    //列表
    @BindView(R.id.mine_listView)
    ListView mListView;
    /**
     * These labels feed the menu adapter; their order has to match the MenuIndex positions.
     */
    @BindArray(R.array.minefrag_list)
    String[] mContentList;
    //积分
    @BindView(R.id.integral)
    TextView mIntegral;
    //云豆
    @BindView(R.id.yundou)
    TextView mYundou;

    //每一项的位置
    static class MenuIndex{
        /**
         * Values are list positions, so the seventh row (position 6) opens About. Reordering
         * minefrag_list without changing these sends taps to the wrong action.
         */
        public static final int Recharge = 0;
        public static final int TradeRecord=1;
        public static final int MarketRating=2;
        public static final int RedeemCode=3;
        public static final int Service=4;
        public static final int Settings=5;
        public static final int About=6;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The filter also matches connectivity changes, but onReceive acts only on the message
        // action, so those broadcasts arrive and do nothing.
        IntentFilter filter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity with the same receiver object that onDestroy later
        // unregisters.
        getActivity().registerReceiver(messageReceiver,filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // showUserInfo is the MineView callback that fills the header with this data.
        mPresenter.loadUserInfo(getContext());
        mListView.setAdapter(new MineMenuAdapter(getContext(),mContentList));
        mListView.setOnItemClickListener(this);
        //给消息Icon和头部区域设置点击事件
        mMsgIcon.setOnClickListener(this);
        mHeadLayout.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event){
        // Null events and other codes are ignored; MAIN mode runs the reload on the UI thread.
        if (event!=null&&event.getCode()== MessageEvent.EventCode.Mine_Refresh){
            mPresenter.loadUserInfo(getContext());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user leaves the header as it was, and an empty nickname, balance or integral
        // keeps that field's previous text.
        if (userInfo!=null){
            String useravatar =userInfo.getUseravatar();
            String nickName = userInfo.getNickname();
            int vip = userInfo.getVip_status();

            if (!TextUtils.isEmpty(nickName)){
                mNickName.setText(nickName);
            }
            ImageLoader.loadImage(getContext(),(Object) useravatar,(ImageView) userIcon);
            // Only a status of exactly 0 hides the badge; any other value, negative included,
            // shows it.
            if (vip==0){
                vipIcon.setVisibility(View.GONE);
            }else {
                vipIcon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userInfo.getBalance())){
                // The balance is the value shown in the yundou view.
                mYundou.setText(userInfo.getBalance());
            }
            if (!TextUtils.isEmpty(userInfo.getIntegral())){
                mIntegral.setText(userInfo.getIntegral());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap arriving too soon after the last one is dropped before any action runs.
        if (FastClickUtils.isFastClick())return;

        // Positions outside 0 to 6 match no case and do nothing.
        switch (position){
            case MenuIndex.Settings://设置
                DLPcApi.getInstance().toNewSettingPage(getContext());
                break;
            case MenuIndex.About://关于我们
                ((HomeActivity)getActivity()).startActivity2(AboutActivity.class,null);
                break;
            case MenuIndex.Service://服务商
                WebViewActivity.startWebView(getContext(),getString(R.string.minePage_Service), AppConfig.ApiUrls.serviceUrl,false);
                break;
            case MenuIndex.TradeRecord:
                DLPcApi.toTradeRecodePage(getContext());
                break;
            case MenuIndex.RedeemCode:
                WebViewActivity.startWebView(getContext(), getString(R.string.minePage_RedeemCode), "http://portal.example/member.php?mod=exchange",false);
                break;
            case MenuIndex.Recharge:
                DLPcApi.toChargePage(getContext());
                break;
            case MenuIndex.MarketRating:
                openMarket();
                break;
        }

    }

    private void openMarket() {
        try {
            // The market URI carries this app's own package name, so the store opens this app's
            // page.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the URI, startActivity throws and the catch below shows
            // a toast instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            // getString needs the fragment attached to a context, so the toast is skipped once it
            // is detached.
            if (isAdded()){
                showToast(getString(R.string.no_market));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message://消息
                // Only the message icon is throttled; header taps are not.
                if (FastClickUtils.isFastClick())return;
                // Switching back to the plain icon clears the dot that the receiver set.
                mMsgIcon.setImageResource(R.mipmap.message);
                ((HomeActivity)getActivity()).startActivity2(MessageActivity.class,null);
                break;
            case R.id.head_layout://头部区域
                ((HomeActivity)getActivity()).startActivity2(UserInfoActivity.class,null);
                break;
        }
    }
    //收到新消息时显示消息提示点
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts reach here too and fall through without a change.
            if ("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                mMsgIcon.setImageResource(R.mipmap.message_dot);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must unregister the same object that onCreateView registered on the activity.
        getActivity().unregisterReceiver(messageReceiver);
    }
}
