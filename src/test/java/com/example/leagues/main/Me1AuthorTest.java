/*
 * Exercises the author centre, the task-receipt lists and the task panel against the stub server,
 * with the default test user (the one the data treats as user 1001) logged in before each test.
 * Expected values are partly derived from the server's db: the author's articles and videos are
 * gathered and sorted newest first to predict the centre's first row and list size, and approved
 * receipts are counted to predict the finished list. The error test makes four endpoints answer
 * 500 and checks the figures stay as first drawn. The text, count and nextStarted helpers come
 * from Me1WalletTest.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.count;
import static com.example.leagues.main.Me1WalletTest.nextStarted;
import static com.example.leagues.main.Me1WalletTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.fuli.TaskActivity;
import com.example.leagues.net.NewsAllApiService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.Json;
import stubserver.StubServer;

/** The author centre and the user's task receipts (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1AuthorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
    }

    @Test
    public void authorCentreShowsTheFiguresAndTheWorksAndOpensOne() throws Exception {
        // The author record of user 1001; its id is what articles and videos store in authorId.
        String authorId = Json.str(server.db.find("authors", "userId", "1001"), "id");
        List<JsonObject> works = new ArrayList<>();
        // Works of both kinds go into one list, just as the centre mixes them.
        for (String key : new String[]{"articles", "videos"}) {
            for (JsonElement e : server.db.list(key)) {
                if (authorId.equals(Json.str(e.getAsJsonObject(), "authorId"))) {
                    works.add(e.getAsJsonObject());
                }
            }
        }
        // Sorts newest first by comparing createTime strings, which orders correctly only because
        // the stored text has the fixed "yyyy-MM-dd HH:mm:ss" shape also written below.
        works.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        // Fetches the newest work's detail through the app's own service, so the stub handles that
        // request before the centre reads its figures.
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.news.example/app/").build()
                .create(NewsAllApiService.class).newsallservice("", Json.str(works.get(0), "id")).execute();
        // Adds a collection of that work by another user, dated yesterday at noon in the same text
        // format as createTime.
        server.db.list("collections").add(Json.obj("userId", "1002", "resourcesId", Json.str(works.get(0), "id"),
                "collectionType", "1", "createTime", LocalDate.now().minusDays(1) + " 12:00:00"));
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // The centre shows at most ten works, so with twelve works the list would hold ten rows
        // and with four it would hold four.
        TestServer.await(() -> text(centre, R.id.text_all).equals("545") && count(centre, R.id.recyc) == Math.min(works.size(), 10));
        assertEquals("37", text(centre, R.id.text_today));
        assertEquals("120", text(centre, R.id.text2));
        assertEquals("10", text(centre, R.id.text4));
        RecyclerView list = centre.findViewById(R.id.recyc);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Decides the kind by whether the newest work came from the videos list.
        boolean video = server.db.list("videos").contains(works.get(0));
        // Video rows and article rows have different clickable views, so the tap targets the one
        // the row type uses.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(video ? R.id.relat : R.id.rela).performClick();
        Intent next = nextStarted(centre);
        assertEquals(WorksDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives "2" for a video and "1" for an article.
        assertEquals(video ? "2" : "1", next.getStringExtra("datetype"));
        assertEquals(Json.str(works.get(0), "id"), next.getStringExtra("id"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void authorCentreAndTaskFiguresStayUpOnErrorStatuses() {
        // Every call the centre and the task panel make, including last week's panel, answers with
        // status 500.
        for (String path : new String[]{"author/statsPanel", "author/historyList", "taskReceive/taskPanel", "taskReceive/taskWeekPanel"}) {
            server.failing.put("api/v1/" + path, 500);
        }
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // Read straight after setup, before any reply, so it holds the value drawn before loading.
        String all = text(centre, R.id.text_all);
        TaskDetailsActivity task = Robolectric.buildActivity(TaskDetailsActivity.class).setup().get();
        String received = text(task, R.id.text_all);
        task.findViewById(R.id.last_week).performClick();
        TestServer.settle(1000);
        assertEquals(all, text(centre, R.id.text_all));
        // count's -1 result shows the failed history call never filled the list.
        assertEquals(-1, count(centre, R.id.recyc));
        assertEquals(received, text(task, R.id.text_all));
        TestServer.assertAllOverTls();
    }

    @Test
    public void taskListsSplitUnfinishedFromFinishedReceipts() {
        // An unfinished receipt (status "0") for task t101, the only row the unfinished list
        // should then show.
        server.db.list("taskReceives").add(Json.obj("id", "r9", "userId", "1001", "taskId", "t101",
                "receiveTime", server.db.now(), "status", "0"));
        int approved = 0;
        for (JsonElement e : server.db.list("taskReceives")) {
            JsonObject r = e.getAsJsonObject();
            // Counts approved (status "2") receipts of user 1001 whose task record still exists; a
            // receipt pointing at a missing task is left out of the expectation.
            approved += "1001".equals(Json.str(r, "userId")) && "2".equals(Json.str(r, "status"))
                    && server.db.find("tasks", "id", Json.str(r, "taskId")) != null ? 1 : 0;
        }
        WActivity unfinished = Robolectric.buildActivity(WActivity.class).setup().get();
        TestServer.await(() -> count(unfinished, R.id.recyc) == 1);
        RecyclerView list = unfinished.findViewById(R.id.recyc);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("推荐试玩", label(list, 0)); // 星际农场, a download task
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(unfinished);
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t101", next.getStringExtra("id"));
        assertEquals("1", next.getStringExtra("taskClasses"));
        // Copies the count into a local that is not reassigned, so the lambda below may capture
        // it.
        int finished = approved;
        YActivity done = Robolectric.buildActivity(YActivity.class).setup().get();
        TestServer.await(() -> count(done, R.id.recyc) == finished);
        RecyclerView rows = done.findViewById(R.id.recyc);
        // Waits for the second row to be bound, since both rows are read next.
        TestServer.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("任务类型：精选注册", label(rows, 0)); // 云端记账注册, a register task
        assertEquals("任务类型：推荐试玩", label(rows, 1)); // 极速赛车, a download task
    }

    private static String label(RecyclerView list, int position) {
        // Reads the row's text view; a row that is not yet bound gives a null holder, which is why
        // callers wait first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text)).getText().toString();
    }
}
