/*
 * User-profile screen with a four-row list (avatar, name, phone, password) and a logout button.
 * The screen forwards its lifecycle, activity-result and permission callbacks to a TakePhoto
 * instance built in onCreate, and the presenter uploads any picked photo through takeSuccess.
 * Every resume asks the presenter to refresh, and showUserInfo then caches the result for the
 * phone and password rows. On destroy, it posts a Mine_Refresh event if HomeActivity is still
 * open.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindArray;
import butterknife.BindView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.MessageEvent;
import com.prirenex.ywb.meizu.entities.UserInfo;
import com.prirenex.ywb.meizu.presenter.UserInfoPresenter;
import com.prirenex.ywb.meizu.presenter.adapter.UserInfoAdapter;
import com.prirenex.ywb.meizu.utils.ActivityStack;
import com.prirenex.ywb.meizu.utils.FastClickUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener, ViewContract.UserInfoView {
    @BindArray(R.array.userinfo_list) String[] mUserInfoList;
    @BindView(R.id.userinfoAct_ListView) ListView mListView;
    @BindView(R.id.aboutusAct_exitBtn) Button aboutusActExitBtn;
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private UserInfoAdapter adapter;
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and restored before super.onCreate, so the takePhoto field is
        // already set when initView and the item clicks use it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result of a permission request started from invoke() is handed back to TakePhoto
        // with the saved invokeParam so the pending action can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Exceptions from TakePhoto's result handling are caught here and not passed on.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state before the base class does, matching the restore order in
        // onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        adapter = new UserInfoAdapter(this);
        adapter.setData(Arrays.asList(mUserInfoList));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        aboutusActExitBtn.setOnClickListener(this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoImpl is wrapped by TakePhotoInvocationHandler with this activity as
            // InvokeListener, so TakePhoto calls pass through invoke() for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on the name, phone or password screens.
        presenter.refreshUserInfo();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is stored, because that request finishes later in
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!FastClickUtils.isFastClick()) {
            // Positions map to the order of the userinfo_list array; any position past 3 does
            // nothing.
            switch (position) {
                case 0:
                    presenter.choosePhoto(takePhoto);
                    break;
                case 1:
                    presenter.modifyName(adapter.getSelectedItem());
                    break;
                case 2:
                    // 修改手机号
                    if (null != userInfo) {
                        presenter.modifyPhone(userInfo.getMobile());
                    }
                    break;
                case 3:
                    // 修改密码
                    if (null != userInfo) {
                        presenter.resetPassword(userInfo.getMobile());
                    }
                    break;
            }
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        adapter.setUserInfo(userInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutusAct_exitBtn:
                // 注销
                if (!FastClickUtils.isFastClick()) {
                    presenter.logout();
                }
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        presenter.uploadPhoto(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast(getString(R.string.getPhoto_fail_hint));
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onDestroy() {
        // HomeActivity 仍存在且未结束时通知刷新"我的"页面
        Activity activity = ActivityStack.getInstance().findActivity("HomeActivity");
        // The event is posted only while HomeActivity is on the stack and not finishing, so its
        // Mine page reloads the edited profile.
        if (null != activity && !activity.isFinishing()) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Mine_Refresh, null));
        }
        super.onDestroy();
    }
}
