/*
 * Runs the About screen, which shows the app icon and a fixed version label and starts an update
 * check as soon as the views are set up. When an Update event arrives on the main thread,
 * needUpdate changes the hint text and keeps the Update. A later tap on the hint then passes its
 * message and apk url to UpdateManger's dialog. While the screen is resumed, taps on the icon are
 * counted in 2-second windows. More than two taps in one window opens PosternActivity, but only in
 * a debuggable build.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.jakewharton.rxbinding2.view.RxView;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.entities.Update;
import com.lornelia.netbar.module.UpdateManger;
import com.lornelia.netbar.presenter.AboutActivityP;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.annotation.BindEventBus;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class AboutActivity extends BaseActivity<AboutActivityP> implements View.OnClickListener , Contract.IAboutActivityPV {


    @BindView(R.id.icon)
    ImageView dlIcon;
    @BindView(R.id.hint_update)
    TextView hintUpdate;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.version_status)
    LinearLayout versionStatus;
    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    private UpdateManger updateManger;
    /**
     * Null until an Update event arrives. Until then, taps on the hint do nothing.
     */
    private Update mUpdate;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
    /**
     * Created in onResume and disposed in onPause, so only one tap counter is active while the
     * screen is visible.
     */
    private Disposable mCountSubscribe;

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        // The label is a fixed string, not read from the package info.
        version.setText("1.1.0");
        hintUpdate.setOnClickListener(this);
        GlideUtils.loadUrl(this, R.mipmap.netbar_icon, dlIcon, (int) getResources().getDimension(R.dimen.px10));
        updateManger = new UpdateManger(this);
        updateManger.showDialog(false);
        updateManger.checkUpdate(getPublishSubject());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needUpdate(MessageEvent<Update> event){
        // Events with any other code are ignored.
        if (event.getCode() == MessageEvent.EventCode.Update){
            hintUpdate.setText("有新版本");
            hintUpdate.setTextColor(getResources().getColor(R.color.update_hint));
            mUpdate= event.getData();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // share then buffer groups clicks into 2-second windows, and map turns each window into
        // its tap count. Three taps inside one window give 3 and qualify. Two taps, then one more
        // in the next window, give 2 and 1 and do not. A window with no taps still emits 0.
        mCountSubscribe = RxView.clicks(dlIcon).share()
                .buffer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Object>, Integer>() {
                    @Override
                    public Integer apply(List<Object> list) throws Exception {
                        return list.size();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        MLog.i("点击了"+integer+"次");
                        if (integer>2&&isApkInDebug(AboutActivity.this)){
                            startActivity(PosternActivity.class, null);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止监听
        if (mCountSubscribe != null && !mCountSubscribe.isDisposed()) {
            mCountSubscribe.dispose();
        }
    }
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The build is debuggable when the FLAG_DEBUGGABLE bit is set in the application
            // flags. Any exception here reads as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hint_update:
                if (null!=mUpdate){
                    String apkUrl = mUpdate.getApk_url();
                    String msg = mUpdate.getMsg();
                    // The dialog opens only when an update was received and it carries a non-empty
                    // apk url. The last argument is true only when getIs_update() returns 2.
                    if (updateManger!=null&&!TextUtils.isEmpty(apkUrl)){
                        updateManger.showUpdateDialog(msg, apkUrl, mUpdate.getIs_update() ==2);
                    }
                }
                break;
        }
    }
}
