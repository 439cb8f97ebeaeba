package com.prirenex.ywb.meizu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.ForgetPswPresenter;
import com.prirenex.ywb.meizu.utils.CountDownHelper;
import com.prirenex.ywb.meizu.utils.CryptoUtils;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.NetworkUtils;
import com.prirenex.ywb.meizu.utils.RandomUtils;
import com.prirenex.ywb.meizu.utils.SignUtils;
import com.prirenex.ywb.meizu.widget.PwdToggle;
import com.prirenex.ywb.meizu.widget.dialog.VerifyCodeDialog;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

import java.util.HashMap;

/**
 * Lets a user reset the password by SMS code. Code requests use a 60 s cooldown driven by
 * CountDownHelper.
 */
public class ForgetPswActivity extends BaseActivity<ForgetPswPresenter> implements ViewContract.ForgetPswView, CountDownHelper.CountDownListener {
    @BindView(R.id.forgetPswAct_TitleBar)
    TitleBar mTitleBar;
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

    private CountDownHelper countDownTimer;
    private static final String TITLE_KEY = "TitleKey";
    private static final String PHONE_NUM_KEY = "PhoneNumKey";
    private String phoneNum;
    private VerifyCodeDialog verifyDialog;

    /**
     * A null or empty phone leaves the number field editable. An 11-character phone is shown
     * masked and locked.
     */
    public static void start(Activity activity, String title, String phone){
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
        mTitleBar.setTitle(getIntent().getStringExtra(TITLE_KEY));
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        if(!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11){

                // Keeps the first 3 and last 3 characters, e.g. "13812345678" becomes
                // "138*****678". The real number stays in phoneNum for requests.
                String temp = phoneNum.substring(0,3)+"*****"+phoneNum.substring(8);
                mPhoneNumEdit.setText(temp);
                mPhoneNumEdit.setEnabled(false);
                mPhoneNumEdit.setClickable(false);
            }
        }
        mVerifyCodeTv.setClickable(true);
        mNewPswToggle.setHint(getString(R.string.newPsw));
        mNewPswToggle1.setHint(getString(R.string.newPsw1));
    }

    /**
     * Created lazily and reused, so every request shares one 60 * 1000 ms = 60 s timer.
     */
    @Override
    public CountDownHelper getCountDownHelper() {
        if(null == countDownTimer){
            countDownTimer = new CountDownHelper(60*1000,this);
        }
        return countDownTimer;
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Shows whole seconds, e.g. 59500 ms is shown as 59 followed by the unit string. The label
        // stays unclickable until the countdown finishes.
        mVerifyCodeTv.setText(millisUntilFinished/1000+getString(R.string.second));
        mVerifyCodeTv.setTextColor(getResources().getColor(R.color.gray_text));
        mVerifyCodeTv.setClickable(false);
    }

    @Override
    public void onCountDownFinish() {
        // Putting this exact string back is what re-enables getVerifyCode, which compares the
        // label against it.
        mVerifyCodeTv.setText(getString(R.string.getVerifyCode));
        mVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
        mVerifyCodeTv.setClickable(true);
    }

    @OnClick(R.id.forgetPswAct_getVerifyCode)
    public void getVerifyCode(){
        // A label that differs from the idle text means a countdown is running, so taps are
        // ignored until it ends.
        if(!FastClickUtils.isFastClick() && mVerifyCodeTv.getText().equals(getString(R.string.getVerifyCode))){
            if (!NetworkUtils.isNetworkAvailable(this)){
                showStyledSnackbar(getString(R.string.no_net), 2, -1);
            }else{
                String phoneNum = getPhoneNum();
                if(TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11){
                    showStyledSnackbar(getString(R.string.input_phoneNum), 2, -1);
                }else {
                    // The dialog and its callback are built once and reused. The callback reads
                    // the phone again when a result arrives.
                    if(null == verifyDialog) {
                        verifyDialog = new VerifyCodeDialog(this);
                        verifyDialog.setResultCallback(new VerifyCodeDialog.ResultCallback() {
                            @Override
                            public void onCodeResult(boolean isValid,String code) {
                                if(isValid){
                                    presenter.requestVerifyCode(getPhoneNum(),code);
                                }
                            }
                        });
                    }
                    verifyDialog.show(getPhoneNum(),getLifecycleSubject());

                }
            }
        }

    }


    @OnClick(R.id.forgetPswAct_OkBtn)
    public void ok(){
        // The map is signed before "auth" is added, so the signature covers mobile, pwd, pwd2,
        // code and nonce but not itself.
        if(!FastClickUtils.isFastClick()){
            HashMap<String, String> map = new HashMap<>();
            String pwd1 = mNewPswToggle.getInputPsw();
            String pwd2 = mNewPswToggle1.getInputPsw();
            map.put("mobile", getPhoneNum());
            map.put("pwd" , CryptoUtils.encrypt(pwd1));
            map.put("pwd2", CryptoUtils.encrypt(pwd2));
            map.put("code", mVerifyCodeEdit.getText().toString());
            // A fresh 40-character nonce makes each request's signature differ even when the
            // inputs repeat.
            map.put("nonce", RandomUtils.randomString(40));
            String sign = SignUtils.sign(map);
            map.put("auth", CryptoUtils.hash(sign));
            presenter.resetPassword(map);
        }
    }

    @Override
    public void showStyledSnackbar(String message, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), message, duration).setPreDefinedStyle(style).show();
    }

    @Override
    public void showSnackbar(String message) {
        DLSnackbar.make(getWindow().getDecorView(), message, -1).show();

    }

    /**
     * Prefers the number passed in the intent, because the field then holds only the masked text.
     */
    private String getPhoneNum(){
        return TextUtils.isEmpty(phoneNum) ? mPhoneNumEdit.getText().toString(): phoneNum;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.release();
        super.onDestroy();
    }
}
