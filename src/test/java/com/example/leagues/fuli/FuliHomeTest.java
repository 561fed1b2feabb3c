/*
 * Opens MainActivity as user 1001, switches to the welfare tab and checks the level built from the
 * income statistics: the points text, the level name and the progress bar. Then it taps each of
 * four entries and checks that the matching activity starts, and that every request went over TLS.
 */
package com.example.leagues.fuli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.fragment.FuliFragment;
import com.example.leagues.fragment.HomeFragment;
import com.example.leagues.main.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welfare tab (issue 4): the level from the income statistics, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class FuliHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A fragment counts as shown only when it is added and not hidden, so the tab switch is
     * checked by hidden state.
     */
    private static boolean shows(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheLevelAndOpensItsEntries() {
        TestServer.start();
        TestServer.login(app); // 1001: approved tasks worth 70 + 50
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> shows(main, HomeFragment.class));
        main.findViewById(R.id.tab_fuli).performClick();
        TestServer.await(() -> shows(main, FuliFragment.class));
        TextView xinyong = main.findViewById(R.id.xinyong);
        TestServer.await(() -> xinyong.getText().length() > 0);
        // The approved tasks give 70 + 50 = 120 points out of 200.
        assertEquals("200/120", xinyong.getText().toString());
        assertEquals("暂露头角", ((TextView) main.findViewById(R.id.jifen)).getText().toString());
        // 120 / 200 = 60 percent.
        assertEquals(60, ((ProgressBar) main.findViewById(R.id.pb_main)).getProgress());

        // Entries and opened activities pair up by index; getNextStartedActivity takes each intent
        // off the queue, so each pass sees only the intent its own click started.
        int[] entries = {R.id.rela_invite, R.id.btn_more, R.id.image_invite, R.id.img_three};
        Class<?>[] opened = {InviteActivity.class, FuliActivity.class, TidaActivity.class, TryPlayActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
        TestServer.assertAllOverTls();
    }
}
