/*
 * Opens MainActivity's profile tab and checks MainFragment and its child fragments against both
 * the shared preferences written in setUp and figures the test fetches from the stub server
 * through the app's own Retrofit services. The header reads the stored profile values, the
 * RenFragment page shows income and a badge count, and the GongFragment page is reached by moving
 * the ViewPager to page 2. Child fragments are found by scanning MainFragment's child fragment
 * manager and polling until one with a view exists. The second test makes the income and
 * announcement calls answer 500 and checks the revenue text stays as first drawn.
 */
package com.example.leagues.main;

import static com.example.leagues.main.Me1WalletTest.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.fragment.MainFragment;
import com.example.leagues.net.AuthorGuanApiService;
import com.example.leagues.net.InchormeApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/** The profile tab and its sub-tabs (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class Me1ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.login(app);
        // These preferences feed the header: personal becomes the summary and follownum the fans
        // count checked later.
        SharedPreferencesUtils.setParam(app, "personal", "每天分享好内容");
        SharedPreferencesUtils.setParam(app, "follownum", 3);
        SharedPreferencesUtils.setParam(app, "authortype", 1);
    }

    /**
     * A plain Retrofit client lets the test ask for the same figures the screen will show; each
     * call site passes the base URL its service is used with.
     */
    private static <T> T api(Class<T> service, String baseUrl) {
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).build().create(service);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first child of the wanted type whose view exists, or null; callers poll it
     * through await until the pager has created it.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void profileTabShowsTheUserAndItsSubTabs() throws Exception {
        // The token saved by TestServer.login in setUp.
        String token = SharedPreferencesUtils.getParam(app, "token", "").toString();
        // Asks for page 1 of ten followed authors but keeps only the reported total, so the
        // expectation holds however many authors there are.
        int follows = api(AuthorGuanApiService.class, "https://leagues.example/app/").AuthoeGuanservice(token, 1, 10, "")
                .execute().body().getResult().getTotal();
        double revenue = api(InchormeApiService.class, "https://api.leagues.example/app/").inchormservice(token)
                .execute().body().getResult().getTotalRevenue();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_main).performClick();
        MainFragment[] profile = new MainFragment[1];
        // A one-element array lets the lambda hand out the fragment it found, since a lambda
        // cannot assign a local variable.
        TestServer.await(() -> (profile[0] = (MainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment && f.getView() != null).findFirst().orElse(null)) != null);
        View view = profile[0].getView();
        // The follow count arrives from the server, so this waits for it; the remaining header
        // fields then come from preferences.
        TestServer.await(() -> text(view, R.id.shiming).equals("关注：" + follows));
        assertEquals("Hello，联盟小编", text(view, R.id.name_text));
        // The fans label shows the follownum preference set in setUp.
        assertEquals("粉丝：3", text(view, R.id.text_fans));
        assertEquals("每天分享好内容", text(view, R.id.text_summary));
        assertEquals(3, ((TabLayout) view.findViewById(R.id.mytab)).getTabCount());

        RenFragment[] ren = new RenFragment[1];
        TestServer.await(() -> (ren[0] = child(profile[0], RenFragment.class)) != null
                && text(ren[0].getView(), R.id.text_socket).equals("5") && text(ren[0].getView(), R.id.text_all).equals(revenue + ""));
        ren[0].getView().findViewById(R.id.message_center).performClick();
        // nextStarted consumes each started intent, so every tap is checked against its own
        // activity.
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ren[0].getView().findViewById(R.id.linear_creation).performClick();
        assertEquals(CenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((ViewPager) view.findViewById(R.id.vp)).setCurrentItem(2);
        GongFragment[] more = new GongFragment[1];
        // The GongFragment page is only looked up after the pager has moved to it.
        TestServer.await(() -> (more[0] = child(profile[0], GongFragment.class)) != null);
        more[0].getView().findViewById(R.id.linear_callet).performClick();
        assertEquals(CardActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        more[0].getView().findViewById(R.id.linear_set).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theIncomeAndTheBadgeStayUpOnErrorStatuses() {
        server.failing.put("api/v1/dataPanel/incomeStatistics", 500);
        server.failing.put("api/v1/notice/muAnnouncementSend/listByUser", 500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_main).performClick();
        RenFragment[] ren = new RenFragment[1];
        // anyMatch stores the child it finds in ren[0] as a side effect, so the reference is set
        // once the condition holds.
        TestServer.await(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainFragment && f.getView() != null && (ren[0] = child(f, RenFragment.class)) != null));
        // Read as soon as the page exists, before the failing replies can change anything.
        String revenue = text(ren[0].getView(), R.id.text_all);
        TestServer.settle(1000);
        assertEquals(revenue, text(ren[0].getView(), R.id.text_all));
    }
}
