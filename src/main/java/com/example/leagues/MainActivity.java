/*
 * Shows one of three fragments in frame_main and highlights its tab. It switches by hiding the
 * current fragment and then showing or adding the next, so each keeps its state. The first tab is
 * shown only after the menu request answers or fails, so on success the stored "yorn" is fresh
 * when the home fragment is built. current records which fragment is shown and guards against
 * showing it twice.
 */
package com.example.leagues;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.bean.HideBean;
import com.example.leagues.fragment.FuliFragment;
import com.example.leagues.fragment.HomeFragment;
import com.example.leagues.fragment.MainFragment;
import com.example.leagues.net.HideApiService;
import com.example.leagues.user.ResourcesUtils;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The main screen: the home, welfare and me tabs above a bottom bar. The app menu of the user is
 * fetched first and kept in "yorn" (true when it holds entries), which the tabs read when they are
 * built.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tab_home;
    private TextView tab_fuli;
    private TextView tab_main;
    private HomeFragment homeFragment;
    private FuliFragment fuliFragment;
    private MainFragment mainFragment;
    /**
     * This is the fragment on screen, null until the first showTab; the menu callback uses null to
     * know that no tab was shown yet.
     */
    private Fragment current;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ResourcesUtils.init(this);
        tab_home = findViewById(R.id.tab_home);
        tab_fuli = findViewById(R.id.tab_fuli);
        tab_main = findViewById(R.id.tab_main);
        tab_home.setOnClickListener(this);
        tab_fuli.setOnClickListener(this);
        tab_main.setOnClickListener(this);
        // Each fragment is created once here and reused, so switching tabs keeps its views and
        // data.
        homeFragment = new HomeFragment();
        fuliFragment = new FuliFragment();
        mainFragment = new MainFragment();
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        initMenu();
    }

    private void initMenu() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
        retrofit.create(HideApiService.class).Hideservice(token).enqueue(new Callback<HideBean>() {
            @Override
            public void onResponse(Call<HideBean> call, Response<HideBean> response) {
                // A null body or any other code leaves "yorn" as it was stored before, and the
                // home tab is still shown below.
                if (response.body() != null && response.body().getCode() == 200) {
                    SharedPreferencesUtils.setParam(MainActivity.this, "yorn", !response.body().getResult().isEmpty());
                }
                // This is skipped when a tab tap already showed a fragment, so a late reply does
                // not jump back to home.
                if (current == null) {
                    showTab(tab_home, homeFragment);
                }
            }

            // Without the menu the tabs are built with the value stored last time.
            @Override
            public void onFailure(Call<HideBean> call, Throwable t) {
                if (current == null) {
                    showTab(tab_home, homeFragment);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tab_home) {
            showTab(tab_home, homeFragment);
        } else if (v == tab_fuli) {
            showTab(tab_fuli, fuliFragment);
        } else {
            showTab(tab_main, mainFragment);
        }
    }

    private void showTab(TextView tab, Fragment fragment) {
        // isFinishing stops a reply that arrives after the activity closes from touching it, and
        // tapping the tab already shown does nothing.
        if (isFinishing() || fragment == current) {
            return;
        }
        for (TextView t : new TextView[]{tab_home, tab_fuli, tab_main}) {
            t.setSelected(t == tab);
            t.setTextColor(getResources().getColor(t == tab ? R.color.blueee : R.color.black));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Adding a fragment that is already added throws, so a fragment that was shown before is
        // shown again instead.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frame_main, fragment);
        }
        // commitAllowingStateLoss lets the network callback switch tabs even after the state is
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics agent's onPause and onResume are called in pairs with the activity's own.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
