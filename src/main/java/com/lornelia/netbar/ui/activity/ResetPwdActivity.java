/*
 * Collects the phone number for a password reset and opens the next step. initView caps the input
 * at 11 characters, sets a numeric keyboard and wires the title bar and the next-step button. A
 * click goes through goToNext, which drops rapid repeat taps, hides the keyboard and checks the
 * length. A short input shows an error snackbar, and a full one opens ModificationPwdActivity with
 * the number in a bundle.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.ResetPwdActivityP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.widget.EdittextView;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class ResetPwdActivity extends BaseActivity<ResetPwdActivityP> implements View.OnClickListener, Contract.IResetPwdActivityPV {


    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.ResetPwdAct_input_phone)
    EdittextView ResetPwdActInputPhone;
    @BindView(R.id.ResetPwdAct_nextstep)
    Button ResetPwdActNextstep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        // Together with the length check in goToNext, this cap means only input of exactly 11
        // characters passes.
        ResetPwdActInputPhone.setEditMaxLength(11);
        ResetPwdActInputPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        ResetPwdActNextstep.setOnClickListener(this);
    }

    @Override
    public void showTipMsg(String msg, int style, int duration) {
        // The snackbar is anchored on the window's decor view; goToNext also uses this method for
        // its validation error.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration)
                .setPreDefinedStyle(style)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ResetPwdAct_nextstep:
                goToNext();
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    public void collapseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
        imm.hideSoftInputFromWindow(ResetPwdActInputPhone.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void goToNext() {
        // A repeat tap inside FastClickUtil's window returns early, so the next screen is not
        // opened twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        collapseKeyboard();
        String phoneNum = ResetPwdActInputPhone.getEditText();
        // For example, "1380013" (7 characters) shows the error and stops. Since the field holds
        // at most 11 characters, any input reaching the else branch has exactly 11.
        if (phoneNum.equals("") || phoneNum.length() < 11) {
            showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            return;
        } else {
            Bundle bundle = new Bundle();
            // The receiving screen must read the number under this same "phoneNum" key.
            bundle.putString("phoneNum", phoneNum);
            startActivity(ModificationPwdActivity.class, bundle);
        }
    }
}
