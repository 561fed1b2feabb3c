/*
 * Tests NewsDetailActivity, its comment list and more-popup, and the report flow through
 * ReportActivity and TouActivity, all against the data TestServer seeds. The helper open builds
 * the same intent the article lists send, checks which URL the WebView loads and fires
 * onPageFinished. The other helpers act on the comment list: likeTwice toggles likes, addAndDelete
 * and delete write and remove one's own comment through the swipe menu, and failedComments repeats
 * these actions while chosen paths answer with an error. The tests then check both the screens and
 * the records on the server, reading them through Home.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** Issue 3, the article page (NewsDetailActivity) with its comments and more-popup, and the report (ReportActivity, TouActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeArticleTest {
    /**
     * Used to look up popup windows and the clipboard on the application shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the article as its lists do and lets its page finish loading. */
    static NewsDetailActivity open(String id) {
        // The record supplies the author id, the title and the image name, so the intent matches
        // what the server holds for that id.
        JsonObject a = Home.record("articles", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", id)
                .putExtra("author", "新闻早知道").putExtra("collect", 0).putExtra("authorId", Json.str(a, "authorId"))
                .putExtra("title", Json.str(a, "title")).putExtra("img", "https://www.news.example/youshi/sys/common/static/" + Json.str(a, "image"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.webview);
        // The page is loaded from the articleHtml endpoint with the article id as its query, and
        // that same URL is what the copy action puts on the clipboard later.
        assertEquals("https://www.news.example/app/api/v1/article/articleHtml?id=" + id, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing and never finishes a page by itself, so the test
        // calls the client's onPageFinished to run the activity's page-finished handling.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return detail;
    }

    /** Unlikes and likes again comment row 1, likes row 0, then unlikes it once it is bound anew, and unlikes row 1: each comment keeps its own state. */
    static void likeTwice(RecyclerView comments, JsonObject comment, JsonObject second) {
        // Row 1 holds comment c1, which starts out liked by the logged-in user; that is why the
        // first click unlikes it (1 to 0) and the second likes it again (0 to 1).
        int position = 1;
        View row = Home.row(comments, position);
        row.findViewById(R.id.relat).performClick();
        TestServer.await(() -> "取消点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Home.text(row, R.id.text_num));
        row.findViewById(R.id.relat).performClick(); // liked again after the unlike
        TestServer.await(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Home.text(row, R.id.text_num));
        // The like is checked on the server record as well as in the row text.
        assertEquals(1, comment.getAsJsonArray("likes").size());
        View other = Home.row(comments, 0);
        // Cleared because the latest toast already reads the like message, which would let the
        // next await pass before the row 0 like has been answered.
        ShadowToast.reset();
        other.findViewById(R.id.relat).performClick();
        TestServer.await(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, second.getAsJsonArray("likes").size());
        assertEquals("1", Home.text(other, R.id.text_num));
        // Rebinding makes the adapter fill the row again from its data, so the count can only stay
        // "1" if the like was kept in that data and not just in the view.
        comments.getAdapter().bindViewHolder(comments.findViewHolderForAdapterPosition(0), 0); // bound anew, as after scrolling
        assertEquals("1", Home.text(other, R.id.text_num));
        // The click now unlikes, because the rebound row still knows c2 is liked.
        other.findViewById(R.id.relat).performClick();
        TestServer.await(() -> "取消点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, second.getAsJsonArray("likes").size());
        assertEquals("0", Home.text(other, R.id.text_num));
        // The latest toast is already the unlike message from row 0, so it is cleared again to
        // make the next await wait for row 1's reply.
        ShadowToast.reset();
        row.findViewById(R.id.relat).performClick();
        TestServer.await(() -> "取消点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, comment.getAsJsonArray("likes").size());
        assertEquals("0", Home.text(row, R.id.text_num));
    }

    /** Writes a comment (an empty one is refused), then deletes it by its swipe menu. */
    static void addAndDelete(View screen, SwipeMenuRecyclerView comments, int before) {
        // The refusal toast is checked without waiting, which means an empty comment is turned
        // down on the device before any request is sent.
        screen.findViewById(R.id.fabiao).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.content)).setText("说得好");
        screen.findViewById(R.id.fabiao).performClick();
        // The new comment appears at row 0, ahead of the existing rows; its text sits in the view
        // with id text_time.
        Home.rows(comments, before + 1);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("说得好", Home.text(Home.row(comments, 0), R.id.text_time));
        delete(comments);
        Home.rows(comments, before);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Swipes the first comment, one's own, open and taps its delete. */
    static void delete(SwipeMenuRecyclerView comments) {
        // The menu opens with an animated scroll.
        comments.smoothOpenRightMenu(0);
        SwipeMenuLayout own = (SwipeMenuLayout) Home.row(comments, 0);
        TestServer.await(() -> {
            // Nothing is drawn under Robolectric, so the scroller has to be advanced here; without
            // this, isRightMenuOpen would stay false and the wait would time out.
            own.computeScroll(); // as drawing does
            return own.isRightMenuOpen();
        });
        ((ViewGroup) Home.row(comments, 0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
    }

    /** With the paths answering an error status, likes row 1, deletes row 0 and writes a comment: the loading popup closes. */
    static void failedComments(View screen, SwipeMenuRecyclerView comments, String... paths) {
        // The two seeded comments must be shown before one's own comment is added.
        Home.rows(comments, 2);
        ((EditText) screen.findViewById(R.id.content)).setText("说得好");
        // A comment is written while every path still succeeds, so row 0 is one's own and has a
        // delete button, and the list has 3 rows before the failures start.
        screen.findViewById(R.id.fabiao).performClick();
        Home.rows(comments, 3);
        for (String path : paths) {
            // Each listed path now answers with status 500 until the failing map is cleared.
            Home.server.failing.put(path, 500);
        }
        Home.row(comments, 1).findViewById(R.id.relat).performClick();
        delete(comments);
        ((EditText) screen.findViewById(R.id.content)).setText("再说一句");
        screen.findViewById(R.id.fabiao).performClick();
        // The loading popup, taken as the latest popup, is the one opened by this last submit.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestServer.await(() -> !loading.isShowing());
        // Cleared so that later requests, including those of the calling test, get normal replies
        // again.
        Home.server.failing.clear();
    }

    @Test
    public void readCountCommentsLikeAgainAddAndDelete() {
        Home.login();
        NewsDetailActivity detail = open("n1");
        // Opening the article counts a read on the server.
        TestServer.await(() -> Home.record("articles", "n1").get("readingNum").getAsInt() == 38);
        assertEquals("新闻早知道", Home.text(detail.getWindow().getDecorView(), R.id.text_author));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_fa).getVisibility());
        SwipeMenuRecyclerView comments = detail.findViewById(R.id.recyc_liu);
        Home.rows(comments, 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.path).getVisibility());
        // Row 1 is written by another user, whose role text is shown in text_one.
        assertEquals("普通用户", Home.text(Home.row(comments, 1), R.id.text_one));
        likeTwice(comments, Home.record("articleComments", "c1"), Home.record("articleComments", "c2"));
        assertTrue(((ViewGroup) Home.row(comments, 1).findViewById(R.id.swipe_right)).getChildCount() == 0); // not one's own
        addAndDelete(detail.getWindow().getDecorView(), comments, 2);
    }

    @Test
    public void morePopupCopiesCollectsAndOpensAuthorAndReport() {
        Home.login();
        NewsDetailActivity detail = open("n1");
        detail.findViewById(R.id.more).performClick();
        // Each press of more shows a popup, and the test takes its content from the latest one.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rela_lian).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the same articleHtml URL that the WebView loaded.
        assertEquals("https://www.news.example/app/api/v1/article/articleHtml?id=n1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.more).performClick();
        popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rela_shou).performClick();
        TestServer.await(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Home.record("articles", "n1").get("collectNum").getAsInt());
        // A second tap on the same popup cancels the collect that the first tap made.
        popup.findViewById(R.id.rela_shou).performClick();
        TestServer.await(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        popup.findViewById(R.id.rela_author).performClick();
        // 2002 is the authorId of n1 that open passed in.
        assertEquals("2002", Home.started(detail, AuthorActivity.class).getStringExtra("authorId"));
        detail.findViewById(R.id.more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rela_ju).performClick();
        Home.started(detail, ReportActivity.class);
    }

    @Test
    public void reportPicksAReasonStoresTheComplaintAndClosesBothScreens() {
        Home.login();
        NewsDetailActivity detail = open("n1");
        // ReportActivity gets no intent here; the article it reports is n1, the one opened above,
        // as the stored complaint shows.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView reasons = report.findViewById(R.id.recyc);
        Home.rows(reasons, 7);
        // Row 0 of the seven reasons is the type "欺诈", which travels to TouActivity as the type
        // extra.
        Home.row(reasons, 0).performClick();
        Intent intent = Home.started(report, TouActivity.class);
        assertEquals("欺诈", intent.getStringExtra("type"));
        assertTrue(report.isFinishing());
        TouActivity tou = Robolectric.buildActivity(TouActivity.class, intent).setup().get();
        assertEquals(Json.str(Home.record("articles", "n1"), "title"), Home.text(tou.getWindow().getDecorView(), R.id.text_title));
        tou.findViewById(R.id.button_sub).performClick();
        assertEquals("投诉内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) tou.findViewById(R.id.edit_text)).setText("标题夸大");
        tou.findViewById(R.id.button_sub).performClick();
        // The submit finishes TouActivity and, as the next line checks, the article page too.
        TestServer.await(tou::isFinishing);
        assertTrue(detail.isFinishing());
        JsonObject complaint = Home.server.db.list("complaints").get(0).getAsJsonObject();
        assertEquals("n1", Json.str(complaint, "articleId"));
        assertEquals("标题夸大", Json.str(complaint, "complaintCause"));
        assertEquals("欺诈", Json.str(complaint, "complaintType"));
        // 1001 is the user that Home.login logs in.
        assertEquals("1001", Json.str(complaint, "userId"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void deletingTheOnlyCommentEmptiesTheList() {
        Home.login();
        NewsDetailActivity detail = open("n2"); // no comments yet
        SwipeMenuRecyclerView comments = detail.findViewById(R.id.recyc_liu);
        ((EditText) detail.findViewById(R.id.content)).setText("说得好");
        detail.findViewById(R.id.fabiao).performClick();
        Home.rows(comments, 1);
        delete(comments);
        // Child views are counted, not the adapter's rows, so no row view may remain on screen
        // after the last comment is deleted.
        TestServer.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && comments.getChildCount() == 0);
    }

    @Test
    public void failedRepliesLeaveTheArticleAndTheComplaintUp() {
        Home.login();
        // The read count fails from the start, and the page must still open.
        Home.server.failing.put("api/v1/article/readNumCount", 500);
        NewsDetailActivity detail = open("n1");
        SwipeMenuRecyclerView comments = detail.findViewById(R.id.recyc_liu);
        // Like, delete and add all fail, each reply answering 500.
        failedComments(detail.getWindow().getDecorView(), comments, "articleComment/commentFavor", "articleComment/delete", "articleComment/add");
        Home.server.failing.put("api/v1/article/collectionAdd", 500);
        detail.findViewById(R.id.more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rela_shou).performClick();
        Home.server.failing.put("api/v1/article/complaintAdd", 500);
        // Built with only the type extra, which is enough to reach the submit.
        TouActivity tou = Robolectric.buildActivity(TouActivity.class, new Intent(app, TouActivity.class).putExtra("type", "欺诈")).setup().get();
        ((EditText) tou.findViewById(R.id.edit_text)).setText("标题夸大");
        tou.findViewById(R.id.button_sub).performClick();
        // There is no event to wait for here, so the test gives pending replies time before
        // checking that no screen has closed.
        TestServer.settle(500);
        assertFalse(tou.isFinishing());
        assertFalse(detail.isFinishing());
        // The two seeded comments plus the one written before the failures; the failed delete and
        // the failed add leave the count at 3.
        assertEquals(3, Home.count(comments));
    }
}
