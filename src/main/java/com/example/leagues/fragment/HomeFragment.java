/*
 * Hosts a tab bar linked to a ViewPager whose pages are chosen by position and titled from lists.
 * A stored "yorn" flag decides whether a fifth tab, backed by the games library's GamesFragment,
 * exists. initData must fill lists before the adapter is attached, because getCount and
 * getPageTitle read it. initEvent gives every tab a custom layout and styles the first as
 * selected. The listener from initClick then restyles tabs as the selection changes.
 */
package com.example.leagues.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gameslibrary.GamesFragment;
import com.example.gameslibrary.user.SharedPreferencesUtils;
import com.example.leagues.R;
import com.example.leagues.home.LazyFragment;
import com.example.leagues.home.NewsFragment;
import com.example.leagues.home.PlayFragment;
import com.example.leagues.user.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment{
    private TabLayout myTab;
    private ViewPager viewPager;
    private List<String> lists;
    private  MyAdapter myAdapter;
    private TextView tv_tab;
    /**
     * When true, lists gets a fifth title, so getCount returns 5 and position 4 maps to
     * GamesFragment.
     */
    private boolean yorn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frag,container,false);
        myTab = view.findViewById(R.id.mytab);
        viewPager = view.findViewById(R.id.vp);
        // Read through the games library's preferences helper with a default of false, so only
        // four tabs appear when nothing is stored.
        yorn = (boolean)SharedPreferencesUtils.getParam(getContext(),"yorn",false);
        // Runs before the adapter is created and attached, since the adapter's count and titles
        // come from lists.
        initData();
        myAdapter = new MyAdapter(getChildFragmentManager());
        initEvent();
        initClick();
        return view;
    }
    private void initData() {
        //添加数据
        lists = new ArrayList<>();
        if(!yorn){
            lists.add("推荐");
            lists.add("新闻");
            lists.add("娱乐");
            lists.add("视频");
        }else {
            lists.add("推荐");
            lists.add("新闻");
            lists.add("娱乐");
            lists.add("视频");
            lists.add("游戏");
        }

    }
    //点击选中
    private void initClick() {
        myTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Expects the custom view set in initEvent, because the result of getCustomView is used
     * without a check. Selected tabs get size m25, colour blueee and fake bold. Unselected tabs
     * get size m15 and black.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isChecked) {
        View tabView = tab.getCustomView();
        tv_tab = tabView.findViewById(R.id.tv_tab);
        if (isChecked) {
            tv_tab.setSelected(true);
            tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.m25));
            tv_tab.setTextColor(getActivity().getResources().getColor(R.color.blueee));
            tv_tab.getPaint().setFakeBoldText(true);
        } else {
            tv_tab.setSelected(false);
            tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.m15));
            tv_tab.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
    }

    private void initEvent() {
        viewPager.setAdapter(myAdapter);
        // setupWithViewPager builds tabs from the adapter, so the custom views must be applied
        // afterwards, in the loop below.
        myTab.setupWithViewPager(viewPager);
        myTab.setTabsFromPagerAdapter(myAdapter);
        // Tab 0 is styled by hand here because the selection listener is only registered later, in
        // initClick, and would not style the starting tab.
        for (int i = 0;i < myAdapter.getCount();i++){
            TabLayout.Tab tab = myTab.getTabAt(i);
            tab.setCustomView(R.layout.layout_tab);
            if(i == 0){
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.m25));
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).getPaint().setFakeBoldText(true);
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getActivity().getResources().getColor(R.color.blueee));
            }
            ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setText(lists.get(i));
        }
    }
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return lists.get(position);
        }
        /**
         * Maps positions to pages: 0 to NewsFragment, 1 to LazyFragment, 2 to PlayFragment and 3
         * to GameFragment. Any higher position, which here is only 4, maps to GamesFragment.
         * FragmentPagerAdapter calls this only when no fragment exists yet for that position.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                   return new NewsFragment();
            }else if(position == 1){
                   return new LazyFragment();
            }else if(position == 2){
               return new PlayFragment();
            }else if(position == 3){
                   return new GameFragment();
            }else {
                   return new GamesFragment();
            }
        }
        @Override
        public int getCount() {
            return lists.size();
        }
    }

}
