package com.lornelia.netbar.sdk;

import android.content.Context;

import com.lornelia.netbar.Settle;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.module.account.ILoginCallBack;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An app user for the SDK tests: registered on the stand-in server through the app's requests, then
 * logged in with AccountManger (the app login, which logs the SDK in with AccountManger.SDK.login).
 */
final class SdkSession {

    static final String PASSWORD = "pass1234";

    private SdkSession() {
    }

    /** @return the app's user name, which is also the SDK user */
    static String logIn(StandInServer server, String mobile) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        DLHttpUtils.Api().getCode(signed("mobile", mobile, "type", "reg"), null, answer(result));
        await(result);
        result.set(null);
        DLHttpUtils.Api().register(signed("mobile", mobile, "code", server.lastSmsCode(mobile),
                "pwd", EncryptUtil.encrypt(PASSWORD)), null, answer(result));
        await(result);
        result.set(null);
        Context context = RuntimeEnvironment.getApplication();
        AccountManger.getManger().login(context, mobile, PASSWORD, new ILoginCallBack() {
            @Override
            public void onResult(int status, String info) {
                result.set(status);
            }
        });
        if (!Integer.valueOf(ILoginCallBack.Status_Success).equals(await(result))) {
            throw new AssertionError("login failed");
        }
        return server.userName(mobile);
    }

    private static HashMap<String, String> signed(String... fields) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        return map;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static DataCallback answer(final AtomicReference<Object> result) {
        return new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                result.set(response);
            }

            @Override
            public void onFail(ApiException e) {
                result.set(new AssertionError(e.getMessage()));
            }
        };
    }

    /** Runs the main looper until the result arrives (at most 5 s); an AssertionError result is thrown. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int waited = 0; result.get() == null && waited < 5000; waited += 50) {
            Settle.forMillis(50);
        }
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        if (result.get() == null) throw new AssertionError("no result");
        return result.get();
    }
}
