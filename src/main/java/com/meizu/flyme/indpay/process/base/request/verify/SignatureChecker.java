/*
 * Checks a signed JSON response against the signing key of the current account. isResponseValid
 * reads the body's code and message, then takes the "value" object. It pulls that object's sign
 * field and rebuilds the signed text from the other fields in sorted key order. Both go, with the
 * key, to Signer.checkSign. setContext must be called first, because the key lookup and the sign
 * check both use the stored context. Subclasses fix the type parameter and may override how the
 * key or a field is obtained.
 */
package com.meizu.flyme.indpay.process.base.request.verify;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.flyme.indpay.account.AccountInfo;
import com.meizu.flyme.indpay.account.AccountManager;
import com.meizu.flyme.indpay.log.Logger;
import com.meizu.flyme.indpay.process.base.request.handler.ResponseVerifier;
import com.meizu.flyme.indpay.secure.Signer;
import com.meizu.flyme.indpay.sign.SignBuilder;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignatureChecker<T> implements ResponseVerifier<T> {

    /** success code in json body */
    private static final int SUCCESS_CODE = 200;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean isResponseValid(String json) {
        // With no account the key is empty, and the final check then returns false whatever the
        // body holds.
        String signKey = getSignKey(context);

        String signContent = "";
        String sign = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("message");
            if(code != SUCCESS_CODE) {
                Logger.log("check sign : error code not check !!! msg : " + msg);
                return true;
            }
            // The "value" field is read as a string and parsed again, so it must itself hold a
            // JSON object for the sign and content steps to work.
            String jsonValue = getJsonField(json, "value");
            sign = getJsonField(jsonValue, "sign");
            signContent = buildSignContent(jsonValue);

        } catch(JSONException e) {
            e.printStackTrace();
        }

        // The empty-key test comes first, so Signer.checkSign is never reached with an empty key.
        return !(TextUtils.isEmpty(signKey)) && Signer.checkSign(context, signContent, sign, signKey);
    }

    private String buildSignContent(String value) throws JSONException {
        JSONObject jsonObject = new JSONObject(value);
        ArrayList<String> keys = new ArrayList<>();
        JSONArray jsonArray = jsonObject.names();
        if(jsonArray == null) {
            return "";
        }
        for(int i = 0; i < jsonArray.length(); i++) {
            String name = jsonArray.getString(i);
            // The sign and sign_type fields are left out of the rebuilt text.
            if(name.equals("sign") || name.equals("sign_type")) {
                continue;
            }
            keys.add(jsonArray.getString(i));
        }
        // Sorting makes the text independent of JSON key order: fields b, a and sign give the keys
        // a then b.
        Collections.sort(keys);
        SignBuilder signBuilder = SignBuilder.create();
        for(String key : keys) {
            // optString turns values of any type, nested objects included, into strings.
            signBuilder.add(key, jsonObject.optString(key));
        }
        return signBuilder.build();
    }

    protected String getSignKey(Context context) {
        AccountInfo accountInfo = AccountManager.getAccountInfo(context);
        return accountInfo != null ? accountInfo.getSignKey() : "";
    }

    /**
     * Throws JSONException if the text is not a JSON object or the field is missing.
     */
    protected String getJsonField(String json, String field) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return jsonObject.getString(field);
    }
}
