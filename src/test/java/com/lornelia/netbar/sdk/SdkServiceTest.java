/*
 * Calls DLPcApi.connectService with a ConnectServiceActivity as the host screen and compares the
 * ok and code its callback reports. An unpaid user gets false with code 100, and the user's state
 * for the product stays "0". A WebViewActivity is then opened on the server's charge page, with
 * that user's name and SDK token in the query. Two users are each given billing through
 * server.setBilling(name, 0, 1). The first connects with true 0, the second gets 240 with a queue
 * toast, and on asking again gets 241.
 */
package com.lornelia.netbar.sdk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's answers to a connect (unpaid, queue) through DLPcApi as the service screen calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {

    /**
     * These are product codes on the server. NORMAL is used for the unpaid case and ADVANCED for
     * the queue case.
     */
    private static final String NORMAL = "NB-N01";
    private static final String ADVANCED = "NB-A01";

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

    private ActivityController<ConnectServiceActivity> serviceScreen() throws InterruptedException {
        Intent intent = new Intent(app, ConnectServiceActivity.class).putExtra(ConnectServiceActivity.SID, 1);
        ActivityController<ConnectServiceActivity> screen = Robolectric.buildActivity(ConnectServiceActivity.class, intent).setup();
        // Gives the screen's load requests 500 ms to answer before any connect.
        Settle.forMillis(500);
        return screen;
    }

    private String connect(ConnectServiceActivity screen, String code) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        // The callback's ok and code are joined with a space, such as "false 100", which is the
        // form the tests compare.
        DLPcApi.getInstance().setShowLoading(true).connectService(screen, code, "", (ok, c, msg) -> result.set(ok + " " + c));
        return Ui.await(result);
    }

    @Test
    public void anUnpaidConnectGetsCode100AndTheAppOpensTheChargePageOfThatUser() throws Exception {
        String name = Ui.member(server, "13900000002");
        ConnectServiceActivity screen = serviceScreen().get();
        // Discards any activity already started, so the next one read is the charge page opened by
        // the connect.
        shadowOf(app).getNextStartedActivity();

        assertEquals("false 100", connect(screen, NORMAL));
        // The refused connect leaves the user's state for NORMAL at "0".
        assertEquals("0", server.serviceState(name, NORMAL));
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), charge.getComponent().getClassName());
        // Building the WebViewActivity from the captured intent shows the URL it actually loads,
        // not just the extras it was given.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, charge).setup().get();
        Uri url = Uri.parse(((WebView) page.findViewById(R.id.dl_webview)).getUrl());
        assertTrue(url.toString(), url.toString().startsWith(server.baseUrl() + "sdk/h5/charge"));
        assertEquals(name, url.getQueryParameter("uname"));
        // The charge page carries the SDK's token as stored by DLPartnerUserInfoUtils, so it opens
        // for this user.
        assertEquals(DLPartnerUserInfoUtils.getInstance(app).getUserToken(), url.getQueryParameter("token"));
    }

    @Test
    public void aFullServiceQueuesTheSecondUser() throws Exception {
        String first = Ui.member(server, "13900000003");
        server.setBilling(first, 0, 1);
        ConnectServiceActivity screen = serviceScreen().get();
        // The first user takes ADVANCED: ok is true and the code is 0.
        assertEquals("true 0", connect(screen, ADVANCED));

        String second = Ui.member(server, "13900000004");
        server.setBilling(second, 0, 1);
        // While the first user holds ADVANCED, the second is refused with 240 and a toast that
        // mentions queueing. Asking again gives 241 and still leaves the second user's state at
        // "0".
        assertEquals("false 240", connect(screen, ADVANCED));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("排队"));
        assertEquals("false 241", connect(screen, ADVANCED));
        assertEquals("0", server.serviceState(second, ADVANCED));
    }
}
