/*
 * Checks the first registration step and passes the phone number and password on to
 * VerifyPhoneActivity; it also opens the privacy and service pages bundled with the app.
 */
package com.lornelia.netbar.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.module.Action0;
import com.lornelia.netbar.module.Action1;
import com.lornelia.netbar.module.validator.RulesFactory;
import com.lornelia.netbar.module.validator.Validator;
import com.lornelia.netbar.ui.activity.VerifyPhoneActivity;
import com.lornelia.netbar.ui.activity.WebViewActivity;

import java.util.HashMap;

public class RegisterActivityP extends BasePresenter<Contract.IRegisterActivityPV> implements Contract.IRegisterActivityP {

    /**
     * Keys used both for the map that gotoNext receives and for the Bundle it hands to
     * VerifyPhoneActivity.
     */
    public static String InputMobile = "InputMobile";
    public static String InputPwd = "InputPwd";

    @Override
    public void gotoNext(HashMap<String, String> map) {
        // A null map does nothing. The phone number must be non-empty and exactly 11 characters,
        // otherwise the phone hint is shown and the password is not checked.
        if (map != null) {
            String phoneNum = map.get(InputMobile);
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                String pwd = map.get(InputPwd);

                Validator validator = new Validator();
                // An empty password is reported here, before any length rule is added.
                if(TextUtils.isEmpty(pwd)){
                    getView().showTipMsg(getString(R.string.input_userPsw), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                    return;
                }

                // Length rules with bounds 7 and 15 share one hint message, which is shown as an
                // error snackbar when a rule fails.
                validator.addRule(RulesFactory.createCharSequenceMinLengthRule(pwd, 7,
                        getString(R.string.input_userPswHint), new Action1<String>() {
                            @Override
                            public void call(String msg) {
                                getView().showTipMsg(msg, DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                            }
                        }));

                validator.addRule(RulesFactory.createCharSequenceMaxLengthRule(pwd, 15,
                        getString(R.string.input_userPswHint), new Action1<String>() {
                            @Override
                            public void call(String msg) {
                                getView().showTipMsg(msg, DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
                            }
                        }));

              // The action given to validate forwards both values under the same keys they arrived
              // with.
              validator.validate(new Action0() {
                  @Override
                  public void call() {
                      Bundle bundle = new Bundle();
                      bundle.putString(InputMobile, phoneNum);
                      bundle.putString(InputPwd, pwd);

                      getView().startActivity(VerifyPhoneActivity.class, bundle);

                  }
              });

            } else {
                getView().showTipMsg(getString(R.string.input_phoneNum), DLSnackbar.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            }
        }
    }

    public void showPrivacyStatement() {
        // Both pages are HTML files from the app's assets, shown in WebViewActivity under a
        // localized title.
        WebViewActivity.startActivity(getView().getContext(),
                getString(R.string.register_privace_statement), "file:///android_asset/privacyPolicy.htm",false);
    }

    public void showServiceTerms() {
        WebViewActivity.startActivity(getView().getContext(),
                getString(R.string.register_service_terms), "file:///android_asset/serviceClause.htm",false);
    }


}
