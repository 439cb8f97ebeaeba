/*
 * Launch screen that either shows the first-run guide pages or a splash ad with a countdown, then
 * moves on to the home or login screen. A first-run flag stored in SPUtils picks the mode. Guide
 * mode hides the skip label and advances only through the banner's enter button. Ad mode loads a
 * cached ad, shows a throttled skip label and starts the shared CountDown. skip, the countdown's
 * onFinish and a return from the ad page all lead to swapNextActivity. mSkipClicked and
 * mIsAdClicked stop the countdown from advancing again.
 */
package com.lornelia.netbar.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.presenter.SplashActivityP;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.Constant;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.view.CountDown;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashActivityP>
        implements Contract.ISplashActivityPV, CountDown.CountDownListener {

    @BindView(R.id.splashAct_BGABanner)
    BGABanner mBanner;
    @BindString(R.string.skip_time)
    String mSkipTimeStr;
    @BindView(R.id.splash_bg)
    ImageView mSplashBg;
    @BindView(R.id.splashAct_skip)
    TextView mSkipTv;

    /**
     * Set by skip, so a later onFinish does not advance a second time.
     */
    private boolean mSkipClicked = false;
    /**
     * 广告是否点击
     */
    private boolean mIsAdClicked = false;
    private CountDown countdown;

    private String mUrl;
    private String mTitle;

    private Boolean mFirstEnter;
    private boolean isShare = false;
    @BindView(R.id.splashAct_enter)
    TextView splashActEnter;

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
        // After the ad page has been opened, coming back to this screen moves straight on instead
        // of waiting.
        if (mIsAdClicked) {
            swapNextActivity();
        }
    }

    @Override
    protected void initView() {
        mSplashBg.setClickable(true);
        mPresenter.addCompositeDisposable(RxView.clicks(mSplashBg).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {//设置开屏广告点击事件
                        // mUrl is set only by setSplashInfo for an ad with a non-zero click type,
                        // so other taps do nothing.
                        if (!TextUtils.isEmpty(mUrl)) {
                            mIsAdClicked = true;
                            DLPcApi.toUrlPage(SplashActivity.this, mTitle, mUrl, false);
                        }
                    }
                }));

        //处理是否第一次进入, 并做相应的UI处理
        mFirstEnter = (Boolean) SPUtils.get(this, Constant.FirstEnter_Key, true);
        //首次进入时设置引导页的进入按钮
        int enterViewId = (mFirstEnter) ? R.id.splashAct_enter : 0;
        mBanner.setEnterSkipViewIdAndDelegate(enterViewId, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                skip();
            }
        });
        // The splash info request is made in both modes.
        mPresenter.getSplashInfo();
        if (mFirstEnter) {
            //首次进入, 显示引导页
            mSkipTv.setVisibility(View.GONE);
            // BGABanner shows resource pages center-cropped.
            mBanner.setData(R.mipmap.guide_01,
                    R.mipmap.guide_02,
                    R.mipmap.guide_03
            );
        } else {
            //设置开屏背景和跳过按钮
            setSplashInfo();
            mSkipTv.setVisibility(View.VISIBLE);
            // Taps on the skip label are throttled to one every 2 seconds, so skip is not
            // triggered twice.
            mPresenter.addCompositeDisposable(RxView.clicks(mSkipTv).throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            //跳过倒计时
                            skip();
                        }
                    }));
            // CountDown is obtained as a shared instance; it reports back through onTick and
            // onFinish.
            countdown = CountDown.getInstance();
            countdown.startCountDown(this);
        }
    }

    /**
     * 设置开屏背景
     */
    private void setSplashInfo() {
        try {
            // Any exception while reading or parsing the cached ad is only logged. In that case
            // the background is left unset rather than replaced by the default image.
            String result = ACache.getInstance().get("Splash_Ad_Key");
            Ad ad = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, Ad.class);
            if (ad != null && !TextUtils.isEmpty(ad.getAd_image())) {
                GlideUtils.loadUrl(this, ad.getAd_image(), mSplashBg);
                mTitle = ad.getTitle();
                // Click type 0 is an ad without a page, so a tap opens nothing.
                if (ad.getClick_type() != 0) {
                    mUrl = ad.getClick_url();
                }
            } else {
                mSplashBg.setImageResource(R.mipmap.default_splash);
            }
        } catch (Exception e) {
            MLog.e("[Splsah] setBg Exception " + e.getMessage());
        }
    }

    /**
     * 跳过倒计时
     */
    private void skip() {
        // Cancelling the countdown here stops further onTick calls after the skip.
        mSkipClicked = true;
        if (countdown != null) {
            countdown.cancel();
        }
        // Storing false means later launches use the ad-and-countdown mode.
        if (mFirstEnter) {
            SPUtils.put(this, Constant.FirstEnter_Key, false);
        }
        swapNextActivity();
    }

    /**
     * 跳转到下个页面
     *
     */
    private void swapNextActivity() {
        // Only the "member" user type goes to HomeActivity; every other type goes to login. The
        // splash screen is then closed in both cases.
        if ("member".equals(UserInfoCache.getUserType())) {
            startActivity(HomeActivity.class, null);
        } else {
            LoginActivity.startActivity(getContext());
        }
        ActivityManger.getManger().closeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
    }

    @Override
    public void onTick(Long millisUntilFinished) {
        // mSkipTimeStr is a format string that receives the remaining count.
        mSkipTv.setText(String.format(mSkipTimeStr, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // Auto-advance happens only if the user neither skipped nor opened the ad.
        if (!mSkipClicked && !mIsAdClicked) {
            skip();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps ticks from reaching a destroyed activity.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }
}
