/*
 * Fragment version of BaseActivity, using the same PresenterFactory lookup. onCreateView inflates
 * the layout, binds the views to it, creates and attaches the presenter, registers on the EventBus
 * when annotated, then calls initView. Views are unbound in onDestroyView, while the presenter and
 * the EventBus registration are released only in onDestroy.
 */
package com.lornelia.netbar.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.netbar.base.PresenterFactory;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.utils.annotation.BindEventBus;
import com.lornelia.netbar.widget.Toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the Home tabs: inflates gteLayout, binds the views, builds the presenter named by the
 * type argument and attaches the fragment to it, then calls initView.
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V> extends Fragment
        implements View.OnClickListener {

    /**
     * Null when the fragment extends the raw BaseFragment or its first type argument is not a
     * concrete class.
     */
    protected P mPresenter;
    private Unbinder mUnbinder;

    protected abstract int gteLayout();

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(gteLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A new presenter is created each time onCreateView runs.
        mPresenter = PresenterFactory.create(getClass(), BaseFragment.class);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // The isRegistered check is needed because onCreateView can run again while the fragment
        // is still registered, and EventBus rejects a second register.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    protected void bindClickEvent(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Only the view bindings end here; the presenter lives until onDestroy.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
