/*
 * Runs MainActivity against the stub server and checks its three bottom tabs and the "yorn"
 * preference it writes from the menu reply. It also checks that the tab_fuli tab keeps running
 * when its figures fail, and that the upload endpoint works through the app's own ApiService. Tab
 * state is read from the fragment manager: tabs keeps only the three tab fragment classes, and
 * shown takes the one that is added and not hidden as the visible tab. The synchronized blocks
 * hold server.db's lock so that replies wait until the test has taken its steps.
 */
package com.example.leagues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.leagues.bean.LoginBean;
import com.example.leagues.fragment.FuliFragment;
import com.example.leagues.fragment.HomeFragment;
import com.example.leagues.fragment.MainFragment;
import com.example.leagues.net.ApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.Json;
import stubserver.StubServer;

/** The main screen: its tabs and the app menu (issue 2); uploads. */
@RunWith(RobolectricTestRunner.class)
public class AccountMainTest {
    /**
     * The Robolectric application, used as the context for preferences and login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Login is left to each test, because one test needs a particular user and another sets a
        // preference before logging in.
        server = TestServer.start();
    }

    /** The tab fragments that main holds, and the one it shows (Glide adds fragments of its own). */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof FuliFragment || f instanceof MainFragment) {
                tabs.add(f);
            }
        }
        return tabs;
    }

    /**
     * Returns null while no tab is shown; the tests await it rather than assert on it, because a
     * tab switch may land on a later looper pass.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : tabs(main)) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void hostsAndSwitchesTabsAndStoresTheMenu() {
        TestServer.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> shown(main) instanceof HomeFragment);
        // With the first user, the menu reply sets "yorn" to true by the time the home tab is up.
        assertEquals(true, SharedPreferencesUtils.getParam(app, "yorn", false));
        main.findViewById(R.id.tab_fuli).performClick();
        TestServer.await(() -> shown(main) instanceof FuliFragment);
        main.findViewById(R.id.tab_main).performClick();
        TestServer.await(() -> shown(main) instanceof MainFragment);
        assertTrue(main.findViewById(R.id.tab_main).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        main.findViewById(R.id.tab_home).performClick();
        TestServer.await(() -> shown(main) instanceof HomeFragment);
        // After a full round of taps there are still exactly three tab fragments, so going back to
        // home reuses the existing fragment instead of adding a new one.
        assertEquals(3, tabs(main).size());
    }

    @Test
    public void fuliTabStaysUpWhenItsFiguresAnswerAnError() {
        server.failing.put("api/v1/turbot/externalMd5", 500);
        server.failing.put("api/v1/dataPanel/incomeStatistics", 500);
        TestServer.login(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_fuli).performClick();
        TestServer.await(() -> shown(main) instanceof FuliFragment);
        TestServer.settle(1000); // the error replies come and change nothing
        TextView rank = main.findViewById(R.id.jifen);
        // The rank text stays empty while the requests for its figures fail.
        assertEquals("", rank.getText().toString());
        server.failing.clear();
        // Pausing and resuming makes the tab request its figures again, now without failures, and
        // the rank fills in.
        controller.pause().resume();
        TestServer.await(() -> !rank.getText().toString().isEmpty());
    }

    @Test
    public void anEmptyMenuTurnsYornOffAndKeepsATabTappedBeforeIt() {
        // Set to true first, so that turning it off is visible.
        SharedPreferencesUtils.setParam(app, "yorn", true);
        // The menu reply for this user is empty, which turns "yorn" off.
        TestServer.login(app, "13900000002");
        MainActivity main;
        synchronized (server.db) { // the stand-in holds the menu's reply until 我的 is tapped
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_main).performClick();
        }
        // The default of true keeps the wait going while the preference is still unset or true.
        TestServer.await(() -> Boolean.FALSE.equals(SharedPreferencesUtils.getParam(app, "yorn", true)));
        // The menu reply that arrives after the tap must not undo the tab selected before it.
        assertTrue(main.findViewById(R.id.tab_main).isSelected());
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void uploadIsStoredAndServedBack() throws Exception {
        TestServer.login(app);
        String token = SharedPreferencesUtils.getParam(app, "token", "").toString();
        // Every host is reached through the JVM proxy settings that TestServer set, so this base
        // URL also goes to the stub server.
        ApiService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.tasks.example/app/").build().create(ApiService.class);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "proof.png",
                RequestBody.create(MediaType.parse("image/png"), png));
        RequestBody biz = RequestBody.create(MediaType.parse("multipart/form-data"), "123");
        Response<LoginBean> reply = service.upLoadImage("api/v1/taskReceive/upload", token, biz, file).execute();
        assertEquals(200, reply.body().getCode());
        // The reply's message carries the stored file's path, which is then fetched back under
        // sys/common/static/.
        String path = reply.body().getMessage();
        assertTrue(path, path.endsWith("proof.png"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url("https://www.tasks.example/app/sys/common/static/" + path).build()).execute().body().bytes();
        // ISO-8859-1 maps each byte to exactly one char, so comparing the strings compares the
        // bytes one for one.
        assertEquals(new String(png, "ISO-8859-1"), new String(served, "ISO-8859-1"));

        JsonObject refused = Json.GSON.fromJson(new OkHttpClient().newCall(new Request.Builder()
                .url("https://www.tasks.example/app/api/v1/common/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(file).build()).build())
                .execute().body().string(), JsonObject.class);
        // The same part posted to common/upload without a token is refused with code 401 in the
        // JSON body.
        assertEquals(401, refused.get("code").getAsInt());
    }
}
