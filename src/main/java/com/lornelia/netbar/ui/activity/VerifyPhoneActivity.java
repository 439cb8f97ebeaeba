/*
 * Runs the step after registration input, where the user confirms the phone number with an SMS
 * code and then finishes registering. initView reads the mobile number and the unencrypted
 * password from the launching Intent, shows a masked number, and opens the image-captcha dialog at
 * once. The SMS request only goes to the presenter after that dialog reports success. The
 * presenter drives the countdown through getTimer; onTick and onFinish switch the send-code label
 * between a greyed countdown and a clickable resend. The finish button builds a signed parameter
 * map for the presenter's register call.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.RegisterActivityP;
import com.lornelia.netbar.presenter.VerifyPhoneActivityP;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

import java.util.HashMap;

public class VerifyPhoneActivity extends BaseActivity<VerifyPhoneActivityP> implements Contract.IVerifyPhoneActivityPV,
        TimerCountDown.TimerCountDownListener, EdittextView.OnTextClickListener {

    @BindView(R.id.verifyPhoneAct_phone)
    TextView verifyPhonePhone;
    @BindView(R.id.input_verifyCode)
    EdittextView verifyCodeInput;
    @BindView(R.id.register_finish)
    Button registerFinish;


    /**
     * Both phone and password must be extras of the Intent, or initView fails.
     */
    private String phone;
    private String password;//加密前
    /**
     * The resend countdown length, 60 s.
     */
    private final int countdownMillis = 60000;
    private TimerCountDown countDownHelper;
    private VerificationDialog imageCodeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verifyphone;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString(RegisterActivityP.InputMobile);
        password = bundle.getString(RegisterActivityP.InputPwd);
        //初始化电话号码显示
        verifyPhonePhone.setText(String.format(getString(R.string.verify_phone_pre), phone.substring(0, 3) + "*****" + phone.substring(8)));

        verifyCodeInput.setTextVisible(View.VISIBLE);
        verifyCodeInput.setTextText(getString(R.string.sendVerifyCode));
        verifyCodeInput.setTextTextColor(R.color.black);
        verifyCodeInput.setOnTextClickListener(this);

        // Opens the captcha dialog as soon as the screen opens, with no tap on the send-code text.
        onTextClicked();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void collapseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(verifyCodeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onTextClicked() {
        if (!NetUtil.isNetAvailable(this)) {
            showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            //弹出图形验证码对话框，验证通过才能发送短信
            if (imageCodeDialog == null) {
                // The dialog and its callback are built once and reused on each later tap.
                imageCodeDialog = new VerificationDialog(this);
                //回调获取结果
                imageCodeDialog.setCallback(new VerificationDialog.Callback() {
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        if (isSuccess) {//验证成功才开始获取短信验证码
                            // The SMS request goes out only on a successful captcha, passing along
                            // the msg the dialog returned.
                            mPresenter.getVerifyCode(phone, msg);
                        }
                    }
                });
            }
            // With an empty number the dialog is never shown, so no SMS can be requested.
            if (!TextUtils.isEmpty(phone)) {
                imageCodeDialog.getVerifyCodeAndShow(phone, getPublishSubject());
            }
        }
    }

    @OnClick(R.id.register_finish)
    public void verifyfinish() {
        // Taps that FastClickUtil treats as too fast are dropped. The binding's debouncing
        // listener filters taps as well.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!NetUtil.isNetAvailable(this)) {
            showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The stored plaintext password is encrypted only here, when the request is built.
            map.put("pwd", EncryptUtil.encrypt(password));
            map.put("mobile", phone);
            map.put("code", verifyCodeInput.getEditText());
            // A fresh 40-character letter-and-digit nonce per request, so two submissions never
            // sign the same data.
            map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
            // The signature is taken over pwd, mobile, code and nonce; "auth" is added afterwards
            // so it is not part of its own input.
            String auth = AuthUtil.getAuth(map);//签名数据
            map.put("auth", EncryptUtil.MD5(auth));
            mPresenter.register(map);
        }
    }

    @Override
    public void showTipMsg(final String content, final int type, final int length) {
        // Anchored to the decor view so it shows over the whole window; type picks one of the
        // DLSnackbar predefined styles.
        DLSnackbar.make(getWindow().getDecorView(), content, length).setPreDefinedStyle(type).show();
    }


    @Override
    public TimerCountDown getTimer() {
        if (countDownHelper == null) {
            // Created lazily on first use; later calls return the same instance.
            countDownHelper = new TimerCountDown(countdownMillis, this);
        }
        return countDownHelper;
    }

    /**
     * 倒计时回调该方法
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 45999 ms shows 45 followed by the seconds string.
        verifyCodeInput.setTextText(millisUntilFinished / 1000 + getString(R.string.second));
        verifyCodeInput.setTextTextColor(R.color.gray_text);
        verifyCodeInput.setTextClickable(false);//时间未走完时不生效

    }

    @Override
    public void onFinish() {
        // Restores the label and colour set in initView.
        verifyCodeInput.setTextText(getString(R.string.sendVerifyCode));
        verifyCodeInput.setTextTextColor(R.color.black);
        verifyCodeInput.setTextClickable(true);//可以点击重新发送短信验证码
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Runs after super.onDestroy; the null check covers a presenter that was never
            // assigned.
            mPresenter.onDestroy();
        }
    }
}
