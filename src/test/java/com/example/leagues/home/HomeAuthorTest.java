/*
 * Tests AuthorActivity against the seeded author 2002 and that author's articles. Each test opens
 * the screen with only the authorId extra. It then moves the scroll view between offset 0 and
 * offsets far past the end, which drives paging at 10 articles a page. The checks cover the author
 * header, a nested list of related articles inside each row, the end tip, a second bottom scroll
 * made while a page is still on its way, and a failed page that is asked for again.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;

/** Issue 3, the author page (AuthorActivity): the author and the paged lists of its articles. */
@RunWith(RobolectricTestRunner.class)
public class HomeAuthorTest {

    @Test
    public void authorAndPagedArticlesWithTheirRelatedOnes() {
        Home.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("authorId", "2002");
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        View screen = author.getWindow().getDecorView();
        // The header fills in only after the server replies, so the test waits for the name.
        TestServer.await(() -> Home.text(screen, R.id.text_author).equals("新闻早知道"));
        assertEquals("国内外要闻，一手掌握", Home.text(screen, R.id.text_detail));
        RecyclerView list = author.findViewById(R.id.recyc);
        Home.rows(list, 10); // 15 articles, 10 a page
        View first = Home.row(list, 0);
        assertEquals(Json.str(Home.record("articles", "n1"), "title"), Home.text(first, R.id.text_detail));
        // Each article row holds its own list of related articles; in the first row, related row 1
        // opens n9.
        RecyclerView related = first.findViewById(R.id.recyc);
        Home.rows(related, 2);
        Home.row(related, 1).performClick();
        assertEquals("n9", Home.started(author, NewsDetailActivity.class).getStringExtra("id"));
        first.performClick();
        assertEquals("n1", Home.started(author, NewsDetailActivity.class).getStringExtra("id"));
        // Reaching the bottom asks for page 2, which holds the last 5 of the 15 articles.
        author.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
        Home.rows(list, 15);
        TestServer.settle(100);
        // A larger offset than before, so this is a new scroll; with no page left, it shows the
        // end tip.
        author.findViewById(R.id.scroll).scrollTo(0, 1 << 21);
        assertEquals("已经到底啦", Home.text(screen, R.id.tips));
    }

    @Test
    public void aSecondScrollToTheBottomWaitsForThePageOnItsWay() {
        Home.login();
        for (int i = 0; i < 10; i++) { // 25 articles, three pages
            // Each copy keeps n1's other fields, the author among them, so 15 + 10 = 25 articles
            // load as pages of 10, 10 and 5.
            JsonObject copy = Json.copy(Home.record("articles", "n1"));
            copy.addProperty("id", "n1-" + i);
            Home.server.db.list("articles").add(copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("authorId", "2002");
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        RecyclerView list = author.findViewById(R.id.recyc);
        View scroll = author.findViewById(R.id.scroll);
        Home.rows(list, 10);
        scroll.scrollTo(0, 1 << 20);
        // Top and then bottom again while page 2 may still be on its way; this second bottom must
        // not ask for another page.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 1 << 20);
        Home.rows(list, 20);
        // Still 20 after waiting, so the early scroll neither added page 3 nor loaded page 2
        // twice.
        TestServer.settle(500);
        assertEquals(20, Home.count(list));
        scroll.scrollTo(0, 0);
        // Only a scroll made after page 2 has arrived loads page 3, which brings the count to 25.
        scroll.scrollTo(0, 1 << 21);
        Home.rows(list, 25);
    }

    @Test
    public void aPageThatFailsIsAskedForAgainAtTheNextScroll() {
        Home.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("authorId", "2002");
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        RecyclerView list = author.findViewById(R.id.recyc);
        View scroll = author.findViewById(R.id.scroll);
        Home.rows(list, 10);
        Home.server.failing.put("api/v1/article/articleAuthorList", 500);
        scroll.scrollTo(0, 1 << 20);
        // The hidden tip is the sign that the failed page-2 request has ended.
        TestServer.await(() -> author.findViewById(R.id.tips).getVisibility() == View.GONE);
        Home.server.failing.clear();
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 1 << 20);
        // Page 2 is asked for again, not skipped, which gives 10 + 5 rows.
        Home.rows(list, 15);
    }
}
