/*
 * Resets a password with an SMS code: the screen shows the phone number, gets a code through a
 * VerificationDialog and the presenter, and submits a signed map with the new password. When the
 * intent carries an 11-character number, the field shows a masked copy and getPhoneNum reads the
 * intent value instead. Code requests are blocked during a cooldown. The timer from getTimer
 * drives onTick and onFinish, which change the label's text, and getVerifyCode only acts while
 * that label shows its idle text.
 */
package com.lornelia.netbar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.ModificationPwdActivityP;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.widget.PwdToggle;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

/**
 * Lets a user reset the password by SMS code. Code requests use a 60 s cooldown driven by
 * TimerCountDown.
 */
public class ForgetPswActivity extends BaseActivity<ModificationPwdActivityP> implements Contract.ISetNewPwdActivityPV, TimerCountDown.TimerCountDownListener {
    @BindView(R.id.forgetPswAct_TitleBar)
    MyTitleBar mTitleBar;
    @BindView(R.id.forgetPswAct_phoneNum)
    EditText mPhoneNumEdit;
    @BindView(R.id.forgetPswAct_getVerifyCode)
    TextView mVerifyCodeTv;
    @BindView(R.id.forgetPswAct_verifyCode)
    EditText mVerifyCodeEdit;
    @BindView(R.id.forgetPswAct_newPsw)
    PwdToggle mNewPswToggle;
    @BindView(R.id.forgetPswAct_newPsw1)
    PwdToggle mNewPswToggle1;
    @BindView(R.id.forgetPswAct_OkBtn)
    Button forgetPswActOkBtn;

    private TimerCountDown countDownTimer;
    private static final String TITLE_KEY = "TitleKey";
    private static final String PHONE_NUM_KEY = "PhoneNumKey";
    private String phoneNum;
    private VerificationDialog verifyDialog;

    /**
     * title becomes the title bar text. phone replaces the typed number only when it is non-empty
     * and exactly 11 characters long.
     */
    public static void startActivity(Activity activity, String title, String phone){
        Intent intent = new Intent(activity,ForgetPswActivity.class);
        intent.putExtra(TITLE_KEY,title);
        intent.putExtra(PHONE_NUM_KEY,phone);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpas;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        mTitleBar.setTitle(getIntent().getStringExtra(TITLE_KEY));
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        if(!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11){

                // Masks the middle five characters while keeping the length at 11; for example
                // "12345678901" becomes "123" + "*****" + "901".
                mPhoneNumEdit.setText(phoneNum.substring(0,3)+"*****"+phoneNum.substring(8));
                // Locked because the field now holds masked text, which must not be edited or
                // sent; getPhoneNum returns phoneNum in this case.
                mPhoneNumEdit.setEnabled(false);
                mPhoneNumEdit.setClickable(false);
            }
        }
        // Starts clickable so the first code request is possible before any countdown runs.
        mVerifyCodeTv.setClickable(true);
        mNewPswToggle.setHint(getString(R.string.newPsw));
        mNewPswToggle1.setHint(getString(R.string.newPsw1));
    }

    @Override
    public TimerCountDown getTimer() {
        // Created lazily and then reused, so every caller works with the same countdown.
        if(null == countDownTimer){
            // 60*1000 = 60 000 ms, a 60-second cooldown reported back through onTick and onFinish.
            countDownTimer = new TimerCountDown(60*1000,this);
        }
        return countDownTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59 999 ms left shows as 59 followed by the
        // seconds suffix.
        mVerifyCodeTv.setText(millisUntilFinished/1000+getString(R.string.second));
        mVerifyCodeTv.setTextColor(getResources().getColor(R.color.gray_text));
        // While counting, the label text no longer equals the idle string, which also makes
        // getVerifyCode ignore taps.
        mVerifyCodeTv.setClickable(false);
    }

    @Override
    public void onFinish() {
        // Must restore exactly R.string.getVerifyCode, because getVerifyCode compares the label
        // text with it to decide whether a request is allowed.
        mVerifyCodeTv.setText(getString(R.string.getVerifyCode));
        mVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
        mVerifyCodeTv.setClickable(true);
    }

    @OnClick(R.id.forgetPswAct_getVerifyCode)
    public void getVerifyCode(){
        // Two guards: rapid repeat taps are dropped, and nothing happens while the label shows a
        // countdown.
        if(!FastClickUtil.isFastClick() && mVerifyCodeTv.getText().equals(getString(R.string.getVerifyCode))){
            if (!NetUtil.isNetAvailable(this)){
                showTipMsg(getString(R.string.no_net), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            }else{
                String phoneNum = getPhoneNum();
                // Only emptiness and a length of exactly 11 are checked here.
                if(TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11){
                    showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                }else {
                    // Built once and reused on later taps; the callback calls getPhoneNum again
                    // when the result arrives, so it uses the number current at that moment.
                    if(null == verifyDialog) {
                        verifyDialog = new VerificationDialog(this);
                        verifyDialog.setCallback(new VerificationDialog.Callback() {
                            @Override
                            public void onResult(boolean isValid,String code) {
                                // The presenter asks for the SMS code only after the dialog
                                // reports a valid result.
                                if(isValid){
                                    mPresenter.getVerifyCode(getPhoneNum());
                                }
                            }
                        });
                    }
                    // Passes the number and the activity's publish subject; the dialog shows
                    // itself from inside this call.
                    verifyDialog.getVerifyCodeAndShow(getPhoneNum(),getPublishSubject());

                }
            }
        }

    }


    @OnClick(R.id.forgetPswAct_OkBtn)
    public void ok(){
        // Ignores rapid repeat taps so the same reset is not sent twice.
        if(!FastClickUtil.isFastClick()){
            HashMap<String, String> map = new HashMap<>();
            String pwd1 = mNewPswToggle.getInputPsw();
            String pwd2 = mNewPswToggle1.getInputPsw();
            map.put("mobile", getPhoneNum());
            // Each password entry is encrypted separately before it goes into the request.
            map.put("pwd" , EncryptUtil.encrypt(pwd1));
            map.put("pwd2", EncryptUtil.encrypt(pwd2));
            map.put("code", mVerifyCodeEdit.getText().toString());
            // Adds a 40-character random letters-and-digits nonce, so no two requests sign the
            // same content.
            map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
            // The signature is built before "auth" is put in the map, so it covers only mobile,
            // pwd, pwd2, code and nonce; the MD5 of that signature is then stored as "auth".
            String sign = AuthUtil.getAuth(map);
            map.put("auth", EncryptUtil.MD5(sign));
            mPresenter.resetPassword(map);
        }
    }

    @Override
    public void showTipMsg(String message, int style, int duration) {
        // Attaches the snackbar to the window's decor view, so it shows over the whole screen.
        DLSnackbar.make(getWindow().getDecorView(), message, duration).setPreDefinedStyle(style).show();
    }

    /**
     * Prefers an 11-digit number passed in the intent, because the field then holds only the masked
     * text; otherwise the field is editable and holds the typed number.
     */
    private String getPhoneNum(){
        return TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 ? mPhoneNumEdit.getText().toString(): phoneNum;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class finishes tearing down the activity.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
