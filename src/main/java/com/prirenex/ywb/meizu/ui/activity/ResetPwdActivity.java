/*
 * Asks for a numeric phone number of at most 11 digits. When the full 11 are present, it opens
 * ModificationPwdActivity with the number in a bundle under "phoneNum". Clicks on the next-step
 * button go through onClick to nextStep, which drops fast repeat clicks, hides the keyboard and
 * then validates. An empty or short entry shows a snackbar instead of moving on.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.ResetPwdPresenter;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements View.OnClickListener, ViewContract.ResetPwdView {
    @BindView(R.id.ResetPwdAct_titleBar)
    TitleBar ResetPwdActTitleBar;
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
        // With this cap and the length test in nextStep, only exactly 11 digits get through.
        ResetPwdActInputPhone.setEditMaxLength(11);
        ResetPwdActInputPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        ResetPwdActNextstep.setOnClickListener(this);
    }

    @Override
    public void showSnackbar(String msg, int type, int length) {
        DLSnackbar.make(getWindow().getDecorView(), msg, length).setPreDefinedStyle(type).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ResetPwdAct_nextstep:
                nextStep();
                break;
            default:
        }
    }

    /**
     * Uses the phone field's window token. HIDE_NOT_ALWAYS keeps a keyboard open that was shown
     * with SHOW_FORCED.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ResetPwdActInputPhone.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void nextStep() {
        // A fast repeat click does nothing at all, not even hiding the keyboard.
        if (!FastClickUtils.isFastClick()) {
            hideKeyboard();
            String phoneNum = ResetPwdActInputPhone.getEditText();
            // The length test already covers the empty case. For example, "1380013" has 7 digits
            // and fails, while any 11-digit entry passes.
            if (phoneNum.equals("") || phoneNum.length() < 11) {
                // The style code and the length are passed to DLSnackbar as raw numbers.
                showSnackbar(getString(R.string.input_phoneNum), 2, -1);
            } else {
                Bundle bundle = new Bundle();
                // The validated number is the only extra passed to the next screen.
                bundle.putString("phoneNum", phoneNum);
                startActivity2(ModificationPwdActivity.class, bundle);
            }
        }
    }
}
