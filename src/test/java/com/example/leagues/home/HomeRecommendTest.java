/*
 * Checks the recommend tab fragment, the more-articles activity and the ad activity against the
 * test server. The first test reads the banner and the today list, opens an article, an ad and the
 * more screen from the lists, then scrolls once for a second page. The second test pages the
 * more-articles screen to its end and closes it with its back view. A click is checked through the
 * intent it starts, and the ad intent is fed into a new AdverActivity to check what that screen
 * shows from it.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.leagues.R;
import com.example.leagues.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

/** Issue 3, the 推荐 tab (NewsFragment), the more-articles list (WenActivity) and an ad (AdverActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {

    @Test
    public void bannerRecommendedAndPagedListWithAdsOpenArticlesAdsAndMore() {
        Home.login();
        FragmentActivity host = Home.host(new NewsFragment());
        ViewPager banner = host.findViewById(R.id.vp_banner);
        // Waits for the pager's adapter and at least one laid-out page.
        TestServer.await(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        RecyclerView today = host.findViewById(R.id.recyc_today);
        Home.rows(today, 6); // n4-n6 and p4-p6, newest first
        // Row 0 holds p4 and row 1 holds n4, so rows from the two sources sit next to each other.
        assertEquals(Json.str(Home.record("articles", "p4"), "title"), Home.text(Home.row(today, 0), R.id.text_one));
        assertEquals("娱乐圈观察", Home.text(Home.row(today, 0), R.id.text));
        Home.row(today, 1).performClick();
        assertEquals("n4", Home.started(host, NewsDetailActivity.class).getStringExtra("id"));

        RecyclerView list = host.findViewById(R.id.recyc_more);
        // Ten articles fill indices 0 to 9, which puts the first ad at index 10.
        Home.rows(list, 11); // 10 of the 32 articles, then the first ad
        View ad = Home.row(list, 10);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.rela1).getVisibility());
        assertEquals("夏季新品限时特惠", Home.text(ad, R.id.text_one1));
        ad.findViewById(R.id.rela1).performClick();
        Intent adver = Home.started(host, AdverActivity.class);
        // The ad screen is built from the captured intent alone, so its title and summary must
        // come from that intent and what the screen loads.
        AdverActivity shown = Robolectric.buildActivity(AdverActivity.class, adver).setup().get();
        assertEquals("夏季新品限时特惠", Home.text(shown.getWindow().getDecorView(), R.id.text_title));
        assertEquals(Json.str(Home.record("advertisements", "ad1"), "summary"), Home.text(shown.getWindow().getDecorView(), R.id.text_summary));

        Home.row(list, 0).findViewById(R.id.rela).performClick();
        Intent detail = Home.started(host, NewsDetailActivity.class);
        assertEquals("p1", detail.getStringExtra("id"));
        // The detail intent also carries authorId and collect. The default of -1 tells a missing
        // extra apart from 0.
        assertEquals("2003", detail.getStringExtra("authorId"));
        assertEquals(0, detail.getIntExtra("collect", -1));
        host.findViewById(R.id.text_more).performClick();
        Home.started(host, WenActivity.class);

        host.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
        // 11 rows plus 10 articles and one more ad give 22 rows, with that ad at index 21.
        Home.rows(list, 22);
        assertEquals("新用户注册送会员", Home.text(Home.row(list, 21), R.id.text_one1));
    }

    @Test
    public void moreArticlesPageWithAnAdAndLoadMore() {
        Home.login();
        WenActivity wen = Robolectric.buildActivity(WenActivity.class).setup().get();
        RecyclerView list = wen.findViewById(R.id.recyc_more);
        // Twelve articles fill indices 0 to 11, so the ad sits at index 12.
        Home.rows(list, 13); // a page of 12, then an ad
        assertEquals(View.VISIBLE, Home.row(list, 12).findViewById(R.id.rela1).getVisibility());
        Home.row(list, 12).findViewById(R.id.rela1).performClick();
        assertEquals("夏季新品限时特惠", Home.started(wen, AdverActivity.class).getStringExtra("title"));
        Home.row(list, 2).findViewById(R.id.rela).performClick();
        assertEquals("p2", Home.started(wen, NewsDetailActivity.class).getStringExtra("id"));
        wen.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
        // Right after the scroll, before the reply lands, the tips line shows the loading text.
        assertEquals("正在加载", Home.text(wen.getWindow().getDecorView(), R.id.tips));
        // 13 + 12 + 1 = 26 rows.
        Home.rows(list, 26); // a page of 12 and the next ad
        wen.findViewById(R.id.scroll).scrollTo(0, 1 << 21);
        // 26 + 8 = 34 rows, and no ad follows the last page: 12 + 12 + 8 = 32 articles.
        Home.rows(list, 34); // the last 8 of the 32
        assertEquals(Home.pages(null, 0, 12), Home.titles(list));
        wen.findViewById(R.id.scroll).scrollTo(0, 1 << 22);
        assertEquals("已经到底啦", Home.text(wen.getWindow().getDecorView(), R.id.tips));
        wen.findViewById(R.id.back).performClick();
        // The back view finishes the activity.
        assertTrue(wen.isFinishing());
    }
}
