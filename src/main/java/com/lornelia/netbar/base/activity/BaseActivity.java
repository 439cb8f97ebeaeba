/*
 * Base screen that sets up every activity in a fixed order and tears it down in onDestroy.
 * onCreate first applies the status bar, then sets the layout and binds views with ButterKnife. It
 * then registers the screen with ActivityManger, and on the EventBus when the class carries
 * BindEventBus. Next it asks PresenterFactory for the presenter and attaches itself, and only then
 * calls initView, so subclasses can use both views and presenter there. onDestroy first emits
 * DESTROY on the lifecycle subject, then ends the presenter, unregisters, drops the screen from
 * ActivityManger and unbinds the views.
 */
package com.lornelia.netbar.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.base.PresenterFactory;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.annotation.BindEventBus;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of every screen: sets the layout, binds the views, builds the presenter named by the type
 * argument and attaches itself to it, then calls initView. Its subject emits the lifecycle events
 * that end the screen's requests.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, MyTitleBar.OnTitleBarListener {

    /**
     * Null when the subclass extends the raw BaseActivity or its type argument is not a concrete
     * class, so every use below checks for null.
     */
    protected P mPresenter;
    /**
     * A PublishSubject only delivers events emitted after a subscriber joins, so a request must
     * subscribe before onDestroy to receive DESTROY.
     */
    private final PublishSubject<ActivityLifeCycleEvent> mLifecycleSubject = PublishSubject.create();
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and status bar colour are applied before the layout is attached.
        setStatusBar();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        ActivityManger.getManger().addActivity(this);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        // Built after the views are bound, and attachView runs the presenter's onCreate, so both
        // are ready when initView runs.
        mPresenter = PresenterFactory.create(getClass(), BaseActivity.class);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
    }

    private void setStatusBar() {
        // Below API 21 the system status bar is left as it is, since setStatusBarColor does not
        // exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // Subclasses override statusBarTransparent or getStatusBarColor to change this; by default
        // the bar is painted black.
        if (statusBarTransparent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    public int getStatusBarColor() {
        return Color.BLACK;
    }

    public boolean statusBarTransparent() {
        return false;
    }

    /**
     * Callers subscribe here to end their work when DESTROY is emitted in onDestroy.
     */
    public io.reactivex.subjects.Subject<ActivityLifeCycleEvent> getPublishSubject() {
        return mLifecycleSubject;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showTipMsg(String msg, int style, int duration) {
        // The snackbar is attached to the decor view, so it shows over the whole window whatever
        // layout the screen uses.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }

    public void hideLoading() {
        LoadingDialog.cancel();
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    public void collapseKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sends clicks on the given views to this screen's onClick, which subclasses override.
     */
    protected void bindClickEvent(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        // By default the title bar's left button closes the screen.
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Emitted first, so requests tied to the subject stop before the presenter and the views
        // go away.
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManger.getManger().closeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // The platform's onDestroy runs last, after the screen's own teardown.
        super.onDestroy();
    }
}
