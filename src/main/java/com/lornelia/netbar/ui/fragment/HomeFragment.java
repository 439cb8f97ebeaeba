/*
 * Builds the home screen: a pull-to-refresh layout holding an ad carousel, a charge banner image
 * and two lists whose contents come from the presenter. initView sets up the refresh header and
 * click listeners, then hands both RecyclerViews to the presenter before asking it for banner
 * info. A pull reloads banner, service and video data, while onResume reloads only the service
 * list. showBanner takes sticky EventBus events on the main thread: one code fills the carousel,
 * the other sets the charge banner image and the title that the charge click checks. Carousel taps
 * open the ad's click URL when its click type is 1.
 */
package com.lornelia.netbar.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcProviderApi;
import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.fragment.BaseFragment;
import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.presenter.Adapter.BaseRVAdapter.BaseRVItemDecoration;
import com.lornelia.netbar.presenter.fragment.HomeFragmentP;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.SearchGameActivity;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.annotation.BindEventBus;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class HomeFragment extends BaseFragment<HomeFragmentP, Contract.IHomeFragmentPV> implements View.OnClickListener, BGABanner.Delegate<ImageView, Ad>, Contract.IHomeFragmentPV {

    /**
     * Service list; the presenter gets it in initcontainer and again on every getServiceInfo call,
     * so onResume and pull-to-refresh both refill it.
     */
    @BindView(R.id.home_fragment_gameService_recyclerView)
    RecyclerView mServiceZoneItem;
    /**
     * Video tutorial list; getVideoTutorialInfo reloads it only on a pull-to-refresh, not on
     * resume.
     */
    @BindView(R.id.home_fragment_gameHelp_rv)
    RecyclerView mVideoZoneItem;
    /**
     * Pull-down only: load-more is switched off in initView.
     */
    @BindView(R.id.home_RefreshLayout)
    TwinklingRefreshLayout mHomeRefreshLayout;
    @BindView(R.id.home_fragment_gameService_more)
    TextView mHomeFragmentMoreGame;
    @BindView(R.id.home_fragment_BGABanner)
    BGABanner mBGABanner;
    /**
     * Charge banner image; its picture comes from the AdCode_HomeChargeBanner event, and its click
     * is ignored until that event has set mChargeBannerTitle.
     */
    @BindView(R.id.home_charge_banner)
    ImageView mHomeChare;

    /**
     * Title of the first charge-banner ad. It stays null until that event arrives, and while it is
     * null or empty a tap on the charge banner does nothing.
     */
    private String mChargeBannerTitle;


    @Override
    protected int gteLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Dereferences mPresenter and every bound view, so both must exist before this runs.
     */
    @Override
    protected void initView() {

        mHomeRefreshLayout.setEnableLoadmore(false);
        mHomeRefreshLayout.setHeaderView(new ProgressLayout(getContext()));
        mHomeRefreshLayout.setHeaderHeight(120f);
        // A throttled pull skips refreshData but still calls finishRefreshing() on the layout, as the normal path
        // does. Both exits therefore leave the header the same way.
        mHomeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (FastClickUtil.isFastRefresh()){
                    mHomeRefreshLayout.finishRefreshing();
                    return;
                }
                refreshData(true);
                mHomeRefreshLayout.finishRefreshing();
            }
        });

        mHomeFragmentMoreGame.setOnClickListener(this);

        mBGABanner.setDelegate(this);

        // Gives the presenter both lists before any data request; banner info is requested here,
        // while the service list's first load comes from onResume.
        mPresenter.initcontainer(mServiceZoneItem, mVideoZoneItem);
        mPresenter.getBannerInfo();
        mHomeChare.setOnClickListener(this);
        // Item spacing of R.dimen.px15 converted to int (the fraction is dropped) as the first
        // offset, the other three being 0.
        mServiceZoneItem.addItemDecoration(new BaseRVItemDecoration((int) getContext().getResources().getDimension(R.dimen.px15), 0, 0, 0));
        ((SimpleItemAnimator) mServiceZoneItem.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * true reloads banner, service and video data (pull-to-refresh); false reloads only the
     * service list (onResume).
     */
    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            mPresenter.getBannerInfo();
            mPresenter.getServiceInfo(mServiceZoneItem);
            mPresenter.getVideoTutorialInfo(mVideoZoneItem);
        } else {
            mPresenter.getServiceInfo(mServiceZoneItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_fragment_gameService_more:
                ((HomeActivity) getActivity()).startActivity(SearchGameActivity.class, null);

                break;
            case R.id.home_charge_banner:
                // Offline taps show the net_err toast and return before the fast-click throttle is
                // consulted.
                if (!NetUtil.isNetAvailable(App.getAppContext())) {
                    ToastUtils.show(R.string.net_err);
                    return;
                }
                if (!FastClickUtil.isFastClick()) {
                    // The analytics event is logged and the charge page opened only once a
                    // charge-banner event has stored a non-empty title.
                    if (mChargeBannerTitle != null && !TextUtils.isEmpty(mChargeBannerTitle)){
                        MobclickAgent.onEvent(getContext(), "CZ_SY");
                        DLPcProviderApi.getInstance().toChargePage(getContext());
                    }
                }

            default:
                break;
        }

    }

    /**
     * Runs on the first display too, so the service list is requested each time the fragment
     * resumes, before super.onResume.
     */
    @Override
    public void onResume() {
        refreshData(false);
        super.onResume();
    }

    /**
     * Sticky, so an event posted before this fragment registers is still delivered when it
     * registers; events with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBanner(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.AdCode_HomeFragment) {
            List<Ad> data = (List<Ad>) event.getData();
            // addAd clears the event's own list in place and refills it with four fixed ads. The
            // carousel shows those ads, not the received ones, and anything else holding this list
            // sees the change. A null list is left alone.
            if (data != null) {
                addAd(data);
            }
            if (data == null || data.isEmpty()) {
                return;
            }
            // Second argument null: the carousel gets no tip texts.
            mBGABanner.setData(data, null);
            // A new adapter is set on each carousel event; items with no model or no image URL are
            // left blank.
            mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, Ad>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Ad model, int position) {
                    if (model == null || model.getAd_image() == null) {
                        return;
                    }
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Carousel images go through loadNoneCacheUrl, whereas the charge banner below
                    // uses loadUrl.
                    GlideUtils.loadNoneCacheUrl(getContext(), model.getAd_image(), itemView);
                }
            });
        } else if (event.getCode() == MessageEvent.EventCode.AdCode_HomeChargeBanner) {
            // Only the first ad counts: for a list of three ads, data.get(0) supplies the title
            // and image and the other two are ignored.
            List<Ad> data = (List<Ad>) event.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            Ad ad = data.get(0);
            mChargeBannerTitle = ad.getTitle();
            GlideUtils.loadUrl(getContext(), ad.getAd_image(), mHomeChare);
        }
    }

    /**
     * Keys are image URLs and values click URLs; HashMap iteration order is not the put order, so
     * the four ads may appear in any order. Each ad gets the same fixed title, click type 1 so
     * onBannerItemClick opens it, and is_share 0.
     */
    private void addAd(List<Ad> data) {
        data.clear();

        Map<String, String> map = new HashMap<>();
        map.put("http://cdn.netbar.example/banner/banner1.jpg", "https://at.umeng.com/z8zCaq");
        map.put("http://cdn.netbar.example/banner/banner2.jpg", "https://at.umeng.com/0nCCuC");
        map.put("http://cdn.netbar.example/banner/banner3.jpg", "https://at.umeng.com/Xr01nq");
        map.put("http://cdn.netbar.example/banner/banner4.jpg", "https://at.umeng.com/naqmGr");

        Set<String> keySet = map.keySet();
        for(String key : keySet) {
            String value = map.get(key);
            Ad ad = new Ad();
            ad.setAd_image(key);
            ad.setClick_url(value);
            ad.setTitle("活动");
            ad.setClick_type(1);
            ad.setIs_share(0);
            data.add(ad);
        }
    }

    /**
     * Opens the ad's click URL with its title as the page title only when click type is 1 and a
     * URL is present; other types do nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Ad model, int position) {
        if (model.getClick_type() == 1 && model.getClick_url() != null)
            DLPcApi.toUrlPage(getContext(), model.getTitle(), model.getClick_url(), false);
    }

}
