/*
 * Drives the home screen: it builds two tabs, gives the view a pager adapter that creates each
 * tab's fragment on first use, and runs the screen's startup requests. onCreate must run before
 * bindData and before the adapter is used, because it fills mItems, mFragments and
 * homePagerAdapter. getAllData checks the network and then runs the update check. The update
 * check's callback requests the home ad, so the two requests run one after the other rather than
 * in parallel. uploadError sends any cached error log after a ten-second delay, and the cache is
 * deleted only when the server accepts the upload.
 */
package com.lornelia.netbar.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.fragment.BaseFragment;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.Update;
import com.lornelia.netbar.module.UpdateManger;
import com.lornelia.netbar.module.ad.AdManger;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.fragment.HomeFragment;
import com.lornelia.netbar.ui.fragment.MineFragment;
import com.lornelia.netbar.utils.DateEx;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.log.MLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivityP extends BasePresenter<Contract.IHomeActivityPV> implements Contract.IHomeActivitP {

    private HomePagerAdapter homePagerAdapter;

    /**
     * Tab descriptors in pager order: index 0 is the home tab and index 1 the mine tab, matching
     * the cases in newFragment.
     */
    private ArrayList<StripTabItem> mItems;
    /**
     * Fragment cache keyed by tab title, so the adapter builds each tab's fragment only once; two
     * tabs with equal titles would map to the same fragment.
     */
    private HashMap<String, BaseFragment> mFragments;

    @Override
    protected void onCreate() {
        super.onCreate();

        // The tabs are built before the adapter because getCount and getItem read mItems;
        // generateTabs needs the attached view to load its string resources.
        mItems = generateTabs();
        // The adapter below casts the view's context to FragmentActivity to reach its support
        // FragmentManager, so a view whose context is not a FragmentActivity fails here with
        // ClassCastException.
        mFragments = new HashMap<>();
        // viewpager绘制、tabstrip标签的定制
        homePagerAdapter = new HomePagerAdapter(((FragmentActivity) getView().getContext()).getSupportFragmentManager());
    }

    /**
     * Each item carries a localized title plus the normal and pressed icon ids; the order of the
     * adds fixes the pager positions.
     */
    public ArrayList<StripTabItem> generateTabs() {

        ArrayList<StripTabItem> items = new ArrayList<StripTabItem>();

        //主页
        items.add(new StripTabItem(getView().getContext().getResources().getString(R.string.tab_home_title), R.mipmap.tab_icon_home,R.mipmap.tab_icon_hom_presse));

        //我的
        items.add(new StripTabItem(getView().getContext().getResources().getString(R.string.tab_mine_title), R.mipmap.tab_icon_mine,R.mipmap.tab_icon_mine_press));

        return items;
    }

    @Override
    public void bindData() {
        // Hands over the adapter built in onCreate; calling this before onCreate would pass null.
        getView().initContainer(homePagerAdapter);
    }

    /**
     * <p>Description: 主页面中其他接口统一请求</p>
     */
    @Override
    public void getAllData() {
        // Without a network only a toast is shown, so neither the update check nor the ad request
        // chained after it runs.
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showToast(getString(R.string.net_err));
        } else {
            checkUpdate();
        }
    }

    /**
     * <p>Description: 软件更新检测</p>
     */
    public void checkUpdate() {
        UpdateManger updateManger = new UpdateManger(getView().getContext());
        updateManger.showDialog(false);
        updateManger.checkUpdate(getView().getPublishSubject(), new UpdateManger.UpdateCallback() {
            @Override
            public void onResult(boolean success, Update updateInfo) {
                if (success) {
                    // An is_update of 1 shows an optional update dialog and 2 a forced one (last
                    // argument true). Any other value, an empty apk url or a failed check shows no
                    // dialog.
                    int isUpdate = updateInfo.getIs_update();
                    if (!TextUtils.isEmpty(updateInfo.getApk_url())) {
                        if (isUpdate == 1) {
                            //非强制更新
                            updateManger.showUpdateDialog(updateInfo.getMsg(), updateInfo.getApk_url(), false);
                        } else if (isUpdate == 2) {
                            //强制更新
                            updateManger.showUpdateDialog(updateInfo.getMsg(), updateInfo.getApk_url(), true);
                        }
                    }
                }
                // The home pop-up ad follows every update check that calls back.
                getBannerInfo();
            }
        });
    }

    /**
     * <p>Description: 首页广告请求</p>
     */
    private void getBannerInfo() {
        // Requests the ad for the home position, passing the view's publish subject as the other
        // requests here do.
        AdManger.getInstance().getAdInfo(getView().getContext(), getView().getPublishSubject(), AdManger.Ad_Position_Home, "3");
    }

    /**
     * <p>Description: 上传错误日志</p>
     */
    @Override
    public void uploadError() {
        String error = ACache.Error.getError();
        if (!TextUtils.isEmpty(error)) {
            // The upload is delayed 10 seconds on a Timer thread. Each call creates its own Timer,
            // so two calls inside that window schedule two uploads. Each Timer ends after its task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uploadErrorInfo();
                    timer.cancel();
                }
            }, 10_000L);
        }
    }

    /**
     * Runs on the Timer thread. The cache is read again rather than passed in, so the log stored
     * at send time is the one uploaded. The stored string must be a JSON object of string pairs.
     * If parsing yields null the entry is deleted, while a detached view skips the upload and
     * keeps the entry for a later call.
     */
    private void uploadErrorInfo() {
        String errorStr = ACache.Error.getError();
        if (!TextUtils.isEmpty(errorStr)) {
            Type errorType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            HashMap<String, String> map = gson.fromJson(errorStr, errorType);

            if (map == null) {
                ACache.Error.delete();
            } else if (isViewAttached()) {
                DateEx dataEx = new DateEx("yyyy-MM");
                String now = dataEx.getNow();
                // key is the MD5 of the current time formatted as yyyy-MM, so its value changes
                // only when the month changes; uname falls back to an empty string when no
                // username was stored.
                map.put("key", EncryptUtil.MD5(now));
                map.put("uname", (String) SPUtils.get(getView().getContext(), "username", ""));

                DLHttpUtils.ErrorApi().uploadError(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse value) {
                        // Only a successful upload clears the cache. A failure is only logged, so
                        // the same log is sent again on the next uploadError.
                        ACache.Error.delete();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        MLog.e(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Caching adapter over mItems: getItem looks up the fragment in mFragments by tab title and
     * calls newFragment only on a miss, then stores the result.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment mBaseFragment = mFragments.get(mItems.get(position).getTabName());
            if (mBaseFragment == null) {
                mBaseFragment = newFragment(position);
                mFragments.put(mItems.get(position).getTabName(), mBaseFragment);
            }

            return mBaseFragment;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

    }


    /**
     * <p>Description: 实例化Fragment</p>
     *
     * @param position 当前Viewpager 索引
     */
    private BaseFragment newFragment(int position) {
        // Position 0 builds a HomeFragment and position 1 a MineFragment; any other position
        // throws, so a tab added in generateTabs also needs a case here.
        BaseFragment mBaseFragment = null;
        switch (position) {
            case 0:
                mBaseFragment = new HomeFragment();
                break;

            case 1:
                mBaseFragment = new MineFragment();
                break;

            default:
                throw new RuntimeException("fragemnt getInstane fail");
        }

        return mBaseFragment;
    }

    /**
     * Holds one tab's title, icon id, pressed icon id and an optional Serializable tag. With the
     * two-argument constructor selectedDrawableResId stays 0, and tag stays null unless it is set.
     */
    public static class StripTabItem {
        private String tabName;
        private int drawableResId;
        private int selectedDrawableResId;
        private Serializable tag;

        public StripTabItem() {
        }

        public StripTabItem(String tabName, int drawableResId) {
            this.tabName = tabName;
            this.drawableResId = drawableResId;
        }

        public StripTabItem(String tabName, int drawableResId, int selectedDrawableResId) {
            this.tabName = tabName;
            this.drawableResId = drawableResId;
            this.selectedDrawableResId = selectedDrawableResId;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getDrawableResId() {
            return drawableResId;
        }

        public void setDrawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
        }

        public Serializable getTag() {
            return tag;
        }

        public void setTag(Serializable tag) {
            this.tag = tag;
        }

        public int getSelectedDrawableResId() {
            return selectedDrawableResId;
        }

        public void setSelectedDrawableResId(int selectedDrawableResId) {
            this.selectedDrawableResId = selectedDrawableResId;
        }


    }
}
