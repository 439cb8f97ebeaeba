package com.lornelia.netbar.sdk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.gamestream.core.stream.StreamActivity;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5: connect, queue, restart and exit of a cloud PC through DLPcApi as the service screen calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {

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
        Settle.forMillis(500);
        return screen;
    }

    private String connect(ConnectServiceActivity screen, String code) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        DLPcApi.getInstance().setShowLoading(true).connectService(screen, code, "", (ok, c, msg) -> result.set(ok + " " + c));
        return Ui.await(result);
    }

    private MultipleServiceStatus.DataBean inUse(ConnectServiceActivity screen) throws InterruptedException {
        final AtomicReference<List<MultipleServiceStatus.DataBean>> result = new AtomicReference<>();
        DLPcApi.getInstance().setShowLoading(false).getMultipleServiceStatus(screen,
                new ArrayList<>(Arrays.asList(NORMAL, ADVANCED)), (ok, list) -> result.set(list));
        List<MultipleServiceStatus.DataBean> list = Ui.await(result);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String nextScreen(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void connectOpensTheStreamAndTheServiceScreenThenShowsItInUse() throws Exception {
        String name = Ui.member(server, "13900000001");
        server.setBilling(name, 10, 0);
        ActivityController<ConnectServiceActivity> controller = serviceScreen();
        ConnectServiceActivity screen = controller.get();

        screen.findViewById(R.id.standard_config).performClick();
        screen.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(800);

        Intent stream = shadowOf(app).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(NORMAL, stream.getStringExtra(StreamActivity.EXTRA_PRODUCT_CODE));
        assertEquals("1", server.serviceState(name, NORMAL));
        controller.pause().resume();
        Settle.forMillis(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.using_layout).getVisibility());
    }

    @Test
    public void anUnpaidConnectGetsCode100AndTheAppOpensTheChargePageOfThatUser() throws Exception {
        String name = Ui.member(server, "13900000002");
        ConnectServiceActivity screen = serviceScreen().get();
        nextScreen(app);

        assertEquals("false 100", connect(screen, NORMAL));
        assertEquals("0", server.serviceState(name, NORMAL));
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), charge.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, charge).setup().get();
        Uri url = Uri.parse(((WebView) page.findViewById(R.id.dl_webview)).getUrl());
        assertTrue(url.toString(), url.toString().startsWith(server.baseUrl() + "sdk/h5/charge"));
        assertEquals(name, url.getQueryParameter("uname"));
        assertEquals(DLPartnerUserInfoUtils.getInstance(app).getUserToken(), url.getQueryParameter("token"));
    }

    @Test
    public void aFullServiceQueuesTheSecondUser() throws Exception {
        String first = Ui.member(server, "13900000003");
        server.setBilling(first, 0, 1);
        ConnectServiceActivity screen = serviceScreen().get();
        assertEquals("true 0", connect(screen, ADVANCED));

        String second = Ui.member(server, "13900000004");
        server.setBilling(second, 0, 1);
        assertEquals("false 240", connect(screen, ADVANCED));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("排队"));
        assertEquals("false 241", connect(screen, ADVANCED));
        assertEquals("0", server.serviceState(second, ADVANCED));
    }

    @Test
    public void restartMarksTheServiceRestartingAndItsEndOpensTheNotification() throws Exception {
        String name = Ui.member(server, "13900000005");
        server.setBilling(name, 10, 0);
        ConnectServiceActivity screen = serviceScreen().get();
        connect(screen, NORMAL);
        MultipleServiceStatus.DataBean service = inUse(screen);
        nextScreen(app);

        final AtomicReference<Boolean> result = new AtomicReference<>();
        DLPcApi.getInstance().restart(screen, service.getCid(), service.getC_type() + "", (ok, msg) -> result.set(ok));
        assertTrue(Ui.await(result));
        assertEquals("2", inUse(screen).getStatus());
        Settle.forMillis(1200);
        assertNull(nextScreen(app));

        server.finishRestarts(name);
        Settle.forMillis(1200);
        assertEquals(ProcessingNotificationActivity.class.getName(), nextScreen(app));
    }

    @Test
    public void exitReleasesTheServiceAndTheHomeListStopsShowingItInUse() throws Exception {
        String name = Ui.member(server, "13900000006");
        server.setBilling(name, 10, 0);
        ConnectServiceActivity screen = serviceScreen().get();
        connect(screen, NORMAL);
        MultipleServiceStatus.DataBean service = inUse(screen);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Settle.forMillis(1000);
        assertEquals(View.VISIBLE, firstServiceInUse(home.get()));

        final AtomicReference<Boolean> result = new AtomicReference<>();
        DLPcApi.getInstance().setShowLoading(true).exitService(screen, service.getCid(), service.getC_type() + "", (ok, msg) -> result.set(ok));
        assertTrue(Ui.await(result));
        assertEquals("0", server.serviceState(name, NORMAL));
        home.pause().resume();
        Settle.forMillis(1000);
        assertEquals(View.GONE, firstServiceInUse(home.get()));
    }

    private static int firstServiceInUse(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.home_fragment_gameService_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.screen_service_using).getVisibility();
    }
}
