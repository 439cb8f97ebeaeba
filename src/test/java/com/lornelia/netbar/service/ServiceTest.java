/*
 * Exercises ConnectServiceActivity against a server started for each test. Each test opens the
 * screen for a sid, waits for its loads, then checks view visibility, texts and the activities the
 * screen starts. Billing is given through server.setBilling, and the server's state for each
 * product code is read back. This lets the tests follow connect, the in-use layout after coming
 * back, restart, exit and a fresh connect. Other tests cover the error view for an unknown sid or
 * a stopped server, retry, the need to choose a configuration, a product without a price, and the
 * in-use mark on HomeActivity's service list.
 */
package com.lornelia.netbar.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.gamestream.core.stream.StreamActivity;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.WebViewActivity;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud service screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /**
     * Passes the sid as an int extra under ConnectServiceActivity.SID and waits 1 s for the detail
     * request to answer.
     */
    private static ActivityController<ConnectServiceActivity> open(int sid) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putInt(ConnectServiceActivity.SID, sid);
        ActivityController<ConnectServiceActivity> controller = Robolectric.buildActivity(ConnectServiceActivity.class,
                new Intent().putExtras(extras)).setup();
        Settle.forMillis(1000);
        return controller;
    }

    /** Leaves the screen and comes back, as after the stream screen or another app. */
    private static void comeBack(ActivityController<ConnectServiceActivity> controller) throws InterruptedException {
        // Runs the whole leave-and-return cycle, so the screen's return path rereads the service
        // state. The 800 ms wait lets that request answer.
        controller.pause().stop().restart().start().resume();
        Settle.forMillis(800);
    }

    /**
     * Started activities are recorded on the application. Each call removes and returns the oldest
     * intent not yet taken, or null once none are left.
     */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screens started since the last call, by class name. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Drains the queue, so a later read sees only activities started after this call.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    private static String text(ConnectServiceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shown(ConnectServiceActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void detailsShownForASidWithItsPagesForHelpAndVip() throws Exception {
        Ui.member(server, "13700000001");
        ConnectServiceActivity screen = open(1).get();

        assertEquals(View.GONE, shown(screen, R.id.inclue_error_layout));
        assertEquals("网游专区", text(screen, R.id.service_name));
        assertEquals("热门网游即开即玩", text(screen, R.id.game_synopsis));
        assertEquals("标准配置适合大多数网游，高配适合大型3D网游。", text(screen, R.id.game_hint));
        // For a user without billing, the screen shows the configuration choice, the experience
        // option and the enter button, not the in-use layout.
        assertEquals(View.VISIBLE, shown(screen, R.id.config_layout));
        assertEquals(View.VISIBLE, shown(screen, R.id.experience_config));
        assertEquals(View.VISIBLE, shown(screen, R.id.enter_service_layout));
        assertEquals(View.GONE, shown(screen, R.id.using_layout));

        screen.findViewById(R.id.customer_service).performClick();
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The page URL travels in the extras. The bundle's string form is searched rather than
        // reading one key.
        String url = String.valueOf(help.getExtras());
        assertTrue(url, url.contains("files/service.html"));

        screen.findViewById(R.id.open_vip).performClick();
        assertTrue(String.valueOf(nextStarted().getExtras()).contains("sdk/h5/charge"));
    }

    @Test
    public void paidConnectOpensTheStreamAndTheInUseLayoutOnReturn() throws Exception {
        String user = Ui.member(server, "13700000002");
        server.setBilling(user, 100, 0);
        ActivityController<ConnectServiceActivity> controller = open(2);
        ConnectServiceActivity screen = controller.get();
        // With the billing from setBilling(user, 100, 0), the experience option is hidden.
        assertEquals(View.GONE, shown(screen, R.id.experience_config));

        // top_config selects NB-A02, as the stream intent's product code confirms. The connect
        // moves only that product to state "1" and leaves NB-N02 at "0".
        screen.findViewById(R.id.top_config).performClick();
        screen.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(800);
        Intent stream = nextStarted();
        assertNotNull(stream);
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("NB-A02", stream.getStringExtra(StreamActivity.EXTRA_PRODUCT_CODE));
        assertEquals("1", server.serviceState(user, "NB-A02"));
        assertEquals("0", server.serviceState(user, "NB-N02"));

        // Coming back rereads the state and shows the in-use layout in place of the entry and
        // configuration views.
        comeBack(controller);
        assertEquals(View.VISIBLE, shown(screen, R.id.using_layout));
        assertEquals(View.GONE, shown(screen, R.id.enter_service_layout));
        assertEquals(View.GONE, shown(screen, R.id.config_layout));

        // the service ends on another screen; this one learns it on return and connects anew
        open(2).get().findViewById(R.id.login_out).performClick();
        Settle.forMillis(800);
        comeBack(controller);
        assertEquals(View.VISIBLE, shown(screen, R.id.enter_service_layout));
        // Drains earlier starts, so the next intent read is the one from this connect.
        started();
        // This time standard_config is chosen, so the new stream carries NB-N02.
        screen.findViewById(R.id.standard_config).performClick();
        screen.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(800);
        assertEquals("NB-N02", nextStarted().getStringExtra(StreamActivity.EXTRA_PRODUCT_CODE));
    }

    @Test
    public void restartAndExitChangeTheState() throws Exception {
        String user = Ui.member(server, "13700000004");
        server.setBilling(user, 100, 0);
        ActivityController<ConnectServiceActivity> controller = open(3);
        ConnectServiceActivity screen = controller.get();
        // Sid 3 shows no configuration choice, so enter connects without one.
        assertEquals(View.GONE, shown(screen, R.id.config_layout));
        screen.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(800);
        assertTrue(started().contains(StreamActivity.class.getName()));
        comeBack(controller);
        assertEquals(View.VISIBLE, shown(screen, R.id.using_layout));

        // Restart moves NB-N03 to state "2" and relabels the entry as restarting. Entering while
        // in that state starts no stream.
        screen.findViewById(R.id.restart_service).performClick();
        Settle.forMillis(900);
        assertEquals("2", server.serviceState(user, "NB-N03"));
        assertEquals("重启中...", text(screen, R.id.using_enter_service));
        screen.findViewById(R.id.using_enter_service).performClick();
        Settle.forMillis(300);
        assertFalse(started().contains(StreamActivity.class.getName()));

        // server.finishRestarts ends the restart. On return, the screen starts
        // ProcessingNotificationActivity, and entering then opens the stream again.
        server.finishRestarts(user);
        comeBack(controller);
        Settle.forMillis(900);
        assertTrue(started().contains(ProcessingNotificationActivity.class.getName()));
        screen.findViewById(R.id.using_enter_service).performClick();
        Settle.forMillis(800);
        assertTrue(started().contains(StreamActivity.class.getName()));
        // A HomeActivity opened now marks the service at list position 2 as in use.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Settle.forMillis(1000);
        assertEquals(View.VISIBLE, homeServiceInUse(home.get(), 2));

        Settle.forMillis(900);
        // Exit returns the state to "0", swaps back to the entry layout and toasts success.
        // HomeActivity drops its in-use mark only after pause and resume refresh it.
        screen.findViewById(R.id.login_out).performClick();
        Settle.forMillis(800);
        assertEquals("0", server.serviceState(user, "NB-N03"));
        assertEquals(View.GONE, shown(screen, R.id.using_layout));
        assertEquals(View.VISIBLE, shown(screen, R.id.enter_service_layout));
        assertTrue(ShadowToast.showedToast("注销成功"));
        home.pause().resume();
        Settle.forMillis(1000);
        assertEquals(View.GONE, homeServiceInUse(home.get(), 2));
    }

    private static int homeServiceInUse(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.home_fragment_gameService_recyclerView);
        // Without a measure and layout pass, the list has no child views and getChildAt would find
        // no row at the given position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position).findViewById(R.id.screen_service_using).getVisibility();
    }

    @Test
    public void unknownSidShowsTheErrorViewAndRetryLoadsOnceTheServerAnswers() throws Exception {
        // The server does not know sid 99, so the screen shows the error view and a toast that the
        // service does not exist.
        ConnectServiceActivity unknown = open(99).get();
        assertEquals(View.VISIBLE, shown(unknown, R.id.inclue_error_layout));
        assertTrue(ShadowToast.showedToast("服务不存在"));

        // With the server stopped the detail request fails. After a restart and a tap on refresh,
        // the screen loads and hides the error view.
        server.stop();
        ConnectServiceActivity screen = open(1).get();
        assertEquals(View.VISIBLE, shown(screen, R.id.inclue_error_layout));
        // Reassigning the field means tearDown stops the server that is now running.
        server = StandIn.start();
        Settle.forMillis(900);
        screen.findViewById(R.id.refresh).performClick();
        Settle.forMillis(800);
        assertEquals(View.GONE, shown(screen, R.id.inclue_error_layout));
        assertEquals("网游专区", text(screen, R.id.service_name));
    }

    @Test
    public void connectNeedsAChosenConfigurationAndThePrices() throws Exception {
        server.stop();
        // Restarts the server with NB-N03 removed from prices through a StandIn.Change applied to
        // its data.
        server = StandIn.start(new StandIn.Change() {
            @Override
            public void apply(JsonObject data) {
                data.getAsJsonObject("prices").remove("NB-N03");
            }
        });
        String user = Ui.member(server, "13700000005");
        server.setBilling(user, 100, 0);
        ConnectServiceActivity screen = open(1).get();
        // With no configuration chosen on sid 1, enter only toasts the prompt, and NB-N01 stays at
        // "0".
        screen.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(300);
        assertTrue(ShadowToast.showedToast("请选择您要使用的服务配置"));
        assertEquals("0", server.serviceState(user, "NB-N01"));

        // Sid 3 needs no choice, but its product now has no price. Enter shows the maintenance
        // toast and the state stays "0".
        ConnectServiceActivity unpriced = open(3).get();
        Settle.forMillis(900);
        unpriced.findViewById(R.id.enter_service).performClick();
        Settle.forMillis(300);
        assertEquals("维护中,请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.serviceState(user, "NB-N03"));
    }
}
