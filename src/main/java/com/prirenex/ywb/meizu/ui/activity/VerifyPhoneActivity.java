package com.prirenex.ywb.meizu.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.ExtraKeys;
import com.prirenex.ywb.meizu.presenter.VerifyPhonePresenter;
import com.prirenex.ywb.meizu.utils.CountDownHelper;
import com.prirenex.ywb.meizu.utils.CryptoUtils;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.NetworkUtils;
import com.prirenex.ywb.meizu.utils.RandomUtils;
import com.prirenex.ywb.meizu.utils.SignUtils;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.dialog.VerifyCodeDialog;

import java.util.HashMap;

/**
 * Shows the masked phone number and gates the SMS code request behind an image-code check. It also
 * runs the resend countdown and submits the signed verification request.
 */
public class VerifyPhoneActivity extends BaseActivity<VerifyPhonePresenter> implements ViewContract.PhoneVerifyView,
        CountDownHelper.CountDownListener, EdittextView.TextClickListener {

    @BindView(R.id.verifyPhoneAct_phone)
    TextView verifyPhonePhone;
    @BindView(R.id.input_verifyCode)
    EdittextView verifyCodeInput;
    @BindView(R.id.register_finish)
    Button registerFinish;


    private String phone;
    private String password;//加密前
    private final int countdownMillis = 60000;
    private CountDownHelper countDownHelper;
    private VerifyCodeDialog imageCodeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verifyphone;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Extras must carry a phone of at least 8 characters, because it is masked by fixed
        // offsets. For example, 13812345678 shows as 138*****678.
        phone = bundle.getString(ExtraKeys.KEY_PHONE);
        password = bundle.getString(ExtraKeys.KEY_PASSWORD);
        //初始化电话号码显示
        String temp = phone.substring(0, 3) + "*****" + phone.substring(8);
        verifyPhonePhone.setText(String.format(getString(R.string.verify_phone_pre), temp));

        verifyCodeInput.setTextVisible(View.VISIBLE);
        verifyCodeInput.setTextText(getString(R.string.sendVerifyCode));
        verifyCodeInput.setTextTextColor(R.color.black);
        verifyCodeInput.setOnTextClickListener(this);

        // Opens the image-code dialog right away. An SMS code is requested only after that dialog
        // reports success.
        createPresenter();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void clearSemiTransparentStatusBar() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(verifyCodeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void createPresenter() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showSnackbar(getString(R.string.no_net), 2, -1);
        } else {
            //弹出图形验证码对话框，验证通过才能发送短信
            if (imageCodeDialog == null) {
                // The dialog and its callback are built once and reused on every later show.
                imageCodeDialog = new VerifyCodeDialog(this);
                //回调获取结果
                imageCodeDialog.setResultCallback(new VerifyCodeDialog.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        if (isSuccess) {//验证成功才开始获取短信验证码
                            presenter.getVerifyCode(phone, msg);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(phone)) {
                imageCodeDialog.show(phone, getLifecycleSubject());
            }
        }
    }

    @OnClick(R.id.register_finish)
    public void verifyfinish() {
        // Taps that FastClickUtils treats as too fast are dropped. The binding's debouncing
        // listener filters taps as well.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showSnackbar(getString(R.string.no_net), 2, -1);
        } else {
            // The map is signed before "auth" is put in, so the signature covers pwd, mobile, code
            // and nonce only. Adding auth before signing would change the signed data.
            HashMap<String, String> map = new HashMap<>();
            map.put("pwd", CryptoUtils.encrypt(password));
            map.put("mobile", phone);
            map.put("code", verifyCodeInput.getEditText());
            // A new 40-character nonce is made on each submit.
            map.put("nonce", RandomUtils.randomString(40));
            String auth = SignUtils.buildSignString(map);//签名数据
            map.put("auth", CryptoUtils.digest(auth));
            ((VerifyPhonePresenter) presenter).verifyPhone(map);
        }
    }

    @Override
    public void showSnackbar(final String content, final int type, final int length) {
        Window window = this.getWindow();
        View view = window.getDecorView();
        DLSnackbar.make(view, content, length).setPreDefinedStyle(type).show();
    }


    @Override
    public CountDownHelper setupStatusBar() {
        if (countDownHelper == null) {
            // Created lazily and reused afterwards. 60000 ms gives a 60-second resend wait.
            countDownHelper = new CountDownHelper(countdownMillis, this);
        }
        return countDownHelper;
    }

    /**
     * 倒计时回调该方法
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division shows whole seconds, so 59500 ms displays as 59.
        verifyCodeInput.setTextText(millisUntilFinished / 1000 + getString(R.string.second));
        verifyCodeInput.setTextTextColor(R.color.gray_text);
        verifyCodeInput.setTextClickable(false);//时间未走完时不生效

    }

    @Override
    public void onCountdownFinish() {
        verifyCodeInput.setTextText(getString(R.string.sendVerifyCode));
        verifyCodeInput.setTextTextColor(R.color.black);
        verifyCodeInput.setTextClickable(true);//可以点击重新发送短信验证码
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
