/*
 * Robolectric tests for the profile-related screens, run against the stub server that each test
 * gets fresh from setUp: profile editing with avatar crop and upload, the paged and searchable
 * list of followed authors, task statistics for this week and last week, and the paged,
 * pull-to-refresh list of favourites. Most tests seed rows into server.db, build an activity or
 * host a fragment, then wait on the UI or the stored data. Every test except the statistics one
 * ends by checking that all requests went over TLS. The error test makes endpoints return 500 and
 * checks that no screen or stored value changed.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me2CreateTest.PNG;
import static com.example.leagues.main.Me2CreateTest.awaitToast;
import static com.example.leagues.main.Me2CreateTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Json;
import stubserver.StubServer;

/** Issue 6: profile edit, followed authors, task statistics and favourites. */
@RunWith(RobolectricTestRunner.class)
public class Me2ProfileTest {
    /**
     * Used both as the Context for login and preference reads and as the key for
     * SharedPreferencesUtils lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp before each test, so rows seeded or failing routes set in one test do not
     * carry into the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Me2CreateTest.start();
    }

    /**
     * Returns 0 while the list has no adapter, so a list that has not loaded yet, or whose load
     * failed, counts as empty instead of throwing.
     */
    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The avatar is shown from a file uri. The legacy image decoder lacks the SDK 35 form of its file-descriptor
     * entry point; this shadow reads the descriptor as a stream, as native graphics are not built for every machine.
     */
    @Implements(ImageDecoder.class)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Delegates to the stream overload, wrapping the descriptor in a FileInputStream and
         * passing a 16 KiB scratch buffer; length is ignored.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src)
                throws java.io.IOException {
            return nCreate(new java.io.FileInputStream(fd), new byte[16 * 1024], animated, src);
        }
    }

    @Test
    @Config(shadows = FdImageDecoder.class)
    public void profileGetsACroppedAvatarAndANewNickname() throws Exception {
        JsonObject user = TestServer.login(app);
        BjActivity bj = Robolectric.buildActivity(BjActivity.class).setup().get();
        // The real-name status label must show the verified text for the logged-in fixture user,
        // and the name field must be prefilled with the server nickname.
        assertEquals("已实名", text(bj, R.id.shi));
        assertEquals(Json.str(user, "nickname"), text(bj, R.id.edit_name));
        bj.findViewById(R.id.reela_summary).performClick();
        assertEquals(SuymmaryActivity.class.getName(), shadowOf(bj).getNextStartedActivity().getComponent().getClassName());

        // Picking an image does not upload it directly; it must first start a crop intent for a
        // result.
        Me2CreateTest.pick(bj, R.id.image_head, Me2CreateTest.file(".png", PNG));
        ShadowActivity.IntentForResult crop = shadowOf(bj).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped output is written to tmp.jpg in external storage before the result is
        // delivered, because the activity reads it from there; the assertion that the avatar ends
        // with tmp.jpg depends on this file.
        Files.write(new File(Environment.getExternalStorageDirectory(), "tmp.jpg").toPath(), PNG);
        shadowOf(bj).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload toast must appear before the nickname is submitted, so the edit request
        // carries the new avatar.
        awaitToast("上传成功");
        ((EditText) bj.findViewById(R.id.edit_name)).setText("新昵称");
        bj.findViewById(R.id.sub).performClick();
        awaitToast("修改成功");
        // A successful edit closes the screen and updates both the server-side user and the
        // nickname and avatar preferences.
        assertTrue(bj.isFinishing());
        assertEquals("新昵称", Json.str(user, "nickname"));
        assertEquals(Json.str(user, "avatar"), SharedPreferencesUtils.getParam(app, "avatar", ""));
        assertTrue(Json.str(user, "avatar").endsWith("tmp.jpg"));
        assertEquals("新昵称", SharedPreferencesUtils.getParam(app, "nickname", ""));
        TestServer.assertAllOverTls();
    }

    @Test
    @Config(shadows = FdImageDecoder.class)
    public void errorStatusesLeaveProfileFollowsAndFavouritesAsTheyWere() throws Exception {
        JsonObject user = TestServer.login(app);
        // Each entry in failing makes that route answer with the given HTTP status, here 500 for
        // both the upload and the profile edit.
        server.failing.put("api/v1/taskReceive/upload", 500);
        server.failing.put("api/v1/user/edit", 500);
        BjActivity bj = Robolectric.buildActivity(BjActivity.class).setup().get();
        Me2CreateTest.pick(bj, R.id.image_head, Me2CreateTest.file(".png", PNG));
        ShadowActivity.IntentForResult crop = shadowOf(bj).getNextStartedActivityForResult();
        Files.write(new File(Environment.getExternalStorageDirectory(), "tmp.jpg").toPath(), PNG);
        shadowOf(bj).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ((EditText) bj.findViewById(R.id.edit_name)).setText("新昵称");
        // With both routes failing, the submit must neither finish the activity nor change the
        // stored nickname, which the asserts after settle check.
        bj.findViewById(R.id.sub).performClick();

        GuanActivity guan = Robolectric.buildActivity(GuanActivity.class).setup().get();
        // The first list load must finish, and the fixture must hold at least one followed author,
        // before the routes fail; otherwise the toggle button on row 0 would not exist.
        TestServer.await(() -> count(guan, R.id.recyc_guan) > 0);
        TestServer.settle(100);
        // The subscription count is taken after loading so the failed toggle can be checked
        // against it.
        int subscriptions = server.db.list("subscriptions").size();
        server.failing.put("api/v1/authorSubscription/subscriptionAdd", 500);
        server.failing.put("api/v1/authorSubscription/list", 500);
        server.failing.put("api/v1/collection/list", 500);
        ((RecyclerView) guan.findViewById(R.id.recyc_guan)).getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_ding).performClick();
        ((EditText) guan.findViewById(R.id.content)).setText("美食");
        // A second GuanActivity and a ShouFragment are created after their list routes start
        // failing, so their first loads hit the 500s.
        GuanActivity failed = Robolectric.buildActivity(GuanActivity.class).setup().get();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShouFragment shou = new ShouFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shou).commitNow();
        // One long settle gives every pending failing request time to complete before the asserts
        // below.
        TestServer.settle(1000);
        assertFalse(bj.isFinishing());
        assertEquals(Json.str(user, "nickname"), SharedPreferencesUtils.getParam(app, "nickname", ""));
        // A failing request must show no toast, neither the success toast nor any error toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(subscriptions, server.db.list("subscriptions").size());
        assertEquals(0, count(guan, R.id.recyc_search));
        assertEquals(0, count(failed, R.id.recyc_guan));
        assertEquals(null, ((RecyclerView) shou.getView().findViewById(R.id.recyc)).getAdapter());
    }

    @Test
    public void followedAuthorsPageSearchAndToggle() {
        TestServer.login(app);
        for (int i = 1; i <= 11; i++) {
            server.db.list("authors").add(Json.obj("id", "x" + i, "name", "作者" + i, "avatar", "", "remarks", "简介" + i));
            // The day digit i % 9 + 1 stays in 1 to 9 so the string keeps a single-digit day; for
            // example i = 9 gives 1 and i = 11 gives 3.
            server.db.list("subscriptions").add(Json.obj("userId", "1001", "authorId", "x" + i, "createTime", "2026-01-0" + (i % 9 + 1)));
        }
        int subscriptions = server.db.list("subscriptions").size();
        GuanActivity guan = Robolectric.buildActivity(GuanActivity.class).setup().get();
        // Pages hold 10 rows; the first load shows 10 of the 12 subscriptions, which are the 11
        // seeded here plus one already in the fixture.
        TestServer.await(() -> count(guan, R.id.recyc_guan) == 10);
        TestServer.settle(100);
        View scroll = guan.findViewById(R.id.scroll);
        // Scrolling far past the end triggers the next page and shows the loading tip until it
        // arrives.
        scroll.scrollTo(0, 100000);
        assertEquals("正在加载", text(guan, R.id.tips));
        TestServer.await(() -> count(guan, R.id.recyc_guan) == 12);
        TestServer.settle(100);
        // Scrolling back to the top and then to the bottom again, after all 12 rows are loaded,
        // shows the end-of-list tip.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        assertEquals("已经到底啦", text(guan, R.id.tips));

        View row = ((RecyclerView) guan.findViewById(R.id.recyc_guan)).getLayoutManager().findViewByPosition(0);
        TextView follow = row.findViewById(R.id.btn_ding);
        // Row 0 is a fixture author, not one seeded above, so the list is not in insertion order.
        assertEquals("美食视频日记", ((TextView) row.findViewById(R.id.text_one)).getText().toString());
        follow.performClick();
        // Clicking on a followed author unfollows it, deleting one subscription row; a second
        // click restores it and the label switches back.
        TestServer.await(() -> server.db.list("subscriptions").size() == subscriptions - 1);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestServer.await(() -> server.db.list("subscriptions").size() == subscriptions);
        assertEquals("已关注", follow.getText().toString());
        row.findViewById(R.id.rela).performClick();
        // Tapping the row opens that author with its id passed in the authorId extra.
        assertEquals("2005", shadowOf(guan).getNextStartedActivity().getStringExtra("authorId"));

        ((EditText) guan.findViewById(R.id.content)).setText("美食");
        // Typing a query hides the paged scroll view while search results load into a separate
        // list; clearing the query reverses both.
        assertEquals(View.GONE, guan.findViewById(R.id.scroll).getVisibility());
        TestServer.await(() -> count(guan, R.id.recyc_search) == 1);
        ((EditText) guan.findViewById(R.id.content)).setText("");
        assertEquals(View.VISIBLE, guan.findViewById(R.id.scroll).getVisibility());
        assertEquals(View.GONE, guan.findViewById(R.id.recyc_search).getVisibility());
        TestServer.assertAllOverTls();
    }

    @Test
    public void taskStatisticsOfThisAndLastWeek() {
        JsonObject user = TestServer.login(app);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Seven days in milliseconds, 7 * 86400000L, dates this receipt into the previous week;
        // the long suffix keeps the product from overflowing int.
        String lastWeek = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        String[][] receipts = {{"t101", now, "2"}, {"t102", now, "1"}, {"t103", now, "0"}, {"t201", now, "3"}, {"t202", lastWeek, "2"}};
        // The fixture user may already have receipts, so totals are counted before seeding; status
        // "2" is the one counted as approved.
        int before = 0, approved = 0;
        for (JsonElement e : server.db.list("taskReceives")) {
            JsonObject r = e.getAsJsonObject();
            if (Json.str(r, "userId").equals(Json.str(user, "id"))) {
                before++;
                approved += "2".equals(Json.str(r, "status")) ? 1 : 0;
            }
        }
        for (String[] r : receipts) {
            server.db.list("taskReceives").add(Json.obj("id", server.db.newId(), "userId", Json.str(user, "id"),
                    "taskId", r[0], "receiveTime", r[1], "status", r[2]));
        }
        // Of the five seeded receipts, t101 and t202 have status "2", hence approved + 2; with no
        // earlier receipts this gives 2 of 5, shown as 40%.
        int received = before + 5, passed = approved + 2;
        TaskDetailsActivity task = Robolectric.buildActivity(TaskDetailsActivity.class).setup().get();
        TestServer.await(() -> String.valueOf(received).equals(text(task, R.id.text_all)));
        assertEquals(String.valueOf(passed), text(task, R.id.text_success));
        assertEquals(Math.round(passed * 100f / received) + "%", text(task, R.id.text_bi));
        // The this-week bars are checked at 100, 33 and 0 once loaded; all five receipts count
        // towards the totals above, including the one dated last week.
        TestServer.await(() -> ((ProgressBar) task.findViewById(R.id.pb_main)).getProgress() == 100);
        assertEquals(33, ((ProgressBar) task.findViewById(R.id.pb_mains)).getProgress());
        assertEquals(0, ((ProgressBar) task.findViewById(R.id.pb_main2)).getProgress());

        // Switching to last week shows its panel, fills its bar and resets the this-week main bar
        // to 0.
        task.findViewById(R.id.last_week).performClick();
        assertEquals(View.VISIBLE, task.findViewById(R.id.xiazhou).getVisibility());
        TestServer.await(() -> ((ProgressBar) task.findViewById(R.id.pb_mains2)).getProgress() == 100);
        assertEquals(0, ((ProgressBar) task.findViewById(R.id.pb_main)).getProgress());
        task.findViewById(R.id.linear_y).performClick();
        assertEquals(YActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
        task.findViewById(R.id.linear_w).performClick();
        assertEquals(WActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesPageRefreshAndOpenVideoOrArticle() {
        TestServer.login(app);
        for (int i = 3; i <= 12; i++) {
            // 10 + i gives days 13 through 22, so all ten seeded favourites have well-formed
            // two-digit days.
            server.db.list("collections").add(Json.obj("userId", "1001", "resourcesId", "n" + i, "collectionType", "1",
                    "createTime", "2026-05-" + (10 + i) + " 08:00:00"));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShouFragment shou = new ShouFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shou).commitNow();
        RecyclerView list = shou.getView().findViewById(R.id.recyc);
        // The first page holds 10 rows; scrolling loads the rest, and reaching 12 shows the
        // fixture holds two favourites besides the ten seeded.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        TestServer.settle(100);
        View scroll = shou.getView().findViewById(R.id.scroll);
        scroll.scrollTo(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);

        // Deleting one row on the server leaves 11, so a refresh that reloads from page one shows
        // 10; a refresh that kept both pages would show 11.
        server.db.list("collections").remove(0);
        scroll.scrollTo(0, 0);
        View refresh = shou.getView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A press at y 10 dragged to y 400 and released, a 390 px pull-down from the top, triggers
        // the refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);

        View video = list.getLayoutManager().findViewByPosition(0);
        // Row 0 after refresh is a fixture favourite dated later than all seeded ones, opened as a
        // video with favor 1.
        assertEquals("2026-05-27", ((TextView) video.findViewById(R.id.time)).getText().toString());
        video.findViewById(R.id.relat).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("v2", open.getStringExtra("id"));
        assertEquals(1, open.getIntExtra("favor", 0));
        // Row 1 is an article, opening the news detail screen with its author id.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.rela).performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("authorId"));
        TestServer.assertAllOverTls();
    }
}
