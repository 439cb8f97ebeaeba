/*
 * Sends three requests through DLHttpUtils.Api() to a server started fresh for each test. A Result
 * records what its DataCallback received, and await polls until that request has ended. The first
 * test checks that a map built by signed() is accepted and that the server records an SMS code for
 * the mobile. The second checks that a non-200 status arrives as an ApiException carrying
 * Result_Error and the server's message. The third checks that destroying the activity whose
 * lifecycle subject was passed in drops the in-flight request: neither onSuccess nor onFail runs,
 * but onAfter still does.
 */
package com.lornelia.netbar.network;

import com.lornelia.netbar.Settle;
import com.lornelia.netbar.entities.LoginRegister;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.network.exception.ExceptionHandle;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.ui.activity.PosternActivity;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

import io.reactivex.subjects.Subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the backend layer rests on: signing, the envelope's status and the lifecycle binding,
 * through DLHttpUtils.Api() against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLayerTest {

    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private StandInServer server;

    /** What one request delivered to its DataCallback. */
    private static final class Result<T extends BaseResponse> extends DataCallback<T> {
        /**
         * Set by onSuccess; stays null when the request failed or was dropped.
         */
        T response;
        ApiException error;
        /**
         * Set by onAfter, which the dropped-request test expects even when neither onSuccess nor
         * onFail ran.
         */
        boolean after;

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onFail(ApiException exception) {
            error = exception;
        }

        @Override
        public void onAfter() {
            after = true;
        }

        /**
         * A success alone does not end the request, so after onSuccess await keeps waiting until
         * onAfter has run. An error ends it at once.
         */
        boolean ended() {
            return after || error != null;
        }
    }

    /** Lets the request run until it has ended (completed or failed), at most 5 s. */
    private static void await(Result<?> result) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s ceiling. On timeout it returns quietly, and the
        // assertions that follow report whatever did arrive.
        for (int i = 0; i < 100 && !result.ended(); i++) {
            Settle.forMillis(50);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    /** A map signed as the callers sign theirs: fields, nonce, then auth over them all. */
    private static HashMap<String, String> signed(String... fields) {
        HashMap<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs, so their count must be even. With no arguments,
        // the map holds only nonce and auth.
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        // auth goes in last, so AuthUtil.getAuth receives the map with the nonce already in it.
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        return map;
    }

    @Test
    public void aRequestSignedAsTheCallersSignIsAccepted() throws Exception {
        Result<BaseResponse> code = new Result<>();
        DLHttpUtils.Api().getCode(signed("mobile", "13800138000", "type", "reg", "channel", "cloudbar"), null, code);
        await(code);

        assertNull(code.error);
        assertEquals("验证码已发送", code.response.getMessage());
        // A stored code for this mobile shows the request got past the server's checks, not just
        // its parser.
        assertNotNull(server.lastSmsCode("13800138000"));
    }

    @Test
    public void aStatusOtherThan200BecomesAnApiExceptionWithTheServersMessage() throws Exception {
        Result<BaseResponse<LoginRegister>> login = new Result<>();
        // The password is passed through EncryptUtil.encrypt, as callers send it. The server
        // refuses this mobile and password with a non-200 status.
        DLHttpUtils.Api().login(signed("mobile", "13700137000", "pwd", EncryptUtil.encrypt("123456")), null, login);
        await(login);

        // Only onFail runs here: the response stays null and the error holds the server's own
        // text.
        assertNull(login.response);
        assertEquals(ExceptionHandle.ErrorCode.Result_Error, login.error.getCode());
        assertEquals("账号或密码错误", login.error.getMessage());
    }

    @Test
    public void destroyingTheScreenDropsItsRequestStillInFlight() throws Exception {
        ActivityController<PosternActivity> screen = Robolectric.buildActivity(PosternActivity.class).setup();
        // This is the activity's own lifecycle subject; passing it to tagData ties the request to
        // this screen.
        Subject<ActivityLifeCycleEvent> subject = screen.get().getPublishSubject();
        Result<BaseResponse<List<Tag>>> tags = new Result<>();
        // The server answers nothing while this thread holds its lock.
        synchronized (server) {
            DLHttpUtils.Api().tagData(signed(), subject, tags);
            // subscribed from the main looper, then bound to the subject on an io thread
            for (int i = 0; i < 100 && !subject.hasObservers(); i++) Settle.forMillis(50);
            assertTrue(subject.hasObservers());
            // The destroy happens while the server is still held, so the request cannot have been
            // answered before the subject emits the destroy event.
            screen.pause().stop().destroy();
        }
        // Once the lock is released the server may answer, but the binding has already cut the
        // request off.
        await(tags);

        // No result and no error are delivered, yet onAfter runs. That is what lets await return
        // before its timeout here.
        assertNull(tags.response);
        assertNull(tags.error);
        assertTrue(tags.after);
    }
}
