/*
 * Tests LazyFragment's news tab hosted through Home.host against TestServer. The screen has an
 * author card, a top-ten hot list, a head list showing n1 to n5, and a paged list that starts at
 * n6 and adds an ad row after each page of 5 articles. The first test walks every part, clicks
 * through to the screens it opens, and compares the full paged list with Home.pages. The second
 * test makes chosen paths fail, then checks that paging still asks for one page at a time, retries
 * a failed page, and that a refresh empties the list.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.leagues.R;
import com.example.leagues.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** Issue 3, the 新闻 tab (LazyFragment): author card, hot ranking, head list, paged list with ads, collect, refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Test
    public void authorCardRankingHeadAndPagedListWithAds() {
        Home.login();
        FragmentActivity host = Home.host(new LazyFragment());
        // The card's title is empty until the author data arrives.
        TestServer.await(() -> !Home.text(host.findViewById(R.id.linear_autor), R.id.text_title).isEmpty());
        host.findViewById(R.id.linear_autor).performClick();
        String authorId = Home.started(host, AuthorActivity.class).getStringExtra("authorId");
        // Either seeded author may fill the card, so both ids are accepted.
        assertTrue(authorId.equals("2001") || authorId.equals("2002"));

        RecyclerView hot = host.findViewById(R.id.recyc_hot);
        Home.rows(hot, 10); // the ten most read news
        // Ranks are shown with two digits, from "01" to "10".
        assertEquals("01", Home.text(Home.row(hot, 0), R.id.text_t));
        assertEquals(Json.str(Home.record("articles", "n8"), "title"), Home.text(Home.row(hot, 0), R.id.text_one)); // read 96 times
        assertEquals("10", Home.text(Home.row(hot, 9), R.id.text_t));
        Home.row(hot, 1).performClick();
        // Hot row 1 is the second most read article, n16.
        assertEquals("n16", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));

        RecyclerView head = host.findViewById(R.id.recyc_head);
        Home.rows(head, 5);
        assertEquals(Json.str(Home.record("articles", "n1"), "summary"), Home.text(Home.row(head, 0), R.id.text_summary));
        Home.row(head, 0).findViewById(R.id.image_shou).performClick();
        TestServer.await(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Home.record("articles", "n1").get("collectNum").getAsInt());

        RecyclerView list = host.findViewById(R.id.recyc_mor);
        Home.rows(list, 6); // page 2 of 5 (n6-n10, after the head's n1-n5), then an ad
        assertEquals(Json.str(Home.record("articles", "n6"), "title"), Home.text(Home.row(list, 0), R.id.text_one));
        // Row 5 comes after the 5 articles of the page and shows the ad layout.
        assertEquals(View.VISIBLE, Home.row(list, 5).findViewById(R.id.rela1).getVisibility());
        Home.row(list, 5).findViewById(R.id.rela1).performClick();
        assertEquals("夏季新品限时特惠", Home.started(host, AdverActivity.class).getStringExtra("title"));
        Home.row(list, 0).findViewById(R.id.image_shou).performClick();
        TestServer.await(() -> Home.record("articles", "n6").get("collectNum").getAsInt() == 1);

        // Each bottom scroll adds 5 articles and an ad: 6 + 6 = 12, then 12 + 6 = 18.
        for (int rows : new int[]{12, 18}) { // pages 3 and 4 of 5, each with its ad
            host.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
            Home.rows(list, rows);
        }
        // Home.pages skips the 5 head articles and puts "ad" after every 5 titles, so 15 articles
        // give these 18 rows.
        assertEquals(Home.pages("news", 5, 5), Home.titles(list)); // each article once, in the server's order
        host.findViewById(R.id.scroll).scrollTo(0, 1 << 21);
        assertEquals("已经到底啦", Home.text(host.getWindow().getDecorView(), R.id.tips));
        host.findViewById(R.id.scroll).scrollTo(0, 0);
        Home.pull(host.findViewById(R.id.refreshLayout));
        Home.rows(list, 6);
        // After the refresh the list again holds page 2 and its ad, with the first ad's text.
        assertEquals("夏季新品限时特惠", Home.text(Home.row(list, 5), R.id.text_one1)); // the ads start again
        TestServer.assertAllOverTls();
    }

    @Test
    public void onePageAtATimeAndFailedRepliesLeaveTheTabUp() {
        Home.login();
        // Collect answers 500, so the collect clicks below fail, and the tab must stay up.
        Home.server.failing.put("api/v1/article/collectionAdd", 500);
        FragmentActivity host = Home.host(new LazyFragment());
        RecyclerView head = host.findViewById(R.id.recyc_head);
        RecyclerView list = host.findViewById(R.id.recyc_mor);
        View scroll = host.findViewById(R.id.scroll);
        Home.rows(head, 5);
        Home.rows(list, 6);
        Home.row(head, 0).findViewById(R.id.image_shou).performClick();
        Home.row(list, 0).findViewById(R.id.image_shou).performClick();
        Home.server.failing.put("api/v1/newsArticle/list", 500);
        scroll.scrollTo(0, 1 << 20);
        // The tip is hidden once the failed page-3 request has ended.
        TestServer.await(() -> host.findViewById(R.id.tips).getVisibility() == View.GONE); // page 3 failed
        Home.server.failing.remove("api/v1/newsArticle/list");
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 1 << 20); // page 3 is asked for again
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 1 << 20); // at the bottom again before page 3 has come
        // Only page 3 arrives, even though there were two bottom scrolls.
        Home.rows(list, 12);
        TestServer.settle(500);
        assertEquals(12, Home.count(list)); // page 4 waits for the next scroll
        Home.server.failing.put("api/v1/advertisement/list", 500);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 1 << 21);
        // 12 + 5 = 17: page 4's articles arrive without their ad row, because the ad request
        // failed.
        Home.rows(list, 17); // page 4, its ad not come
        // A status of 0 on the list path leaves the refresh's page unanswered, as the check below
        // expects.
        Home.server.failing.put("api/v1/newsArticle/list", 0);
        scroll.scrollTo(0, 0);
        Home.pull(host.findViewById(R.id.refreshLayout));
        TestServer.await(() -> list.getChildCount() == 0); // emptied for the refresh, whose page does not come
    }
}
