/*
 * Registration screen. initView() limits the phone input to 11 digits and the password to 15
 * characters, then wires the next button and the terms and privacy links. Next collects the phone
 * number and password into a map, hides the keyboard and hands the map to the presenter. The terms
 * and privacy links open their pages through the presenter, and fast repeat taps on them are
 * ignored. Tip messages from the presenter appear as a snackbar on the decor view.
 */
package com.lornelia.netbar.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.RegisterActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.TimerCountDown;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.PwdToggle;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity<RegisterActivityP> implements View.OnClickListener,
                                             Contract.IRegisterActivityPV {


    @BindView(R.id.registerAct_phoneNum)
    EdittextView registerPhoneNum;
    @BindView(R.id.registerAct_next)
    Button registerActNext;
    @BindView(R.id.registerAct_service_terms)
    TextView registerActServiceTerms;
    @BindView(R.id.registerAct_privacy_statement)
    TextView registerActPrivacyStatement;
    @BindView(R.id.registerAct_pwd)
    PwdToggle registerPwd;
    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        // Caps the phone input at 11 characters and the password at 15.
        registerPhoneNum.setEditMaxLength(11);
        registerPwd.setEditMaxLength(15);
        // A numeric keyboard is used for the phone field.
        registerPhoneNum.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        registerActNext.setOnClickListener(this);
        registerActServiceTerms.setOnClickListener(this);
        registerActPrivacyStatement.setOnClickListener(this);
    }

    @Override
    public TimerCountDown getTimer() {
        // Returns null because this screen keeps no countdown timer.
        return null;
    }

    @Override
    public void showTipMsg(String msg, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerAct_next:
                toNext();
                break;
            case R.id.registerAct_service_terms:
                // Quick repeat taps are ignored so the terms page opens only once.
                if (FastClickUtil.isFastClick()) return;
                mPresenter.showServiceTerms();
                break;
            case R.id.registerAct_privacy_statement:
                if (FastClickUtil.isFastClick()) return;
                mPresenter.showPrivacyStatement();
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }
    private void toNext() {
        // The capacity is 2 because exactly two entries are put into the map, keyed by the
        // presenter's constants.
        HashMap<String, String> params = new HashMap<>(2);
        params.put(RegisterActivityP.InputMobile, registerPhoneNum.getEditText());
        params.put(RegisterActivityP.InputPwd, registerPwd.getInputPsw());
        InputMethodManager systemService = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the presenter runs, so it does not cover any tip or next
        // screen that follows.
        systemService.hideSoftInputFromWindow(registerActNext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//消除键盘
        mPresenter.gotoNext(params);
    }
}
