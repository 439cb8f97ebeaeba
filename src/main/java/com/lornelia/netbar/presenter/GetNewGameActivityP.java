/*
 * Uploads a new-game application as a multipart request. Each picked image becomes a file part.
 * The text fields are first signed as a string map and then sent again as separate text/plain
 * parts. On success it toasts the server message and closes the screen; on failure it toasts the
 * error. Nothing is checked here, so empty texts or an empty image list are sent as they are.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;

import com.lornelia.netbar.App;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 申请新游戏
 * Sends the name, synopsis, remarks and the picked images to /api/games_application.
 */
public class GetNewGameActivityP extends BasePresenter<Contract.IGetNewGameActivityPV> implements Contract.IGetNewGameActivityP {

    @Override
    public void submit(String name, String synopsis, String remarks, List<String> paths) {
        // Each image is a file part "image<i>" (the key carries its file name).
        HashMap<String, RequestBody> images = new HashMap<>();
        // The part key carries the file name after the field name. For example, index 0 and the
        // path /sdcard/a.jpg give the key image0"; filename="a.jpg, with the quote and semicolon
        // included.
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            images.put("image" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The text parts are signed like a form: auth over every other field.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_user_token", (String) SPUtils.get(App.getAppContext(), "user_token", ""));
        map.put("title", name);
        map.put("introduce", synopsis);
        map.put("remark", remarks);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        // The text parts have to repeat exactly the strings that were hashed into auth. That is
        // why the token and the nonce are read back from the map instead of being fetched or
        // generated again.
        DLHttpUtils.Api().uploadGameInfo(images, text(map.get("access_user_token")), text(name), text(synopsis),
                text(remarks), text(map.get("nonce")), text(map.get("auth")), getView().getPublishSubject(), new DataCallback<BaseResponse>() {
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
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Wraps one text field as a text/plain part. It is used for every part that is not a file.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
