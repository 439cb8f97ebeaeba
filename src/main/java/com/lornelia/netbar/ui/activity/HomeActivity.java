/*
 * Hosts the home screen: a bottom tab bar selects pages in a view pager whose adapter the
 * presenter supplies through initContainer, and an ad banner dialog can be queued through
 * showDialogBanner. initView builds the tabs, asks the presenter to load and bind data, and
 * schedules a one-time error upload for when the main thread goes idle. Lifecycle, result and back
 * events are also passed on to the cloud PC SDK, the share SDK and the video player.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBar;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBarTab;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.DepthPageTransformer;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.presenter.HomeActivityP;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.widget.dialog.single.IDialog;
import com.lornelia.netbar.widget.dialog.single.SingleDialog;
import com.lornelia.netbar.widget.dialog.single.manger.DialogWrapper;
import com.lornelia.netbar.widget.dialog.single.manger.DialogsManager;
import com.lornelia.netbar.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity<HomeActivityP> implements
    BottomBar.OnTabSelectedListener, Contract.IHomeActivityPV{

  @BindView(R.id.homeact_viewPager)
  NoScrollViewPager   mViewPager;
  @BindView(R.id.bottom_bar_home)
  BottomBar mHomeBottomBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cloud PC SDK is attached only after the base class has finished its own creation.
    DLPcApi.getInstance().onCreate(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_home;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every result to the share SDK so it can deliver callbacks for flows it launched.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void initView() {
    initBottomBar();
    mPresenter.getAllData();
    mPresenter.bindData();
    uploadErrorWhenIdle();
  }

  private void uploadErrorWhenIdle() {
    // An idle handler runs once the main looper's queue is empty; returning false removes it, so
    // uploadError runs a single time, after pending startup messages have been handled.
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        mPresenter.uploadError();
        return false;
      }
    });
  }

  private void initBottomBar() {
    // Tabs take their icons and names from the presenter's list in order, so a tab's position is
    // the page index later passed to onTabSelected.
    for (int i = 0; i < mPresenter.generateTabs().size(); i++) {
      mHomeBottomBar.addItem(new BottomBarTab(this,
          mPresenter.generateTabs().get(i).getDrawableResId(), mPresenter.generateTabs().get(i).getSelectedDrawableResId(),
          mPresenter.generateTabs().get(i).getTabName()));
    }
    mHomeBottomBar.setOnTabSelectedListener(this);
    mHomeBottomBar.bindViewPage(mViewPager);
  }

  @Override
  public void onTabSelected(int position, int prePosition) {
    // Smooth-scrolls the pager to the page at the chosen tab's position.
    mViewPager.setCurrentItem(position, true);
  }

  @Override
  public void onTabUnselected(int position) {

  }

  @Override
  public void onTabReselected(int position) {

  }

  @Override
  public void initContainer(HomeActivityP.HomePagerAdapter adapter) {
    mViewPager.setAdapter(adapter);
    // The offscreen limit equals the page count, so every page stays alive across tab switches.
    mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount());
  }

  /**
   * An empty list shows nothing; if every ad is null or lacks an image, the dialog is still
   * requested with no images.
   */
  public void showDialogBanner(final List<Ad> ads) {
    if (ads.isEmpty()) {
      return;
    }

    final List<String> imageUrls = new ArrayList<>();
    // Null ads and ads without an image are left out of the banner; shownAds keeps the banner's
    // order for its clicks.
    final List<Ad> shownAds = new ArrayList<>();
    for (Ad ad : ads) {
      if (ad != null && ad.getAd_image() != null) {
        imageUrls.add(ad.getAd_image());
        shownAds.add(ad);
      }
    }

    // The dialog cannot be cancelled; it dims the background by 0.75 and keeps a 0.725
    // width-to-height ratio.
    final SingleDialog.Builder builder = new SingleDialog.Builder(this)
        .setDialogView(R.layout.dialog_ad_view)
        .setCancelable(false)
        .setWindowBackgroundP(0.75f)
        .setWidthPerHeight(0.725f)
        .setAnimStyle(R.style.ad_dialog_anim)
        .setBuildChildListener(new IDialog.OnBuildListener() {
          @Override public void onBuildChildView(final IDialog dialog,
              View dialogView, int layoutRes) {
            Banner banner = dialogView.findViewById(R.id.ad_banner);
            banner.setImageLoader(new ImageLoader() {
              @Override public void displayImage(Context context, Object path, ImageView imageView) {
                GlideUtils.loadUrl(context, (String) path, imageView);
              }
            });
            banner.setImages(imageUrls);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.setBannerAnimation(DepthPageTransformer.class);
            banner.setOnBannerListener(new OnBannerListener() {
              @Override public void OnBannerClick(int index) {
                // index counts shown images, so it is looked up in shownAds and not in ads: with
                // ads [A, null, C], index 1 is C.
                Ad ad = shownAds.get(index);
                // Click type 0 leaves the banner display-only; any other type closes the dialog
                // and opens the ad's URL page under the ad's title.
                if (ad.getClick_type() != 0) {
                  if (dialog != null) {
                    dialog.dismiss();
                  }
                  DLPcApi.toUrlPage(HomeActivity.this, ad.getTitle(), ad.getClick_url(), false);
                }
              }
            });

            banner.start();
            // Tapping the dialog's root view closes it, which matters because the dialog was built
            // as non-cancellable.
            dialogView.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                dialog.dismiss();
              }
            });
          }
        });
    // The dialog goes to the shared DialogsManager rather than being shown directly, so when it
    // appears is left to that manager.
    DialogsManager.getInstance().requestShow(new DialogWrapper(builder));
  }

  @Override
  public void onBackPressed() {
    // The video player gets the back press first, for example to leave full screen; the activity
    // closes only if the player does not consume it.
    if (!JZVideoPlayer.backPress()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing every player here stops playback once the screen leaves the foreground.
    JZVideoPlayer.releaseAllVideos();
  }
}
