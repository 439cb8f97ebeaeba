/*
 * Shows a phone-number form that works in two modes, chosen by the intent extra. With an
 * 11-character number the field shows a masked copy and is disabled, and getPhoneNum() supplies
 * the real number. Otherwise the typed text is used. Both the verify-code request and the OK
 * button check the field's length before calling the presenter. getTimer() lazily builds a
 * 60-second TimerCountDown whose onTick greys out and locks the code label, and whose onFinish
 * restores it.
 */
package com.lornelia.netbar.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.VerificationPhoneActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.dialog.VerificationDialog;

/**
 * Verifies or binds a phone number: a code request opens VerificationDialog, and OK sends the
 * entered number and code.
 */
public class VerificationPhoneActivity extends BaseActivity<VerificationPhoneActivityP> implements
        Contract.IVerificationPhoneActivityPV, TimerCountDown.TimerCountDownListener{
    @BindView(R.id.bindPhoneAct_phoneNum) EditText mPhoneNumEt;
    @BindView(R.id.bindPhoneAct_getVerifyCode) TextView mGetVerifyCodeTv;
    @BindView(R.id.bindPhoneAct_verifyCode) EditText mVerifyCodeEt;
    @BindView(R.id.bindPhoneAct_OkBtn) Button mBtnActionOk;
    /**
     * Intent extra key for the prefilled number; it is public and static so callers can put the
     * extra under the same name.
     */
    public static String PHONENUM_KEY = "PhoneNum_key";
    @BindView(R.id.title_bar) MyTitleBar mTileBar;
    private VerificationDialog verifyCodeDialog;
    private String phoneNum;
    private TimerCountDown countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        mTileBar.setOnTitleBarListener(this);
        // Opened without extras (edit mode) the number is null and the field stays editable.
        phoneNum = getIntent().getStringExtra(PHONENUM_KEY);
        // Masking example: "12345678901" becomes "123" + "*****" + "901" = "123*****901", keeping
        // the first three and last three characters.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            String phoneNumSub = phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8);
            mPhoneNumEt.setText(phoneNumSub);
            // The field is locked because it now holds the mask, not a real number; getPhoneNum()
            // returns the stored value instead.
            mPhoneNumEt.setEnabled(false);
            mBtnActionOk.setText(getString(R.string.next_step));
            mTileBar.setTitle(getString(R.string.verification_phone));
        }
        // The code label starts clickable and black, which matches the state onFinish() restores
        // after a countdown.
        mGetVerifyCodeTv.setClickable(true);
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
    }

    @OnClick(R.id.bindPhoneAct_getVerifyCode)
    public void getVerifyCode() {
        if (!FastClickUtil.isFastClick()){
            // This acts only while the label shows the get-code text; during a countdown it shows
            // seconds, so taps do nothing.
            if (mGetVerifyCodeTv.getText().equals(getString(R.string.getVerifyCode))) {
                String phoneNum = mPhoneNumEt.getText().toString();
                // In masked mode the field text is the 11-character mask, so this check passes,
                // and the real number comes from getPhoneNum().
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    //弹出动态框  验证短信
                    if (null == verifyCodeDialog) {
                        verifyCodeDialog = new VerificationDialog(this);
                        verifyCodeDialog.setCallback(new VerificationDialog.Callback() {
                            @Override
                            public void onResult(boolean success, String code) {
                                if (success) {
                                    // The code is sent to the presenter only when the dialog
                                    // reports success; a failed or cancelled dialog sends nothing.
                                    mPresenter.getVerifyCode(getPhoneNum(), code);
                                }
                            }
                        });
                    }
                    verifyCodeDialog.getVerifyCodeAndShow(getPhoneNum(), getPublishSubject());
                } else {
                    showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                }
            }
        }
    }

    @OnClick(R.id.bindPhoneAct_OkBtn)
    public void ok() {
        if (!FastClickUtil.isFastClick()) {
            String phoneNum = mPhoneNumEt.getText().toString();
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                // The code is passed on as typed, even if it is empty; any further check is left
                // to the presenter.
                String verifyCode = mVerifyCodeEt.getEditableText().toString();
                mPresenter.ok(getPhoneNum(), verifyCode);
            } else {
                showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * The number from the intent; in edit mode (no extra) the typed one, since the field then
     * holds no mask.
     */
    private String getPhoneNum() {
        // Example: with no extra, phoneNum is null, so the typed field text is returned. With
        // "12345678901" from the intent, that string is returned, not "123*****901".
        return TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 ? mPhoneNumEt.getText().toString() : phoneNum;
    }

    @Override
    public void showTipMsg(String hint, int type, int length) {
        DLSnackbar.make(getWindow().getDecorView(), hint, length).setPreDefinedStyle(type).show();
    }

    @Override
    public TimerCountDown getTimer() {
        if (null == countDownTimer) {
            // 60 * 1000L = 60000 ms. The long literal keeps the product in long arithmetic.
            countDownTimer = new TimerCountDown(60 * 1000L, this);
        }
        return countDownTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 42800 ms shows as "42" followed by the seconds
        // suffix.
        mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.second));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.gray_text));
        mGetVerifyCodeTv.setClickable(false);
    }

    @Override
    public void onFinish() {
        mGetVerifyCodeTv.setText(getString(R.string.getVerifyCode));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
        mGetVerifyCodeTv.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class tears down; the null check covers a
        // presenter that was never created.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

}
