/*
 * Collects titles and fragments in two parallel lists through chained calls. commit then builds a
 * FragmentPagerAdapter over them, links the TabLayout to the ViewPager, sets the indicator
 * gravity, spaces the tabs and shows the chosen page. setTabPager and every page must be given
 * before commit, because commit is the only place the settings are read.
 */
package com.example.gameslibrary.user;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a TabLayout and a ViewPager over titled fragments: with(fm).setTabPager(tab, pager).add(...)...commit().
 */
public class TabPagersManager {
    private final FragmentManager fragmentManager;
    /**
     * titles and fragments stay the same length, since add appends to both, so position i names
     * and serves the same page.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This is the index of the first page to show, and it stays 0 when no page is marked selected.
     */
    private int selected;
    private int indicatorLineMode;
    private int tabInterval;

    private TabPagersManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static TabPagersManager with(FragmentManager fragmentManager) {
        return new TabPagersManager(fragmentManager);
    }

    public TabPagersManager setTabPager(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        return this;
    }

    public TabPagersManager add(String title, Fragment fragment) {
        return add(title, fragment, false);
    }

    /** Adds a page; the page added with selected true is shown first. */
    public TabPagersManager add(String title, Fragment fragment, boolean selected) {
        if (selected) {
            // The size before appending is the new page's index, so the third page added gets 2; a
            // later page marked selected replaces an earlier one.
            this.selected = fragments.size();
        }
        titles.add(title);
        fragments.add(fragment);
        return this;
    }

    /** Where the indicator line sits, a TabLayout.INDICATOR_GRAVITY_* value: 0 underlines the tab. */
    public TabPagersManager setIndicatorLineMode(int mode) {
        this.indicatorLineMode = mode;
        return this;
    }

    /** Space in px between two tabs. */
    public TabPagersManager setTabInterval(int interval) {
        this.tabInterval = interval;
        return this;
    }

    public void commit() {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager makes the tabs from the adapter's page titles, so it must come after
        // setAdapter, and the margin loop must come after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorGravity(indicatorLineMode);
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // Half the interval on each side puts the full interval between neighbours; 20 gives
            // 10 + 10, while an odd value loses 1 px to integer division.
            params.setMargins(tabInterval / 2, 0, tabInterval / 2, 0);
            tab.setLayoutParams(params);
        }
        viewPager.setCurrentItem(selected);
    }
}
