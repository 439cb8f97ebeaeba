/*
 * Shows the about screen: a fixed version text, a rounded app icon and an update hint. initView
 * starts an update check without a dialog. needUpdate handles an Update MessageEvent on the main
 * thread: it changes the hint and keeps the Update, and a later tap on the hint opens the update
 * dialog from it. Taps on the icon are counted in four-second windows. Three or more taps in one
 * window open PosternActivity, but only when the app is debuggable.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.MessageEvent;
import com.prirenex.ywb.meizu.entities.Update;
import com.prirenex.ywb.meizu.presenter.AboutPresenter;
import com.prirenex.ywb.meizu.update.UpdateChecker;
import com.prirenex.ywb.meizu.utils.ImageLoader;
import com.prirenex.ywb.meizu.utils.annotation.PageTrack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe :关于View
 */
@PageTrack
public class AboutActivity extends BaseActivity<AboutPresenter> implements View.OnClickListener, ViewContract.AboutView {
    @BindView(R.id.icon)
    ImageView dlIcon;
    @BindView(R.id.version_status)
    LinearLayout versionStatus;
    @BindView(R.id.hint_update)
    TextView hintUpdate;
    @BindView(R.id.version)
    TextView version;
    /**
     * Stays null until needUpdate stores an update. While null, tapping the hint does nothing.
     */
    private Update update;
    private UpdateChecker updateChecker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; they stay null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        version.setText("1.0.1");
        hintUpdate.setOnClickListener(this);
        ImageLoader.loadRoundCorner(this, R.mipmap.netbar_icon, dlIcon, (int) getResources().getDimension(R.dimen.px10));
        // buffer collects the clicks of each 4000 ms window into a list, and map turns the list
        // into its size. Three taps in one window give a count of 3. A quiet window gives 0, so
        // the log line also runs every four seconds.
        Disposable countSubscription = RxView.clicks(dlIcon)
                .share()
                .buffer(4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Object>, Integer>() {
                    @Override
                    public Integer apply(List<Object> objects) throws Exception {
                        return objects.size();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (count >= 3 && isDebuggable(AboutActivity.this)) {
                            openActivity(PosternActivity.class, null);
                        }
                        Logger.i("点击了" + count + "次");
                    }
                });
        // The subscription is registered with the presenter rather than kept in a field here.
        presenter.addDisposable(countSubscription);
        updateChecker = new UpdateChecker(this);
        // The check runs without a dialog. The dialog is opened later from onClick using the
        // stored update.
        updateChecker.setShowDialog(false);
        updateChecker.checkUpdate(getLifecycleSubject());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needUpdate(MessageEvent<Update> update) {
        // Events with any other code are ignored.
        if (update.getCode() == MessageEvent.EventCode.Update) {
            hintUpdate.setText("有新版本");
            hintUpdate.setTextColor(getResources().getColor(R.color.update_hint));
            this.update = update.getData();
        }
    }

    /**
     * 判断应用程序是否是调试状态！
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the FLAG_DEBUGGABLE bit is set in the application flags. Any exception
            // leaves the result false.
            debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hint_update:
                if (update != null) {
                    String apk_url = update.getApk_url();
                    String msg = update.getMsg();
                    // The dialog needs both the checker and a non-empty apk url. The last argument
                    // is true only when is_update equals 2.
                    if (updateChecker != null && !TextUtils.isEmpty(apk_url)) {
                        updateChecker.showUpdateDialog(msg, apk_url, update.getIs_update() == 2);
                    }
                }

                break;
        }
    }

}
