/*
 * Robolectric tests that drive HomeActivity against a local StandInServer and check its views,
 * dialogs, toasts and the activities it starts. Each test registers a member through Ui.member
 * before opening Home, because the screen loads its data from that server as it starts. Tests that
 * need other data stop the default server and start a new one with a StandIn.Change that edits the
 * JSON before it is served. openHome, nextStarted and pageUrl are shared: the first builds and
 * settles the screen, and the other two pop and check the intents it starts.
 */
package com.lornelia.netbar.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.SearchGameActivity;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.video.VideoPlayer;
import com.lornelia.netbar.widget.UpdateDialog;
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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home shell and its tab, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Current server. Several tests stop it and assign a replacement, so tearDown stops whichever
     * instance the field holds when the test ends.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // Stops the server the test left in the field, which may be a restarted one rather than
        // the one setUp created.
        StandIn.stop(server);
    }

    /**
     * setup() takes the activity through create, start and resume. Settle.forMillis(1500) then
     * lets time pass so views that fill from server replies, and dialogs shown after the update
     * check, exist before callers read them.
     */
    private static HomeActivity openHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Settle.forMillis(1500);
        return home;
    }

    /**
     * Fails unless the intent targets the SDK's WebViewActivity. It returns the String.valueOf
     * text of the whole extras bundle, so callers match URLs with contains instead of naming an
     * extra key; a bundle-less intent gives "null".
     */
    private static String pageUrl(Intent page) {
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return String.valueOf(page.getExtras());
    }

    /**
     * Each call consumes one intent from the application's started-activity queue and returns null
     * once the queue is empty.
     */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeShowsBothTabsAndTheServicesWithTheirStates() throws Exception {
        // The returned user name is the key that setBilling uses for this member's billing record.
        String user = Ui.member(server, "13800000001");
        // one service in use, connected through the SDK as the service screen does
        server.setBilling(user, 100, 0);
        // The SDK reports through a callback, so the result is stored here for Ui.await to return;
        // the assertion expects the stored boolean true.
        final AtomicReference<Object> connected = new AtomicReference<>();
        DLPcApi.getInstance().connectService(RuntimeEnvironment.getApplication(), "NB-N01", "",
                new DLPcCallBack.ConnectServiceCallBack() {
                    @Override
                    public void onResult(boolean ok, int code, String msg) {
                        connected.set(ok);
                    }
                });
        assertEquals(true, Ui.await(connected));
        // Connecting also starts an activity, and popping it here keeps that intent from being
        // taken later as the service row's launch.
        assertNotNull(nextStarted());

        HomeActivity home = openHome();

        ViewGroup bar = home.findViewById(R.id.bottom_bar_home);
        assertEquals(2, bar.getChildCount());
        RecyclerView services = home.findViewById(R.id.home_fragment_gameService_recyclerView);
        // Three services are expected in a horizontal linear list, unlike the five-service case
        // below, which expects a grid.
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) services.getLayoutManager()).getOrientation());
        View first = services.getChildAt(0);
        assertEquals("网游专区", ((TextView) first.findViewById(R.id.screen_service_name)).getText().toString());
        // Only the first row, the service connected above, shows its in-use marker, and the second
        // row's marker is GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.screen_service_using).getVisibility());
        assertEquals(View.GONE, services.getChildAt(1).findViewById(R.id.screen_service_using).getVisibility());

        services.getChildAt(1).performClick();
        Intent open = nextStarted();
        assertEquals(ConnectServiceActivity.class.getName(), open.getComponent().getClassName());
        // Default 0 means a missing extra would fail; the second row carries service id 2.
        assertEquals(2, open.getIntExtra(ConnectServiceActivity.SID, 0));
        home.findViewById(R.id.home_fragment_gameService_more).performClick();
        assertEquals(SearchGameActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The second bottom-bar child switches the pager to page 1, and 300 ms pass so the page
        // change completes before the About entry is checked.
        bar.getChildAt(1).performClick();
        Settle.forMillis(300);
        ViewPager pager = home.findViewById(R.id.homeact_viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.about).isShown());
    }

    @Test
    public void popUpAdFollowsTheUpdateCheckAndItsTapOpensThePage() throws Exception {
        server.stop();
        server = StandIn.start(new StandIn.Change() {
            @Override
            public void apply(JsonObject data) {
                // Raising the served version to 1.1.0 makes the update check offer an update
                // before the ad dialog appears.
                data.getAsJsonObject("update").addProperty("version", "1.1.0");
                // a pop-up ad without an image comes first and is left out of the banner
                JsonArray ads = new JsonArray();
                // This ad has position 2 and type 3 but no image. Prepending it puts it first in
                // the list, and the banner count of 1 below shows that it was dropped while the
                // served ad was kept.
                ads.add(new JsonParser().parse("{\"position\":2,\"type\":3,\"title\":\"无图\",\"click_type\":1,"
                        + "\"click_url\":\"files/course1.html\",\"visual_group\":1}"));
                ads.addAll(data.getAsJsonArray("ads"));
                data.add("ads", ads);
            }
        });
        Ui.member(server, "13800000002");
        openHome();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The banner's first child is cast to a ViewPager, whose adapter count is the number of
        // pages shown.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ad.findViewById(R.id.ad_banner)).getChildAt(0);
        assertEquals(1, ((ViewPager) pages).getAdapter().getCount());
        pages.getChildAt(0).performClick();
        // Tapping a page both dismisses the dialog and opens the served ad page, whose URL is
        // resolved against the server's base URL.
        assertFalse(ad.isShowing());
        assertTrue(pageUrl(nextStarted()).contains(server.baseUrl() + "files/ad.html"));
    }

    @Test
    public void updateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Ui.member(server, "13800000003");
        HomeActivity home = openHome();

        Dialog offer = ShadowDialog.getLatestDialog();
        // With unmodified data the update is optional, so the offer dialog keeps its negative
        // button visible.
        assertEquals("应用更新", ((TextView) offer.findViewById(R.id.singleDialog_title)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.singleDialog_content)).getText().toString().contains("优化连接速度"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.singleDialog_negative).getVisibility());
        // Accepting replaces the offer with an UpdateDialog, and one second passes so the download
        // can finish.
        offer.findViewById(R.id.singleDialog_positive).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Settle.forMillis(1000);

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data path must point to a file byte-for-byte equal to the package
        // under stubs/standin/files.
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/files/netbar-update.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the package is handed over, the progress dialog is gone and Home finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeDeclinedAndAnOfflineStartOnlyToasts() throws Exception {
        server.stop();
        server = StandIn.start(new StandIn.Change() {
            @Override
            public void apply(JsonObject data) {
                // force set to 1 is what hides the offer's negative button below.
                data.getAsJsonObject("update").addProperty("force", 1);
            }
        });
        Ui.member(server, "13800000004");
        openHome();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(View.GONE, offer.findViewById(R.id.singleDialog_negative).getVisibility());
        // A fresh server is started and the same phone is registered again, so the second Home
        // start below comes from the unmodified data.
        StandIn.stop(server);
        server = StandIn.start();
        Ui.member(server, "13800000004");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next Home start offline: a net_err toast is expected and
        // the latest dialog must not be showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = openHome();
        assertTrue(ShadowToast.showedToast(home.getString(R.string.net_err)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStoredCrashIsUploadedOnTheNextHomeStartAndCleared() throws Exception {
        Ui.member(server, "13800000005");
        // Calling the installed default handler directly stores the trace without killing the test
        // thread, and ACache.Error then holds the exception text.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException("crash"));
        assertTrue(ACache.Error.getError().contains("java.lang.NullPointerException: crash"));
        openHome();
        // Right after Home opens nothing has been reported yet. After 10 s exactly one report has
        // arrived and the stored error is cleared.
        assertEquals(0, server.errorReportCount());
        Settle.forMillis(10000);

        assertEquals(1, server.errorReportCount());
        assertNull(ACache.Error.getError());
    }

    @Test
    public void videoTutorialsOpenTheirPageOrThePlayer() throws Exception {
        server.stop();
        server = StandIn.start(new StandIn.Change() {
            @Override
            public void apply(JsonObject data) {
                // The second course becomes click_type 4 with an mp4 URL, the case that opens the
                // in-app player instead of a web page.
                JsonObject video = data.getAsJsonArray("courses").get(1).getAsJsonObject();
                video.addProperty("click_type", 4);
                video.addProperty("click_url", "files/course2.mp4");
            }
        });
        Ui.member(server, "13800000006");
        HomeActivity home = openHome();
        RecyclerView videos = home.findViewById(R.id.home_fragment_gameHelp_rv);
        // Tutorials are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());

        videos.getChildAt(0).performClick();
        assertTrue(pageUrl(nextStarted()).contains(server.baseUrl() + "files/course1.html"));
        videos.getChildAt(1).performClick();
        // The player is expected as the last child added to the activity's content view.
        ViewGroup content = home.findViewById(android.R.id.content);
        View player = content.getChildAt(content.getChildCount() - 1);
        assertTrue(player instanceof VideoPlayer);
        assertEquals(server.baseUrl() + "files/course2.mp4", ((VideoPlayer) player).getCurrentUrl());
        // The player's URL is resolved against the server's base URL, and its title comes from the
        // course entry.
        assertEquals("充值说明", ((VideoPlayer) player).titleTextView.getText().toString());
    }

    @Test
    public void bannerTapsOpenTheirPages() throws Exception {
        Ui.member(server, "13800000007");
        HomeActivity home = openHome();
        BGABanner banner = home.findViewById(R.id.home_fragment_BGABanner);
        // Four banner items are expected. The first opens an external page and the separate charge
        // banner opens the SDK charge page.
        assertEquals(4, banner.getItemCount());

        banner.getItemView(0).performClick();
        assertTrue(pageUrl(nextStarted()).contains("https://at.umeng.com/"));
        home.findViewById(R.id.home_charge_banner).performClick();
        assertTrue(pageUrl(nextStarted()).contains("sdk/h5/charge"));
    }

    @Test
    public void fiveServicesUseTheFourColumnGrid() throws Exception {
        server.stop();
        server = StandIn.start(new StandIn.Change() {
            @Override
            public void apply(JsonObject data) {
                JsonArray services = data.getAsJsonArray("services");
                // Two deep copies of the second service with ids 4 and 5 raise the count from 3 to
                // 5.
                for (int id = 4; id <= 5; id++) {
                    JsonObject copy = services.get(1).getAsJsonObject().deepCopy();
                    copy.addProperty("id", id);
                    services.add(copy);
                }
            }
        });
        Ui.member(server, "13800000008");
        HomeActivity home = openHome();
        RecyclerView services = home.findViewById(R.id.home_fragment_gameService_recyclerView);
        assertEquals(5, services.getAdapter().getItemCount());
        // With five services the layout switches to a GridLayoutManager with 4 columns.
        assertEquals(4, ((GridLayoutManager) services.getLayoutManager()).getSpanCount());
    }
}
