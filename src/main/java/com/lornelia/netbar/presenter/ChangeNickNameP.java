/*
 * Saves a changed nickname. changeNickname rejects an empty name and closes the screen without a
 * request when the name is unchanged. Otherwise it checks the network and posts a signed request
 * to changeNickName. On success it toasts the server message and finishes the activity; on failure
 * it shows the error in a snackbar, both only while the view is attached.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.util.HashMap;

/**
 * 修改昵称
 * Saves the new nickname and closes the screen; the profile reloads on resume.
 */
public class ChangeNickNameP extends BasePresenter<Contract.IModificationNickNamePV> implements Contract.IModificationNickNameP {

    @Override
    public void changeNickname(String oldNickName, String newNickName) {
        // TextUtils.isEmpty treats null and "" alike, so both show the hint. A name made only of
        // spaces passes, because nothing trims it.
        if (TextUtils.isEmpty(newNickName)) {
            getView().showTipMsg(getString(R.string.nickname_hint), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // Nothing changed, nothing to send.
        if (newNickName.equals(oldNickName)) {
            ((Activity) getView().getContext()).finish();
            return;
        }
        // The network check comes after the unchanged-name check, so leaving without edits works
        // offline as well.
        if (!NetUtil.isNetAvailable(getView().getContext())) {
            getView().showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // auth covers the token, the nickname and a 40-character nonce drawn new on each call. It
        // must be added after them so that it signs all three.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_user_token", (String) SPUtils.get(App.getAppContext(), "user_token", ""));
        map.put("nickname", newNickName);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().changeNickName(map, getView().getPublishSubject(), new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().showToast(response.getMessage());
                    ((Activity) getView().getContext()).finish();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showTipMsg(e.getMessage(), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                }
            }
        });
    }
}
