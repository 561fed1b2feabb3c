/*
 * Wires the settings screen: two rows open other screens, the switch sends the auto-renew choice
 * to the server, and the button removes the stored login and restarts at LoginActivity. The token
 * is read once in onCreate and used by every switch request. The stored "autorenew" value sets the
 * switch at start, and it is only rewritten when the server answers with code 200.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.leagues.R;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.login.LoginActivity;
import com.example.leagues.net.AutoRenewApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.suke.widget.SwitchButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Settings: about, withdrawal history, the membership auto-renew switch and log out.
 */
public class SettingActivity extends AppCompatActivity {
    /** What a login stores (LoginActivity); log out removes it. */
    private static final String[] LOGIN_KEYS = {"token", "userid", "nickname", "personal", "phone", "memberend",
            "autorenew", "alipayName", "alipayAccount", "realName", "follownum", "authortype", "ids", "avatar"};
    private ImageView back;
    private RelativeLayout rela_about, rela_withdraw;
    private SwitchButton switch_renew;
    private Button btn_out;
    /**
     * Read once in onCreate from the stored "token"; every auto-renew request from this screen
     * sends this value.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        back = findViewById(R.id.back);
        rela_about = findViewById(R.id.rela_about);
        rela_withdraw = findViewById(R.id.rela_withdraw);
        switch_renew = findViewById(R.id.switch_renew);
        btn_out = findViewById(R.id.btn_out);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rela_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, GuanYuActivity.class));
            }
        });
        rela_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, WithdrawDetailActivity.class));
            }
        });
        // "1" is on. setChecked does not call the listener (the layout turns the switch's animation off), so
        // showing the stored value, or putting it back after a refusal, sends nothing.
        switch_renew.setChecked(SharedPreferencesUtils.getParam(this, "autorenew", "").toString().equals("1"));
        switch_renew.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                // The wire value matches the stored one ("1" on, "0" off), so a successful reply
                // can store it as is and the start-up check against "1" reads it back.
                final String autoRenew = isChecked ? "1" : "0";
                // A new Retrofit is built on each toggle without an RxJava adapter, so the service
                // returns a plain Call run with enqueue. On Android, Retrofit delivers the
                // callbacks on the main thread, which lets them change the switch.
                Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
                AutoRenewApiService autoRenewApiService = retrofit.create(AutoRenewApiService.class);
                autoRenewApiService.AutoRenewservice(token, autoRenew).enqueue(new Callback<ResignBean>() {
                    @Override
                    public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                        TToast.show(SettingActivity.this, response.body().getMessage());
                        // The server's message is shown whatever the code, and only 200 counts as
                        // accepted. For example, turning the switch on and getting 400 sets it off
                        // again and leaves "autorenew" unchanged.
                        if (response.body().getCode() == 200) {
                            SharedPreferencesUtils.setParam(SettingActivity.this, "autorenew", autoRenew);
                        } else {
                            switch_renew.setChecked(!isChecked);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResignBean> call, Throwable t) {
                        // A network or parsing failure puts the switch back without a toast, and
                        // the stored value stays as it was.
                        switch_renew.setChecked(!isChecked);
                    }
                });
            }
        });
        btn_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the keys in LOGIN_KEYS are removed from this preferences file, so other
                // keys survive log out. apply writes to disk in the background, but the in-memory
                // values are already gone when LoginActivity starts.
                SharedPreferences.Editor editor = getSharedPreferences(SharedPreferencesUtils.FILE_NAME, MODE_PRIVATE).edit();
                for (String key : LOGIN_KEYS) {
                    editor.remove(key);
                }
                editor.apply();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from
                // LoginActivity cannot reach a logged-in screen; finish also ends this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
