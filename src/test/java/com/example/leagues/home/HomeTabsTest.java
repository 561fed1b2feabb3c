/*
 * Starts the main activity and checks the home tab bar. The number of tabs and their labels depend
 * on which account logged in. The selected tab's custom text view takes a larger text size, a
 * different colour and the selected state, and these move when another tab is selected. The tabs
 * helper waits for the tab layout to exist before returning it.
 */
package com.example.leagues.home;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.example.leagues.MainActivity;
import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.user.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 3, home tabs: 推荐 新闻 娱乐 视频 (and 游戏 when "yorn" is on), the selected tab styled. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Resources are read once, to turn dimension and colour ids into the values the views report.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private static TextView tab(TabLayout tabs, int i) {
        // Every tab is expected to have a custom view holding a tv_tab text view; a tab without
        // one would fail here with a null pointer.
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
    }

    private void assertStyled(TextView tab, boolean selected) {
        // getTextSize returns a float while the dimension is an int pixel size, so a tolerance of
        // 0.5 absorbs rounding.
        assertEquals(res.getDimensionPixelSize(selected ? R.dimen.m25 : R.dimen.m15), tab.getTextSize(), 0.5f);
        assertEquals(res.getColor(selected ? R.color.blueee : R.color.black), tab.getCurrentTextColor());
        assertEquals(selected, tab.isSelected());
    }

    private static TabLayout tabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab layout can appear after setup, so the test waits until it can be found.
        TestServer.await(() -> main.findViewById(R.id.mytab) != null);
        return main.findViewById(R.id.mytab);
    }

    @Test
    public void fourTabsAndTheSelectedOneIsStyled() {
        Home.login();
        // A second login with another account replaces the session stored by Home.login, and that
        // account's menu decides the tabs.
        TestServer.login(RuntimeEnvironment.getApplication(), "13900000002"); // a menu without 游戏: "yorn" is off
        TabLayout tabs = tabs();
        assertEquals(4, tabs.getTabCount());
        String[] names = {"推荐", "新闻", "娱乐", "视频"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tab(tabs, i).getText().toString());
        }
        assertStyled(tab(tabs, 0), true);
        assertStyled(tab(tabs, 2), false);
        // Selecting tab 2 must move all three style properties from tab 0 to tab 2.
        tabs.getTabAt(2).select();
        assertStyled(tab(tabs, 2), true);
        assertStyled(tab(tabs, 0), false);
    }

    @Test
    public void yornAddsTheGamesTab() {
        Home.login(); // the menu of 1001 holds 游戏: "yorn" is on
        TabLayout tabs = tabs();
        // The menu of this account sets the stored "yorn" flag to true, which adds a fifth tab.
        assertEquals(true, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "yorn", false));
        assertEquals(5, tabs.getTabCount());
        assertEquals("游戏", tab(tabs, 4).getText().toString());
    }
}
