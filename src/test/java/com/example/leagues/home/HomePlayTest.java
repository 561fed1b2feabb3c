/*
 * Runs the entertainment tab fragment inside a host activity against the test server and checks
 * what it shows and which screen each tap starts. The first test walks the screen from top to
 * bottom: banner pager, hot article, today list, author card, then the paged list with ads between
 * the pages, scrolling for each page and pulling to refresh at the end. The second test makes some
 * endpoints answer with 500 or a status of 0 and removes a fragment before its replies arrive. Its
 * only assertion is that the author card stays blank, so otherwise it passes as long as nothing
 * throws.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.leagues.R;
import com.example.leagues.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

/** Issue 3, the 娱乐 tab (PlayFragment): banner, today's hot article and list, paged list with ads, author card. */
@RunWith(RobolectricTestRunner.class)
public class HomePlayTest {

    @Test
    public void bannerTodayPagedListWithAdsAndAuthorCard() {
        Home.login();
        FragmentActivity host = Home.host(new PlayFragment());
        // The pager is taken as the first child of the banner container, so the cast depends on
        // that layout.
        ViewPager pages = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner_normal)).getChildAt(0);
        // A pager lays out the current page and its neighbour, so at position 0 of three pages
        // exactly two children are attached.
        TestServer.await(() -> pages.getAdapter() != null && pages.getChildCount() == 2);
        assertEquals(3, pages.getAdapter().getCount()); // p1-p3
        for (int i = 0; i < 2; i++) { // each page shows its own article
            View page = pages.getChildAt(i);
            // Child i shows record p(i+1): child 0 is p1 and child 1 is p2.
            assertEquals(Json.str(Home.record("articles", "p" + (i + 1)), "title"), Home.text(page, R.id.tv));
        }
        // Clicking child 1 must start the detail screen with id p2, which matches the mapping
        // checked above.
        pages.getChildAt(1).performClick();
        assertEquals("p2", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));

        // The hot article arrives separately from the banner, so the test waits for non-empty text
        // before comparing it with p11's title.
        TestServer.await(() -> !Home.text(host.getWindow().getDecorView(), R.id.hot_text).isEmpty());
        assertEquals(Json.str(Home.record("articles", "p11"), "title"), Home.text(host.getWindow().getDecorView(), R.id.hot_text));
        host.findViewById(R.id.hot_text).performClick();
        assertEquals("p11", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));
        RecyclerView today = host.findViewById(R.id.recyc_today);
        Home.rows(today, 3);
        // Row index 2 is the third row of the today list, and it maps to article p6.
        Home.row(today, 2).performClick();
        assertEquals("p6", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));

        // Waiting for the author card's title to match p1 makes sure the card has loaded before
        // its author area is clicked.
        TestServer.await(() -> Home.text(host.getWindow().getDecorView(), R.id.text_title).equals(Json.str(Home.record("articles", "p1"), "title")));
        host.findViewById(R.id.linear_autor).performClick();
        assertEquals("2003", Home.started(host, AuthorActivity.class).getStringExtra("authorId"));

        RecyclerView list = host.findViewById(R.id.recyc_mor);
        Home.rows(list, 6); // p1-p5, then an ad
        // Row 5 is the ad after the first five articles, and its rela1 area opens the ad screen,
        // which gets the ad title as an extra.
        Home.row(list, 5).findViewById(R.id.rela1).performClick();
        assertEquals("夏季新品限时特惠", Home.started(host, AdverActivity.class).getStringExtra("title"));
        Home.row(list, 0).findViewById(R.id.rela).performClick();
        assertEquals("p1", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));
        // 1 << 20 is 1048576 px, well past any content, so the scroll reaches the bottom and asks
        // for the next page. The later calls use 1 << 21 and 1 << 22, each larger than the last,
        // so every call targets a point past the new bottom.
        host.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
        Home.rows(list, 12); // a page of 5 and the next ad
        assertEquals("新用户注册送会员", Home.text(Home.row(list, 11), R.id.text_one1));
        host.findViewById(R.id.scroll).scrollTo(0, 1 << 21);
        Home.rows(list, 14); // the last two, no ad
        // After three pages, the titles shown must match Home.pages for the "recreation" feed,
        // starting at 0 with a page size of 5.
        assertEquals(Home.pages("recreation", 0, 5), Home.titles(list));
        host.findViewById(R.id.scroll).scrollTo(0, 1 << 22);
        // A third scroll finds no more pages, so the tips line shows the end-of-list text.
        assertEquals("已经到底啦", Home.text(host.getWindow().getDecorView(), R.id.tips));
        host.findViewById(R.id.scroll).scrollTo(0, 0);
        // The scroll goes back to the top before the pull, and the refresh rebuilds the list from
        // its first page.
        Home.pull(host.findViewById(R.id.refreshLayout));
        Home.rows(list, 6); // the first page again, and the next ad
        assertEquals(View.VISIBLE, Home.row(list, 5).findViewById(R.id.rela1).getVisibility());
    }

    @Test
    public void failedRepliesAndLeavingEarlyLeaveTheTabUp() {
        Home.login();
        // Both failures are set before the fragment is hosted, so its first ad and author requests
        // get 500.
        Home.server.failing.put("api/v1/advertisement/list", 500);
        Home.server.failing.put("api/v1/recreationArticle/recommendRandAuthor", 500);
        FragmentActivity host = Home.host(new PlayFragment());
        RecyclerView list = host.findViewById(R.id.recyc_mor);
        Home.rows(list, 5); // p1-p5, the ad not come
        TestServer.settle(300);
        // After 300 ms the author card's title is still empty, because its request failed.
        assertEquals("", Home.text(host.getWindow().getDecorView(), R.id.text_title));

        Home.server.failing.clear();
        // Once the 500s are cleared, these four list paths answer with status 0.
        for (String path : new String[]{"hotRecreationList", "hotDayArticle", "recommendDayList", "recreationArticle/list"}) {
            Home.server.failing.put(path, 0);
        }
        PlayFragment left = new PlayFragment();
        FragmentActivity other = Home.host(left);
        // commitNow removes the fragment at once, so replies that are still pending land after it
        // is gone. The 1500 ms settle gives them time to arrive.
        other.getSupportFragmentManager().beginTransaction().remove(left).commitNow(); // before the author card has come
        TestServer.settle(1500);
    }
}
