/*
 * Drives the login screen for two flows: name and password, and phone number plus SMS code. Each
 * public entry point first checks the network and its inputs, and shows an error snackbar for the
 * first check that fails. To get a code, it first asks the server whether a slider check is needed
 * and shows the verification dialog if so; only then does doGetPhoneCode request the SMS. Both
 * logins go through AccountManger and, on success, meet in toHomeAct, which refreshes the VIP
 * flag, opens HomeActivity and finishes the other tracked activities.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.SlideCheckData;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.module.account.ILoginCallBack;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.utils.time.TimeCount;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class LoginActivityP extends BasePresenter<Contract.ILoginActivityPV> implements Contract.ILoginActivityP {

    private VerificationDialog mVerifyDialog;

    /**
     * Type value sent with both the slider-check query and the code request.
     */
    private final String CODETYPE = "yzmLogin";

    /**
     * <p>Description: 用户登录</p>
     */
    @Override
    public void login(String userName, String userPsw) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            if (userName == null || TextUtils.isEmpty(userName)) {
                getView().showTipMsg(getString(R.string.input_userName), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else if (userPsw == null || TextUtils.isEmpty(userPsw)) {
                getView().showTipMsg(getString(R.string.input_userPsw), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else {
                AccountManger.getManger().login(getView().getContext(), userName, userPsw, new ILoginCallBack() {
                    @Override
                    public void onResult(int state, String msg) {
                        // The result may arrive after the screen is gone, and nothing is shown
                        // then; states other than success and fail are ignored.
                        if (isViewAttached()) {
                            if (ILoginCallBack.Status_Success == state) {
                                toHomeAct();
                            } else if (ILoginCallBack.Status_Fail == state) {
                                getView().showTipMsg(msg, DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * <p>Description: 获取手机验证码</p>
     */
    @Override
    public void getPhoneCode(String phoneNum, Button button) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {

                // Only the length is checked: any 11-character string passes, while a 10- or
                // 12-character one shows the phone-number hint.
                if (phoneNum.length() != 11) {
                    getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                    return;
                }

                // The request is signed: nonce is 40 random letters and digits, and auth is put
                // last as the MD5 of AuthUtil.getAuth over the fields already in the map, so any
                // field added after it is not part of that input.
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", phoneNum);
                map.put("type", CODETYPE);
                map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
                map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
                // This query passes null instead of the view's publish subject, and a null data
                // body does nothing.
                DLHttpUtils.Api().ifShowSlideCheck(map, null, new DataCallback<SlideCheckData>() {
                    @Override
                    public void onSuccess(SlideCheckData data) {
                        if (data != null) {
                            // An is_slider of 1 sends the user through the verification dialog
                            // first; any other value requests the code at once.
                            if (1 == data.getData().getIs_slider()) {
                                // The dialog is created once and reused; its callback is set for
                                // each request, with that request's number and button.
                                if (mVerifyDialog == null) {
                                    mVerifyDialog = new VerificationDialog(getView().getContext());
                                }
                                mVerifyDialog.setCallback(new VerificationDialog.Callback() {
                                    @Override
                                    public void onResult(boolean isSuccessVerify, String token) {
                                        if (isSuccessVerify) {
                                            // The token from the dialog is not used, and a failed
                                            // verification sends no request.
                                            doGetPhoneCode(phoneNum, button);
                                        }
                                    }
                                });
                                mVerifyDialog.getVerifyCodeAndShow(phoneNum, null);
                            } else {
                                doGetPhoneCode(phoneNum, button);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        getView().showTipMsg(e.getMessage(), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                    }
                });
            } else {
                getView().showTipMsg(getString(R.string.input_userName), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);

            }

        }
    }

    /**
     * Unlike the slider query, this request adds channel before signing, so channel is part of the
     * auth input. On success a TimeCount of 60000 ms is started with the requesting button,
     * loading is hidden and the server's message is shown as a success snackbar.
     */
    private void doGetPhoneCode(String phoneNum, Button button) {

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("type", CODETYPE);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("channel", "cloudbar");
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));

        DLHttpUtils.Api().getCode(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse message) {
                if (isViewAttached()) {
                    TimeCount timeCount = new TimeCount(getView().getContext(), 60000L, button);
                    timeCount.start();
                    getView().hideLoading();
                    getView().showTipMsg(message.getMessage(), DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);

                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showTipMsg(e.getMessage(), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * <p>Description: 验证码登录</p>
     */
    @Override
    public void doCodeLogin(String phoneNum, String phoneCode) {
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            // Both fields must be non-empty and share one message when either is empty; a phone
            // number that is not 11 characters gets its own message.
            if (phoneNum != null && !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(phoneCode)) {
                if (phoneNum.length() != 11) {
                    getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                AccountManger.getManger().codeLogin(getView().getContext(), phoneNum, phoneCode, new ILoginCallBack() {
                    @Override
                    public void onResult(int state, String msg) {
                        if (isViewAttached()) {
                            if (ILoginCallBack.Status_Success == state) {
                                toHomeAct();
                            } else if (ILoginCallBack.Status_Fail == state) {
                                getView().showTipMsg(msg, DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                            }
                        }
                    }
                });
            } else {
                getView().showTipMsg(getString(R.string.input_cantEmpty), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            }

        }
    }

    /**
     * The VIP lookup starts first but answers asynchronously, so HomeActivity may open before
     * UserInfoCache is updated.
     */
    private void toHomeAct() {
        getUserVipState();
        getView().collapseKeyboard();
        getView().startActivity(HomeActivity.class, null);
        // Every tracked activity that is still alive and is not a HomeActivity is finished, this
        // login screen included, so back does not return to it.
        HashMap<String, WeakReference<Activity>> all = ActivityManger.getManger().getAll();
        Set<String> keySet = all.keySet();
        for (String key : keySet) {
            WeakReference<Activity> activityWeak = all.get(key);
            Activity activity = activityWeak.get();
            if (activity != null) {
                if (!(activity instanceof HomeActivity)) {
                    activity.finish();
                }
            }
        }
    }

    private void getUserVipState() {
        // The SDK's loading indicator is switched off for this background lookup.
        DLPcApi.getInstance().setShowLoading(false).getUserInfo(getView().getContext(),new DLPcCallBack.PartnerUserInfoCallBack() {
            @Override
            public void onResult(boolean success, String msg, UserDetail userDetail) {
                if(success){
                    // A gameAuthority of 0 stores non-VIP and any other value stores VIP; on
                    // failure the cached flag is left as it was and the failure is only logged.
                    if(userDetail.getGameAuthority()==0){
                        UserInfoCache.setIsVip(false);
                    }else{
                        UserInfoCache.setIsVip(true);
                    }
                }else{
                    MLog.e("SDK用户信息获取失败！！！");
                }
            }
        });

    }

}
