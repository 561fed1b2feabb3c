package com.example.gameslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.gameslibrary.user.ScrollBottomsScrollView;
import com.example.leagues.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        TestServer.await(() -> list.getAdapter() != null && scroll.getChildAt(0).getHeight() > scroll.getHeight());
        assertEquals(10, list.getAdapter().getItemCount());

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals("正在加载", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        TestServer.await(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForAdapterPosition(11) != null);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals("已经到底啦", tips.getText().toString());

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));
    }
}
