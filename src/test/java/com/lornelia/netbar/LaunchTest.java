/*
 * Runs the splash screen under Robolectric against a fresh StandInServer and checks which screen
 * it starts. Tests reach the later-launch path by launching once and saving the first-enter flag
 * as false through SPUtils. Each launch builds SplashActivity through create, start and resume and
 * lets time pass with Settle. nextScreen pops the next intent the activity started, so a second
 * call shows whether another screen was started.
 */
package com.lornelia.netbar;

import android.content.Intent;
import android.view.View;

import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.ui.activity.LoginActivity;
import com.lornelia.netbar.ui.activity.SplashActivity;
import com.lornelia.netbar.utils.Constant;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch: splash / first-run guide → Login or Home, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Half a second of real and looper time lets the launch's background work and timers run
        // before the test reads the screen.
        Settle.forMillis(500);
        return splash;
    }

    private static Class<?> nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name the test classpath lacks becomes a test failure rather than a checked
            // exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstLaunchShowsGuideWhoseEnterOpensLoginAndCachesTheSplashAd() throws Exception {
        SplashActivity splash = launch();
        BGABanner guide = splash.findViewById(R.id.splashAct_BGABanner);
        assertEquals(3, guide.getItemCount());
        assertEquals(View.GONE, splash.findViewById(R.id.splashAct_skip).getVisibility());

        // Index 2 is the last of the three pages. The 300 ms pause lets the page change finish
        // before enter is tapped.
        guide.setCurrentItem(2);
        Settle.forMillis(300);
        splash.findViewById(R.id.splashAct_enter).performClick();

        assertEquals(LoginActivity.class, nextScreen(splash));
        // The default passed to get is true, so this fails unless the launch wrote false.
        assertFalse((Boolean) SPUtils.get(splash, Constant.FirstEnter_Key, true));
        assertTrue(ACache.getInstance().get("Splash_Ad_Key").contains("Netbar开业活动"));
    }

    @Test
    public void laterLaunchShowsTheCachedAdWhoseTapOpensItsPage() throws Exception {
        // The first launch is only used to write the flag; its activity is not checked.
        SPUtils.put(launch(), Constant.FirstEnter_Key, false);

        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashAct_skip).getVisibility());
        splash.findViewById(R.id.splash_bg).performClick();
        Settle.forMillis(300);

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertNotNull(page);
        // The extras serve as the failure message, so a wrong URL shows what was actually sent.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains(server.baseUrl() + "files/ad.html"));
    }

    @Test
    public void countdownEndTakesAVisitorToLoginOnce() throws Exception {
        SPUtils.put(launch(), Constant.FirstEnter_Key, false);
        SplashActivity splash = launch();
        // Four seconds is longer than the splash countdown, so its end has fired by now.
        Settle.forMillis(4000);

        assertEquals(LoginActivity.class, nextScreen(splash));
        assertNull(nextScreen(splash));
    }

    @Test
    public void skipTakesAMemberHomeAndTheCountdownEndDoesNotMoveAgain() throws Exception {
        SPUtils.put(launch(), Constant.FirstEnter_Key, false);
        // A member is sent Home, where a visitor would go to Login.
        UserInfoCache.setUserType("member");
        SplashActivity splash = launch();
        splash.findViewById(R.id.splashAct_skip).performClick();
        // Waiting past the countdown after the skip lets a second start show up if the countdown
        // still fired.
        Settle.forMillis(4000);

        assertEquals(HomeActivity.class, nextScreen(splash));
        assertNull(nextScreen(splash));
    }
}
