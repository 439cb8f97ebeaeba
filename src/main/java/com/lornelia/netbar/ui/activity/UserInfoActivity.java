/*
 * Profile screen that lists four editable items and a logout button. The rows come from the
 * userinfo_list array, and each tap is sent to the presenter by position. The presenter supplies
 * the profile through setUserInfo on every resume. Avatar changes go through TakePhoto, which
 * needs the create, save-state, activity-result and permission callbacks forwarded to it. Photo
 * results go back to the presenter for upload. Closing the screen posts a sticky refresh event if
 * HomeActivity is still open.
 */
package com.lornelia.netbar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindArray;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.presenter.Adapter.UserInfoAdapter;
import com.lornelia.netbar.presenter.UserInfoActivityP;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity<UserInfoActivityP> implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, Contract.IUserInfoActivityPV, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindArray(R.array.userinfo_list)
    String[] mUserInfoList;
    @BindView(R.id.aboutusAct_exitBtn)
    Button aboutusActExitBtn;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private UserInfoAdapter userInfoAdapter;
    private TakePhoto mTakePhoto;
    private InvokeParam invokeParam;
    /**
     * The latest profile, cached for onItemClick. It stays null until the presenter's first
     * setUserInfo.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the base onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes a capture call that invoke() left waiting, using the invokeParam stored there.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Any exception from TakePhoto's result handling is swallowed, so no feedback follows
            // in that case.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        getTakePhoto().onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row order in the array must match the positions handled in onItemClick (0 to 3).
        userInfoAdapter = new UserInfoAdapter(this, Arrays.asList(mUserInfoList));
        userInfoAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(userInfoAdapter);
        aboutusActExitBtn.setOnClickListener(this);
    }

    public TakePhoto getTakePhoto(){
        if (mTakePhoto==null){
            // Created once. The proxy asks invoke() for permission before capture calls reach
            // TakePhotoImpl.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting data on each resume makes changes made on the sub-screens show up on return.
        mPresenter.refreshData();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result keeps the parameters, for onRequestPermissionsResult to use later.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        userInfoAdapter.setUserInfo(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutusAct_exitBtn:
                // A repeat tap inside FastClickUtil's window does not log out a second time.
                if (!FastClickUtil.isFastClick()) {
                    mPresenter.loginOut();
                }
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        mPresenter.upLoadImag(result);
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
        Activity hActivity = ActivityManger.getManger().get("HomeActivity");
        if (hActivity != null && !hActivity.isFinishing()) {
            // The event is posted sticky, so HomeActivity can receive it even if it subscribes
            // after this point.
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EventCode.Mine_Refresh, null));
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                // mTakePhoto is already set, because onCreate called getTakePhoto.
                mPresenter.changeHead(mTakePhoto);
                break;
            case 1:
                // Rows 1 to 3 need the cached profile, so taps on them do nothing before
                // setUserInfo has run.
                if (userInfo != null) {
                    mPresenter.changeNickName(userInfo.getNickname());
                }
                break;
            case 2:
                if (userInfo != null) {
                    mPresenter.modificationPhone(userInfo.getMobile());
                }
                break;
            case 3:
                if (userInfo != null) {
                    mPresenter.modificationPassword(userInfo.getMobile());
                }
                break;
        }
    }

}
