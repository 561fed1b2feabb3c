/*
 * Hosts GamesFragment in a bare AppCompatActivity and waits for its category and recommended-game
 * lists to load from the server. It then checks that tapping a category starts GameListActivity
 * with that category's type and name, and that tapping a game starts GameDetailActivity with the
 * game's id. commitNow attaches the fragment synchronously, so its views can be looked up right
 * after.
 */
package com.example.gameslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.example.leagues.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The games tab (GamesFragment): categories open their list, recommended games their detail page. */
@RunWith(RobolectricTestRunner.class)
public class GamesTabTest {

    @Test
    public void categoriesAndRecommendedGamesOpenTheirScreens() {
        GamesDetailTest.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GamesFragment()).commitNow();
        RecyclerView types = host.findViewById(R.id.recyc_type);
        RecyclerView games = host.findViewById(R.id.recyc);
        // The two lists are filled by separate replies, so the wait covers both adapters.
        TestServer.await(() -> types.getAdapter() != null && games.getAdapter() != null);
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals(4, games.getAdapter().getItemCount());

        // A set adapter does not yet mean the rows are laid out, so each clicked row's holder is
        // awaited before the click.
        TestServer.await(() -> types.findViewHolderForAdapterPosition(2) != null);
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("gameType"));
        assertEquals("动作", list.getStringExtra("categoryName"));

        TestServer.await(() -> games.findViewHolderForAdapterPosition(1) != null);
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second recommended row belongs to the game with id "2".
        assertEquals("2", detail.getStringExtra("id"));
    }
}
