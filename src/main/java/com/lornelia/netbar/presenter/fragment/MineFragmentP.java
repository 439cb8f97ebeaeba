/*
 * Loads the mine screen's user data in two stages and shows it after each stage. First,
 * AccountManger supplies a UserInfo that is displayed right away. Then the cloud PC SDK's user
 * detail fills the balance and integral of that same UserInfo, which is displayed again. refresh
 * runs the same sequence.
 */
package com.lornelia.netbar.presenter.fragment;

import com.orhanobut.logger.Logger;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.module.account.IUserInfoCallBack;
import com.lornelia.netbar.ui.activity.HomeActivity;

public class MineFragmentP extends BasePresenter<Contract.IMineFragmentPV> implements Contract.IMineFragmentP {

    @Override
    public void getUserInfo() {
        // The view's context is cast directly to HomeActivity to get its publish subject, so the
        // host must be a HomeActivity.
        AccountManger.getManger().getAccountInfo(false, ((HomeActivity) getView().getContext()).getPublishSubject(), new IUserInfoCallBack() {
            @Override
            public void onResult(boolean isSuccess, final UserInfo userInfo) {
                // If the account lookup fails or the view is gone, nothing is shown and the SDK is
                // not queried.
                if (isSuccess && getView() != null) {
                    if (getView() != null) {
                        // The first display uses the account data alone, before the SDK values
                        // arrive.
                        getView().loadData(userInfo);
                    }

                    DLPcApi.getInstance().setShowLoading(false).getUserInfo(getView().getContext(), new DLPcCallBack.PartnerUserInfoCallBack() {
                        @Override
                        public void onResult(boolean result, String msg, UserDetail userDetail) {

                            if (isViewAttached()) {
                                if (result) {
                                    String userGrade = userDetail.getUserGrade();
                                    String yundou = userDetail.getYundou();
                                    //云豆或者余额
                                    userInfo.setBalance(yundou);
                                    //积分
                                    userInfo.setIntegral(userGrade);
                                } else {
                                    // On SDK failure, the UserInfo is still shown again, holding
                                    // only the first-stage values.
                                    Logger.e("SDK用户信息获取失败！！！");
                                }
                                if (getView() != null) {
                                    getView().loadData(userInfo);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Refreshing repeats both stages, including the account lookup.
        getUserInfo();
    }

}
