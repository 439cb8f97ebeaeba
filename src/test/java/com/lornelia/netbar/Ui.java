package com.lornelia.netbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.netbar.R;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens in tests: waits for requests, opens the screens the app starts, types,
 * taps and reads the tip bar.
 */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds; the app's requests end on other threads. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 8000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the app to start the screen, then creates, starts and resumes it. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(screen.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The screen the app starts next, or null when it starts none. */
    public static String nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** Types into an EditText, or into the edit field of the app's EdittextView / PwdToggle. */
    public static void type(View field, String text) {
        EditText edit = field instanceof EditText ? (EditText) field
                : field.findViewById(field.findViewById(R.id.pwdToggle_edit) != null ? R.id.pwdToggle_edit : R.id.edittextView_edit);
        edit.setText(text);
    }

    private static long lastTap;

    /** Taps once the app's fast-click guard (800 ms of wall-clock time) has passed. */
    public static void tap(View view) throws InterruptedException {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** The text of the newest tip bar (DLSnackbar) on the screen, or null. */
    public static String tip(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return content.getChildCount() > 1 && last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    /** Dismisses the dialogs a test left open, and those queued behind them (a singleton queues them). */
    public static void closeDialogs() {
        boolean open = true;
        while (open) {
            open = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                open |= dialog.isShowing();
                dialog.dismiss();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Registers an account through the app's own requests, with the code the server sends. */
    public static void signUp(StandInServer server, String mobile, String pwd) throws InterruptedException {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "reg");
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        AtomicInteger done = new AtomicInteger();
        DLHttpUtils.Api().getCode(map, null, counting(done));
        until("code sent", () -> done.get() == 1);
        map.clear();
        map.put("mobile", mobile);
        map.put("pwd", EncryptUtil.encrypt(pwd));
        map.put("code", server.lastSmsCode(mobile));
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().register(map, null, counting(done));
        until("registered", () -> done.get() == 2);
        assertNotNull(server.userName(mobile));
    }

    /** A member: an account registered and logged in (app and SDK) through the app's own code. */
    public static String member(StandInServer server, String mobile) throws InterruptedException {
        signUp(server, mobile, "pass1234");
        logIn(mobile, "pass1234");
        return server.userName(mobile);
    }

    /** Runs the main looper until the result arrives; an AssertionError result is thrown. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        until("a result", () -> result.get() != null);
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        return result.get();
    }

    /** Logs in through AccountManger, as the login screen does. */
    public static void logIn(String mobile, String pwd) throws InterruptedException {
        int[] state = new int[1];
        AccountManger.getManger().login(RuntimeEnvironment.getApplication(), mobile, pwd, new ILoginCallBack() {
            @Override
            public void onResult(int s, String msg) {
                state[0] = s;
            }
        });
        until("logged in", () -> state[0] != 0);
        assertEquals(ILoginCallBack.Status_Success, state[0]);
    }

    @SuppressWarnings("rawtypes")
    private static DataCallback counting(AtomicInteger done) {
        return new DataCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse r) {
                done.incrementAndGet();
            }

            @Override
            public void onFail(ApiException e) {
                fail(e.getMessage());
            }
        };
    }
}
