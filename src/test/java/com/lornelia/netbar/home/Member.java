package com.lornelia.netbar.home;

import android.content.Context;

import com.lornelia.netbar.Settle;
import com.lornelia.netbar.entities.LoginRegister;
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
 * Registers a user on the stand-in server and logs in through the app's own account code
 * (app login, then the SDK login), as the register screen does.
 */
public final class Member {

    private Member() {
    }

    /** @return the user name the server gave the new account */
    public static String signIn(StandInServer server, String mobile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<Object> result = new AtomicReference<>();
        DLHttpUtils.Api().getCode(signed("mobile", mobile, "type", "reg", "channel", "cloudbar"), null, callback(result));
        await(result);
        result.set(null);
        DLHttpUtils.Api().register(signed("mobile", mobile, "code", server.lastSmsCode(mobile),
                "pwd", EncryptUtil.encrypt("pass1234")), null, callback(result));
        BaseResponse<LoginRegister> registered = (BaseResponse<LoginRegister>) await(result);
        result.set(null);
        AccountManger.getManger().loginSuccess(context, registered.getData(), new ILoginCallBack() {
            @Override
            public void onResult(int status, String info) {
                result.set(status);
            }
        });
        if (!Integer.valueOf(ILoginCallBack.Status_Success).equals(await(result))) {
            throw new AssertionError("SDK login failed");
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

    @SuppressWarnings("rawtypes")
    private static DataCallback callback(final AtomicReference<Object> result) {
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

    /** Lets the main looper run until the result arrives (at most 5 s). */
    public static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Settle.forMillis(50);
        }
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        if (result.get() == null) throw new AssertionError("no answer");
        return result.get();
    }
}
