/*
 * Shows a registration form that takes a numeric phone number of up to 11 characters and a
 * password of up to 15, then passes them to the RegisterPresenter as a two-entry map. A click on
 * the next button submits at once. The service-terms and privacy-statement texts ask the presenter
 * to show those documents, but only when FastClickUtils does not report a fast click. Messages
 * from the presenter appear as snackbars over the window.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.RegisterPresenter;
import com.prirenex.ywb.meizu.utils.CountDownHelper;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.widget.EdittextView;
import com.prirenex.ywb.meizu.widget.LoadingLayout;
import com.prirenex.ywb.meizu.widget.PwdToggle;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements View.OnClickListener, ViewContract.RegisterView {
    @BindView(R.id.registerAct_phoneNum)
    EdittextView registerPhoneNum;
    @BindView(R.id.registerAct_next)
    Button registerActNext;
    @BindView(R.id.registerAct_service_terms)
    TextView registerActServiceTerms;
    @BindView(R.id.registerAct_privacy_statement)
    TextView registerActPrivacyStatement;
    @BindView(R.id.register_loading)
    LoadingLayout registerLoading;
    @BindView(R.id.registerAct_pwd)
    PwdToggle registerPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        //设置输入电话号码的输入最大值
        registerPhoneNum.setEditMaxLength(11);
        //设置密码输入框最大长度
        registerPwd.setEditMaxLength(15);
        //设置输入的电话号码类型
        registerPhoneNum.setEditInputType(InputType.TYPE_CLASS_NUMBER);

        // All three clickable views share this activity's onClick, which dispatches on the view
        // id.
        registerActNext.setOnClickListener(this);
        registerActServiceTerms.setOnClickListener(this);
        registerActPrivacyStatement.setOnClickListener(this);
    }

    @Override
    public CountDownHelper getCountDownHelper() {
        // This screen provides no count-down helper, so callers of the view contract receive null.
        return null;
    }

    @Override
    public void showSnackbar(String msg, int type, int length) {
        // Anchored to the window's decor view; type selects one of DLSnackbar's predefined styles,
        // and length is passed through unchanged.
        DLSnackbar.make(getWindow().getDecorView(), msg, length).setPreDefinedStyle(type).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submitting is not filtered by FastClickUtils, unlike the two document links below.
            case R.id.registerAct_next:
                submitRegister();
                break;
            case R.id.registerAct_service_terms:
                if(!FastClickUtils.isFastClick()){
                    presenter.showServiceTerms();
                }
                break;
            case R.id.registerAct_privacy_statement:
                if(!FastClickUtils.isFastClick()){
                    presenter.showPrivacyStatement();
                }
                break;
            default:
        }
    }


    /**
     * Collects the raw texts under the presenter's key constants, hides the keyboard, then calls
     * register. This method does not check the values first.
     */
    private void submitRegister() {
        // Capacity 2 matches the two entries put below.
        HashMap<String, String> mapInput = new HashMap<String, String>(2);
        mapInput.put(RegisterPresenter.KEY_PHONE_NUM, registerPhoneNum.getEditText());
        mapInput.put(RegisterPresenter.KEY_PASSWORD, registerPwd.getInputPsw());

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Uses the next button's window token. HIDE_NOT_ALWAYS hides the keyboard unless it was
        // shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(registerActNext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        presenter.register(mapInput);

    }


}
