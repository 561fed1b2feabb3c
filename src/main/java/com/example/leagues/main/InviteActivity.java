/*
 * Shows invite statistics and copies a share message with the user's invite code to the clipboard.
 * onCreate reads the token, starts one InviteDetailservice request and fills the three text views
 * with the invite count and two money amounts, adding 人 and 元 as units. Each button press requests
 * the invite code again and, on code 200, builds the share text around it, places it on the
 * clipboard and shows a toast. onResume and onPause report page visibility to MobclickAgent.
 */
package com.example.leagues.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.bean.InviteBean;
import com.example.leagues.bean.InviteDetailBean;
import com.example.leagues.net.InviteDetailApiService;
import com.example.leagues.net.InvitelApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InviteActivity extends AppCompatActivity {
    private TextView text_one, text_two, text_three;
    private ImageView back;
    private Button button_one;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        text_one = findViewById(R.id.text_one);
        text_two = findViewById(R.id.text_two);
        text_three = findViewById(R.id.text_three);
        back = findViewById(R.id.back);
        button_one = findViewById(R.id.button_one);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        token = SharedPreferencesUtils.getParam(InviteActivity.this, "token", "").toString();
        Retrofit retrofit1 = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                .baseUrl("https://www.union-app.example/youshi/")
                .build();
        InviteDetailApiService invite = retrofit1.create(InviteDetailApiService.class);
        // Statistics load only once, in onCreate, so returning to this screen does not refresh
        // them.
        Call<InviteDetailBean> call1 = invite.InviteDetailservice(token);
        call1.enqueue(new Callback<InviteDetailBean>() {
            @Override
            public void onResponse(Call<InviteDetailBean> call, Response<InviteDetailBean> response) {
                // Failures and other codes leave the texts as the layout defines them.
                if (response.body() != null && response.body().getCode() == 200) {
                    text_one.setText(response.body().getResult().getInvitePerson() + "人");
                    text_two.setText(response.body().getResult().getProjectedRevenue() + "元");
                    text_three.setText(response.body().getResult().getCumulativeGain() + "元");
                }
            }

            @Override
            public void onFailure(Call<InviteDetailBean> call, Throwable t) {

            }
        });
        button_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                        .baseUrl("https://www.union-app.example/youshi/")
                        .build();
                InvitelApiService getinvite = retrofit.create(InvitelApiService.class);
                // The code is fetched again on every press, not cached between presses.
                Call<InviteBean> call = getinvite.Inviteservice(token);
                call.enqueue(new Callback<InviteBean>() {
                    @Override
                    public void onResponse(Call<InviteBean> call, Response<InviteBean> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The returned result sits between 「 and 」 inside a fixed invitation
                            // sentence, after the link text.
                            String shareText = "www.union-app.example/union" + "【有势】点击下载APP，使用我的邀请码" + "「" + response.body().getResult() + "」" + "领取双倍快乐";
                            ClipData clipData = ClipData.newPlainText("Label", shareText);//存放在剪贴板中
                            // setPrimaryClip replaces whatever the clipboard held before.
                            cm.setPrimaryClip(clipData);
                            Toast.makeText(InviteActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<InviteBean> call, Throwable t) {

                    }
                });
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pause call pairs with the resume call below, and MobclickAgent uses the pair to
        // track this page.
        MobclickAgent.onPause(InviteActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(InviteActivity.this);
    }
}
