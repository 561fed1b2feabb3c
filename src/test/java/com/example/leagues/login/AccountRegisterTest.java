/*
 * Drives the registration and password-reset screens under Robolectric against the stub server
 * started before each test, then checks each outcome twice: on screen (toasts, whether the
 * activity finishes) and in the server's database. requestCode types a phone, taps the code label
 * and polls the server's "smscodes" rows until one for that phone exists; submit then fills both
 * password fields and the code field and taps the submit button. Successful flows end by logging
 * in through AccountLoginTest.login and expecting MainActivity to start. The tests rely on seeded
 * accounts: 13800000001 and 13900000002 exist (the latter with password test1234), and the 137
 * numbers used here do not.
 */
package com.example.leagues.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Register and reset a password with an SMS code (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    /**
     * Set in setUp; code() and the assertions read its db directly, so every check sees the data
     * the stub itself stores.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Casts to EditText, so an id that names any other kind of widget throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen and returns the one the server sent (printed on its console). */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.phone, phone);
        TextView label = screen.findViewById(R.id.mTextView);
        // Tapping the label is what sends the code request; the code row is created by the server,
        // not by this test.
        label.performClick();
        // The request completes asynchronously, so this polls the database instead of checking
        // once.
        TestServer.await(() -> code(phone) != null);
        // A label ending in this countdown suffix shows the screen accepted the server's answer
        // and started its resend timer.
        assertTrue(label.getText().toString().endsWith("秒后重新获取"));
        return code(phone);
    }

    private String code(String phone) {
        // Locks server.db so the scan cannot interleave with other code that changes the list
        // under the same lock.
        synchronized (server.db) {
            for (JsonElement e : server.db.list("smscodes")) {
                JsonObject c = e.getAsJsonObject();
                // Compares from the phone side, so a row with no phone simply doesn't match; the
                // first matching row in list order wins.
                if (phone.equals(Json.str(c, "phone"))) {
                    return Json.str(c, "code");
                }
            }
            // Null means no code was issued for the phone; requestCode polls on it and the
            // refused-phone test asserts it.
            return null;
        }
    }

    /**
     * The same password goes into both fields, so only the code and the password rules decide the
     * result.
     */
    private static void submit(Activity screen, String password, String code) {
        type(screen, R.id.pass_one, password);
        type(screen, R.id.pass_two, password);
        type(screen, R.id.yzm, code);
        screen.findViewById(R.id.btn_resign).performClick();
    }

    private static void assertLoginOpensMain(String phone, String password) {
        LoginActivity login = AccountLoginTest.login(phone, password);
        // peek leaves the recorded intent in place so the next line can still consume it with get.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static String wrong(String code) {
        // Returns a six-digit code that cannot equal the real one: "000000", unless the real code
        // is "000000", in which case "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        ResignActivity resign = Robolectric.buildActivity(ResignActivity.class).setup().get();
        String code = requestCode(resign, "13700000003");
        submit(resign, "newpass12", code);
        // The screen finishes only after the server accepts the registration.
        TestServer.await(resign::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertLoginOpensMain("13700000003", "newpass12");
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogin() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        String code = requestCode(forget, "13900000002");
        submit(forget, "changed99", code);
        TestServer.await(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertLoginOpensMain("13900000002", "changed99");
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        ResignActivity resign = Robolectric.buildActivity(ResignActivity.class).setup().get();
        submit(resign, "newpass12", wrong(requestCode(resign, "13700000004")));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(resign.isFinishing());
        // A refused code must leave no user row for the phone.
        assertNull(server.db.find("users", "phone", "13700000004"));

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Clears the earlier toast with the same text, so the next await cannot pass on the
        // register screen's message.
        ShadowToast.reset();
        submit(forget, "changed99", wrong(requestCode(forget, "13900000002")));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // The seeded password is unchanged, so the reset was not applied.
        assertEquals("test1234", Json.str(server.db.find("users", "phone", "13900000002"), "password"));
    }

    @Test
    public void codeIsRefusedForARegisteredPhoneAndResetForAnUnknownOne() {
        ResignActivity resign = Robolectric.buildActivity(ResignActivity.class).setup().get();
        type(resign, R.id.phone, "13800000001");
        resign.findViewById(R.id.mTextView).performClick();
        TestServer.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.phone, "13700000005");
        forget.findViewById(R.id.mTextView).performClick();
        TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused request may have stored a code row.
        assertNull(code("13800000001"));
        assertNull(code("13700000005"));
    }

    @Test
    public void passwordRulesAreCheckedOnTheScreen() {
        ResignActivity resign = Robolectric.buildActivity(ResignActivity.class).setup().get();
        type(resign, R.id.phone, "13700000006");
        type(resign, R.id.pass_one, "abc12345");
        type(resign, R.id.pass_two, "abc12346");
        type(resign, R.id.yzm, "123456");
        resign.findViewById(R.id.btn_resign).performClick();
        // The toasts are read without waiting, so these checks happen on the screen before any
        // request; here the two passwords differ by one digit.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Equal passwords of letters only trip the letters-and-digits rule.
        submit(resign, "abcdefgh", "123456");
        assertEquals("密码必须包含字母和数字", ShadowToast.getTextOfLatestToast());
        // "abc123" has both letters and digits but only six characters, so the length rule is the
        // one reported.
        submit(resign, "abc123", "123456");
        assertEquals("密码需要大于8位", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the server before confirming that no user was
        // created.
        TestServer.settle(300);
        assertNull(server.db.find("users", "phone", "13700000006"));
    }
}
