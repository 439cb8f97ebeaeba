/*
 * Splash screen that shows a cached ad image and a skip countdown, then routes members to
 * HomeActivity and everyone else to login. initView wires throttled taps on the ad and skip label,
 * sets the banner's enter view on first launch only, loads the ad from DataCache and starts
 * CountDownManager. Skip, enter and countdown-finish all go through skipSplash(). A tap on the ad
 * opens its URL page and sets adClicked, and the next onResume then navigates. The navigated and
 * adClicked flags stop the countdown's finish from navigating a second time.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import butterknife.BindString;
import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.google.gson.Gson;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.Ad;
import com.prirenex.ywb.meizu.presenter.SplashPresenter;
import com.prirenex.ywb.meizu.utils.AppConfig;
import com.prirenex.ywb.meizu.utils.ActivityStack;
import com.prirenex.ywb.meizu.utils.ImageLoader;
import com.prirenex.ywb.meizu.utils.PreferenceUtils;
import com.prirenex.ywb.meizu.utils.cache.DataCache;
import com.prirenex.ywb.meizu.utils.cache.UserTypeUtils;
import com.prirenex.ywb.meizu.widget.view.CountDownManager;

import java.util.concurrent.TimeUnit;

/**
 * 启动的闪屏界面
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements ViewContract.SplashView, CountDownManager.CountDownListener {

    @BindView(R.id.splashAct_BGABanner) BGABanner mBanner;
    @BindView(R.id.splashAct_skip) TextView mSkipTv;
    @BindView(R.id.splashAct_enter) TextView splashActEnter;
    @BindView(R.id.splash_bg) ImageView mSplashBg;
    @BindString(R.string.skip_time) String mSkipTimeStr;

    private Boolean firstLaunch;
    private CountDownManager countDownManager;
    /**
     * Set by skipSplash() so that a later onCountDownFinish does nothing.
     */
    private boolean navigated = false;
    private boolean adClicked = false;  //是否点击了广告
    private String adTitle;
    private String adClickUrl;
    private boolean adShareEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the ad's URL page, navigation happens here instead of in the countdown.
        if (adClicked) {
            navigateToMain();
        }
    }

    @Override
    protected void initView() {
        mSplashBg.setClickable(true);
        presenter.addSubscription(RxView.clicks(mSplashBg).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Taps count only when the cached ad supplied a click URL; throttleFirst(1
                        // s) keeps just the first tap in each second.
                        if (!TextUtils.isEmpty(adClickUrl)) {
                            adClicked = true;
                            DLPcApi.toUrlPage(SplashActivity.this, adTitle, adClickUrl, false);
                        }
                    }
                }));

        // This defaults to true when the key has never been stored, so the first run shows the
        // enter view.
        firstLaunch = (Boolean) PreferenceUtils.get(this, AppConfig.FIRST_LAUNCH_KEY, true);
        int enterViewId = 0;
        // Only on first launch is the enter view id passed to the banner. Otherwise 0 is passed
        // for it, and the skip view id is always 0, because mSkipTv handles skipping on its own.
        if (firstLaunch) {
            enterViewId = R.id.splashAct_enter;
        }
        mBanner.setEnterSkipViewIdAndDelegate(enterViewId, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                skipSplash();
            }
        });

        presenter.init();

        loadSplashAd();

        //开始倒计时
        mSkipTv.setVisibility(View.VISIBLE); //显示倒计时按钮
        // throttleFirst(2 s) keeps only the first tap in each two seconds, so skipSplash() is not
        // started twice by a double tap.
        presenter.addSubscription(RxView.clicks(mSkipTv)
                .throttleFirst(2L, TimeUnit.SECONDS)    //处理连续点击事件
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        skipSplash();
                    }
                }));

        countDownManager = CountDownManager.create();
        countDownManager.start(this);
    }

    /**
     * 加载闪屏广告
     */
    private void loadSplashAd() {
        // 显示广告
        // 首选获取本地缓存，如果没有，显示默认的图片。如果有，则直接获取本地显示图片。
        try {
            // Without a cached entry the bundled default image is shown and the ad stays
            // unclickable in effect, because adClickUrl remains null.
            String result = DataCache.getInstance().get("Splash_Ad_Key");
            if (result != null) {
                // Malformed JSON throws inside Gson and is caught below, leaving the background as
                // the layout set it.
                Ad adInfo = new Gson().fromJson(result, Ad.class);
                if (adInfo != null) {
                    String adImageUrl = adInfo.getAd_image();
                    // 是否分享内容
                    if (adInfo.getIs_share() == 1) {
                        adShareEnabled = true;
                    } else {
                        adShareEnabled = false;
                    }
                    if (adInfo.getTitle() != null) {
                        adTitle = adInfo.getTitle();
                    }
                    // 判断是否跳转，设置点击事件
                    ImageLoader.load(this, adImageUrl, mSplashBg);
                    // A click_type of 0 makes the image non-clickable; any other value enables
                    // clicks, but only a non-empty click_url makes taps open a page.
                    if (adInfo.getClick_type() == 0) {
                        mSplashBg.setClickable(false);
                    } else {
                        mSplashBg.setClickable(true);
                        String clickUrl = adInfo.getClick_url();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            adClickUrl = clickUrl;
                        }
                    }
                }
            } else {
                mSplashBg.setImageResource(R.mipmap.guide_01);
            }
        } catch (Exception e) {
            Logger.e("[Splsah] setBg Exception " + e.getMessage());
        }

    }

    /**
     * 跳过启动闪屏
     */
    private void skipSplash() {
        // The flag is set before the countdown is cancelled, so a finish callback that still
        // arrives cannot navigate again.
        navigated = true;
        if (null != countDownManager) {
            countDownManager.cancel();
        }
        // Storing false makes later launches pass 0 as the banner's enter view id.
        if (firstLaunch) {
            PreferenceUtils.put(this, AppConfig.FIRST_LAUNCH_KEY, false);
        }
        navigateToMain();
    }

    private void navigateToMain() {
        Logger.e("用户类型：" + UserTypeUtils.getUserType(this));
        // Only the exact user type "member" goes to HomeActivity; null or any other value opens
        // the login screen.
        if ("member".equals(UserTypeUtils.getUserType(this))) {
            startActivity(HomeActivity.class, null);
        } else {
            LoginActivity.start(this.getContext());
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish() of this screen uses the hold and fade-exit transition.
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
    }

    @Override
    public void onCountDownTick(Long remainTime) {
        Logger.e("CountDown_Tick：" + remainTime);
        // mSkipTimeStr is a format string, and remainTime fills its placeholder on each tick.
        mSkipTv.setText(String.format(mSkipTimeStr, remainTime));
    }

    @Override
    public void onCountDownFinish() {
        Logger.e("CountDown_finish：");
        //倒计时结束 跳转到主界面
        if (!navigated && !adClicked) {
            skipSplash();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is nulled after cancel, so a later skipSplash() call skips the cancel
        // step.
        if (null != countDownManager) {
            countDownManager.cancel();
            countDownManager = null;
        }
    }
}
