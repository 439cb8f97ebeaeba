/*
 * Presents the user profile screen: it loads account info into the view, confirms logout, starts
 * the avatar pick-crop-upload flow, and opens the screens for changing nickname, phone and
 * password. A single HintDialog, built in onCreate, is shared by logout and password change, and
 * each use overwrites its buttons, hint and listener before showing it. The avatar flow is split
 * in two: changeHead launches gallery picking with crop into a fixed file, and upLoadImag later
 * takes the picked result, uploads it and closes the screen on success.
 */
package com.lornelia.netbar.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.UpLoad;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.module.account.IUserInfoCallBack;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.Request.ApiRequest;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.ChangeNickName;
import com.lornelia.netbar.ui.activity.ForgetPswActivity;
import com.lornelia.netbar.ui.activity.UserInfoActivity;
import com.lornelia.netbar.ui.activity.VerificationPhoneActivity;
import com.lornelia.netbar.widget.HintDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class UserInfoActivityP extends BasePresenter<Contract.IUserInfoActivityPV> implements Contract.IUserInfoActivityP {

    /**
     * Created in onCreate from the view's context, so loginOut and the short-number branch of
     * modificationPassword must not run before onCreate.
     */
    private HintDialog mHintDialog;

    @Override
    protected void onCreate() {
        super.onCreate();
        mHintDialog = new HintDialog(getView().getContext());
    }

    @Override
    public void getUserInfo() {
        AccountManger.getManger().getAccountInfo(true, getView().getPublishSubject(), new IUserInfoCallBack() {
            @Override
            public void onResult(boolean success, UserInfo userInfo) {
                // The view is updated only when the fetch succeeded, returned a user and the
                // screen is still attached; otherwise nothing is shown.
                if (success && userInfo !=null && isViewAttached()) {
                    getView().setUserInfo( userInfo);

                }
            }
        });


    }

    @Override
    public void loginOut() {
        mHintDialog.setBtnName(getString(R.string.click_wrong), getString(R.string.exit_login));
        mHintDialog.setHint(getString(R.string.exit_hint));
        mHintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int flag) {
                // Only the right button logs out; the other button triggers nothing here.
                if (flag == HintDialog.TYPE_RIGHTBTN) {
                    AccountManger.getManger().loginOut(getView().getContext(), getView().getPublishSubject());
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void changeHead(TakePhoto takePhoto) {
        // Every pick writes to the same userimg.jpg, so a new avatar replaces the last one;
        // missing parent folders are created first.
        final String FILE_PATH = App.getImgDir()+"userimg.jpg";
        File file = new File(FILE_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().setCorrectImage(true).setWithOwnGallery(true).create();
        // Compression caps the image at 1024*100 = 102400 in the library's size units and at 500
        // pixels, and keeps the raw file.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(1024*100).setMaxPixel(500).enableReserveRaw(true).create();
        // The picker instance comes from the view, which must be a UserInfoActivity for this cast
        // to succeed.
        TakePhoto mTakePhoto = ((UserInfoActivity) getView()).getTakePhoto();
        mTakePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(false).create());
        mTakePhoto.onEnableCompress(compressConfig,true);
        // This replaces the options set two lines up, so the options in effect are correctImage on
        // and own gallery on.
        mTakePhoto.setTakePhotoOptions(takePhotoOptions);
        mTakePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());

    }

    @Override
    public void changeNickName(String nickName) {
        // A null or empty name opens nothing, so the edit screen only ever starts with a current
        // name.
        if (nickName != null && !"".equals(nickName)) {
            Bundle bundle = new Bundle();
            bundle.putString(ChangeNickName.NickName_Key,nickName);
            getView().startActivity(ChangeNickName.class,bundle);
        }
    }

    @Override
    public void modificationPhone(String phoneNum) {
        Bundle bundle = new Bundle();
        bundle.putString(VerificationPhoneActivity.PHONENUM_KEY,phoneNum);
        getView().startActivity(VerificationPhoneActivity.class,bundle);
    }

    @Override
    public void modificationPassword(String phoneNum) {

        // Only the length is checked: an 11-character number goes straight to the reset screen,
        // and anything else first asks the user to verify a phone.
        if (phoneNum != null && phoneNum.length()==11) {
            ForgetPswActivity.startActivity((Activity) getView().getContext(),getString(R.string.fixPsw),phoneNum);
        } else {
            mHintDialog.setBtnName(getString(R.string.click_wrong), getString(R.string.ok));
            mHintDialog.setHint(getString(R.string.find_my_psw));
            mHintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
                @Override
                public void onHintBtnClicked(int flag) {
                    if (flag == HintDialog.TYPE_RIGHTBTN) {
                        // The verification screen is opened here without a phone number, unlike in
                        // modificationPhone.
                        getView().getContext().startActivity(new Intent(getView().getContext(), VerificationPhoneActivity.class));
                    }
                }
            });
            mHintDialog.show();
        }

    }

    @Override
    public void upLoadImag(TResult result) {
        TImage tImage = result.getImage();
        // The original path of the picked image is uploaded, not a compressed copy.
        String path = tImage != null ? tImage.getOriginalPath() : null;
        if (tImage != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                getView().showToast(getString(R.string.choose_img_err));
                Log.e("TAG", "File Not exist");
            } else {
                DLHttpUtils.Api().upLoadAvatar(DLHttpUtils.Api().uploadUserImg(file), getView().getPublishSubject(), new DataCallback<BaseResponse<UpLoad>>() {


                    @Override
                    public void onSuccess(BaseResponse<UpLoad> jsonResponse) {
                        if (isViewAttached()) {
                            getView().showToast(jsonResponse.getMessage());
                            if (getView() instanceof Activity) {
                                ((Activity) getView()).finish();
                            }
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
        } else {
            // A null image or an empty path gets the same toast as a missing file.
            getView().showToast(getString(R.string.choose_img_err));
        }
    }

    @Override
    public void refreshData() {
        getUserInfo();
    }


    private CropOptions getCropOptions() {
        // Crop uses the library's own crop screen with an 800 by 800 output.
        return new CropOptions.Builder().setWithOwnCrop(true).setOutputX(800).setOutputY(800).create();
    }
}
