/*
 * Builds Rule objects that check a captured piece of text when isValidated is called and report a
 * fixed message through a callback when onFail is called; Validator runs them in order.
 */
package com.lornelia.netbar.module.validator;

import android.text.TextUtils;

import com.lornelia.netbar.module.Action1;

public class RulesFactory {
    public static Rule createCharSequenceMaxLengthRule(final CharSequence charSequence,final int maxLength,final String errorMsg,final Action1<String> action1){
        return new Rule() {
            @Override
            public boolean isValidated() {
                // Null or empty text fails even this maximum rule, so length 0 never passes; with
                // maxLength 20, 20 characters pass and 21 fail.
                return charSequence!=null && !TextUtils.isEmpty(charSequence) && charSequence.length() <= maxLength;
            }

            @Override
            public void onFail() {
                if (action1!=null){
                    action1.call(errorMsg);
                }
            }
        };
    }

    public static Rule createCharSequenceMinLengthRule(final CharSequence charSequence,final int minLength,final String errorMsg,final Action1<String> action1){
        return new Rule() {
            @Override
            public boolean isValidated() {
                // With minLength 6, "abc12" (5 characters) fails and "abc123" passes.
                return charSequence!=null && !TextUtils.isEmpty(charSequence) && charSequence.length() >= minLength;
            }

            @Override
            public void onFail() {
                action1.call(errorMsg);
            }
        };
    }


    public static Rule createPhoneNumRule(final String phoneNum, final String errorMsg, final Action1<String> action1){
        return new Rule() {
            @Override
            public boolean isValidated() {
                // Only the length is checked: "1380013800", with 10 characters, fails.
                return phoneNum!=null && !TextUtils.isEmpty(phoneNum) && phoneNum.length()==11;
            }

            @Override
            public void onFail() {
                action1.call(errorMsg);
            }
        };
    }



}
