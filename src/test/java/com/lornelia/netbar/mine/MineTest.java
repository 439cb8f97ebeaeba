/*
 * Robolectric tests of the Mine tab and the screens it opens: profile edits, phone and password
 * changes, push messages, About and the debug-only developer settings. setUp starts a
 * StandInServer, closes every activity tracked by ActivityManger, resets the cached user type and
 * signs up and logs in PHONE, so each test starts logged in with a fresh account. Assertions
 * mostly poll with Ui.until, because server replies arrive asynchronously. Screens opened by taps
 * are obtained with Ui.next, and row and rowValue read UserInfoActivity's list by adapter
 * position: 0 avatar, 1 nickname, 2 phone, 3 password.
 */
package com.lornelia.netbar.mine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.module.webview.H5ToNative;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.network.Request.ApiRequest;
import com.lornelia.netbar.ui.activity.AboutActivity;
import com.lornelia.netbar.ui.activity.BindPhoneActivity;
import com.lornelia.netbar.ui.activity.ChangeNickName;
import com.lornelia.netbar.ui.activity.ForgetPswActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.ui.activity.MessageActivity;
import com.lornelia.netbar.ui.activity.PosternActivity;
import com.lornelia.netbar.ui.activity.UserInfoActivity;
import com.lornelia.netbar.ui.activity.VerificationPhoneActivity;
import com.lornelia.netbar.ui.activity.WebViewActivity;
import com.lornelia.netbar.ui.fragment.MineFragment;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.Constant;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lornelia.netbar.Ui.next;
import static com.lornelia.netbar.Ui.tap;
import static com.lornelia.netbar.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and the screens it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The account used by every test. Its masked form is expected as 138*****002, with the first
     * three and last three digits kept.
     */
    private static final String PHONE = "13800000002";

    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Closing everything ActivityManger tracks keeps screens from other tests from being
        // counted by next or by finishing checks.
        ActivityManger.getManger().closeAll(true);
        UserInfoCache.setUserType("visitor");
        Ui.signUp(server, PHONE, "secret12");
        // Logging in right after signing up leaves a session that each test's screens load their
        // user data from.
        Ui.logIn(PHONE, "secret12");
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /**
     * Builds a fresh HomeActivity each call and returns its first MineFragment. It throws an
     * AssertionError if Home holds none.
     */
    private static MineFragment mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void aMineTabClosedBeforeItsUserInfoArrivesShowsNoError() throws Exception {
        // the server answers only once the tab is gone
        synchronized (server) {
            // The fragment is built and removed while this thread holds the server's monitor, and
            // commitNow removes it synchronously, so the user-info reply reaches a detached
            // fragment.
            MineFragment mine = mineTab();
            mine.getFragmentManager().beginTransaction().remove(mine).commitNow();
        }
        Settle.forMillis(1500);
        // After 1500 ms the late reply must not have produced a server_err toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.server_err)));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent from root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheServersUserDataAndEachEntryOpensItsPage() throws Exception {
        String user = server.userName(PHONE);
        server.setBilling(user, 88, 0);
        // The balance comes from billing (88) and the points shown under integral come from the
        // grade (5). The second setBilling argument 0 keeps the VIP icon hidden.
        server.setGrade(user, 5);
        View mine = mineTab().getView();
        // the points come from the SDK's user detail, after the backend's user info
        until("SDK user detail", () -> "5".equals(text(mine, R.id.integral)));
        // The nickname shown is the server's user name, since no nickname has been set.
        assertEquals(user, text(mine, R.id.nickName));
        assertEquals("88", text(mine, R.id.yundou));
        assertEquals(View.GONE, mine.findViewById(R.id.vip_icon).getVisibility());
        // the charge page tells the app (its JS bridge) that the balance changed
        server.setBilling(user, 120, 1);
        // notification(0) stands for the charge page's bridge call. After billing changes to 120
        // with the second argument 1, the tab reloads the balance and shows the VIP icon.
        H5ToNative.getInstance().notification(0);
        until("refreshed balance", () -> "120".equals(text(mine, R.id.yundou)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_icon).getVisibility());

        tap(mine.findViewById(R.id.charge));
        // Charge and usage log both open the SDK's WebViewActivity, told apart by the charge or
        // trade path in its dl_extra_url extra.
        assertTrue(next(com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity.class).getIntent()
                .getStringExtra("dl_extra_url").contains("charge"));
        tap(mine.findViewById(R.id.use_log));
        assertTrue(next(com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity.class).getIntent()
                .getStringExtra("dl_extra_url").contains("trade"));
        tap(mine.findViewById(R.id.setting));
        next(NewSettingActivity.class);
        tap(mine.findViewById(R.id.service));
        // Customer service opens the app's own WebViewActivity, with Service_Url and the service
        // title passed as extras.
        WebViewActivity service = next(WebViewActivity.class);
        assertEquals(Constant.Url.Service_Url, service.getIntent().getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(app.getString(R.string.minePage_Service), service.getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        // the page's share bridge runs on the WebView's thread; the share board still opens
        Thread bridge = new Thread(() -> service.share("客服", "联系我们", Constant.Url.Service_Url));
        // share is called from a separate thread and joined, and idling the main looper then runs
        // whatever that call posted. The share board is expected as an alert dialog with 4 list
        // entries.
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        tap(mine.findViewById(R.id.about));
        next(AboutActivity.class);
        tap(mine.findViewById(R.id.message));
        next(MessageActivity.class);
        tap(mine.findViewById(R.id.head_layout));
        next(UserInfoActivity.class);

        // rate the app: no store here, then one that answers market:// links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start with no matching activity fail, so this first rating
        // attempt must end in the no_market toast.
        tap(mine.findViewById(R.id.comment_reward));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_ok).performClick();
        assertEquals(app.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
        ComponentName store = new ComponentName("market.app", "market.app.Details");
        // Registering an activity with a VIEW filter for the market scheme in the DEFAULT category
        // lets the second rating attempt resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        tap(mine.findViewById(R.id.comment_reward));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_ok).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    private static View row(UserInfoActivity profile, int position) {
        RecyclerView list = profile.findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, and dereferencing
        // it then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowValue(UserInfoActivity profile, int position) {
        return text(row(profile, position), R.id.screen_userinfo_value);
    }

    private ActivityController<UserInfoActivity> profile() throws InterruptedException {
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        // Waits until row 1 shows the server's user name, which proves the profile has loaded. The
        // controller is returned so tests can drive pause, resume and destroy.
        until("profile", () -> server.userName(PHONE).equals(rowValue(profile.get(), 1)));
        return profile;
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        View mine = mineTab().getView();
        ImageView icon = mine.findViewById(R.id.user_icon);
        until("Mine tab", () -> server.userName(PHONE).equals(text(mine, R.id.nickName)));
        // Before any upload the Mine tab has no avatar drawable.
        assertNull(icon.getDrawable());
        assertEquals(View.GONE, mine.findViewById(R.id.vip_icon).getVisibility());

        ActivityController<UserInfoActivity> profile = profile();
        tap(row(profile.get(), 0));
        // Tapping the avatar row starts an activity for a result. The test answers it with
        // RESULT_OK and a file Uri to a 1200x900 PNG in the cache dir.
        ShadowActivity.IntentForResult pick = shadowOf(profile.get()).getNextStartedActivityForResult();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The expected toast confirms the upload, and the profile finishes after it.
        until("upload", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.get().isFinishing());

        String[] avatar = new String[1];
        // Fetches the account info from the server and keeps its avatar URL, which the next step
        // downloads.
        AccountManger.getManger().getAccountInfo(false, null, (ok, info) -> avatar[0] = info.getUseravatar());
        until("user info", () -> avatar[0] != null);
        BufferedImage uploaded = ImageIO.read(new URL(avatar[0]));
        // The 1200x900 pick arrives on the server as 800x800, so it was cropped square and scaled.
        assertEquals(800, uploaded.getWidth());
        assertEquals(800, uploaded.getHeight());

        // Only after the profile is destroyed does the existing Mine tab's icon get the new
        // avatar.
        profile.pause().stop().destroy();
        until("new avatar on the Mine tab", () -> icon.getDrawable() != null);

        // the profile's sticky refresh also reaches the Mine tab of a Home opened later
        Thrown thrown = new Thrown();
        // Thrown is registered only around building a new Home, whose Mine tab receives the
        // profile's sticky refresh event. The finally block unregisters it even if mineTab throws.
        EventBus.getDefault().register(thrown);
        try {
            mineTab();
        } finally {
            EventBus.getDefault().unregister(thrown);
        }
        // Any exception a subscriber threw is listed in the failure message.
        assertTrue(thrown.causes.toString(), thrown.causes.isEmpty());
    }

    /** What the app's event subscribers threw (EventBus only logs it). */
    public static class Thrown {
        /**
         * Filled on the thread that delivers each SubscriberExceptionEvent.
         */
        final List<Throwable> causes = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            causes.add(event.throwable);
        }
    }

    @Test
    public void nicknameChangeReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        ActivityController<UserInfoActivity> profile = profile();
        tap(row(profile.get(), 1));
        ChangeNickName change = next(ChangeNickName.class);
        EditText field = change.findViewById(R.id.ChangeNicknameAct_nickname);
        // The edit field starts with the current nickname.
        assertEquals(server.userName(PHONE), field.getText().toString());
        // A whitespace-only name is refused with the nickname_hint tip, and the screen stays open.
        field.setText("  ");
        tap(change.findViewById(R.id.titleBar_right));
        assertEquals(app.getString(R.string.nickname_hint), Ui.tip(change));
        assertFalse(change.isFinishing());

        field.setText("云玩家");
        tap(change.findViewById(R.id.titleBar_right));
        until("saved", () -> change.isFinishing());
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the profile makes it show the saved name.
        profile.pause().resume();
        until("new nickname", () -> "云玩家".equals(rowValue(profile.get(), 1)));
    }

    @Test
    public void phoneChangeChecksTheOldNumbersCodeThenBindsTheNewOne() throws Exception {
        ActivityController<UserInfoActivity> profile = profile();
        assertEquals("138*****002", rowValue(profile.get(), 2));
        tap(row(profile.get(), 2));
        VerificationPhoneActivity verify = next(VerificationPhoneActivity.class);
        EditText number = verify.findViewById(R.id.bindPhoneAct_phoneNum);
        assertEquals("138*****002", number.getText().toString());
        // Opened from the profile, the number comes pre-filled, masked and disabled; the case
        // opened without a number below leaves it enabled.
        assertFalse(number.isEnabled());
        // The code from sign-up is kept so that waiting for a different code proves a new SMS was
        // sent.
        String signUpCode = server.lastSmsCode(PHONE);
        tap(verify.findViewById(R.id.bindPhoneAct_getVerifyCode));
        until("old number's code", () -> !signUpCode.equals(server.lastSmsCode(PHONE)));

        String code = server.lastSmsCode(PHONE);
        // The wrong code is chosen to differ from the real one: 000001 if the real code is 000000,
        // and otherwise 000000.
        Ui.type(verify.findViewById(R.id.bindPhoneAct_verifyCode), code.equals("000000") ? "000001" : "000000");
        tap(verify.findViewById(R.id.bindPhoneAct_OkBtn));
        until("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen opens after the refusal.
        assertNull(Ui.nextScreen());
        Ui.type(verify.findViewById(R.id.bindPhoneAct_verifyCode), code);
        tap(verify.findViewById(R.id.bindPhoneAct_OkBtn));
        // The correct code opens BindPhoneActivity with the check_mobile_success toast.
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        assertEquals(app.getString(R.string.check_mobile_success), ShadowToast.getTextOfLatestToast());

        String newPhone = "13900000009";
        Ui.type(bind.findViewById(R.id.bindPhoneAct_phoneNum), newPhone);
        tap(bind.findViewById(R.id.bindPhoneAct_getVerifyCode));
        // The new number has no code until this request, so non-null means the SMS was sent.
        until("new number's code", () -> server.lastSmsCode(newPhone) != null);
        Ui.type(bind.findViewById(R.id.bindPhoneAct_verifyCode), server.lastSmsCode(newPhone));
        tap(bind.findViewById(R.id.bindPhoneAct_OkBtn));
        until("bound", () -> bind.isFinishing());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // Binding the new number finishes both the bind screen and the verify screen under it.
        assertTrue(verify.isFinishing());
        profile.pause().resume();
        // After a refresh the profile masks the new number the same way, as 139*****009.
        until("new number", () -> "139*****009".equals(rowValue(profile.get(), 2)));
    }

    @Test
    public void phoneCheckOpensWithoutANumberToo() throws Exception {
        // Built with no extras, so no number is filled in and the field stays editable.
        VerificationPhoneActivity verify = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        EditText number = verify.findViewById(R.id.bindPhoneAct_phoneNum);
        assertTrue(number.isEnabled());
        number.setText(PHONE);
        String signUpCode = server.lastSmsCode(PHONE);
        tap(verify.findViewById(R.id.bindPhoneAct_getVerifyCode));
        until("code", () -> !signUpCode.equals(server.lastSmsCode(PHONE)));
    }

    @Test
    public void passwordChangeFromTheProfileNeedsTheCodeAndTheSamePasswordTwiceAndEndsOnLogin() throws Exception {
        ActivityController<UserInfoActivity> profile = profile();
        tap(row(profile.get(), 3));
        // The started intent is built into a real ForgetPswActivity, so the screen gets the extras
        // the profile passed.
        ActivityController<ForgetPswActivity> changing = Robolectric.buildActivity(ForgetPswActivity.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup();
        ForgetPswActivity change = changing.get();
        assertEquals(app.getString(R.string.fixPsw), text(change.getWindow().getDecorView(), R.id.titleBar_title));
        assertEquals("138*****002", text(change.getWindow().getDecorView(), R.id.forgetPswAct_phoneNum));
        String signUpCode = server.lastSmsCode(PHONE);
        tap(change.findViewById(R.id.forgetPswAct_getVerifyCode));
        until("code", () -> !signUpCode.equals(server.lastSmsCode(PHONE)));

        Ui.type(change.findViewById(R.id.forgetPswAct_verifyCode), server.lastSmsCode(PHONE));
        Ui.type(change.findViewById(R.id.forgetPswAct_newPsw), "changed77");
        // The two new passwords differ by one character, and the screen must show the mismatch tip
        // before any retry.
        Ui.type(change.findViewById(R.id.forgetPswAct_newPsw1), "changed78");
        tap(change.findViewById(R.id.forgetPswAct_OkBtn));
        until("server's refusal", () -> "两次密码不一致".equals(Ui.tip(change)));
        Ui.type(change.findViewById(R.id.forgetPswAct_newPsw1), "changed77");
        tap(change.findViewById(R.id.forgetPswAct_OkBtn));
        // A matching pair opens Login and finishes both the change screen and the profile.
        next(LoginActivity.class);
        assertTrue(change.isFinishing() && profile.get().isFinishing());
        // the code countdown was still running: no tick may reach the closed screen
        changing.pause().stop().destroy();
        // Three seconds pass after destroy so that late countdown ticks would run. Logging in with
        // the new password then confirms the change was stored.
        Settle.forMillis(3000);
        Ui.logIn(PHONE, "changed77");
    }

    private static int shownIcon(ImageView view) {
        // The resource id the drawable was inflated from. This throws if the view has no drawable.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPushNotificationBecomesAMessageAndTheDotAndAWebMessageOpensItsPage() throws Exception {
        ImageView messages = mineTab().getView().findViewById(R.id.message);
        assertEquals(R.mipmap.message, shownIcon(messages));
        // The broadcast carries the title, alert text and a JSON extra whose url and customTitle
        // feed the message entry.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "系统通知");
        push.putExtra("cn.jpush.android.ALERT", "周末充值送云豆");
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + server.baseUrl() + "files/ad.html\",\"customTitle\":\"充值活动\"}");
        app.sendBroadcast(push);
        // Receiving the push switches the Mine tab's message icon to the dot variant.
        until("message dot", () -> shownIcon(messages) == R.mipmap.message_dot);

        tap(messages);
        MessageActivity list = next(MessageActivity.class);
        // Opening the list returns the icon to the plain one.
        assertEquals(R.mipmap.message, shownIcon(messages));
        assertEquals(View.GONE, list.findViewById(R.id.messagesAct_noMsgView).getVisibility());
        RecyclerView rows = list.findViewById(R.id.messagesAct_listView);
        View item = rows.findViewHolderForAdapterPosition(0).itemView;
        // The row title comes from customTitle in the extra, not from the notification title.
        assertEquals("充值活动", text(item, R.id.screen_message_title));
        assertEquals("周末充值送云豆", text(item, R.id.screen_message_content));
        item.performClick();
        com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity page = next(com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity.class);
        assertEquals(server.baseUrl() + "files/ad.html", page.getIntent().getStringExtra("dl_extra_url"));

        // opening the notification shows the list from the receiver's context
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.ALERT", "周末充值送云豆"));
        // After idling, the list must have been started with FLAG_ACTIVITY_NEW_TASK, because it is
        // opened from the receiver's context.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the list did not open", opened);
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateHintWhoseTapOffersTheUpdate() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version shown is expected as 1.1.0.
        assertEquals("1.1.0", text(about.getWindow().getDecorView(), R.id.version));
        TextView hint = about.findViewById(R.id.hint_update);
        until("update hint", () -> "有新版本".equals(hint.getText().toString()));
        tap(hint);
        until("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The update notes are searched across the dialog's whole view tree, since no id is used.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1. 优化连接速度\n2. 修复已知问题"));
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text equals text exactly; substrings do not
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void threeQuickTapsOnTheIconOpenDeveloperSettingsOnlyInADebugBuild() throws Exception {
        // With the debuggable flag cleared, three quick taps must open nothing.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AboutActivity release = Robolectric.buildActivity(AboutActivity.class).setup().get();
        tapThrice(release.findViewById(R.id.icon));
        assertNull(Ui.nextScreen());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AboutActivity debug = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Two taps are not enough, and the 2300 ms sleep lets the counting window lapse so those
        // taps do not combine with the next three.
        debug.findViewById(R.id.icon).performClick();
        debug.findViewById(R.id.icon).performClick();
        Thread.sleep(2300);
        assertNull(Ui.nextScreen());
        tapThrice(debug.findViewById(R.id.icon));
        PosternActivity settings = next(PosternActivity.class);

        RadioGroup hosts = settings.findViewById(R.id.environment);
        // Release is checked by default. Choosing test, enabling the log and submitting closes the
        // screen, and a new instance shows both choices kept.
        assertEquals(R.id.release, hosts.getCheckedRadioButtonId());
        hosts.check(R.id.test);
        ((CheckBox) settings.findViewById(R.id.openLog)).setChecked(true);
        settings.findViewById(R.id.submit).performClick();
        assertTrue(settings.isFinishing());
        PosternActivity reopened = Robolectric.buildActivity(PosternActivity.class).setup().get();
        assertEquals(R.id.test, ((RadioGroup) reopened.findViewById(R.id.environment)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) reopened.findViewById(R.id.openLog)).isChecked());
        System.clearProperty("netbar.server");
        // With the netbar.server property cleared, getApiEnvironment is expected to return
        // HostTest, the host chosen above.
        assertEquals(ApiRequest.HostTest, new ApiRequest().getApiEnvironment());
    }

    /** Three taps within the icon's 2 s counting window, then the window's end. */
    private static void tapThrice(View icon) throws InterruptedException {
        for (int i = 0; i < 3; i++) icon.performClick();
        Thread.sleep(2300);
    }
}
