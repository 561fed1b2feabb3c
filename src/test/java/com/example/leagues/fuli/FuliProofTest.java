/*
 * Covers the proof screen FinishActivity for task t101 against a StubServer. setUp logs in and
 * registers a gallery provider whose pictures resolve to a temp copy of a sample screenshot,
 * except for four broken cases. proofWithScreenshots opens the task, moves on to the proof screen,
 * uploads two picked pictures and fills in an order number. The tests then request an SMS code and
 * submit, and check the task receipt in server.db, error toasts, the sample viewer, and pictures
 * that must not upload.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Json;
import stubserver.StubServer;

/** The proof of a task (issue 4): sample pictures, two uploaded screenshots, an SMS code, the audit. */
@RunWith(RobolectricTestRunner.class)
public class FuliProofTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Temp file holding the sample picture's bytes; the gallery provider hands its path out as the
     * picked picture.
     */
    private File screenshot;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(app);
        screenshot = File.createTempFile("shot", ".png");
        Files.write(screenshot.toPath(), server.db.files.get("task/sample/t101-order.png"));
        // The gallery: every picked picture is the screenshot file, but for pictures 0 (no answer), 1 (no row),
        // 2 (no file path) and 3 (no path column).
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                String picture = uri.getLastPathSegment();
                if ("0".equals(picture)) {
                    return null;
                }
                // Picture 3 gets a cursor with only an _id column; all others use the requested
                // projection.
                MatrixCursor cursor = new MatrixCursor("3".equals(picture) ? new String[]{"_id"} : projection);
                if (!"1".equals(picture)) {
                    // The single value fills a one-column projection; picture 1 gets no row and
                    // picture 2 a null path.
                    cursor.addRow(new Object[]{"2".equals(picture) ? null : screenshot.getAbsolutePath()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Opens task t101 and its proof screen, and uploads two screenshots picked from the gallery. */
    private FinishActivity proofWithScreenshots() {
        // taskClasses 1 is the download-task kind used by t101.
        Intent intent = new Intent(app, TaskActivity.class).putExtra("id", "t101").putExtra("taskClasses", "1");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        // Waits until the task name has loaded before tapping the next step.
        TestServer.await(() -> ((TextView) task.findViewById(R.id.text_one)).length() > 0);
        task.findViewById(R.id.button_two).performClick();
        // The proof screen is built from the intent that TaskActivity started.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        int files = server.db.files.size();
        for (int id : new int[]{R.id.img_one, R.id.img_two}) {
            finish.findViewById(id).performClick();
            Intent pick = shadowOf(finish).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Each pick answers with the pick URI plus "/7", which the provider resolves to the
            // screenshot file.
            shadowOf(finish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        }
        // One toast per uploaded picture.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Each upload stores one new file on the server.
        assertEquals(files + 2, server.db.files.size());
        ((EditText) finish.findViewById(R.id.text_id)).setText("NO8848");
        return finish;
    }

    private JsonObject receipt() {
        // Returns the first receipt for task t101 and user 1001, or null.
        for (JsonElement e : server.db.list("taskReceives")) {
            JsonObject r = e.getAsJsonObject();
            if ("t101".equals(Json.str(r, "taskId")) && "1001".equals(Json.str(r, "userId"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void failedCodeAndProofRequestsAreToldAndTheScreenStays() {
        FinishActivity finish = proofWithScreenshots();
        server.failing.put("api/v1/sys/sms", 500);
        server.failing.put("api/v1/taskReceive/addAudit", 500);
        ((EditText) finish.findViewById(R.id.text_phone)).setText("13800000001");
        finish.findViewById(R.id.huoqu).performClick();
        TestServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The count is noted so that the next wait accepts only a toast shown after submit.
        int shown = ShadowToast.shownToastCount();
        ((EditText) finish.findViewById(R.id.text_sms)).setText("123456");
        finish.findViewById(R.id.submit).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > shown && "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(finish.isFinishing());
    }

    @Test
    public void showsSamplesAndSubmitsTheProof() {
        FinishActivity finish = proofWithScreenshots();
        // Opens the sample picture for the new-volume proof.
        finish.findViewById(R.id.img_new).performClick();
        Intent sample = shadowOf(finish).getNextStartedActivity();
        assertEquals("task/sample/t101-new.png", sample.getStringExtra("newsVilume"));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, sample).setup().get();
        // Tapping the picture closes the viewer.
        image.findViewById(R.id.image).performClick();
        assertTrue(image.isFinishing());

        ((EditText) finish.findViewById(R.id.text_phone)).setText("13800000001");
        finish.findViewById(R.id.huoqu).performClick();
        TestServer.await(() -> server.db.find("smscodes", "phone", "13800000001") != null);
        // Two toasts from the uploads, then two after requesting the code.
        TestServer.await(() -> ShadowToast.shownToastCount() == 4); // the code's reply is shown too
        ((EditText) finish.findViewById(R.id.text_sms)).setText(Json.str(server.db.find("smscodes", "phone", "13800000001"), "code"));
        // Submits with the code the server stored for this phone.
        finish.findViewById(R.id.submit).performClick();
        TestServer.await(finish::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject receipt = receipt();
        assertEquals("1", Json.str(receipt, "status"));
        assertEquals("NO8848", Json.str(receipt, "orderNumber"));
        // Both uploaded pictures are referenced by the receipt and stored on the server.
        assertTrue(server.db.files.containsKey(Json.str(receipt, "newVolumeImg")));
        assertTrue(server.db.files.containsKey(Json.str(receipt, "orderDetailsImg")));
        TestServer.assertAllOverTls();
    }

    @Test
    public void aPictureWithoutAFileIsLeftOut() {
        // Opened directly, without the task screen or any upload.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, new Intent(app, FinishActivity.class).putExtra("id", "t101")).setup().get();
        int files = server.db.files.size();
        // Each broken picture is tried in both slots; none may upload or show a toast.
        for (String picture : new String[]{"0", "1", "2", "3"}) {
            for (int id : new int[]{R.id.img_one, R.id.img_two}) {
                finish.findViewById(id).performClick();
                Intent pick = shadowOf(finish).getNextStartedActivityForResult().intent;
                shadowOf(finish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), picture)));
            }
        }
        TestServer.settle(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(files, server.db.files.size());
        assertFalse(finish.isFinishing());
    }

    @Test
    public void aCodeNeverSentIsRefused() {
        // No code has been requested for this phone.
        FinishActivity finish = proofWithScreenshots();
        ((EditText) finish.findViewById(R.id.text_phone)).setText("13800000001");
        ((EditText) finish.findViewById(R.id.text_sms)).setText("123456");
        finish.findViewById(R.id.submit).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(finish.isFinishing());
        // The receipt stays at status 0.
        assertEquals("0", Json.str(receipt(), "status"));
    }
}
