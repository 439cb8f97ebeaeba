/*
 * Requests a verification code for a phone number after checking that the number is 11 characters
 * long. getVerifyCode runs a one-rule Validator. On success it builds a signed parameter map and
 * sends it through DLHttpUtils.Api().getCode, then passes the server's message or the error
 * message to the caller's actions.
 */
package com.lornelia.netbar.module.validator;

import android.content.Context;

import io.reactivex.subjects.Subject;

import com.lornelia.netbar.module.Action0;
import com.lornelia.netbar.module.Action1;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.util.HashMap;

public class VerificationCode {
    public static final String Type_Reg =  "reg";//	注册
    public static final String Type_ForgetPsw =  "modify";//	忘记密码
    public static final String Type_ModifyMobile =  "modifyMobile";//	改手机号码
    public static final String Type_Bind =  "bindMobile";//绑定手机

    /*
     * 获取验证码
     * 参数：mobile 手机号，type 验证码类型 reg 注册， modify 忘记密码， modifyMobile 修改手机，
     * errorMsg 验证失败回调输入的错误消息
     * successAction 获取验证码成功的回调
     * failAction 获取验证码失败的回调
     * */
    public void getVerifyCode(final Context context,final Subject mPublishSubject, final String mPhoneNum,
                              final String type,
                              String errorMsg,
                              final Action1<String> successAction,
                              final Action1<String> failAction){
        Validator validator = new Validator();
        // An invalid number calls failAction with errorMsg, the same action that later receives
        // network errors, so the caller handles both kinds of failure in one place.
        validator.addRule(RulesFactory.createPhoneNumRule( mPhoneNum,errorMsg,failAction));
        // Validation runs synchronously, so for a valid number the request starts before
        // getVerifyCode returns.
        validator.validate(new Action0() {
            @Override
            public void call() {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mPhoneNum);
                map.put("type", type);
                // A fresh 40-character nonce is made on each call and added before auth, so it is
                // part of what AuthUtil.getAuth sees.
                map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
                map.put("channel","cloudbar");
                map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
                DLHttpUtils.Api().getCode(map,mPublishSubject, new DataCallback<BaseResponse>()
                        {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // successAction and failAction are called without null checks, here and in
                        // the phone rule, so callers supply both.
                        successAction.call(baseResponse.getMessage());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        failAction.call(e.getMessage());
                    }
                });
            }
        });
    }
}
