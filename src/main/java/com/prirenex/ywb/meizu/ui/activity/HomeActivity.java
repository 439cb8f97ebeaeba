package com.prirenex.ywb.meizu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBar;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBarTab;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.a.b_2;
import com.youth.banner.transformer.DepthPageTransformer;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.Ad;
import com.prirenex.ywb.meizu.presenter.HomeActivityP;
import com.prirenex.ywb.meizu.utils.BannerImageLoader;
import com.prirenex.ywb.meizu.widget.dialog.single.SingleDialog;
import com.prirenex.ywb.meizu.widget.dialog.single.SingleDialogCallbacks;
import com.prirenex.ywb.meizu.widget.dialog.single.queue.DialogQueue;
import com.prirenex.ywb.meizu.widget.dialog.single.queue.DialogQueueItem;
import com.prirenex.ywb.meizu.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity<HomeActivityP> implements
    BottomBar.OnTabSelectedListener, ViewContract.BaseView{

  @BindView(R.id.homeact_viewPager)
  NoScrollViewPager   mViewPager;
  @BindView(R.id.bottom_bar_home)
  BottomBar mHomeBottomBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hands this activity to DLPcApi only after the base class has finished its own setup.
    DLPcApi.getInstance().onCreate(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_home;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result also goes to UMShareAPI, so its share callbacks receive results that
    // come back to this screen.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void initView() {
    // Order matters: tabs are added and the bottom bar is bound to the pager first, then data and
    // pager load, and last the idle work is queued.
    clearSemiTransparentStatusBar();
    presenter.loadData();
    presenter.bindPager();
    setupStatusBar();
  }

  private void setupStatusBar() {
    // Runs once the main queue first goes idle, so the sync is scheduled after the first layout
    // work has drained.
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        presenter.scheduleDelayedSync();
        // Returning false removes the handler, so the sync is scheduled only once.
        return false;
      }
    });
  }

  private void clearSemiTransparentStatusBar() {
    // One tab per built entry, in list order; a tab's position is the pager page it selects.
    for (int i = 0; i < presenter.buildTabs().size(); i++) {
      mHomeBottomBar.addItem(new BottomBarTab(this,
          presenter.buildTabs().get(i).getIconRes(), presenter.buildTabs().get(i).getPressedIconRes(),
          presenter.buildTabs().get(i).getTitle()));
    }
    mHomeBottomBar.setOnTabSelectedListener(this);
    mHomeBottomBar.bindViewPage(mViewPager);
  }

  @Override
  public void onTabSelected(int position, int prePosition) {
    mViewPager.setCurrentItem(position, true);
  }

  @Override
  public void onTabUnselected(int position) {

  }

  @Override
  public void onTabReselected(int position) {

  }

  @Override
  public void setPagerAdapter(PagerAdapter adapter) {
    mViewPager.setAdapter((HomeActivityP.HomePagerAdapter)adapter);
    // The cast accepts only HomePagerAdapter; any other adapter type throws ClassCastException.
    // The offscreen limit equals the page count, so every page stays alive across tab switches.
    mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount());
  }

  @Override
  public void showAds(final List<Ad> ads) {
    // An empty ad list queues no dialog.
    if (ads.isEmpty()) {
      return;
    }

    final List<String> imageUrls = new ArrayList<>();
    // Null ads and ads without an image are left out of the banner images.
    for (Ad ad : ads) {
      if (ad != null && ad.getAd_image() != null) {
        imageUrls.add(ad.getAd_image());
      }
    }

    // The dialog cannot be cancelled; it dims the background by 0.75 and takes 0.725 of the
    // height.
    final SingleDialog.Builder builder = new SingleDialog.Builder(this)
        .setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_view, null))
        .setCancelable(false)
        .setDimAmount(0.75f)
        .setWindowAnimations(Gravity.RIGHT | Gravity.BOTTOM)
        .setHeightRatio(0.725f)
        .setStyleRes(R.style.ad_dialog_anim)
        .setShowHandler(new SingleDialogCallbacks.OnDialogShowHandler() {
          @Override public void onShow(final SingleDialogCallbacks dialog,
              View dialogView, SingleDialogCallbacks.OnDialogReadyCallback callback) {
            Banner banner = (Banner)dialogView.findViewById(R.id.ad_banner);
            banner.a(new BannerImageLoader(callback));
            banner.b(imageUrls);
            banner.a(5000);
            banner.b(6);
            banner.a(DepthPageTransformer.class);
            banner.a(new b_2() {
              @Override public void a(int index) {
                Ad ad = ads.get(index);
                // Click type 0 leaves the dialog open; any other type closes it and opens the ad
                // page.
                if (ad.getClick_type() != 0) {
                  if (dialog != null) {
                    dialog.dismiss();
                  }
                  DLPcApi.toUrlPage(HomeActivity.this, ad.getTitle(), ad.getClick_url(), false);
                }
              }
            });

            banner.a();
            // A tap anywhere on the dialog view closes it.
            dialogView.setOnClickListener((new View.OnClickListener() {
              public void onClick(View v) {
                dialog.dismiss();
              }
            }));
          }
        });
    // Queued instead of shown directly, so it waits its turn behind other queued dialogs.
    DialogQueue.getInstance().enqueue((new DialogQueueItem(builder)));
  }

  @Override
  public void onBackPressed() {
    if (!JZVideoPlayer.b()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    JZVideoPlayer.a();
  }
}
