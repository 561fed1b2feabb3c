package com.example.leagues.user;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pages of a ViewPager from titled fragments and links them to a TabLayout.
 */
public class TabPagerManager {
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int defaultIndex;
    private int indicatorLineMode;
    private int tabInterval;

    private TabPagerManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static TabPagerManager with(FragmentManager fragmentManager) {
        return new TabPagerManager(fragmentManager);
    }

    public TabPagerManager setTabPager(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        return this;
    }

    public TabPagerManager add(String title, Fragment fragment) {
        return add(title, fragment, false);
    }

    /** isDefault makes this page the one shown first. */
    public TabPagerManager add(String title, Fragment fragment, boolean isDefault) {
        if (isDefault) {
            defaultIndex = fragments.size();
        }
        titles.add(title);
        fragments.add(fragment);
        return this;
    }

    /** 0 draws the indicator as an underline under the tab text, any other mode across the whole tab. */
    public TabPagerManager setIndicatorLineMode(int mode) {
        this.indicatorLineMode = mode;
        return this;
    }

    /** Space between two tabs, in dp. */
    public TabPagerManager setTabInterval(int interval) {
        this.tabInterval = interval;
        return this;
    }

    /** Sets the adapter and the tabs at once, so that getTabAt works right after. */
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
        viewPager.setCurrentItem(defaultIndex, false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(indicatorLineMode != 0);
        int margin = (int) (tabInterval * tabLayout.getResources().getDisplayMetrics().density / 2);
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            params.setMargins(margin, 0, margin, 0);
        }
    }
}
