/*
 * Checks that the app's login, run through Ui.member, also logs the SDK behind DLPcApi in under
 * the same user name. It then checks how the SDK's getUserInfo behaves in three states: no SDK
 * login, no active network, and a token the server refuses. The refused token is expected to reach
 * the common callback, which logs the app out: the user type becomes visitor, the stored
 * user_token is emptied and LoginActivity is started.
 */
package com.lornelia.netbar.sdk;

import android.app.Application;
import android.content.Intent;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK logged in by the app's login, and the rules its calls rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    @Test
    public void appLoginLogsTheSdkUserIn() throws Exception {
        String name = Ui.member(server, "13800000001");
        assertTrue(DLPcApi.getInstance().isLogin());
        assertEquals(name, DLPartnerUserInfoUtils.getInstance(app).getUserName());
    }

    @Test
    public void callsFailWithoutAnSdkLoginAndNeverReportWithoutANetwork() throws Exception {
        final AtomicReference<String> failure = new AtomicReference<>();
        // Before any login the callback fires synchronously with false, the login prompt and a
        // null detail. That is why the assertion follows without a wait.
        DLPcApi.getInstance().getUserInfo(app, (ok, msg, detail) -> failure.set(ok + " " + msg + " " + detail));
        assertEquals("false 请先登录 null", failure.get());

        Ui.member(server, "13800000002");
        failure.set(null);
        // With no active network, the next call shows the dl_no_net toast instead of calling back.
        // The 300 ms wait gives any callback time to arrive before the check that none did.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        DLPcApi.getInstance().getUserInfo(app, (ok, msg, detail) -> failure.set(msg));
        Settle.forMillis(300);
        assertNull(failure.get());
        assertEquals(app.getString(R.string.dl_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSdkTokenReachesTheCommonCallbackWhichLogsTheAppOut() throws Exception {
        Ui.member(server, "13800000003");
        DLPartnerUserInfo user = DLPartnerUserInfoUtils.getInstance(app).getPartnerUserData();
        // Only the stored SDK token is overwritten and the rest of the user data is kept, so the
        // server refuses the next call for its token alone.
        user.setUserToken("stale");
        DLPartnerUserInfoUtils.getInstance(app).setPartnerUserData(user);

        final AtomicReference<Boolean> result = new AtomicReference<>();
        DLPcApi.getInstance().getUserInfo(app, (ok, msg, detail) -> result.set(ok));
        assertFalse(Ui.await(result));

        // These three checks are the app-side logout that the refused SDK token triggers.
        assertEquals("visitor", UserInfoCache.getUserType());
        assertEquals("", SPUtils.get(app, "user_token", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
