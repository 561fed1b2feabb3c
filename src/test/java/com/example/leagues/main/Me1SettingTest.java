/*
 * Tests the settings, about and signature screens under Robolectric against TestServer, by
 * clicking views and reading intents, toasts and saved preferences. Each test starts the server
 * and logs in a user in setUp, which also saves autorenew as "1" so the renewal switch starts
 * checked. Changes are checked in two places: the local SharedPreferencesUtils store and the user
 * JsonObject that login returns.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.awaitToast;
import static com.example.leagues.main.Me1WalletTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.login.LoginActivity;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** Settings, about and the signature (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject user;

    @Before
    public void setUp() {
        TestServer.start();
        user = TestServer.login(app);
        SharedPreferencesUtils.setParam(app, "autorenew", "1");
    }

    @Test
    public void settingsOpenAboutWithItsLinksAndTheWithdrawalHistory() {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // attached before the first performClick.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rela_about).performClick();
        // nextStarted waits for the next started intent, so it also works if the screen starts the
        // activity after an asynchronous step.
        assertEquals(GuanYuActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        setting.findViewById(R.id.rela_withdraw).performClick();
        assertEquals(WithdrawDetailActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        GuanYuActivity about = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
        about.findViewById(R.id.click).performClick();
        // Both links on the about screen open Main2Activity, and the page to show is passed only
        // in the "url" extra, so the test checks that extra.
        Intent privacy = nextStarted(about);
        assertEquals(Main2Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://www.union-app.example/privacy/", privacy.getStringExtra("url"));
        about.findViewById(R.id.clicks).performClick();
        assertEquals("https://www.union-app.example/userpolicy/", nextStarted(about).getStringExtra("url"));
    }

    @Test
    public void theAutoRenewSwitchIsSavedOnTheServerAndKept() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton renew = setting.findViewById(R.id.switch_renew);
        // The switch starts checked only because setUp saved autorenew as "1" before the activity
        // was built.
        assertTrue(renew.isChecked());
        // toggle(false) flips the state without animation; the activity then asks the server and
        // shows a toast that says renewal was turned off.
        renew.toggle(false);
        awaitToast("已关闭自动续费");
        assertEquals("0", SharedPreferencesUtils.getParam(app, "autorenew", ""));
        // Reading "autoRenew" from the user object returned by login shows that the server record
        // itself changed, not only the local preference.
        assertEquals("0", Json.str(user, "autoRenew"));
    }

    @Test
    public void autoRenewNeedsAMembership() {
        // This second user has no membership, so the server refuses the change.
        TestServer.login(app, "13900000002");
        SharedPreferencesUtils.setParam(app, "autorenew", "0");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton renew = setting.findViewById(R.id.switch_renew);
        renew.toggle(false);
        awaitToast("开通会员后才能设置自动续费");
        // After the refusal the switch must be back to unchecked, and the stored value stays "0".
        assertFalse(renew.isChecked());
        assertEquals("0", SharedPreferencesUtils.getParam(app, "autorenew", ""));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_out).performClick();
        Intent next = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested with a bit mask because other flags may be set on the
        // same intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SharedPreferencesUtils.getParam(app, "token", ""));
        assertEquals("", SharedPreferencesUtils.getParam(app, "nickname", ""));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theSignatureIsSavedUpToTwentyCharacters() {
        SharedPreferencesUtils.setParam(app, "personal", "旧签名");
        SuymmaryActivity summary = Robolectric.buildActivity(SuymmaryActivity.class).setup().get();
        EditText edit = summary.findViewById(R.id.edit_name);
        assertEquals("旧签名", edit.getText().toString());
        // This text is 21 characters, one over the limit, so the toast refuses it and the screen
        // stays open; the next text has exactly 20 and is saved.
        edit.setText("一二三四五六七八九十一二三四五六七八九十一");
        summary.findViewById(R.id.sub).performClick();
        assertEquals("不得超过20个字", ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());
        edit.setText("一二三四五六七八九十一二三四五六七八九十");
        summary.findViewById(R.id.sub).performClick();
        assertEquals("一二三四五六七八九十一二三四五六七八九十", SharedPreferencesUtils.getParam(app, "personal", ""));
        assertTrue(summary.isFinishing());
    }
}
