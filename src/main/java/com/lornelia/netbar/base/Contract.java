/*
 * Groups the screen contracts as nested interfaces. Most screens pair a P interface, listing what
 * the presenter does, with a PV interface the screen implements. The PV side extends IBaseView for
 * fragments or IActivityView for activities, and ITimerView for screens that count down a
 * verification code. Presenters report back through the PV members, such as setUserInfo,
 * showMessage or setServiceState.
 */
package com.lornelia.netbar.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.netbar.entities.PushMessage;
import com.lornelia.netbar.entities.SearchGame;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.presenter.HomeActivityP;
import com.lornelia.netbar.utils.TimerCountDown;

import java.util.HashMap;
import java.util.List;

import io.reactivex.subjects.Subject;

/**
 * 所有页面的 View / Presenter 接口
 */
public interface Contract {

    /**
     * Members every screen offers, fragments included.
     */
    interface IBaseView {
        /**
         * Gives presenters a Context for resources and services without holding a concrete screen
         * type.
         */
        Context getContext();

        void showToast(String msg);

        void startActivity(Class<?> clz, Bundle bundle);
    }

    /**
     * Members of an activity screen: its lifecycle subject for requests, the snackbar tip
     * (style 1 ok / 2 error) and the keyboard / loading helpers.
     */
    interface IActivityView extends IBaseView {
        Subject<ActivityLifeCycleEvent> getPublishSubject();

        void showTipMsg(String msg, int style, int duration);

        void collapseKeyboard();

        void hideLoading();
    }

    /**
     * A screen with a verification-code countdown.
     */
    interface ITimerView extends IActivityView {
        /**
         * Screens implementing ITimerView must supply a TimerCountDown that their presenter can
         * reach.
         */
        TimerCountDown getTimer();
    }

    // 启动页
    interface ISplashActivityP {
        void getSplashInfo();
    }

    /**
     * Empty PV interfaces add nothing beyond IActivityView; the type only marks which screen a
     * presenter serves.
     */
    interface ISplashActivityPV extends IActivityView {
    }

    // 登录
    interface ILoginActivityP {
        void login(String userName, String userPsw);

        /**
         * Receives the Button that triggered the request along with the phone number.
         */
        void getPhoneCode(String phoneNum, Button button);

        void doCodeLogin(String phoneNum, String phoneCode);
    }

    interface ILoginActivityPV extends IActivityView {
    }

    // 注册
    interface IRegisterActivityP {
        void gotoNext(HashMap<String, String> map);
    }

    /**
     * Extends ITimerView, so the register screen must provide a TimerCountDown.
     */
    interface IRegisterActivityPV extends ITimerView {
    }

    // 首页
    interface IHomeActivitP {
        void bindData();

        void getAllData();

        /**
         * App's uncaught-exception handler stores crash JSON in ACache.Error for this call to
         * send.
         */
        void uploadError();
    }

    interface IHomeActivityPV extends IActivityView {
        /**
         * Receives the pager adapter, whose type is nested in HomeActivityP.
         */
        void initContainer(HomeActivityP.HomePagerAdapter adapter);
    }

    // 设置新密码
    interface ISetNewPwdActivityP {
        void saveNewPwd(String phoneNum, String password, String verifyCode);

        void getVerifyCode(String phoneNum);
    }

    interface ISetNewPwdActivityPV extends ITimerView {
    }

    // 搜索
    interface ISearchGameActivityP {
        void getData(AutoCompleteTextView autoCompleteTextView);
    }

    interface ISearchGameActivityPV extends IActivityView {
        void bindTag(List<Tag> tags);

        void onSearchResult(List<SearchGame> games);
    }

    // 个人信息
    interface IUserInfoActivityP {
        void getUserInfo();

        void loginOut();

        void changeHead(TakePhoto takePhoto);

        void changeNickName(String nickName);

        void modificationPhone(String phoneNum);

        void modificationPassword(String phoneNum);

        /**
         * Takes the TResult type from the TakePhoto library, the same library whose TakePhoto
         * changeHead receives.
         */
        void upLoadImag(TResult result);

        void refreshData();
    }

    interface IUserInfoActivityPV extends IActivityView {
        void setUserInfo(UserInfo info);
    }

    // 验证原手机
    interface IVerificationPhoneActivityP {
        void getVerifyCode(String phoneNum, String userName);

        void ok(String newPhoneNum, String verifyCode);
    }

    /**
     * Like the other phone-code screens, it extends ITimerView and so must provide a countdown.
     */
    interface IVerificationPhoneActivityPV extends ITimerView {
    }

    // 注册验证手机
    interface IVerifPhoneActivityP {
        void getVerifyCode(String phoneNum, String userCode);

        void register(HashMap<String, String> map);
    }

    interface IVerifyPhoneActivityPV extends ITimerView {
    }

    // 绑定新手机
    interface IBindPhoneActivityP {
        void getVerifyCode(String phoneNum, String imgCode);

        void ok(String phoneNum, String verifyCode);
    }

    interface IBindPhoneActivityPV extends ITimerView {
    }

    // 修改昵称
    interface IModificationNickNameP {
        void changeNickname(String oldNickName, String newNickName);
    }

    interface IModificationNickNamePV extends IActivityView {
    }

    // 服务详情
    interface IConnectServiceActivityP {
        /**
         * Looks a service up by its int id, while getServiceState takes the whole ServiceDetail.
         */
        void getServiceData(int sid);

        void getServiceState(ServiceDetail detail);
    }

    /**
     * The presenter drives this view through setServiceData, setServicePrice, configSelect and
     * setServiceState, or through showErrorView.
     */
    interface IConnectServiceActivityPV extends IActivityView {
        void setServiceData(ServiceDetail detail);

        void showErrorView();

        void setServicePrice(ServicePrice price);

        void configSelect(int configID);

        /**
         * Takes the SDK's MultipleServiceStatus.DataBean entries directly, not an app entity.
         */
        void setServiceState(List<MultipleServiceStatus.DataBean> list);
    }

    // 消息
    interface IMessageActivityP {
        void loadMessage();
    }

    interface IMessageActivityPV extends IActivityView {
        void showMessage(List<PushMessage> list);
    }

    // 申请新游戏
    interface IGetNewGameActivityP {
        void submit(String name, String synopsis, String remarks, List<String> paths);
    }

    interface IGetNewGameActivityPV extends IActivityView {
    }

    /**
     * About and ResetPwd have only a view contract here, with no presenter interface.
     */
    interface IAboutActivityPV extends IActivityView {
    }

    interface IResetPwdActivityPV extends IActivityView {
    }

    // 首页 Fragment
    interface IHomeFragmentP {
        void getBannerInfo();

        /**
         * Receives two RecyclerViews, one for services and one for the video zone.
         */
        void initcontainer(RecyclerView service, RecyclerView videoZone);
    }

    /**
     * Fragment views extend only IBaseView, so they have no lifecycle subject, tip, keyboard or
     * loading members.
     */
    interface IHomeFragmentPV extends IBaseView {
    }

    // 我的 Fragment
    interface IMineFragmentP {
        void getUserInfo();

        void refresh();
    }

    interface IMineFragmentPV extends IBaseView {
        /**
         * Receives the UserInfo entity, the same type IUserInfoActivityPV.setUserInfo takes.
         */
        void loadData(UserInfo userInfo);
    }
}
