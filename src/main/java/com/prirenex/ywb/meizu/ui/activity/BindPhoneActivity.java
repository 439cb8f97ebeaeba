/*
 * Screen for binding a phone number. The user enters an 11-character number, requests a code
 * through VerifyCodeDialog, then submits the number and code. The dialog's callback passes its
 * result string, together with the number, to the presenter's requestVerifyCode.
 * getCountDownHelper creates a single 60-second CountDownHelper whose onTick and onFinish drive
 * the get-code label. Both buttons ignore fast repeat clicks through FastClickUtils and show a
 * snackbar when the number is invalid.
 */
package com.prirenex.ywb.meizu.ui.activity;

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
import com.prirenex.ywb.meizu.presenter.BindPhonePresenter;
import com.prirenex.ywb.meizu.utils.CountDownHelper;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.widget.dialog.VerifyCodeDialog;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

/**
 * describe:绑定手机号
 */

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements ViewContract.CountdownView, CountDownHelper.CountDownListener {

    @BindView(R.id.bindPhoneAct_phoneNum)
    EditText mPhoneNumEt;
    @BindView(R.id.bindPhoneAct_verifyCode)
    EditText mVerifyCodeEt;
    @BindView(R.id.bindPhoneAct_getVerifyCode)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.bindPhoneAct_OkBtn)
    Button mBtnActionOk;
    @BindView(R.id.title_bar)
    TitleBar mTileBar;

    private VerifyCodeDialog verifyCodeDialog;
    private String phone;//手机号码
    private CountDownHelper countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initView() {

        mPhoneNumEt.setEnabled(true);
        mBtnActionOk.setText(getString(R.string.ok));
        mTileBar.setTitle(getString(R.string.bindPhone));

    }

    @OnClick(R.id.bindPhoneAct_getVerifyCode)
    public void getVerifyCode() {
        if (!FastClickUtils.isFastClick()) {
            // The label text acts as the state check. During the countdown it reads "N seconds",
            // so taps are ignored until onFinish restores the original text.
            if (mGetVerifyCodeTv.getText().equals(getString(R.string.getVerifyCode))) {
                String phone = mPhoneNumEt.getText().toString();
                // Only the length is checked. A 10-character entry shows the snackbar instead of
                // the dialog.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    // The dialog and its callback are created once and reused on later requests.
                    if (verifyCodeDialog == null) {
                        verifyCodeDialog = new VerifyCodeDialog(this);
                        verifyCodeDialog.setResultCallback(new VerifyCodeDialog.ResultCallback() {
                            @Override
                            public void onResult(boolean agree, String resultInfo) {
                                if (agree) {
                                    // The field is read again when the result arrives, so edits
                                    // made while the dialog was open are used.
                                    String phone = mPhoneNumEt.getText().toString();
                                    presenter.requestVerifyCode(phone, resultInfo);
                                }

                            }
                        });
                    }
                    verifyCodeDialog.show(mPhoneNumEt.getText().toString(), getLifecycleSubject());

                } else showSnackbar(getString(R.string.input_phoneNum), 2, -1);
            }
        }

    }

    @OnClick(R.id.bindPhoneAct_OkBtn)
    public void ok() {
        if (!FastClickUtils.isFastClick()) {
            String phone = mPhoneNumEt.getText().toString();
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // Only the number is validated here. The code is passed exactly as typed, even if
                // empty.
                presenter.bindPhone(phone, mVerifyCodeEt.getText().toString());
            } else showSnackbar(getString(R.string.input_phoneNum), 2, -1);
        }

    }


    @Override
    public void showSnackbar(String msg, int type, int duration) {
        // type selects a predefined snackbar style, and duration is passed through unchanged. The
        // calls in this class pass 2 and -1.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(type).show();
    }


    @Override
    public CountDownHelper getCountDownHelper() {
        if (countDownTimer == null) {
            // 1000 * 60 = 60000 ms. The helper is created on first request and reused afterwards.
            countDownTimer = new CountDownHelper(1000 * 60, this);
        }
        return countDownTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 59400 ms shows as 59 followed by the seconds
        // string. The label is made unclickable during the count.
        mGetVerifyCodeTv.setText((millisUntilFinished / 1000) + getString(R.string.second));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.gray_text));
        mGetVerifyCodeTv.setClickable(false);
    }

    @Override
    public void onFinish() {
        mGetVerifyCodeTv.setText(getString(R.string.getVerifyCode));
        mGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.black));
        // The text now equals the get-code string again, so the check in getVerifyCode lets the
        // next request through.
        mGetVerifyCodeTv.setClickable(true);
    }
}
