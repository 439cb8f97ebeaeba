/*
 * Covers SearchGameActivity and GetNewGameActivity against a server started for each test. The
 * search test checks the tag list and that blank input gives no suggestions while a name gives
 * one. It also checks that a suggestion opens ConnectServiceActivity with its sid, and that the
 * title bar opens the new-game screen. Another test destroys the search screen before its delayed
 * search runs and checks that nothing is thrown. The new-game tests pick images by answering the
 * gallery intent with PNG files written to the cache directory. They then check what submit sends,
 * the five-image cap, the empty-name hint and deleting a picked image from its preview.
 */
package com.lornelia.netbar.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.netbar.R;
import com.lornelia.netbar.Ui;
import com.lornelia.netbar.Settle;
import com.lornelia.netbar.entities.SearchGame;
import com.lornelia.netbar.presenter.Adapter.AutoCompleteAdapter;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.ui.activity.GetNewGameActivity;
import com.lornelia.netbar.ui.activity.SearchGameActivity;
import com.lornelia.netbar.ui.activity.ShowImageViewActivity;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;
import com.lornelia.netbar.StandIn;
import com.lornelia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search for a game and ask for a new one, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    @Test
    public void searchShowsTheMatchingGamesAndOpensTheirService() throws Exception {
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        // Waits for the tag list to load: the server offers five tags, and the first has the name
        // asserted below.
        Settle.forMillis(500);
        RecyclerView tags = search.findViewById(R.id.tagLayout);
        assertEquals(5, tags.getAdapter().getItemCount());
        assertEquals("角色扮演", ((TextView) tags.getChildAt(0).findViewById(R.id.screen_tag_name)).getText().toString());

        AutoCompleteTextView box = search.findViewById(R.id.search_View);
        // Whitespace alone must give no suggestions. The 1300 ms waits let the delayed search run
        // each time.
        box.setText("   ");
        Settle.forMillis(1300);
        assertEquals(0, box.getAdapter().getCount());
        box.setText("魔域");
        Settle.forMillis(1300);
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("魔域传说", box.getAdapter().getItem(0));
        // With a single match, the dropdown is sized to exactly one item's height.
        assertEquals(((AutoCompleteAdapter) box.getAdapter()).getSimpleItemHeight(), box.getDropDownHeight());

        // Position 0 maps to the first game shown, which has sid 1 here.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ConnectServiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra(ConnectServiceActivity.SID, 0));
        // entries the dropdown skips do not shift the positions
        search.onSearchResult(Arrays.asList(null, new Gson().fromJson("{\"g_name\":\"荒野求生\",\"sid\":2}", SearchGame.class)));
        // With a null first entry, position 0 resolves to the entry with sid 2.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(2, shadowOf(search).getNextStartedActivity().getIntExtra(ConnectServiceActivity.SID, 0));

        // The title bar's right button leads to the new-game request screen.
        search.findViewById(R.id.titleBar_right).performClick();
        assertEquals(GetNewGameActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheSearchStartsDoesNotCrash() throws Exception {
        ActivityController<SearchGameActivity> controller = Robolectric.buildActivity(SearchGameActivity.class).setup();
        ((AutoCompleteTextView) controller.get().findViewById(R.id.search_View)).setText("魔域");
        // Destroying right after typing leaves the delayed search still pending.
        controller.pause().stop().destroy();
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions from pending main-looper work are collected rather than ending the test, so
        // the assertion can list them all.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            Settle.forMillis(1300);
            // idle() runs every task queued on the main looper, including the pending search,
            // while the collecting handler is in place.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so no path out of this block leaves the collecting handler
            // installed.
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
        assertEquals(Collections.emptyList(), uncaught);
    }

    /** Picks one image through the gallery as the user would, and returns the file picked. */
    private static File pick(GetNewGameActivity screen, int n) throws Exception {
        screen.findViewById(R.id.get_game_image).performClick();
        // The click must start a gallery pick for a result. Its intent is answered below with the
        // written file.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(screen.getCacheDir(), "shot" + n + ".png");
        // Size and colour vary with n, so each file differs: n = 2 gives a 42 by 30 bitmap filled
        // with 0xFF222222.
        Bitmap bitmap = Bitmap.createBitmap(40 + n, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 + 0x111111 * n);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file URI as the gallery's result, as a user's pick would. The 100 ms wait
        // lets the thumbnail list update.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Settle.forMillis(100);
        return picked;
    }

    /**
     * Fills the three form fields. An empty name is how the later test makes submit refuse.
     */
    private static void type(GetNewGameActivity screen, String name, String synopsis, String remarks) {
        ((EditText) screen.findViewById(R.id.game_name)).setText(name);
        ((EditText) screen.findViewById(R.id.game_synopsis)).setText(synopsis);
        ((EditText) screen.findViewById(R.id.game_remarks)).setText(remarks);
    }

    @Test
    public void newGameRequestWithTwoImagesReachesTheServer() throws Exception {
        Ui.member(server, "13900000001");
        GetNewGameActivity screen = Robolectric.buildActivity(GetNewGameActivity.class).setup().get();
        type(screen, "星海争霸", "即时战略", "希望尽快上线");
        pick(screen, 1);
        pick(screen, 2);
        RecyclerView thumbnails = screen.findViewById(R.id.thumbnail);
        // Two picks give two thumbnails.
        assertEquals(2, thumbnails.getAdapter().getItemCount());

        screen.findViewById(R.id.get_new_game_submit).performClick();
        // 800 ms lets the upload and its answer arrive before the server's record is read.
        Settle.forMillis(800);
        assertEquals(1, server.gameRequestCount());
        // The recorded request is JSON text. The fields arrive as title, introduce and remark, and
        // the images as an array with one element per pick.
        JsonObject request = new JsonParser().parse(server.gameRequest(0)).getAsJsonObject();
        assertEquals("星海争霸", request.get("title").getAsString());
        assertEquals("即时战略", request.get("introduce").getAsString());
        assertEquals("希望尽快上线", request.get("remark").getAsString());
        assertEquals(2, request.getAsJsonArray("images").size());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // On success the screen toasts its thanks and finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyNameSendsNothingFiveImagesAtMostAndDeleteFromPreview() throws Exception {
        Ui.member(server, "13900000002");
        GetNewGameActivity screen = Robolectric.buildActivity(GetNewGameActivity.class).setup().get();
        type(screen, "", "即时战略", "希望尽快上线");
        for (int i = 1; i <= 5; i++) {
            pick(screen, i);
        }
        // A sixth pick starts no gallery and only shows the five-image limit toast.
        screen.findViewById(R.id.get_game_image).performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("最多上传5张", ShadowToast.getTextOfLatestToast());

        // With an empty name, submit only toasts the hint and sends nothing to the server.
        screen.findViewById(R.id.get_new_game_submit).performClick();
        Settle.forMillis(300);
        assertEquals(screen.getString(R.string.get_new_game_subit_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.gameRequestCount());

        RecyclerView thumbnails = screen.findViewById(R.id.thumbnail);
        // Tapping the second thumbnail opens its preview with position 1 and that image's path in
        // the path extra.
        thumbnails.getChildAt(1).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("position", -1));
        ShowImageViewActivity shown = Robolectric.buildActivity(ShowImageViewActivity.class, preview).setup().get();
        // Delete asks for confirmation; the positive button removes the image and closes the
        // preview.
        shown.findViewById(R.id.delete_imagView).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the main-looper work queued by the confirmation, so the finish and the list
        // update have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
        List<?> left = ((RecyclerAdapter<?>) thumbnails.getAdapter()).getDatas();
        assertEquals(4, left.size());
        // The list keeps the other four images and no longer holds the deleted path.
        assertFalse(left.contains(preview.getStringExtra("path")));
    }
}
