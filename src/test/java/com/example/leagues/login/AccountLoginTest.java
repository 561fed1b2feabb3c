/*
 * Checks the splash screen, the consent popup on the login screen and the login itself against the
 * test server, which setUp starts before each test. The consent answer is kept in shared
 * preferences under "yes". The popup appears when the login window gains focus, and a login tap
 * without consent is refused on the screen. A successful login copies the user's fields into
 * shared preferences and starts the main activity. A refused one leaves the token empty and starts
 * nothing.
 */
package com.example.leagues.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.main.Main2Activity;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Splash, consent popup and login (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * The application whose shared preferences and popup windows the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** The screen the splash opens once its animation has run. */
    private String splashTarget() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The splash starts its target only after its animation, so the test waits for a started
        // intent and then checks that the splash finished.
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent, so each call of splashTarget sees only its
        // own splash.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Login screen with the consent given, the form filled and sent. */
    static LoginActivity login(String phone, String password) {
        // Consent is stored as 1 first, so the popup does not show and cannot block the tap. The
        // helper is static so other tests can log in the same way.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "yes", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private PopupWindow latestPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithOne() {
        assertEquals(LoginActivity.class.getName(), splashTarget());
        // With a token stored, the same splash goes to the main activity instead of the login
        // screen.
        TestServer.login(app);
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    @Test
    public void consentLinksOpenTheirPagesInMain2Activity() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Gaining window focus is what shows the consent popup.
        controller.windowFocusChanged(true);
        TextView prefect = latestPopup().getContentView().findViewById(R.id.prefect);
        // The popup text must hold exactly two clickable spans, in the same order as urls.
        ClickableSpan[] links = ((Spanned) prefect.getText()).getSpans(0, prefect.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {"https://www.app.example/privacy/", "https://www.app.example/userpolicy/"};
        for (int i = 0; i < 2; i++) {
            // Each span starts Main2Activity. Built from that intent, its WebView must load the
            // matching address.
            links[i].onClick(prefect);
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
            Main2Activity page = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
            WebView web = page.findViewById(R.id.web);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void refusingConsentClosesTheScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.windowFocusChanged(true);
        latestPopup().getContentView().findViewById(R.id.button_no).performClick();
        assertTrue(controller.get().isFinishing());
        // Refusing finishes the screen and leaves "yes" at 0.
        assertEquals(0, SharedPreferencesUtils.getParam(app, "yes", 0));
    }

    @Test
    public void acceptingConsentIsRemembered() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        first.windowFocusChanged(true);
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.button_yes).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, SharedPreferencesUtils.getParam(app, "yes", 0));
        // The next start neither asks again nor blocks the login.
        Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true);
        // The second screen opens no popup, so the latest popup is still the first one.
        assertSame(popup, latestPopup());
    }

    @Test
    public void dismissingConsentWithoutAnswerAsksAgainAndBlocksLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.windowFocusChanged(true);
        PopupWindow popup = latestPopup();
        controller.windowFocusChanged(false); // the popup holds the focus
        popup.dismiss();
        controller.windowFocusChanged(true);
        // Dismissing without an answer stores nothing, so regaining focus shows a new popup.
        assertNotSame(popup, latestPopup());
        assertTrue(latestPopup().isShowing());
        latestPopup().dismiss();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // With no consent, the tap only shows a toast. After 300 ms nothing has started and no
        // token is stored.
        assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());
        TestServer.settle(300);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtils.getParam(app, "token", ""));
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        LoginActivity login = login("13800000001", "abc12345");
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Each user field lands under its own key. The type of the default passed to getParam
        // matches the stored type, int or String.
        assertFalse(SharedPreferencesUtils.getParam(app, "token", "").toString().isEmpty());
        assertEquals("1001", SharedPreferencesUtils.getParam(app, "userid", ""));
        assertEquals("联盟小编", SharedPreferencesUtils.getParam(app, "nickname", ""));
        assertEquals("avatar/1001.png", SharedPreferencesUtils.getParam(app, "avatar", ""));
        assertEquals(3, SharedPreferencesUtils.getParam(app, "follownum", 0));
        assertEquals(1, SharedPreferencesUtils.getParam(app, "authortype", 0));
        assertEquals(1, SharedPreferencesUtils.getParam(app, "ids", 0));
        assertEquals("张三", SharedPreferencesUtils.getParam(app, "realName", ""));
        // All login requests must have used TLS.
        TestServer.assertAllOverTls();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("13800000001", "abc99999");
        // The toast carries the server's message, and the loading popup must be closed by then.
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(latestPopup().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtils.getParam(app, "token", ""));
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedOnTheScreen() {
        login("", "abc12345");
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Empty fields are refused on the screen before any popup, so none was ever opened.
        assertNull(latestPopup());
    }
}
