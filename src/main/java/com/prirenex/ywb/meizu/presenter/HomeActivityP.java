/*
 * Presenter for a two-tab home screen. initViews builds the tab list, an empty fragment cache and
 * a pager adapter. bindPager then hands that adapter to the view, which creates each tab's
 * fragment on first request and reuses it afterwards. When the network is up, loadData runs an
 * update check that may show a dialog and then reports a launch. On its own path,
 * scheduleDelayedSync waits and then posts any cached request map to the server, clearing the
 * cache on success.
 */
package com.prirenex.ywb.meizu.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.helper.StatsReporter;
import com.prirenex.ywb.meizu.helper.UpdateChecker;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.mvp.BasePresenter;
import com.prirenex.ywb.meizu.base.fragment.BaseFragment;
import com.prirenex.ywb.meizu.entities.Update;
import com.prirenex.ywb.meizu.network.ApiClient;
import com.prirenex.ywb.meizu.network.BaseResponse;
import com.prirenex.ywb.meizu.network.ResponseCallback;
import com.prirenex.ywb.meizu.network.error.ApiError;
import com.prirenex.ywb.meizu.ui.fragment.HomeFragment;
import com.prirenex.ywb.meizu.ui.fragment.MineFragment;
import com.prirenex.ywb.meizu.utils.CryptoUtils;
import com.prirenex.ywb.meizu.utils.DateFormatter;
import com.prirenex.ywb.meizu.utils.NetworkUtils;
import com.prirenex.ywb.meizu.utils.PreferenceUtils;
import com.prirenex.ywb.meizu.utils.cache.DataCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivityP extends BasePresenter<ViewContract.BaseView> implements ViewContract.HomeView {
    /**
     * Keyed by tab title, so tab titles must be distinct or two positions would share one
     * fragment.
     */
    private HashMap<String, BaseFragment> fragmentCache;
    private ArrayList<HomeActivityP.TabItem> tabs;
    private HomeActivityP.HomePagerAdapter pagerAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        this.tabs = this.buildTabs();
        this.fragmentCache = new HashMap();
        // Must run after tabs and fragmentCache are set, because the adapter reads both. The
        // view's context must be a FragmentActivity, or the cast throws ClassCastException.
        this.pagerAdapter = this.new HomePagerAdapter(((FragmentActivity)this.getView().getContext()).getSupportFragmentManager());
    }

    /**
     * Order matters: position 0 is the home tab and 1 the mine tab, matching the cases in
     * createFragment.
     */
    public ArrayList<HomeActivityP.TabItem> buildTabs() {
        ArrayList<HomeActivityP.TabItem> tabs = new ArrayList();
        tabs.add(new HomeActivityP.TabItem(this.getView().getContext().getResources().getString(R.string.tab_home_title), R.mipmap.tab_icon_home, R.mipmap.tab_icon_hom_presse));
        tabs.add(new HomeActivityP.TabItem(this.getView().getContext().getResources().getString(R.string.tab_mine_title), R.mipmap.tab_icon_mine, R.mipmap.tab_icon_mine_press));
        return tabs;
    }

    @Override
    public void bindPager() {
        // Call only after initViews; before that, pagerAdapter is null.
        this.getView().setAdapter(this.pagerAdapter);
    }

    @Override
    public void loadData() {
        // With no network, only a toast is shown, and both the update check and the launch report
        // are skipped.
        if (!NetworkUtils.isNetworkAvailable(this.getView().getContext())) {
            this.getView().showToast(this.getString(R.string.net_err));
        } else {
            this.checkUpdate();

        }

    }

    /**
     * 检测更新，检测完成后上报统计信息
     *
     */
    public void checkUpdate() {
        final UpdateChecker checker = new UpdateChecker(this.getView().getContext());
        // No dialog is shown automatically; the callback below decides whether to show one.
        checker.setShowDialog(false);
        checker.check(this.getView().getLifecycleSubject(), new UpdateChecker.UpdateCallback() {
            @Override
            public void onResult(boolean hasUpdate, Update update) {
                if (hasUpdate) {


                    int type = update.getIs_update();


                    if (!TextUtils.isEmpty(update.getApk_url())) {

                        // Only is_update values 1 and 2 show a dialog, and they differ in the last
                        // argument: false for 1, true for 2. Any other value shows nothing. An
                        // empty download URL also shows nothing.
                        if (type == 1) {
                            checker.showUpdateDialog(update.getMsg(), update.getApk_url(), false);
                        } else if(type == 2){
                            checker.showUpdateDialog(update.getMsg(), update.getApk_url(), true);
                        }

                    }

                }

                // Runs whether or not an update exists or a dialog was shown.
                reportLaunch();

            }

        });
    }

    /**
     * 上报统计信息
     */
    private void reportLaunch(){

        StatsReporter.getInstance().report(this.getView().getContext(),this.getView().getLifecycleSubject(),"2","3");

    }

    /**
     * 有缓存数据时，延时10秒后同步
     * 利用的是Java的Timer类实现延时任务
     */
    @Override
    public void scheduleDelayedSync() {
        // The cache is checked here and again in syncPendingData, so if it is cleared during the
        // wait, no request is sent.
        if (!TextUtils.isEmpty(DataCache.ResponseCache.getCache())) {
            // Each call creates a new Timer, and run executes on that timer's thread, not the main
            // thread. The Timer ends after its task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HomeActivityP.this.syncPendingData();
                    timer.cancel();
                }
            }, 10000L);
        }

    }

    /**
     * 将缓存的数据提交至服务器，成功后清除缓存
     */
    private void syncPendingData() {
        String cache = DataCache.ResponseCache.getCache();
        if (!TextUtils.isEmpty(cache)) {
            Gson gson = new Gson();
            // The cached text must be a JSON object of string values. Text that is not valid JSON
            // makes Gson throw, and nothing here catches it. Only a null result, as from the JSON
            // literal null, clears the cache.
            HashMap<String, String> data = gson.fromJson(cache, (new TypeToken<HashMap<String, String>>() {
            }).getType());
            if (data == null) {
                DataCache.ResponseCache.clear();
            } else {
                // The current month, formatted as yyyy-MM, is passed through CryptoUtils.encrypt,
                // so this value changes at each month boundary.
                data.put("key", CryptoUtils.encrypt((new DateFormatter("yyyy-MM")).format()));
                // Falls back to an empty string when no UserPhoneNum preference is stored.
                data.put("uname",(String) PreferenceUtils.get(this.getView().getContext(),"UserPhoneNum",""));
                new ApiClient.ApiService(this.getView().getContext(), 1).build().query(data, this.getView().getLifecycleSubject(), new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DataCache.ResponseCache.clear();
                    }

                    // Errors are ignored and the cache is kept, so a later scheduleDelayedSync
                    // call sends the same data again.
                    @Override
                    public void onError(int code, ApiError error) {
                    }
                });
            }
        }
    }

    /**
     * The index must match the tab order from buildTabs. Any index other than 0 or 1 throws
     * RuntimeException, so adding a tab needs a new case here.
     */
    private BaseFragment createFragment(int index) {
        BaseFragment fragment;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new MineFragment();
                break;
            default:
                throw new RuntimeException("fragemnt getInstane fail");
        }

        return fragment;
    }

    /**
     * Describes one tab. pressedIconRes stays 0 when the two-argument constructor is used, and
     * extra stays null unless setExtra is called.
     */
    public static class TabItem {
        private String title;
        private int iconRes;
        private Serializable extra;
        private int pressedIconRes;

        public TabItem() {
        }

        public TabItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public TabItem(String title, int iconRes, int pressedIconRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.pressedIconRes = pressedIconRes;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public Serializable getExtra() {
            return this.extra;
        }

        public void setExtra(Serializable extra) {
            this.extra = extra;
        }

        public int getPressedIconRes() {
            return this.pressedIconRes;
        }

        public void setPressedIconRes(int pressedIconRes) {
            this.pressedIconRes = pressedIconRes;
        }
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Looks up by the tab's title, not its position. A miss creates the fragment and
            // stores it, so repeated calls for one position return the same instance.
            BaseFragment fragment = HomeActivityP.this.fragmentCache.get(HomeActivityP.this.tabs.get(position).getTitle());
            if (fragment == null) {
                fragment = HomeActivityP.this.createFragment(position);
                HomeActivityP.this.fragmentCache.put(HomeActivityP.this.tabs.get(position).getTitle(), fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the tab list, so tabs and createFragment must stay in step,
            // or getItem throws for any extra position.
            return HomeActivityP.this.tabs.size();
        }
    }
}
