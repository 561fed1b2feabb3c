/*
 * Drives the video player screen and the video author screen against the test server. open builds
 * the same intent the video feed would, from a stored video record. The tests then check the
 * player address, the recommended list, collecting, the play count after leaving, comments through
 * shared helpers in HomeArticleTest, following an author and paging through the author's videos.
 * The last test makes a set of endpoints fail with 500 and checks that the screens stay open with
 * empty lists and text.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import stubserver.Json;

/** Issue 3, the video (VideoActivity) and the video author (VideoAuthorActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {

    /** Opens the video as the video feed does. */
    private static VideoActivity open(String id) {
        // The id, address, author, thumbnail and title come from the record. The avatar, nickname
        // and favor 0 are fixed values.
        JsonObject v = Home.record("videos", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", id)
                .putExtra("videourl", Json.str(v, "videoAddress")).putExtra("authorid", Json.str(v, "authorId"))
                .putExtra("videopic", Json.str(v, "thumbnail")).putExtra("title", Json.str(v, "title"))
                .putExtra("avatar", "home/author2004.png").putExtra("nickname", "旅行视频君").putExtra("favor", 0);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsCollectsRecommendsAndCountsThePlayOnLeaving() {
        Home.login();
        VideoActivity video = open("v1");
        VideoPlayer player = video.findViewById(R.id.video);
        // The expected address carries v1's video path as its query value.
        assertEquals("https://www.leagues.example/youshi/sys/common/static/viewVideo?videoPath=home/v1.mp4", player.getUrl());
        assertEquals("旅行视频君", ((TextView) video.findViewById(R.id.text_name)).getText().toString());
        RecyclerView recommended = video.findViewById(R.id.recyc_video);
        // The recommended list starts with the author's next videos, so row 0 is v2.
        Home.rows(recommended, 3); // the author's next videos first
        Home.row(recommended, 0).performClick();
        Intent next = Home.started(video, VideoActivity.class);
        assertEquals("v2", next.getStringExtra("id"));
        // The started intent carries favor 1 for v2, which is its own collect state and not the 0
        // that v1 was opened with.
        assertEquals(1, next.getIntExtra("favor", -1)); // collected by 1001
        video.findViewById(R.id.linear_details).performClick();
        assertEquals("2004", Home.started(video, VideoAuthorActivity.class).getStringExtra("authorId"));

        video.findViewById(R.id.image_shou).performClick();
        // Collecting is asynchronous, so the test waits for collectNum to reach 1, and the second
        // click brings it back to 0.
        TestServer.await(() -> Home.record("videos", "v1").get("collectNum").getAsInt() == 1);
        video.findViewById(R.id.image_shou).performClick();
        TestServer.await(() -> Home.record("videos", "v1").get("collectNum").getAsInt() == 0);
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
        // The play count is checked only after the back key has finished the screen; it is awaited
        // until it reaches 11.
        TestServer.await(() -> Home.record("videos", "v1").get("playNum").getAsInt() == 11);
        // Every request made in this test must have used TLS.
        TestServer.assertAllOverTls();
    }

    @Test
    public void commentsLikeAgainAddAndDelete() {
        Home.login();
        VideoActivity video = open("v1");
        SwipeMenuRecyclerView comments = video.findViewById(R.id.recyc_liu);
        Home.rows(comments, 2);
        HomeArticleTest.likeTwice(comments, Home.record("videoComments", "vc1"), Home.record("videoComments", "vc2"));
        // The comments start with 2 rows, which addAndDelete receives as the starting count.
        HomeArticleTest.addAndDelete(video.getWindow().getDecorView(), comments, 2);
    }

    @Test
    public void videoAuthorFollowsAndPagesItsVideos() {
        Home.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAuthorActivity.class).putExtra("authorId", "2004");
        VideoAuthorActivity author = Robolectric.buildActivity(VideoAuthorActivity.class, intent).setup().get();
        View screen = author.getWindow().getDecorView();
        // The test waits for the author's name so the follow button reflects the loaded state
        // before it is clicked.
        TestServer.await(() -> Home.text(screen, R.id.text_author).equals("旅行视频君"));
        assertEquals("关注", Home.text(screen, R.id.btn_ding));
        author.findViewById(R.id.btn_ding).performClick();
        TestServer.await(() -> Home.text(screen, R.id.btn_ding).equals("已关注"));
        // After following, the server holds a subscription for author 2004. The second click
        // unfollows, and the label returns.
        assertEquals("2004", Json.str(Home.server.db.find("subscriptions", "authorId", "2004"), "authorId"));
        author.findViewById(R.id.btn_ding).performClick();
        TestServer.await(() -> Home.text(screen, R.id.btn_ding).equals("关注"));

        RecyclerView list = author.findViewById(R.id.recyc);
        // The author has 11 videos at 10 per page, so one scroll adds the eleventh.
        Home.rows(list, 10); // 11 videos, 10 a page
        author.findViewById(R.id.scroll).scrollTo(0, 1 << 20);
        Home.rows(list, 11);
        Home.row(list, 0).performClick();
        Intent video = Home.started(author, VideoActivity.class);
        assertEquals("v1", video.getStringExtra("id"));
        // v1 goes out with favor 0 and v2 with favor 1, matching each video's collect state for
        // this user.
        assertEquals(0, video.getIntExtra("favor", -1));
        Home.row(list, 1).performClick();
        assertEquals(1, Home.started(author, VideoActivity.class).getIntExtra("favor", -1));
        TestServer.assertAllOverTls();
    }

    @Test
    public void failedRepliesLeaveTheVideoAndItsAuthorUp() {
        Home.login();
        VideoActivity video = open("v1");
        SwipeMenuRecyclerView comments = video.findViewById(R.id.recyc_liu);
        HomeArticleTest.failedComments(video.getWindow().getDecorView(), comments, "videoComment/commentFavor", "videoComment/delete", "videoComment/add");
        // Three comment rows remain after the failed like, delete and add.
        assertEquals(3, Home.count(comments));
        // All seven paths answer with 500 from here on, so the actions and screens below get
        // failed replies.
        for (String path : new String[]{"videoInformation/collectionAdd", "videoInformation/playNumCount", "recommendList", "videoComment/list",
                "queryAuthorById", "videoInformation/list", "subscriptionAdd"}) {
            Home.server.failing.put(path, 500);
        }
        video.findViewById(R.id.image_shou).performClick();
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        VideoActivity next = open("v2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAuthorActivity.class).putExtra("authorId", "2004");
        VideoAuthorActivity author = Robolectric.buildActivity(VideoAuthorActivity.class, intent).setup().get();
        author.findViewById(R.id.btn_ding).performClick();
        // After 500 ms, the recommended list of the new video has no rows and the author's name is
        // still blank.
        TestServer.settle(500);
        assertEquals(0, Home.count(next.findViewById(R.id.recyc_video)));
        assertEquals("", Home.text(author.getWindow().getDecorView(), R.id.text_author));
    }
}
