/*
 * Tests identity-card verification, the bank-card form and binding a payment account, by answering
 * the image picker with files served through a small ContentProvider. The pick helper clicks a
 * picture view, checks that an ACTION_PICK intent was started and sends back a content uri that
 * Gallery resolves to a file path. Progress is tracked by counting toasts, and results are checked
 * in preferences, in the user object and in server.db. server.failing maps an API path to a
 * status, so a test can make a call fail and check that the activity stays open and stores
 * nothing.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.awaitToast;
import static com.example.leagues.main.Me1WalletTest.nextStarted;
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
import android.util.Base64;
import android.widget.EditText;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Json;
import stubserver.StubServer;

/** Real-name verification and binding Alipay (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1VerifyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** The gallery: every picture is the one file named by the "path" query of its uri. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only MediaStore.Images.Media.DATA, the column a caller reads to get a
            // file path from a picked uri.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // A uri without a "path" query gets null in that column, which is how the tests check
            // a picked item that has no file.
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same image type, whatever file it names.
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
    }

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Answers a picker in two steps: the click must first start an ACTION_PICK intent, then the
     * result goes to the matching request-for-result intent with RESULT_OK and the built uri.
     */
    private static void pick(Activity activity, int id, File picture) {
        activity.findViewById(id).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://me1.gallery/1");
        // A null picture leaves the uri without a "path" query, so Gallery returns a row whose
        // path is null.
        if (picture != null) {
            uri = uri.buildUpon().appendQueryParameter("path", picture.getPath()).build();
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void verificationUploadsBothSidesThenTakesNameCardAndPhone() throws Exception {
        JsonObject user = TestServer.login(app, "13900000002");
        // The provider must be registered under "me1.gallery" before any pick, or the activity
        // cannot resolve the returned uri.
        Robolectric.buildContentProvider(Gallery.class).create("me1.gallery");
        File picture = File.createTempFile("idcard", ".png");
        // The temp file gets the decoded bytes of this string, so the upload sends real file
        // content.
        Files.write(picture.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        IdCradActivity id = Robolectric.buildActivity(IdCradActivity.class).setup().get();
        id.findViewById(R.id.btn_submit).performClick();
        // Submitting before any side is uploaded gives a toast at once, so this is the first toast
        // of the test.
        assertEquals("请等身份证上传完成", ShadowToast.getTextOfLatestToast());
        pick(id, R.id.img_positive, picture);
        // The count of 2 means the refusal toast plus one toast when the front side upload
        // finishes; the back side then brings it to 3.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        pick(id, R.id.img_side, picture);
        TestServer.await(() -> ShadowToast.shownToastCount() == 3);
        id.findViewById(R.id.btn_submit).performClick();
        assertEquals(BankcardActivity.class.getName(), nextStarted(id).getComponent().getClassName());
        assertTrue(id.isFinishing());
        // The server's file store must hold the key saved in the user's idcardFront field, which
        // shows the front picture was uploaded and linked to the user.
        assertTrue(server.db.files.containsKey(Json.str(user, "idcardFront")));

        BankcardActivity bank = Robolectric.buildActivity(BankcardActivity.class).setup().get();
        ((EditText) bank.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) bank.findViewById(R.id.bankcard)).setText("6222021234567890123");
        ((EditText) bank.findViewById(R.id.phone)).setText("13900000002");
        bank.findViewById(R.id.btn_add).performClick();
        awaitToast("添加成功");
        assertTrue(bank.isFinishing());
        assertEquals("李四", SharedPreferencesUtils.getParam(app, "realName", ""));
        // The "ids" preference becomes 1 after the card is added; it starts at 0 by default.
        assertEquals(1, SharedPreferencesUtils.getParam(app, "ids", 0));
        assertEquals("李四", Json.str(user, "realname"));
        // assertAllOverTls checks the requests made in this test, so it stays at the end, after
        // every call has been sent.
        TestServer.assertAllOverTls();
    }

    @Test
    public void verificationAndAlipayStayUpOnErrorStatusesAndAPictureWithoutAPath() throws Exception {
        TestServer.login(app, "13900000002");
        Robolectric.buildContentProvider(Gallery.class).create("me1.gallery");
        File picture = File.createTempFile("idcard", ".png");
        Files.write(picture.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        IdCradActivity id = Robolectric.buildActivity(IdCradActivity.class).setup().get();
        pick(id, R.id.img_positive, null);
        pick(id, R.id.img_side, null);
        // With the upload path set to 500, both real picks fail without a toast, and settle gives
        // the failing calls time to finish before the count is checked.
        server.failing.put("api/v1/taskReceive/upload", 500);
        pick(id, R.id.img_positive, picture);
        pick(id, R.id.img_side, picture);
        TestServer.settle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        server.failing.clear();
        pick(id, R.id.img_positive, picture);
        pick(id, R.id.img_side, picture);
        // After failing is cleared, both uploads succeed; the count reaches exactly 2 because no
        // earlier step showed a toast.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        server.failing.put("api/v1/user/editIdCard", 500);
        id.findViewById(R.id.btn_submit).performClick();
        TestServer.settle(1000);
        assertFalse(id.isFinishing());

        // Logs in the default user, who can bind a payment account, so the only thing stopping the
        // bind is the failing addAliPay path.
        TestServer.login(app);
        server.failing.put("api/v1/user/addAliPay", 500);
        ReliPayActivity pay = Robolectric.buildActivity(ReliPayActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.edit_paymob)).setText("13800000009");
        pay.findViewById(R.id.relipay).performClick();
        TestServer.settle(1000);
        assertFalse(pay.isFinishing());
        // An empty string means the failed bind saved no account locally.
        assertEquals("", SharedPreferencesUtils.getParam(app, "alipayAccount", ""));
    }

    @Test
    public void bankcardRefusesMissingFieldsAndUnknownCards() {
        TestServer.login(app, "13900000002");
        BankcardActivity bank = Robolectric.buildActivity(BankcardActivity.class).setup().get();
        // With every field empty, the check runs in the activity before any request, so the toast
        // can be read at once without waiting.
        bank.findViewById(R.id.btn_add).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) bank.findViewById(R.id.bankcard)).setText("6222021234567890123");
        ((EditText) bank.findViewById(R.id.phone)).setText("13900000002");
        bank.findViewById(R.id.btn_add).performClick();
        // The fields are now filled and the card is known, but this user has no uploaded ID, so
        // the server refuses and the screen stays open.
        awaitToast("请先上传身份证");
        assertFalse(bank.isFinishing());
        ((EditText) bank.findViewById(R.id.bankcard)).setText("9999999999999999");
        bank.findViewById(R.id.btn_add).performClick();
        // The unknown card is refused at once, with no waiting, so the card-number check runs
        // before any request.
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingAlipayRefusesAnEmptyAccountAndStoresABoundOne() {
        JsonObject user = TestServer.login(app);
        ReliPayActivity pay = Robolectric.buildActivity(ReliPayActivity.class).setup().get();
        // An empty account is refused at once with a toast saying the account must not be empty.
        pay.findViewById(R.id.relipay).performClick();
        assertEquals("支付宝号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edit_paymob)).setText("13800000009");
        pay.findViewById(R.id.relipay).performClick();
        awaitToast("绑定成功");
        assertTrue(pay.isFinishing());
        assertEquals("13800000009", SharedPreferencesUtils.getParam(app, "alipayAccount", ""));
        // The account name is not typed here; it comes back from the server for the logged-in
        // user.
        assertEquals("张三", SharedPreferencesUtils.getParam(app, "alipayName", ""));
        assertEquals("13800000009", Json.str(user, "alipayAccount"));
    }
}
