/*
 * Drives the account screens under Robolectric, with the app's own network code talking to a fresh
 * StandInServer in each test. Robolectric does not open the screens the app starts, so Ui.next
 * waits for each started intent and builds that activity. Taps go through Ui.tap, and SMS codes
 * are read back from the server with lastSmsCode. Results are read from the tip bar, toasts, the
 * saved user_token, UserInfoCache's user type and the SDK's login state.
 */
package com.lornelia.netbar.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.ui.activity.ModificationPwdActivity;
import com.lornelia.netbar.ui.activity.RegisterActivity;
import com.lornelia.netbar.ui.activity.ResetPwdActivity;
import com.lornelia.netbar.ui.activity.UserInfoActivity;
import com.lornelia.netbar.ui.activity.VerifyPhoneActivity;
import com.lornelia.netbar.ui.activity.WebViewActivity;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lornelia.netbar.Ui.next;
import static com.lornelia.netbar.Ui.tap;
import static com.lornelia.netbar.Ui.tip;
import static com.lornelia.netbar.Ui.type;
import static com.lornelia.netbar.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, log in by password and by SMS code, reset the password, log out, forced
 * re-login, on the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Eleven digits, which the phone checks accept; loginAndRegisterRules drops one digit to trip
     * them.
     */
    private static final String PHONE = "13800000001";

    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Empties ActivityManger of screens that earlier tests left there.
        ActivityManger.getManger().closeAll(true);
        // Tests that log in make the user a member, so each test starts again as a visitor.
        UserInfoCache.setUserType("visitor");
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    private static LoginActivity loginScreen() {
        // Builds a new LoginActivity through create, start and resume.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String token() {
        // Empty is the default, so an empty result means no token is saved.
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), "user_token", "");
    }

    @Test
    public void newUserRegistersWithTheCodeFromTheServerLogAndLandsHomeLoggedIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.loginAct_registerBtn));
        RegisterActivity register = next(RegisterActivity.class);

        tap(register.findViewById(R.id.registerAct_service_terms));
        WebViewActivity terms = next(WebViewActivity.class);
        assertEquals("file:///android_asset/serviceClause.htm",
                ((com.tencent.smtt.sdk.WebView) terms.findViewById(R.id.webViewAct_webView)).getUrl());
        assertEquals(app.getString(R.string.register_service_terms), ((TextView) terms.findViewById(R.id.titleBar_title)).getText().toString());
        // next drops started intents of other classes while it waits, and the first
        // WebViewActivity intent was already taken above. This call therefore waits for the one
        // the privacy link starts.
        tap(register.findViewById(R.id.registerAct_privacy_statement));
        assertEquals("file:///android_asset/privacyPolicy.htm",
                next(WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.EXTRA_URL));

        type(register.findViewById(R.id.registerAct_phoneNum), PHONE);
        type(register.findViewById(R.id.registerAct_pwd), "secret12");
        register.findViewById(R.id.registerAct_next).performClick();
        VerifyPhoneActivity verify = next(VerifyPhoneActivity.class);
        // Traced: 13800000001 keeps its first three and last three digits, 138 and 001, with five
        // asterisks between them.
        assertEquals("验证码将发送至 138*****001", ((TextView) verify.findViewById(R.id.verifyPhoneAct_phone)).getText().toString());
        // the code is asked for on arrival
        until("SMS code", () -> server.lastSmsCode(PHONE) != null);

        type(verify.findViewById(R.id.input_verifyCode), server.lastSmsCode(PHONE));
        tap(verify.findViewById(R.id.register_finish));
        next(HomeActivity.class);
        // Registration finishes all three screens on the way to Home and also logs the SDK in.
        assertTrue(verify.isFinishing() && register.isFinishing() && login.isFinishing());
        assertFalse(token().isEmpty());
        assertEquals("member", UserInfoCache.getUserType());
        assertTrue(DLPcApi.getInstance().isLogin());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndTakesTheRightOneHome() throws Exception {
        // Ui.signUp registers through the app's request code without any screen, so the test
        // starts from a known account.
        Ui.signUp(server, PHONE, "secret12");
        LoginActivity login = loginScreen();
        type(login.findViewById(R.id.loginAct_userName), PHONE);
        type(login.findViewById(R.id.loginAct_pwdToggle), "wrong123");
        tap(login.findViewById(R.id.loginAct_loginBtn));
        // The refusal shows as a tip bar, and a null nextScreen shows that no screen was started.
        until("refusal", () -> "账号或密码错误".equals(tip(login)));
        assertNull(Ui.nextScreen());

        type(login.findViewById(R.id.loginAct_pwdToggle), "secret12");
        tap(login.findViewById(R.id.loginAct_loginBtn));
        next(HomeActivity.class);
        assertTrue(login.isFinishing());
        // The saved username is the server's user name for the account, not the phone that was
        // typed.
        assertEquals(server.userName(PHONE), SPUtils.get(app, "username", ""));
        assertFalse(token().isEmpty());
    }

    @Test
    public void codeLoginWithTheCodeTheServerPrinted() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        LoginActivity login = loginScreen();
        View codeRow = login.findViewById(R.id.login_ly_code);
        // The code row stays hidden until the code link is tapped, and that tap also hides the
        // password field.
        assertEquals(View.GONE, codeRow.getVisibility());
        login.findViewById(R.id.login_tv_useCode).performClick();
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.loginAct_pwdToggle).getVisibility());

        type(login.findViewById(R.id.loginAct_userName), PHONE);
        Button getCode = login.findViewById(R.id.login_btn_getCode);
        String before = server.lastSmsCode(PHONE);
        tap(getCode);
        // Waits until the server has recorded a newer code than the sign-up one.
        until("code sent", () -> server.lastSmsCode(PHONE) != before);
        // The button text ends in s while it counts down, and the button is not clickable
        // meanwhile.
        until("countdown", () -> getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isClickable());

        type(login.findViewById(R.id.loginAct_code), server.lastSmsCode(PHONE));
        tap(login.findViewById(R.id.loginAct_loginBtn));
        next(HomeActivity.class);
        assertFalse(token().isEmpty());
    }

    @Test
    public void afterThreeCodesTheSliderMustBeDraggedToTheEndBeforeACodeIsSent() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_tv_useCode).performClick();
        type(login.findViewById(R.id.loginAct_userName), PHONE);
        // Three normal requests, each waiting for its code. The fourth tap below brings up the
        // slider dialog instead of sending a code.
        for (int i = 0; i < 3; i++) {
            String before = server.lastSmsCode(PHONE);
            tap(login.findViewById(R.id.login_btn_getCode));
            until("code " + i, () -> server.lastSmsCode(PHONE) != before);
        }
        String third = server.lastSmsCode(PHONE);
        tap(login.findViewById(R.id.login_btn_getCode));
        until("slider", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        SeekBar slider = ShadowDialog.getLatestDialog().findViewById(R.id.verifyDialog_slider);

        // A half drag must spring back to 0 and leave the dialog up. After 300 ms the server still
        // holds the third code, so nothing was sent.
        drag(slider, 0.5f);
        assertEquals(0, slider.getProgress());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(300);
        assertEquals(third, server.lastSmsCode(PHONE));

        // Only a drag to the end closes the dialog and lets the fourth code go out.
        drag(slider, 1f);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        until("code after slider", () -> !third.equals(server.lastSmsCode(PHONE)));
    }

    @Test
    public void theSliderSendsTheCodeToTheNumberTypedForThatRequest() throws Exception {
        server.stop();
        // Restarts the server with slider_after_codes set to 0 in its data, so every request here
        // first shows the slider.
        server = StandIn.start(data -> data.addProperty("slider_after_codes", 0));
        String other = "13800000009";
        Ui.signUp(server, PHONE, "secret12");
        Ui.signUp(server, other, "secret12");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_tv_useCode).performClick();
        // Two accounts take turns on one screen. Each slider must send its code to the number
        // typed just before it, not to the first one.
        for (String phone : new String[]{PHONE, other}) {
            String before = server.lastSmsCode(phone);
            type(login.findViewById(R.id.loginAct_userName), phone);
            tap(login.findViewById(R.id.login_btn_getCode));
            until("slider", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            drag(ShadowDialog.getLatestDialog().findViewById(R.id.verifyDialog_slider), 1f);
            until("code to " + phone, () -> !before.equals(server.lastSmsCode(phone)));
        }
    }

    /** Drags the slider's thumb from its start to the given fraction of its width and lets go. */
    private static void drag(SeekBar slider, float to) {
        // Gives the SeekBar a fixed 600 by 60 size so a touch x maps to progress. With padding of
        // 20 on each side, a fraction of 0.5 gives x = 20 + 0.5 * 560 = 300.
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 600, 60);
        long t = android.os.SystemClock.uptimeMillis();
        float x = slider.getPaddingLeft() + to * (600 - slider.getPaddingLeft() - slider.getPaddingRight());
        // Down at the left edge of the track, then move to x, then up, 50 ms apart, as one gesture
        // sharing one down time.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, slider.getPaddingLeft(), 30, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, 30, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, 30, 0));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneWorks() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        // Kept to tell the reset code apart from the sign-up code.
        String signUpCode = server.lastSmsCode(PHONE);
        LoginActivity login = loginScreen();
        // Tapping the pwdToggle_text view opens the reset screen.
        tap(login.findViewById(R.id.pwdToggle_text));
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        type(reset.findViewById(R.id.ResetPwdAct_input_phone), PHONE);
        tap(reset.findViewById(R.id.ResetPwdAct_nextstep));
        ModificationPwdActivity modify = next(ModificationPwdActivity.class);
        until("reset code", () -> !signUpCode.equals(server.lastSmsCode(PHONE)));

        type(modify.findViewById(R.id.verifycationCode), server.lastSmsCode(PHONE));
        type(modify.findViewById(R.id.SetNewPwd_inputPwd), "newpass99");
        tap(modify.findViewById(R.id.SetNewPwd_savePwd));
        // Saving the new password starts Login again with a toast and finishes both reset screens.
        LoginActivity again = next(LoginActivity.class);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing() && reset.isFinishing());

        type(again.findViewById(R.id.loginAct_userName), PHONE);
        type(again.findViewById(R.id.loginAct_pwdToggle), "secret12");
        tap(again.findViewById(R.id.loginAct_loginBtn));
        // The old password is now refused, and the new one is accepted.
        until("old password refused", () -> "账号或密码错误".equals(tip(again)));
        type(again.findViewById(R.id.loginAct_pwdToggle), "newpass99");
        tap(again.findViewById(R.id.loginAct_loginBtn));
        next(HomeActivity.class);
    }

    @Test
    public void logOutFromTheProfileClearsTheSessionAndShowsLogin() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        Ui.logIn(PHONE, "secret12");
        assertTrue(DLPcApi.getInstance().isLogin());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        tap(profile.findViewById(R.id.aboutusAct_exitBtn));
        // The exit button opens a hint dialog, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        next(LoginActivity.class);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        assertTrue(token().isEmpty());
        assertEquals("visitor", UserInfoCache.getUserType());
        // The SDK logout ends later, so the test waits for it.
        until("SDK logged out", () -> !DLPcApi.getInstance().isLogin());
    }

    @Test
    public void aStaleTokenTakesTheUserToLogin() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        Ui.logIn(PHONE, "secret12");
        // the server answers 101 for a token it does not know
        SPUtils.put(app, "user_token", "stale");
        // Opening the profile sends a request with the stale token, and the test expects that to
        // start Login.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        next(LoginActivity.class);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.token_invalid)));
        assertTrue(profile.isFinishing());
        assertTrue(token().isEmpty());
        assertEquals("visitor", UserInfoCache.getUserType());
        until("SDK logged out", () -> !DLPcApi.getInstance().isLogin());
        // Null here means Login was started only once.
        assertNull(Ui.nextScreen());
    }

    @Test
    public void theSdkCommonCallbackOpensPhoneBindingForAnSdkUserWithoutPhone() throws Exception {
        Ui.signUp(server, PHONE, "secret12");
        Ui.logIn(PHONE, "secret12");
        // 400: an SDK user with no phone number
        AccountManger.SDK.login(app, new DLPartnerUserInfo.Builder("nophone").build(), null);
        until("SDK user without phone", () -> "nophone".equals(DLPartnerUserInfoUtils.getInstance(app).getUserName()));
        // Connecting through the SDK is what must start BindPhoneActivity; the connect callback is
        // left empty.
        DLPcApi.getInstance().connectService(app, "NB-N01", "", (ok, code, msg) -> { });
        next(com.lornelia.cloudpcsdk.cloudpc.activity.BindPhoneActivity.class);
    }

    /**
     * Each tap is checked against one rule. With empty fields, login asks for the name first, then
     * the password. In code mode, an empty form is caught first, then a 10-digit number at
     * getCode. Register refuses a 10-digit number, then an empty password, then the 6-character
     * short1.
     */
    @Test
    public void loginAndRegisterRules() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.loginAct_loginBtn));
        assertEquals(app.getString(R.string.input_userName), tip(login));
        type(login.findViewById(R.id.loginAct_userName), PHONE);
        tap(login.findViewById(R.id.loginAct_loginBtn));
        assertEquals(app.getString(R.string.input_userPsw), tip(login));

        login.findViewById(R.id.login_tv_useCode).performClick();
        tap(login.findViewById(R.id.loginAct_loginBtn));
        assertEquals(app.getString(R.string.input_cantEmpty), tip(login));
        type(login.findViewById(R.id.loginAct_userName), "1380000000");
        tap(login.findViewById(R.id.login_btn_getCode));
        assertEquals(app.getString(R.string.input_phoneNum), tip(login));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.findViewById(R.id.registerAct_phoneNum), "1380000000");
        register.findViewById(R.id.registerAct_next).performClick();
        assertEquals(app.getString(R.string.input_phoneNum), tip(register));
        type(register.findViewById(R.id.registerAct_phoneNum), PHONE);
        register.findViewById(R.id.registerAct_next).performClick();
        assertEquals(app.getString(R.string.input_userPsw), tip(register));
        type(register.findViewById(R.id.registerAct_pwd), "short1");
        register.findViewById(R.id.registerAct_next).performClick();
        assertEquals(app.getString(R.string.input_userPswHint), tip(register));
        type(register.findViewById(R.id.registerAct_pwd), "0123456789abcdefg");
        // nextScreen gives a short class name such as .ui.activity.VerifyPhoneActivity, and the
        // regex keeps only the part after the last dot.
        register.findViewById(R.id.registerAct_next).performClick();
        // the field keeps 15 characters, which the rule allows
        assertEquals("VerifyPhoneActivity", Ui.nextScreen().replaceAll(".*\\.", ""));

        // With no active network, both code login and password login stop at a no_net tip without
        // starting a screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login.findViewById(R.id.loginAct_code), "123456");
        tap(login.findViewById(R.id.loginAct_loginBtn));
        assertEquals(app.getString(R.string.no_net), tip(login));
        login.findViewById(R.id.login_tv_usePwd).performClick();
        type(login.findViewById(R.id.loginAct_pwdToggle), "secret12");
        tap(login.findViewById(R.id.loginAct_loginBtn));
        assertEquals(app.getString(R.string.no_net), tip(login));
        assertNull(Ui.nextScreen());
    }
}
