/*
 * Builds the home screen: a pull-to-refresh layout around two RecyclerView zones filled by
 * HomePresenter, an ad banner, and a "more" link that opens game search. initView sets up the
 * refresh header and listeners, has the presenter initialise both zones, then asks it for the
 * first load. A full pull-to-refresh reloads data and redraws both zones, while each onResume
 * redraws only the service zone. Banner content arrives through a sticky EventBus MessageEvent,
 * and a banner tap opens a page through DLPcApi when the ad is of click type 1.
 */
package com.prirenex.ywb.meizu.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract.HomeView;
import com.prirenex.ywb.meizu.base.fragment.BaseFragment;
import com.prirenex.ywb.meizu.entities.Ad;
import com.prirenex.ywb.meizu.entities.MessageEvent;
import com.prirenex.ywb.meizu.presenter.adapter.decoration.SpaceItemDecoration;
import com.prirenex.ywb.meizu.presenter.impl.HomePresenter;
import com.prirenex.ywb.meizu.ui.activity.HomeActivity;
import com.prirenex.ywb.meizu.ui.activity.SearchGameActivity;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.ImageLoader;
import com.prirenex.ywb.meizu.utils.annotation.PageTrack;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener, banner delegate and the HomeView its presenter works
 * with.
 */
@PageTrack
public class HomeFragment extends BaseFragment<HomePresenter,HomeView> implements View.OnClickListener,BGABanner.Delegate<ImageView,Ad>,HomeView{
    //=========游戏专区=========== start
    @BindView(R.id.home_fragment_gameService_recyclerView)
    RecyclerView mServiceZoneItem;
//==============end===============


    //=========视频专区=========== start
    @BindView(R.id.home_fragment_gameHelp_rv)
    RecyclerView mVideoZoneItem;
//===============end==========

    //刷新控件
    @BindView(R.id.home_RefreshLayout)
    TwinklingRefreshLayout mHomeRefreshLayout;

    /**
     * Its clicks go to onClick, which opens SearchGameActivity.
     */
    @BindView(R.id.home_fragment_gameService_more)
    TextView mHomeFragmentMoreGame;
    //轮播图
    @BindView(R.id.home_fragment_BGABanner)
    BGABanner mBGABanner;

    /**
     * The binding class looks up each bound view id in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Load-more is turned off, so the layout only refreshes by pulling the header down.
        mHomeRefreshLayout.setEnableLoadmore(false);
        mHomeRefreshLayout.setHeaderView(new ProgressLayout(getContext()));
        mHomeRefreshLayout.setHeaderHeight(120f);
        mHomeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Repeated pulls in quick succession skip the reload. Both branches call
                // finishRefreshing(), so the layout is treated alike either way.
                if (FastClickUtils.isFastRefresh()){
                    mHomeRefreshLayout.finishRefreshing();
                }else {
                    // A forced update reloads data and then redraws both zones.
                    updateZones(true);
                    mHomeRefreshLayout.finishRefreshing();
                }
            }
        });
        mHomeFragmentMoreGame.setOnClickListener(this);
        mBGABanner.setDelegate(this);
        //加载RecyclerView Item
        mPresenter.initZones(mServiceZoneItem,mVideoZoneItem);

        // initZones runs first, so both RecyclerViews are set up before this first load, and
        // updateZones later reuses the same two views.
        mPresenter.refreshData();

            /* 游戏列表item之间的间隙*/
            mServiceZoneItem.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen.px15),0,0,0));
            // The click listener is set on the RecyclerView itself; onClick has no case for its
            // id, so such clicks do nothing.
            mServiceZoneItem.setOnClickListener(this);

            ((SimpleItemAnimator)mServiceZoneItem.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 刷新RecyclerView里的item数据
     * @param isForce 是否强制刷新
     */
    private void updateZones(boolean isForce){
        // Passing true reloads and redraws both zones, while false, as onResume passes, only
        // redraws the service zone from what the presenter already holds.
        if (isForce){
            mPresenter.refreshData();
            mPresenter.updateServiceZone(mServiceZoneItem);
            mPresenter.updateVideoZone(mVideoZoneItem);
        }else {
            mPresenter.updateServiceZone(mServiceZoneItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_fragment_gameService_more:
                ((HomeActivity)getActivity()).startActivity2(SearchGameActivity.class,null);
                break;
        }
    }

    @Override
    public void onResume() {
        // Each return to the fragment redraws the service zone before the base class's onResume
        // runs.
        updateZones(false);
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void showBanner(MessageEvent event){
        // The subscription is sticky, so the last posted event is delivered even when it was
        // posted before this fragment subscribed. Events with other codes are ignored.
        if (event.getCode() == MessageEvent.EventCode.AdCode_HomeFragment){
            List<Ad> data = (List<Ad>)event.getData();
            // A null or empty list returns early and leaves the banner showing whatever it had.
            if (data==null||data.isEmpty())return;
            mBGABanner.setData(data,null);
            mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, Ad>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Ad model, int position) {
                    // Items with no model or no image URL keep their view unfilled.
                    if (model!=null&&model.getAd_image()!=null) {
                        ImageLoader.loadImage(getContext(), model.getAd_image(), itemView);
                    }
                }
            });
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Ad model, int position) {
        // Only ads with click type 1 and a URL react; the ad title goes along as the page title.
        if (model.getClick_type()==1&&model.getClick_url() != null) {
            DLPcApi.toUrlPage(getContext(), model.getTitle(),model.getClick_url(),false);

        }
    }
}
