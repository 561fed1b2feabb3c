/*
 * Checks the task detail screen TaskActivity for user 1001 against a StubServer. It covers the
 * countdown and when it stops, the step list and the paged step pictures, downloading a task's apk
 * into the app's downloads folder and the install intent, and the web page of a register task. It
 * also covers a failed download and a task whose single place is already taken.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Json;
import stubserver.StubServer;

/** A task's detail (issue 4): countdown, steps and their pictures, downloading the app, the register page. */
@RunWith(RobolectricTestRunner.class)
public class FuliTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
    }

    private TaskActivity open(String id, String taskClasses) {
        Intent intent = new Intent(app, TaskActivity.class).putExtra("id", id).putExtra("taskClasses", taskClasses);
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // A one-slot array holds the intent because the lambda can only capture effectively final
        // variables.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void showsTheCountdownStepsAndStepPictures() {
        TaskActivity task = open("t101", "1");
        // Waits until the countdown reads 29 minutes, so the task's time has loaded and the
        // countdown has started.
        TestServer.await(() -> text(task, R.id.text_two).startsWith("倒计时：29分"));
        assertEquals("星际农场", text(task, R.id.text_one));
        assertEquals("+30积分", text(task, R.id.text_three));
        // t101 has three steps.
        assertEquals(3, ((RecyclerView) task.findViewById(R.id.recyc_tas)).getAdapter().getItemCount());
        RecyclerView pictures = task.findViewById(R.id.recyc);
        TestServer.await(() -> pictures.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second step picture opens the paged viewer.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_detail).performClick();
        Intent intent = shadowOf(task).getNextStartedActivity();
        assertEquals(ViewPagerImageActivity.class.getName(), intent.getComponent().getClassName());

        ViewPagerImageActivity pager = Robolectric.buildActivity(ViewPagerImageActivity.class, intent).setup().get();
        // The tapped position 1 is shown 1-based as 2 of 3, with that step's text.
        assertEquals("2/3", text(pager, R.id.text_index));
        assertEquals("打开星际农场，用手机号注册", text(pager, R.id.text_content));
        ((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(pager, R.id.text_index));
        assertEquals("截图注册成功页和订单页，回来提交", text(pager, R.id.text_content));
        // back closes the viewer.
        pager.findViewById(R.id.back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void theCountdownStopsWithTheScreen() {
        Intent intent = new Intent(app, TaskActivity.class).putExtra("id", "t101").putExtra("taskClasses", "1");
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        TestServer.await(() -> text(controller.get(), R.id.text_two).startsWith("倒计时："));
        // Takes the screen through pause, stop and destroy.
        controller.pause().stop().destroy();
        String shown = text(controller.get(), R.id.text_two);
        TestServer.settle(2500);
        // The text read after destroy is unchanged 2.5 s later, so the countdown no longer ticks.
        assertEquals(shown, text(controller.get(), R.id.text_two));
    }

    @Test
    public void downloadsTheAppAndOffersToInstallIt() throws Exception {
        TaskActivity task = open("t101", "1");
        TestServer.await(() -> text(task, R.id.text_one).equals("星际农场"));
        // No apk exists yet, so the button offers to download.
        assertEquals("立即下载", text(task, R.id.button_one));
        task.findViewById(R.id.button_one).performClick();
        // The dialog's negative button starts the download here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent install = nextStarted(task);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed to the installer by a content URI from the app's file provider.
        assertEquals("com.example.league.fileprovider", install.getData().getAuthority());
        // The flags are compared under a mask, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION,
                install.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // The download is saved in the app's external downloads folder under the task name.
        File apk = new File(task.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "星际农场.apk");
        assertArrayEquals(server.db.files.get("task/apk/t101.apk"), Files.readAllBytes(apk.toPath()));
        // Reading through the content URI gives the same bytes as the server's apk.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(server.db.files.get("task/apk/t101.apk"), okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
        }

        // With the apk already on disk, a fresh screen offers to install and reuses the same URI.
        TaskActivity again = open("t101", "1");
        TestServer.await(() -> text(again, R.id.button_one).equals("立即安装"));
        again.findViewById(R.id.button_one).performClick();
        assertEquals(install.getData(), shadowOf(again).getNextStartedActivity().getData());
        TestServer.assertAllOverTls();
    }

    @Test
    public void aRegisterTaskOpensItsPage() {
        // taskClasses 2 is the register kind: the button opens a web page instead of downloading.
        TaskActivity task = open("t201", "2");
        TestServer.await(() -> text(task, R.id.text_one).equals("好物商城注册"));
        assertEquals("立即注册", text(task, R.id.button_one));
        task.findViewById(R.id.button_one).performClick();
        Intent intent = shadowOf(task).getNextStartedActivity();
        // The task's apkId holds the page URL, which is passed on as the taskId extra.
        String url = Json.str(server.db.find("tasks", "id", "t201"), "apkId");
        assertEquals(url, intent.getStringExtra("taskId"));
        HighActivity high = Robolectric.buildActivity(HighActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) high.findViewById(R.id.webview)).getLastLoadedUrl());
        // The web view must not load mixed http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) high.findViewById(R.id.webview)).getSettings().getMixedContentMode());
        assertTrue(new String(server.db.files.get("task/page/t201.html"), java.nio.charset.StandardCharsets.UTF_8).contains("好物商城注册"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void aFailedDownloadOffersNoInstall() {
        TaskActivity task = open("t101", "1");
        TestServer.await(() -> text(task, R.id.text_one).equals("星际农场"));
        // With the apk removed from the server, the download request fails.
        server.db.files.remove("task/apk/t101.apk");
        task.findViewById(R.id.button_one).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(task).getNextStartedActivity());
        // The failed download leaves no file behind.
        assertFalse(new File(task.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "星际农场.apk").exists());
    }

    @Test
    public void aTaskWhoseQuantityIsTakenIsRefused() {
        TaskActivity task = open("t102", "1"); // its one place went to 1002
        TestServer.settle(500);
        // The task's details are not shown, so the name stays empty.
        assertEquals("", text(task, R.id.text_one));
        // No receipt is created for user 1001.
        for (com.google.gson.JsonElement e : server.db.list("taskReceives")) {
            assertFalse("t102".equals(Json.str(e.getAsJsonObject(), "taskId")) && "1001".equals(Json.str(e.getAsJsonObject(), "userId")));
        }
    }
}
