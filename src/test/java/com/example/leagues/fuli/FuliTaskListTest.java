/*
 * Checks the two task lists, try-play and limited-time bounties, against a StubServer with user
 * 1001 logged in. Each test waits for its list to fill, then opensTask taps a row and compares the
 * points text and the started TaskActivity's extras with the matching record in server.db. The
 * bounty test also checks which keys close the screen.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;
import stubserver.StubServer;

/** The task lists (issue 4): limited-time bounties and try-play; a row opens its task. */
@RunWith(RobolectricTestRunner.class)
public class FuliTaskListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
    }

    /** Taps the row of the list and checks that its task opens with the task's id and class. */
    private void opensTask(Activity activity, RecyclerView list, int position) {
        // The list fills from a server reply, so the row may not be laid out yet.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Looks the task up by the name shown on the row, so the row's points and the started
        // intent can be compared with that record.
        JsonObject task = server.db.find("tasks", "taskname", ((TextView) row.findViewById(R.id.text_one)).getText().toString());
        assertEquals(Json.str(task, "bonusPoints"), ((TextView) row.findViewById(R.id.text_two)).getText().toString());
        // The click target is rela inside the row, not the row view.
        row.findViewById(R.id.rela).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        // The id and class extras are what TaskActivity needs to load the task.
        assertEquals(Json.str(task, "id"), next.getStringExtra("id"));
        assertEquals(Json.str(task, "taskClasses"), next.getStringExtra("taskClasses"));
    }

    @Test
    public void tryPlayListsTheDownloadTasks() {
        TryPlayActivity activity = Robolectric.buildActivity(TryPlayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_two);
        TestServer.await(() -> list.getAdapter() != null);
        // Three download tasks are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        opensTask(activity, list, 1);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bountyListOpensItsTasks() {
        TidaActivity activity = Robolectric.buildActivity(TidaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyc_three);
        TestServer.await(() -> list.getAdapter() != null);
        // The extra wait lets any further reply add rows before they are counted.
        TestServer.settle(300);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Opens the last row, which is only laid out once the whole list has loaded.
        opensTask(activity, list, list.getAdapter().getItemCount() - 1);
        // A key other than back is not handled and leaves the screen open.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.isFinishing());
        // Back is handled and finishes the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
