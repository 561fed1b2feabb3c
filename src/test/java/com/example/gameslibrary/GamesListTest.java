/*
 * Exercises GameListActivity's paging for category 1: the first page, loading the next page when
 * the ScrollBottomsScrollView reaches its bottom, the end-of-list tip, opening a game from a row,
 * and retrying after a failed page. Each test starts the server through GamesDetailTest.start,
 * opens the list, and waits until the content is taller than the scroll view, so that scrolling
 * can reach a bottom. It then scrolls with toBottom or scrollTo and waits on the adapter's item
 * count. The retry check takes the server, path and views as arguments.
 */
package com.example.gameslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.gameslibrary.user.ScrollBottomsScrollView;
import com.example.leagues.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;
import stubserver.StubServer;

/** The games of one category (GameListActivity): paged by 10, more at the bottom, a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class GamesListTest {

    @Test
    public void pagesAtTheBottomAndOpensAGame() {
        GamesDetailTest.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("gameType", "1").putExtra("categoryName", "休闲");
        GameListActivity a = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyc);
        ScrollBottomsScrollView scroll = a.findViewById(R.id.scroll);
        TextView tips = a.findViewById(R.id.tips);
        assertEquals("休闲", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The content must be taller than the scroll view, or scrolling cannot reach a bottom and
        // no next page is requested.
        TestServer.await(() -> list.getAdapter() != null && scroll.getChildAt(0).getHeight() > scroll.getHeight());
        assertEquals(10, list.getAdapter().getItemCount());

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Reaching the bottom shows the loading tip at once, before the next page arrives.
        assertEquals("正在加载", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // With 12 games in the category, the second page brings 2 and the count becomes 12; the
        // holder at position 11 must be bound before it is clicked.
        TestServer.await(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForAdapterPosition(11) != null);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // A further bottom scroll after that short page shows the end tip instead of loading.
        assertEquals("已经到底啦", tips.getText().toString());

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its game's id, here "12" for the twelfth row, as the "id" extra.
        assertEquals("12", detail.getStringExtra("id"));
    }

    /** A page answered with an error status, then not at all, is asked for again at the next scroll, one at a time. */
    static void aFailedPageComesAgainOnePageAtATime(StubServer server, String path, ScrollBottomsScrollView scroll,
            TextView tips, RecyclerView list) {
        // The first attempt gets an error status: the tip shows while the request is out and is
        // hidden once the error is handled.
        server.failing.put(path, 500);
        toBottom(scroll);
        assertEquals(View.VISIBLE, tips.getVisibility());
        TestServer.settle(1500);
        assertEquals(View.GONE, tips.getVisibility());
        // After the second failure the tip is hidden again and no rows were added, so the first
        // page's 10 rows remain.
        server.failing.put(path, 0);
        toBottom(scroll);
        TestServer.settle(1500);
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());

        server.failing.clear();
        toBottom(scroll);
        toBottom(scroll); // again while the page is on its way
        // Waits for at least 20 and then settles, so that an extra page fetched because of the
        // duplicate scroll would have time to push the count past 20 and fail the check below.
        TestServer.await(() -> list.getAdapter().getItemCount() >= 20);
        TestServer.settle(1000);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * View.scrollTo does nothing when the position does not change, so scrolling to the top first
     * makes every call a real move to the bottom.
     */
    static void toBottom(ScrollBottomsScrollView scroll) {
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /**
     * Throws NullPointerException when the row at that position has no bound view holder yet.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_one)).getText().toString();
    }

    @Test
    public void aPageThatFailsComesOnTheNextTryAndOnlyOnePageLoadsAtATime() {
        StubServer server = GamesDetailTest.start();
        synchronized (server.db) { // ten more games of 休闲, for three pages
            for (int i = 14; i <= 23; i++) {
                // Each copy of game 3 keeps its category and other fields; only the id and name
                // change.
                JsonObject game = Json.copy(server.db.find("games", "id", "3"));
                game.addProperty("id", "" + i);
                game.addProperty("gameName", "游戏" + i);
                server.db.list("games").add(game);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("gameType", "1").putExtra("categoryName", "休闲");
        GameListActivity a = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyc);
        ScrollBottomsScrollView scroll = a.findViewById(R.id.scroll);
        TextView tips = a.findViewById(R.id.tips);
        TestServer.await(() -> list.getAdapter() != null && scroll.getChildAt(0).getHeight() > scroll.getHeight());

        // Leaves 20 of the 22 games loaded, which leaves a third page for the step below.
        aFailedPageComesAgainOnePageAtATime(server, "api/v1/game/list", scroll, tips, list);
        toBottom(scroll);
        // The third page brings the last 2 of the 22. Positions 12 and 21 hold the first and last
        // added game, so the added games follow the 12 seeded ones in order.
        TestServer.await(() -> list.getAdapter().getItemCount() == 22 && list.findViewHolderForAdapterPosition(21) != null);
        assertEquals("游戏14", name(list, 12));
        assertEquals("游戏23", name(list, 21));
    }
}
