/*
 * Drives GameFragment's video list in Robolectric against TestServer. After login it hosts the
 * fragment in a bare FragmentActivity and waits for the first page of cards. It then taps a card
 * and its avatar and checks the intents they start. Next it scrolls to the bottom to load the rest
 * and reach the end tip, and finally pulls to refresh. All the steps share one host, list and
 * scroll view, so each step starts from the row count the step before it left.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.fragment.GameFragment;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.home.VideoAuthorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video feed of the home tab (issue 4): pages, load more at the bottom, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FuliVideoFeedTest {
    /**
     * The application context that TestServer.login stores the session in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one single-pointer event at x 100, with the same down and event time; the event is
     * recycled right after, so it must not be kept.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pagesLoadsMoreAndRefreshes() {
        TestServer.start();
        TestServer.login(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyc_video);
        // Waiting for position 9 as well as the adapter means row 9 exists as a view before it is
        // clicked below.
        TestServer.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(9) != null); // every card laid out
        assertEquals(10, list.getAdapter().getItemCount()); // 13 videos, 10 a page

        View card = list.findViewHolderForAdapterPosition(9).itemView;
        card.performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The title extra must match the text the clicked card shows.
        assertEquals(((TextView) card.findViewById(R.id.text_title)).getText().toString(), video.getStringExtra("title"));
        card.findViewById(R.id.image_head).performClick();
        Intent author = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoAuthorActivity.class.getName(), author.getComponent().getClassName());
        // The video intent carries the id under "authorid" and the author intent under "authorId";
        // the two values must be equal.
        assertEquals(video.getStringExtra("authorid"), author.getStringExtra("authorId"));

        View scroll = host.findViewById(R.id.scroll);
        TextView tips = host.findViewById(R.id.tips);
        // 1 << 20 (1048576) is far past any content height, so this lands at the bottom.
        scroll.scrollTo(0, 1 << 20);
        assertEquals("正在加载", tips.getText().toString());
        TestServer.await(() -> list.getAdapter().getItemCount() == 13);
        TestServer.settle(100);
        // A different offset from 1 << 20, so the call is not a scroll to the same position, which
        // View.scrollTo would ignore.
        scroll.scrollTo(0, 1 << 21);
        assertEquals("已经到底啦", tips.getText().toString());

        View refresh = host.findViewById(R.id.refreshLayout);
        scroll.scrollTo(0, 0);
        // A drag from y 10 to y 400 (390 pixels) that starts with the content back at the top.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10); // a random page of the 1 full page
        TestServer.assertAllOverTls();
    }
}
