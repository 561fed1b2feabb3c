package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.Json;
import stubserver.StubServer;

/** Steps shared by the home tests. */
final class Home {
    static StubServer server;

    private Home() {
    }

    /** Starts the stand-in and logs the first seeded user (1001, 联盟小编) in. */
    static void login() {
        server = TestServer.start();
        TestServer.login(org.robolectric.RuntimeEnvironment.getApplication());
    }

    static JsonObject record(String key, String id) {
        return server.db.find(key, "id", id);
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits until the list holds n rows and all of them are laid out. */
    static void rows(RecyclerView list, int n) {
        TestServer.await(() -> count(list) == n && list.findViewHolderForAdapterPosition(n - 1) != null);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a list of articles and ads: each article's title, each ad as "ad". */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            titles.add(row.findViewById(R.id.rela1).getVisibility() == View.VISIBLE ? "ad" : text(row, R.id.text_one));
        }
        return titles;
    }

    /** The titles of a channel's articles (null: all), newest first from the one at skip on, an "ad" after each full page. */
    static List<String> pages(String channel, int skip, int size) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : server.db.list("articles")) {
            if (channel == null || channel.equals(Json.str(e.getAsJsonObject(), "channel"))) {
                articles.add(e.getAsJsonObject());
            }
        }
        articles = Db.newestFirst(articles, "createTime");
        List<String> titles = new ArrayList<>();
        for (int i = skip; i < articles.size(); i++) {
            titles.add(Json.str(articles.get(i), "title"));
            if ((i - skip + 1) % size == 0) {
                titles.add("ad");
            }
        }
        return titles;
    }

    /** The next activity the screen started, checked to be of the class. */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pulls the refresh layout down and lets it go. */
    static void pull(View refresh) {
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), step[0], 100, step[1], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
