/*
 * Tests the creation screens under Robolectric against TestServer: becoming an author, writing an
 * article with styles and images, publishing it with a cover, uploading a video, saving a
 * background and opening work details. start registers the Gallery provider and grants the storage
 * and camera permissions before starting the server, so pickers and the camera can be answered.
 * The pick helpers answer each ACTION_PICK with a content uri that Gallery turns into a cursor,
 * and the tests then wait for uploads by watching view visibility, ImageSpan sources or popups.
 * Results are checked in server.db, in preferences and in the intents that were started;
 * server.failing makes chosen API paths fail.
 */
package com.example.leagues.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.user.RichEditText;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Json;
import stubserver.StubServer;

/** Issue 6: becoming an author, writing and publishing an article, uploading a video, background, work details. */
@RunWith(RobolectricTestRunner.class)
public class Me2CreateTest {
    /**
     * Decoded once and reused as the content of every picture file the tests write.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * The gallery: each picked item is the file named by the "path" query of its uri; ".../none" gives no cursor and
     * ".../other" a cursor without the data-path column.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A last path segment of "none" makes query return null, so the screen gets no cursor
            // at all.
            if ("none".equals(uri.getLastPathSegment())) {
                return null;
            }
            // The "other" uri gets a cursor with only a "title" column, so a lookup for the
            // data-path column finds nothing; any other uri uses the caller's projection.
            MatrixCursor cursor = new MatrixCursor("other".equals(uri.getLastPathSegment()) ? new String[]{"title"} : projection);
            // addRow needs as many values as the cursor has columns, so this single value fits
            // only a one-column projection; a uri without "path" puts null there.
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
    }

    @Before
    public void setUp() {
        server = start();
    }

    /** Starts the stand-in, a gallery and the storage and camera permissions. */
    static StubServer start() {
        Robolectric.buildContentProvider(Gallery.class).create("me2.gallery");
        // Without these grants the screens ask for permissions and do not open the picker or the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return TestServer.start();
    }

    static File file(String suffix, byte[] data) throws Exception {
        File f = File.createTempFile("me2", suffix);
        Files.write(f.toPath(), data);
        return f;
    }

    /** Taps the view and answers the picker it opens with this file. */
    static void pick(Activity activity, int id, File file) {
        // Builds a uri under "me2.gallery" whose "path" query is this file's path, which Gallery
        // then returns as the data column.
        pick(activity, id, Uri.parse("content://me2.gallery/1").buildUpon().appendQueryParameter("path", file.getPath()).build());
    }

    static void pick(Activity activity, int id, Uri uri) {
        activity.findViewById(id).performClick();
        // Only the request-for-result intent is taken here, and its action must be ACTION_PICK
        // before the result is sent back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Waits until the popup last shown is closed. */
    static void awaitPopupClosed() {
        // The popup is captured before waiting, so the wait checks that popup even if another one
        // opens later.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestServer.await(() -> !popup.isShowing());
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void awaitToast(String text) {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last record of a list of the stand-in whose field has this value. */
    static JsonObject last(StubServer server, String key, String field, String value) {
        // Returns null when no record matches; the loop keeps the last match, so a newly added
        // record wins over earlier ones.
        JsonObject found = null;
        // Json.str is compared with value.equals so that a record without the field, or with a
        // null value, does not match.
        for (JsonElement e : server.db.list(key)) {
            if (value.equals(Json.str(e.getAsJsonObject(), field))) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** Logs the second seeded user in, who has no real name and is no author. */
    private JsonObject loginNewcomer() {
        return TestServer.login(app, "13900000002");
    }

    @Test
    public void becomingAnAuthorNeedsARealNameThenStoresTheType() {
        JsonObject user = loginNewcomer();
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // This user has no real name, so the news button opens the ID verification screen at once
        // instead of making the user an author.
        creation.findViewById(R.id.btn_news).performClick();
        assertEquals(IdCradActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());

        // The real name is set both in the server's user record and in the local preferences
        // before a new activity is built.
        user.addProperty("realname", "李四");
        SharedPreferencesUtils.setParam(app, "realName", "李四");
        creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // The video button makes the user an author of type 2 on the server and locally, then
        // opens CenterActivity.
        creation.findViewById(R.id.btn_video).performClick();
        assertEquals(CenterActivity.class.getName(), nextStarted(creation).getComponent().getClassName());
        assertEquals(2, SharedPreferencesUtils.getParam(app, "authortype", 0));
        assertEquals("2", Json.str(user, "authorType"));
        // The author record is looked up by userId "1002", the id this user has in the server
        // data.
        assertEquals("2", Json.str(last(server, "authors", "userId", "1002"), "authorType"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void articleIsWrittenWithStylesAndAnUploadedImage() throws Exception {
        TestServer.login(app);
        CreationNewsActivity news = Robolectric.buildActivity(CreationNewsActivity.class).setup().get();
        // An empty title is refused first, then empty content; both are checked at once with no
        // request.
        news.findViewById(R.id.text_next).performClick();
        assertEquals("标题不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) news.findViewById(R.id.title)).setText("春日游记");
        news.findViewById(R.id.text_next).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());

        RichEditText rich = news.findViewById(R.id.richEditText);
        rich.append("开头");
        // The font button shows the style bar; the first bold tap turns bold on for "加粗" and the
        // second turns it off again.
        news.findViewById(R.id.font).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.linear_bot).getVisibility());
        news.findViewById(R.id.font_bold).performClick();
        rich.append("加粗");
        news.findViewById(R.id.font_bold).performClick();
        // Closing the style bar shows the bottom bar, which holds the picture button used next.
        news.findViewById(R.id.image_close).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.linear_bottom).getVisibility());
        pick(news, R.id.picture, file(".png", PNG));
        // The image span first holds the local file path; its source starts with "http" only after
        // the upload replaced it with the server address.
        TestServer.await(() -> rich.getText().getSpans(0, rich.length(), ImageSpan.class)[0].getSource().startsWith("http"));

        news.findViewById(R.id.text_next).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(CreationTitleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春日游记", next.getStringExtra("title"));
        String html = next.getStringExtra("content");
        // The text before the image must come out as a paragraph with the bold run in <b> and the
        // uploaded image as an <img> with the server's address.
        assertTrue(html, html.startsWith("<p>开头<b>加粗</b><img src=\"https://api.example/app/sys/common/static/5550100/"));
        // The stored file key is the text between "static/" and the closing quote; adding 7 skips
        // the seven characters of "static/".
        String path = html.substring(html.indexOf("static/") + 7, html.indexOf("\">"));
        assertTrue(server.db.files.containsKey(path));
    }

    @Test
    public void articleIsPublishedWithCoverSummaryAndReprint() throws Exception {
        TestServer.login(app);
        // The news editor is built only so the test can check that a successful publish also
        // closes it.
        CreationNewsActivity news = Robolectric.buildActivity(CreationNewsActivity.class).setup().get();
        Intent intent = new Intent(app, CreationTitleActivity.class).putExtra("content", "<p>正文</p>").putExtra("title", "春日游记");
        CreationTitleActivity title = Robolectric.buildActivity(CreationTitleActivity.class, intent).setup().get();
        title.findViewById(R.id.btn_add).performClick();
        // Publishing checks the summary first and the cover second, and each refusal is a toast
        // shown at once.
        assertEquals("先添加描述哦", ShadowToast.getTextOfLatestToast());
        ((EditText) title.findViewById(R.id.edit_summary)).setText("一次春游");
        title.findViewById(R.id.btn_add).performClick();
        assertEquals("等等哦，图片正在上传", ShadowToast.getTextOfLatestToast());
        pick(title, R.id.linear_upload, file(".png", PNG));
        // When the cover upload finishes, the cover image is shown and the upload area is hidden.
        TestServer.await(() -> title.findViewById(R.id.image_uplode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, title.findViewById(R.id.linear_upload).getVisibility());
        ((SwitchButton) title.findViewById(R.id.switch_button)).toggle(false);

        title.findViewById(R.id.btn_add).performClick();
        awaitToast("文章已上传,正在审核");
        assertTrue(title.isFinishing());
        assertTrue(news.isFinishing());
        JsonObject article = last(server, "articles", "title", "春日游记");
        assertEquals("<p>正文</p>", Json.str(article, "content"));
        assertEquals("一次春游", Json.str(article, "summary"));
        assertEquals(1, article.get("reprint").getAsInt());
        assertTrue(server.db.files.containsKey(Json.str(article, "image")));

        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        RecyclerView history = center.findViewById(R.id.recyc);
        TestServer.await(() -> history.getAdapter() != null);
        // A short settle after the adapter appears, before the first row is read with
        // findViewByPosition(0).
        TestServer.settle(100);
        history.getLayoutManager().findViewByPosition(0).findViewById(R.id.rela).performClick();
        // Tapping the first history row opens the work with the id of the article just published.
        assertEquals(Json.str(article, "id"), shadowOf(center).getNextStartedActivity().getStringExtra("id"));
        TestServer.assertAllOverTls();
    }

    @Test
    public void videoIsUploadedWithProgressThenPublished() throws Exception {
        JsonObject user = loginNewcomer();
        // This newcomer is given a real name and an author record of type 2, so the video screen
        // accepts the upload.
        user.addProperty("realname", "李四");
        server.db.list("authors").add(Json.obj("id", "a1002", "userId", "1002", "name", "普通用户", "authorType", "2"));
        UpLoadActivity up = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        pick(up, R.id.linear_upload, file(".png", PNG));
        TestServer.await(() -> up.findViewById(R.id.image_uplode).getVisibility() == View.VISIBLE);
        pick(up, R.id.linear_uplo, file(".mp4", new byte[4096]));
        // Right after the video pick the progress area shows; when the upload ends it hides and
        // the uploaded area shows.
        assertEquals(View.VISIBLE, up.findViewById(R.id.rela_up).getVisibility());
        TestServer.await(() -> up.findViewById(R.id.linear_up).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, up.findViewById(R.id.rela_up).getVisibility());

        up.findViewById(R.id.btn_video).performClick();
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.edit_title)).setText("春游视频");
        up.findViewById(R.id.btn_video).performClick();
        awaitToast("视频发布成功");
        assertTrue(up.isFinishing());
        JsonObject video = last(server, "videos", "title", "春游视频");
        // The server must hold all 4096 bytes under the key saved in the video's videoAddress.
        assertEquals(4096, server.db.files.get(Json.str(video, "videoAddress")).length);
        TestServer.assertAllOverTls();
    }

    @Test
    public void failedUploadsAndRefusalsCloseThePopupAndPublishNothing() throws Exception {
        loginNewcomer();
        File png = file(".png", PNG);
        String upload = "api/v1/taskReceive/upload";
        CreationNewsActivity news = Robolectric.buildActivity(CreationNewsActivity.class).setup().get();
        RichEditText rich = news.findViewById(R.id.richEditText);
        Intent intent = new Intent(app, CreationTitleActivity.class).putExtra("content", "<p>正文</p>").putExtra("title", "未发出");
        CreationTitleActivity title = Robolectric.buildActivity(CreationTitleActivity.class, intent).setup().get();
        UpLoadActivity up = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        ZanActivity zan = Robolectric.buildActivity(ZanActivity.class).setup().get();
        // Each pass makes both upload paths fail, with 500 and then with 0, and checks every
        // picker screen in turn.
        for (int status : new int[]{500, 0}) {
            server.failing.put(upload, status);
            server.failing.put("api/v1/common/upload", status);
            pick(title, R.id.linear_upload, png);
            // Each failed upload must still close its loading popup; awaitPopupClosed waits on the
            // latest popup shown.
            awaitPopupClosed();
            pick(up, R.id.linear_upload, png);
            awaitPopupClosed();
            pick(zan, R.id.linear_upload, png);
            awaitPopupClosed();
            pick(up, R.id.linear_uplo, file(".mp4", new byte[4096]));
            // After a failed video upload the pick area shows again and the progress area is
            // hidden.
            TestServer.await(() -> up.findViewById(R.id.linear_uplo).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, up.findViewById(R.id.rela_up).getVisibility());
            pick(news, R.id.picture, png);
            TestServer.settle(300);
            // A failed image upload leaves the span pointing at the local file path.
            assertEquals(png.getPath(), rich.getText().getSpans(0, rich.length(), ImageSpan.class)[0].getSource());
            // Clearing the editor makes span 0 in the next pass the newly inserted image.
            rich.setText("");
        }
        // After both failed passes, the cover and background pickers still show their upload
        // areas.
        assertEquals(View.VISIBLE, title.findViewById(R.id.linear_upload).getVisibility());
        assertEquals(View.VISIBLE, zan.findViewById(R.id.linear_upload).getVisibility());

        server.failing.clear();
        pick(title, R.id.linear_upload, png);
        TestServer.await(() -> title.findViewById(R.id.image_uplode).getVisibility() == View.VISIBLE);
        ((EditText) title.findViewById(R.id.edit_summary)).setText("不会发出");
        // Each submit must close its popup and leave the screen open; the settle lets any late
        // reply arrive before that is checked.
        Runnable submit = () -> {
            title.findViewById(R.id.btn_add).performClick();
            awaitPopupClosed();
            TestServer.settle(100);
            assertFalse(title.isFinishing());
        };
        server.failing.put("api/v1/article/articleEdit", 500);
        submit.run();
        server.failing.put("api/v1/article/articleEdit", 0);
        submit.run();
        server.failing.clear();
        submit.run(); // the newcomer is no author yet: the stand-in refuses the article
        assertFalse(news.isFinishing());
        // last returns null here, so no article with this title was saved.
        assertNull(last(server, "articles", "title", "未发出"));

        // Both the video publish and the background save fail with 500, so neither screen may
        // close.
        server.failing.put("api/v1/videoInformation/videoEdit", 500);
        server.failing.put("api/v1/author/editBackground", 500);
        pick(up, R.id.linear_upload, png);
        TestServer.await(() -> up.findViewById(R.id.image_uplode).getVisibility() == View.VISIBLE);
        pick(up, R.id.linear_uplo, file(".mp4", new byte[4096]));
        TestServer.await(() -> up.findViewById(R.id.linear_up).getVisibility() == View.VISIBLE);
        ((EditText) up.findViewById(R.id.edit_title)).setText("未发出");
        up.findViewById(R.id.btn_video).performClick();
        zan.findViewById(R.id.btn_keep).performClick();
        TestServer.settle(500);
        assertFalse(up.isFinishing());
        assertFalse(zan.isFinishing());
    }

    @Test
    public void pickedItemsWithoutAFilePathAreLeftAlone() {
        TestServer.login(app);
        int files = server.db.files.size();
        CreationNewsActivity news = Robolectric.buildActivity(CreationNewsActivity.class).setup().get();
        CreationTitleActivity title = Robolectric.buildActivity(CreationTitleActivity.class).setup().get();
        UpLoadActivity up = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        ZanActivity zan = Robolectric.buildActivity(ZanActivity.class).setup().get();
        BjActivity bj = Robolectric.buildActivity(BjActivity.class).setup().get();
        // Three ways a picked item has no path: no cursor, a row whose path is null, and a cursor
        // without the data-path column.
        for (String item : new String[]{"none", "1", "other"}) {
            Uri uri = Uri.parse("content://me2.gallery/" + item);
            pick(news, R.id.picture, uri);
            pick(title, R.id.linear_upload, uri);
            pick(up, R.id.linear_upload, uri);
            pick(up, R.id.linear_uplo, uri);
            pick(zan, R.id.linear_upload, uri);
            pick(bj, R.id.image_head, uri);
            // The head picker starts a crop request after every pick, even when the item has no
            // path.
            assertEquals("com.android.camera.action.CROP", shadowOf(bj).getNextStartedActivityForResult().intent.getAction());
        }
        TestServer.settle(300);
        // Afterwards the editor is empty, the video pick area is still shown, no popup was ever
        // opened and the server holds no new files.
        assertEquals(0, ((RichEditText) news.findViewById(R.id.richEditText)).length());
        assertEquals(View.VISIBLE, up.findViewById(R.id.linear_uplo).getVisibility());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals(files, server.db.files.size());
    }

    @Test
    public void photoTakenWhileTheEditorIsRecreatedIsTheOneInserted() throws Exception {
        TestServer.login(app);
        ActivityController<CreationNewsActivity> controller = Robolectric.buildActivity(CreationNewsActivity.class).setup();
        controller.get().findViewById(R.id.photo).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The activity is recreated between taking the photo and getting the result, so the new
        // instance must still know the output location, since the result intent carries no data.
        controller.recreate();
        // The photo is written where the camera output uri points: the external storage directory
        // plus the uri's last path segment.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        Files.write(photo.toPath(), PNG);
        CreationNewsActivity news = controller.get();
        shadowOf(news).receiveResult(camera, Activity.RESULT_OK, new Intent());
        RichEditText rich = news.findViewById(R.id.richEditText);
        // The span first holds the local photo path and later the uploaded https address.
        assertEquals(photo.getPath(), rich.getText().getSpans(0, rich.length(), ImageSpan.class)[0].getSource());
        TestServer.await(() -> rich.getText().getSpans(0, rich.length(), ImageSpan.class)[0].getSource().startsWith("https"));
    }

    @Test
    public void backgroundAndAppreciationAreSaved() throws Exception {
        JsonObject user = TestServer.login(app);
        ZanActivity zan = Robolectric.buildActivity(ZanActivity.class).setup().get();
        pick(zan, R.id.linear_upload, file(".png", PNG));
        TestServer.await(() -> zan.findViewById(R.id.image_uplode).getVisibility() == View.VISIBLE);
        ((SwitchButton) zan.findViewById(R.id.switch_button)).toggle(false);
        zan.findViewById(R.id.btn_keep).performClick();
        awaitToast("保存成功");
        assertTrue(zan.isFinishing());
        JsonObject author = last(server, "authors", "userId", Json.str(user, "id"));
        assertEquals(1, author.get("appreciate").getAsInt());
        assertTrue(server.db.files.containsKey(Json.str(author, "backgroundImg")));
    }

    @Test
    public void workDetailsShowFiguresAndOpenTheArticleOrTheVideo() {
        JsonObject user = TestServer.login(app);
        // The article is found by the id of the logged-in user's author record, so it belongs to
        // that author.
        String authorId = Json.str(last(server, "authors", "userId", Json.str(user, "id")), "id");
        JsonObject article = last(server, "articles", "authorId", authorId);
        // "datetype" "1" opens an article and "2" a video; "id" names the work to load.
        Intent intent = new Intent(app, WorksDetailsActivity.class).putExtra("datetype", "1").putExtra("id", Json.str(article, "id"));
        WorksDetailsActivity works = Robolectric.buildActivity(WorksDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> !text(works, R.id.text_name).isEmpty());
        assertEquals(Json.str(article, "readingNum"), text(works, R.id.text_all));
        assertEquals(Json.str(article, "collectNum"), text(works, R.id.text_bi));
        assertEquals(Json.str(article, "summary"), text(works, R.id.text_summary));
        works.findViewById(R.id.btn_add).performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(authorId, open.getStringExtra("authorId"));
        assertEquals(Json.str(article, "id"), open.getStringExtra("id"));
        // The article screen gets its author under "authorId"; the video screen below gets it
        // under "authorid", so each test checks the key its target reads.
        assertNull(open.getStringExtra("authorid"));

        // Adds a video for this author directly to the server data, with a play count of 5 that
        // the screen must show.
        server.db.list("videos").add(Json.obj("id", "v77", "authorId", authorId, "title", "旧视频", "thumbnail", "t.png",
                "videoAddress", "v.mp4", "reprint", 0, "playNum", 5, "collectNum", 2, "createTime", "2026-01-01 00:00:00"));
        intent = new Intent(app, WorksDetailsActivity.class).putExtra("datetype", "2").putExtra("id", "v77");
        WorksDetailsActivity video = Robolectric.buildActivity(WorksDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> "旧视频".equals(text(video, R.id.text_summary)));
        assertEquals("5", text(video, R.id.text_all));
        video.findViewById(R.id.btn_add).performClick();
        open = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The video screen receives the stored videoAddress unchanged as "videourl".
        assertEquals("v.mp4", open.getStringExtra("videourl"));
        assertEquals(authorId, open.getStringExtra("authorid"));
        TestServer.assertAllOverTls();
    }
}
