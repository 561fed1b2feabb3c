/*
 * Drives GameDetailActivity under Robolectric against the stub server, which is reset and has a
 * user logged in before each test. It checks what the page and its two tabs show for game 1, how
 * the play button leads through AdvertActivity to GameActivity, and how the page behaves when
 * replies fail, name an unknown game or arrive after it is destroyed. Each test opens the page
 * with open, then polls with TestServer.await until the expected views are filled, or runs the
 * looper a fixed while with settle when nothing should change. The static start helper is also
 * called by the list and tab tests.
 */
package com.example.gameslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.gameslibrary.fragment.DetailsFragment;
import com.example.gameslibrary.fragment.SFragment;
import com.example.gameslibrary.user.SharedPreferencesUtils;
import com.example.leagues.TestServer;
import com.fynn.fluidlayout.FluidLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** The game page (GameDetailActivity), its details tab, and playing through the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class GamesDetailTest {
    /**
     * Prefix that every expected media and play address starts with; the assertions append server
     * paths to it, as in URL + "api/v1/game/play/1".
     */
    static final String URL = "https://203.0.113.10:8082/";
    /**
     * The current test's server; tests put paths into its failing map so those requests answer
     * with the given status.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = start();
    }

    /** Starts the stand-in and logs the first user in. */
    static StubServer start() {
        StubServer server = TestServer.start();
        // Must follow TestServer.start: login looks up the seeded user in the data that start has
        // just reset and issues a token for it there.
        TestServer.login(RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * Passes the game id as the "id" extra; setup runs create, start and resume, so the page has
     * sent its requests when this returns, though the replies come later.
     */
    static GameDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the root view of the first fragment of the given class held by the activity's
     * fragment manager; throws an AssertionError naming the class when there is none.
     */
    static View tab(GameDetailActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if root has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGameItsCategoriesAndTabs() {
        GameDetailActivity a = open("1");
        FluidLayout tags = a.findViewById(R.id.fluid);
        // Waits on both category tags rather than the name, because the error test shows the tags
        // depend on gameCategory/list, a separate request from the game's own data, so they can
        // land last.
        TestServer.await(() -> tags.getChildCount() == 2);
        View root = a.getWindow().getDecorView();
        assertEquals("跳跳球", text(root, R.id.text_gamename));
        assertEquals("3", text(root, R.id.first));
        assertEquals("6.7", text(root, R.id.text_prices));
        assertEquals("5200", text(root, R.id.text_num));
        assertEquals("休闲", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("动作", ((TextView) tags.getChildAt(1)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.mytab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("详情", tabs.getTabAt(0).getText().toString());
        assertEquals("评论", tabs.getTabAt(1).getText().toString());
        // Opening the page stores its id under "gameid" in shared preferences.
        assertEquals("1", SharedPreferencesUtils.getParam(a, "gameid", ""));
    }

    @Test
    public void detailsTabShowsMediaCommentsAndSimilarGames() throws Exception {
        GameDetailActivity a = open("1");
        View details = tab(a, DetailsFragment.class);
        RecyclerView shots = details.findViewById(R.id.recyc);
        RecyclerView comments = details.findViewById(R.id.pinglun);
        RecyclerView similar = details.findViewById(R.id.recyc_game);
        // The first screenshot's view holder must be bound as well as the adapters set, because
        // the click below goes through that holder.
        TestServer.await(() -> shots.getAdapter() != null && comments.getAdapter() != null && similar.getAdapter() != null
                && shots.findViewHolderForAdapterPosition(0) != null);
        assertEquals("跳跳球：轻松上手的小游戏，随时随地玩一局。", text(details, R.id.text_surr));
        String video = ((JCVideoPlayerStandard) details.findViewById(R.id.video)).url;
        assertEquals(URL + "sys/common/static/viewVideo?videoPath=game/1/video.mp4", video);
        // Fetches the video address directly, going through the proxy settings that TestServer
        // set, to check that the server serves it as video/mp4.
        assertEquals("video/mp4", new OkHttpClient().newCall(new Request.Builder().url(video).build()).execute().body().contentType().toString());
        assertEquals(3, shots.getAdapter().getItemCount());
        assertEquals(5, comments.getAdapter().getItemCount());
        assertEquals(10, similar.getAdapter().getItemCount());

        shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_detail).performClick();
        // The test holds no reference to the popup, so it takes the latest one the application
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.image_da).performClick();
        assertFalse(popup.isShowing());

        details.findViewById(R.id.text_all).performClick();
        // The settle gives the pager switch and the tab selection time to run before both are
        // checked on position 1.
        TestServer.settle(300);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(1, ((TabLayout) a.findViewById(R.id.mytab)).getSelectedTabPosition());
        // Comes last so that it covers every request of the test, including the direct video fetch
        // above.
        TestServer.assertAllOverTls();
    }

    @Test
    public void playShowsTheSplashThenTheGamePage() {
        GameDetailActivity a = open("1");
        View play = a.findViewById(R.id.button_play);
        // The play button gets its listener only after the game's reply; the error test shows it
        // stays without one when queryById fails, so this wait also waits for that reply.
        TestServer.await(play::hasOnClickListeners);
        play.performClick();
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), ad.getComponent().getClassName());
        // The "id" extra carries the full play address, not the bare game id.
        assertEquals(URL + "api/v1/game/play/1", ad.getStringExtra("id"));

        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, ad).setup().get();
        // idle runs only what is already due, so the advert fills its container without the clock
        // moving past its delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) advert.findViewById(R.id.mExpressContainer)).getChildCount());
        assertFalse(advert.isFinishing());
        // Moving the looper's clock by three seconds runs the advert's timed step, which finishes
        // it and starts GameActivity; before that it must not be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(advert.isFinishing());
        Intent game = shadowOf(advert).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        GameActivity g = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        // GameActivity loads into its WebView the play address that was handed on through
        // AdvertActivity.
        assertEquals(URL + "api/v1/game/play/1", shadowOf((WebView) g.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void errorRepliesLeaveThePageUpWithWhatDidCome() {
        server.failing.put("api/v1/game/queryById", 500);
        server.failing.put("api/v1/gameComment/list", 500);
        server.failing.put("api/v1/gameComment/scoreCount", 500);
        GameDetailActivity a = open("1");
        // Uses settle rather than await because nothing should appear; 1500 ms gives the error
        // replies time to come and be handled.
        TestServer.settle(1500);
        assertEquals("", text(a.getWindow().getDecorView(), R.id.text_gamename));
        assertFalse(a.findViewById(R.id.button_play).hasOnClickListeners());
        assertNull(((RecyclerView) tab(a, DetailsFragment.class).findViewById(R.id.pinglun)).getAdapter());
        // SFragment's layout uses the same pinglun id, so each lookup goes through tab to reach
        // the right fragment's view.
        assertNull(((RecyclerView) tab(a, SFragment.class).findViewById(R.id.pinglun)).getAdapter());
        assertEquals("", text(tab(a, SFragment.class), R.id.text_two));

        server.failing.clear();
        // The second half reverses the failures: the game and its comments answer, but the
        // category and game lists fail.
        server.failing.put("api/v1/gameCategory/list", 500);
        server.failing.put("api/v1/game/list", 500);
        GameDetailActivity b = open("1");
        View details = tab(b, DetailsFragment.class);
        // Waits on what should arrive, then settles, so the failing replies have surely come
        // before their effects are asserted.
        TestServer.await(() -> ((RecyclerView) details.findViewById(R.id.pinglun)).getAdapter() != null
                && text(b.getWindow().getDecorView(), R.id.text_gamename).length() > 0);
        TestServer.settle(1000);
        assertEquals("跳跳球", text(b.getWindow().getDecorView(), R.id.text_gamename));
        assertEquals(0, ((FluidLayout) b.findViewById(R.id.fluid)).getChildCount());
        assertNull(((RecyclerView) details.findViewById(R.id.recyc_game)).getAdapter());
    }

    @Test
    public void leavingThePageBeforeItsRepliesCome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("id", "1");
        ActivityController<GameDetailActivity> page;
        synchronized (server.db) { // the stand-in answers once the page is gone
            page = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
            page.pause().stop().destroy();
        }
        // Any exception thrown while the late replies are handled would surface through settle's
        // idleFor and fail the test.
        TestServer.settle(1500);
        assertTrue(page.get().isDestroyed());
    }

    @Test
    public void unknownGameLeavesThePageEmpty() {
        // An id that matches none of the seeded games; the page ends as it does when queryById
        // fails, with an empty name, no tags and no play listener.
        GameDetailActivity a = open("999");
        TestServer.settle(500);
        assertEquals("", text(a.getWindow().getDecorView(), R.id.text_gamename));
        assertEquals(0, ((FluidLayout) a.findViewById(R.id.fluid)).getChildCount());
        assertFalse(a.findViewById(R.id.button_play).hasOnClickListeners());
    }
}
