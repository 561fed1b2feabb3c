/*
 * Robolectric tests for the comments tab of a game's detail page, run against a local stub server
 * whose JSON store, server.db, the tests seed and inspect. setUp starts the server, opens
 * GameDetailActivity for game "1", finds the SFragment tab and waits for its list to bind a first
 * row. Most tests tap rows and then check both the row text and the marks stored on the server.
 * Others call the server directly through Retrofit with the app's stored token. The store is read
 * under its own lock because the server writes to it from its own thread.
 */
package com.example.gameslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gameslibrary.Bean.LoginBean;
import com.example.gameslibrary.Bean.ResignBean;
import com.example.gameslibrary.fragment.SFragment;
import com.example.gameslibrary.net.DeleteGameApiService;
import com.example.gameslibrary.net.GameAllApiService;
import com.example.gameslibrary.net.GamedianApiService;
import com.example.gameslibrary.net.GameundianApiService;
import com.example.gameslibrary.net.PingApiService;
import com.example.gameslibrary.user.ScrollBottomsScrollView;
import com.example.gameslibrary.user.SharedPreferencesUtils;
import com.example.leagues.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.Json;
import stubserver.StubServer;

/** The comments tab (SFragment): score bars, comments, likes and treads, delete; writing one (LUNActivity). */
@RunWith(RobolectricTestRunner.class)
public class GamesCommentsTest {
    private StubServer server;
    private ActivityController<GameDetailActivity> controller;
    private View tab;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = GamesDetailTest.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("id", "1");
        controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        tab = GamesDetailTest.tab(controller.get(), SFragment.class);
        list = tab.findViewById(R.id.pinglun);
        // Waits until the list has an adapter and position 0 is bound, so that row() can reach the
        // row views.
        TestServer.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * Rows come newest first. Position 0 is the logged-in user's own comment g106, and positions
     * 1, 2 and 3 are g105, g104 and g103, as the tests pair them.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Each comment keeps its marks as an object from user id to mark, where 1 is a like and 2 is a
     * tread, as the assertions show; 1001 is the user the app is logged in as.
     */
    private JsonObject favors(String commentId) {
        synchronized (server.db) {
            return server.db.find("gameComments", "id", commentId).getAsJsonObject("favors");
        }
    }

    /**
     * Reads the token from the app's preferences through the app's own helper; the empty default
     * yields "" when no token is stored.
     */
    private String token() {
        return SharedPreferencesUtils.getParam(controller.get(), "token", "").toString();
    }

    /**
     * A separate Retrofit client on the same base URL, so tests reach the server's rules without
     * going through the screens.
     */
    private static <T> T service(Class<T> type) {
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl(GamesDetailTest.URL).build().create(type);
    }

    @Test
    public void showsScoreBarsAndTheNewestCommentsFirst() {
        TestServer.await(() -> ((TextView) tab.findViewById(R.id.text_two)).length() > 0);
        // A score is twice the star count (star3 sends 6 below), so (10+10+8+6+4+2)/6 = 6.67,
        // shown as 6.7.
        assertEquals("6.7", ((TextView) tab.findViewById(R.id.text_two)).getText().toString());
        // 6 comments: two of five stars (0.33 of 366 px), one each of one to four (0.17).
        assertEquals(120, tab.findViewById(R.id.linear5).getLayoutParams().width);
        assertEquals(62, tab.findViewById(R.id.linear1).getLayoutParams().width);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("小编推荐，值得一玩！", ((TextView) row(0, R.id.text_content)).getText().toString());
        assertEquals("游戏时长1小时2分钟5秒", ((TextView) row(0, R.id.text_gametime)).getText().toString());
        assertEquals("1", ((TextView) row(0, R.id.text_num)).getText().toString());
        TestServer.assertAllOverTls();
    }

    @Test
    public void likeThenTreadIsRefusedUntilTheLikeIsTakenBack() {
        String id = "g105";
        // imgae is a row's like button and imgaes its tread button; text_num and text_nums show
        // their counts.
        row(1, R.id.imgae).performClick();
        TestServer.await(() -> favors(id).has("1001"));
        TestServer.settle(300); // the reply reaches the app after the server has stored the like
        assertEquals(1, favors(id).get("1001").getAsInt());
        assertEquals("1", ((TextView) row(1, R.id.text_num)).getText().toString());

        row(1, R.id.imgaes).performClick();
        // These checks run with no wait, and the tread count stays at 0, so the row itself turns
        // down a tread while its like stands.
        assertEquals("清先取消赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) row(1, R.id.text_nums)).getText().toString());

        // Taking the like back clears the mark on the server, after which a tread stores mark 2.
        row(1, R.id.imgae).performClick();
        TestServer.await(() -> !favors(id).has("1001"));
        TestServer.settle(300);
        row(1, R.id.imgaes).performClick();
        TestServer.await(() -> favors(id).has("1001"));
        assertEquals(2, favors(id).get("1001").getAsInt());
        assertEquals("1", ((TextView) row(1, R.id.text_nums)).getText().toString());
    }

    @Test
    public void eachCommentKeepsItsOwnLikeAndTread() {
        row(1, R.id.imgae).performClick();
        TestServer.await(() -> favors("g105").has("1001"));
        TestServer.settle(300);
        row(2, R.id.imgae).performClick();
        TestServer.await(() -> favors("g104").has("1001"));
        TestServer.settle(300);
        // Row 2 shows its own like count of 1 after row 1 was liked, so marks and counts stay with
        // their rows.
        assertEquals("1", ((TextView) row(2, R.id.text_num)).getText().toString());
        row(3, R.id.imgaes).performClick();
        TestServer.await(() -> favors("g103").has("1001"));
        TestServer.settle(300);
        assertEquals(2, favors("g103").get("1001").getAsInt());
        assertEquals("1", ((TextView) row(3, R.id.text_nums)).getText().toString());
        row(1, R.id.imgae).performClick();
        TestServer.await(() -> !favors("g105").has("1001"));
        TestServer.settle(300);
        assertEquals("0", ((TextView) row(1, R.id.text_num)).getText().toString());
        assertEquals("1", ((TextView) row(2, R.id.text_num)).getText().toString());

        // Loaded again, the list shows the marks kept on the server, and a tap takes one back.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Pause and resume make the tab load again, so the wait is for an adapter other than the
        // old one, not just for a bound row.
        controller.pause();
        controller.resume();
        TestServer.await(() -> list.getAdapter() != before && list.findViewHolderForAdapterPosition(2) != null);
        row(2, R.id.imgae).performClick();
        TestServer.await(() -> !favors("g104").has("1001"));
        TestServer.settle(300);
        assertEquals("0", ((TextView) row(2, R.id.text_num)).getText().toString());
    }

    @Test
    public void errorRepliesToLikesAndDeletesChangeNothing() {
        row(3, R.id.imgae).performClick();
        TestServer.await(() -> favors("g103").has("1001"));
        TestServer.settle(300);
        // These three endpoints are set to fail with status 500, so the un-like, the like and the
        // confirmed delete below all fail.
        server.failing.put("api/v1/gameComment/unCommentFavor", 500);
        server.failing.put("api/v1/gameComment/commentFavor", 500);
        server.failing.put("api/v1/gameComment/delete", 500);
        row(3, R.id.imgae).performClick();
        row(1, R.id.imgae).performClick();
        row(0, R.id.rela).performLongClick();
        // The negative button is the one that confirms the delete, as
        // ownCommentIsDeletedAfterConfirming also shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.settle(1500);
        // After 1.5 s, the earlier like on g103 is intact, g105 has no mark, and the list still
        // holds all 6 rows, g106 included.
        assertEquals(1, favors("g103").get("1001").getAsInt());
        assertFalse(favors("g105").has("1001"));
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(server.db.find("gameComments", "id", "g106"));
    }

    @Test
    public void leavingBeforeALikeIsAnswered() {
        synchronized (server.db) { // the stand-in answers once the page is gone
            row(1, R.id.imgae).performClick();
            controller.pause().stop().destroy();
        }
        // Apart from the stored like, nothing is asserted: the test checks that a reply reaching a
        // destroyed page throws nothing into the test.
        TestServer.await(() -> favors("g105").has("1001"));
        TestServer.settle(500);
    }

    @Test
    public void aPageThatFailsComesOnTheNextTryAndOnlyOnePageLoadsAtATime() {
        synchronized (server.db) { // 15 older comments, for three pages
            for (int i = 1; i <= 15; i++) {
                // Each copy of g105 gets its own id and text and a createTime that rises with i,
                // so among them o15 sorts first and o1 last; with the 6 shown, 21 rows make pages
                // of 10, 10 and 1.
                JsonObject comment = Json.copy(server.db.find("gameComments", "id", "g105"));
                comment.addProperty("id", "o" + i);
                comment.addProperty("content", "评论" + i);
                comment.addProperty("createTime", String.format("2025-11-%02d 10:00:00", i));
                server.db.list("gameComments").add(comment);
            }
        }
        ScrollBottomsScrollView scroll = tab.findViewById(R.id.scroll);
        TextView tips = tab.findViewById(R.id.tips);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // The reload fetches page one again; the wait also requires content taller than the scroll
        // view, so that a scroll to the bottom is possible.
        controller.pause();
        controller.resume();
        TestServer.await(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 10
                && scroll.getChildAt(0).getHeight() > scroll.getHeight());

        GamesListTest.aFailedPageComesAgainOnePageAtATime(server, "api/v1/gameComment/list", scroll, tips, list);
        GamesListTest.toBottom(scroll);
        TestServer.await(() -> list.getAdapter().getItemCount() == 21 && list.findViewHolderForAdapterPosition(20) != null);
        // Positions 6 to 20 hold o15 down to o1 (position 6 + 15 - i), so position 10 is 评论11 and
        // position 20 is 评论1.
        assertEquals("评论11", ((TextView) row(10, R.id.text_content)).getText().toString());
        assertEquals("评论1", ((TextView) row(20, R.id.text_content)).getText().toString());
    }

    @Test
    public void serverKeepsOneMarkPerUserAndComment() throws Exception {
        String token = token();
        GamedianApiService favor = service(GamedianApiService.class);
        // A like (mark 1) is accepted, and a tread on the same comment is then refused with 500
        // while the like stands.
        assertEquals(200, favor.GameDianservice(token, "g102", 1, 0).execute().body().getCode());
        LoginBean again = favor.GameDianservice(token, "g102", 2, 0).execute().body();
        assertEquals(500, again.getCode());
        assertEquals("请先取消赞", again.getMessage());
        // A removal must name the stored mark: 2 fails and 1 succeeds; an empty token gets 401.
        assertEquals(500, service(GameundianApiService.class).GameunDianservice(token, "g102", 2).execute().body().getCode());
        assertEquals(200, service(GameundianApiService.class).GameunDianservice(token, "g102", 1).execute().body().getCode());
        assertEquals(401, favor.GameDianservice("", "g102", 1, 0).execute().body().getCode());
        assertEquals(1, favors("g102").size());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() {
        row(1, R.id.rela).performLongClick();
        // Long-pressing another user's comment opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        row(0, R.id.rela).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.db.find("gameComments", "id", "g106"));
    }

    @Test
    public void othersCommentsCannotBeDeleted() throws Exception {
        String token = token();
        // The server itself refuses to delete another user's comment, whatever the app shows.
        ResignBean reply = service(DeleteGameApiService.class).DeleteGameservice(token, "g105").execute().body();
        assertEquals("只能删除自己的评论", reply.getMessage());
        assertNotNull(server.db.find("gameComments", "id", "g105"));
    }

    @Test
    public void starsOpenTheCommentFormAndAPostedCommentShows() {
        // The third star opens LUNActivity with score 6, two points per star.
        tab.findViewById(R.id.star3).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LUNActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("score", 0));

        LUNActivity form = Robolectric.buildActivity(LUNActivity.class, intent).setup().get();
        // Pausing the detail page lets the resume below reload the list with the new comment.
        controller.pause();
        form.findViewById(R.id.button_fabiao).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        // An empty form is refused and nothing is stored; the store still holds 7 comments, of
        // which game 1's list shows 6.
        assertEquals(7, server.db.list("gameComments").size());

        ((EditText) form.findViewById(R.id.edit_text)).setText("越玩越上头");
        form.findViewById(R.id.button_fabiao).performClick();
        TestServer.await(form::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        controller.resume();
        TestServer.await(() -> list.getAdapter().getItemCount() == 7 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("越玩越上头", ((TextView) row(0, R.id.text_content)).getText().toString());
        // Index 7, the eighth stored comment, is the new one, carrying the chosen score and the
        // user's id.
        JsonElement added = server.db.list("gameComments").get(7);
        assertEquals(6, added.getAsJsonObject().get("gameScore").getAsInt());
        assertEquals("1001", Json.str(added.getAsJsonObject(), "userId"));
    }

    @Test
    public void ofTwoCommentsInOneSecondTheLaterComesFirst() throws Exception {
        service(PingApiService.class).Pingservice(token(), "先", "1", 6).execute();
        service(PingApiService.class).Pingservice(token(), "后", "1", 6).execute();
        JsonArray all = server.db.list("gameComments");
        // Giving the second comment the first one's createTime makes them tie; the listing must
        // still put the later one, 后, first.
        all.get(8).getAsJsonObject().add("createTime", all.get(7).getAsJsonObject().get("createTime"));
        assertEquals("后", service(GameAllApiService.class).GameAllservice(token(), "1", 1, 10).execute().body()
                .getResult().getRecords().get(0).getContent());
    }

    @Test
    public void commentsNeedAScoreAndALogin() throws Exception {
        PingApiService ping = service(PingApiService.class);
        String token = token();
        // A score of 0 is refused, an empty token gets 401, and blank content is refused; none of
        // them adds to the 7 stored comments.
        assertEquals("请选择评分", ping.Pingservice(token, "好玩", "1", 0).execute().body().getMessage());
        assertEquals(401, ping.Pingservice("", "好玩", "1", 6).execute().body().getCode());
        assertEquals("内容不可为空", ping.Pingservice(token, " ", "1", 6).execute().body().getMessage());
        assertEquals(7, server.db.list("gameComments").size());
        assertFalse(server.db.list("gameComments").toString().contains("好玩"));
    }
}
