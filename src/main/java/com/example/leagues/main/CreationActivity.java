/*
 * Lets a user register as a news author or a video author. Both buttons first check the stored
 * real name: if it is empty, the user is sent to IdCradActivity when the stored "ids" value is 0,
 * otherwise to BankcardActivity, with no network call. With a real name present, the button posts
 * the token to its registration service; on a 200 reply it stores authortype 1 for news or 2 for
 * video and opens CenterActivity. A failed or rejected request leaves the user on this screen
 * without change.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.AddNewsAuthorApiService;
import com.example.leagues.net.AddVideoAuthorApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreationActivity extends AppCompatActivity {
    private ImageView back;
    private ImageView image_bag;
    private Button btn_news,btn_video;
    private String token;
    /**
     * Stored "ids" value, default 0; 0 leads to IdCradActivity and any other value to
     * BankcardActivity.
     */
    private int ids;
    /**
     * An empty string means no real name is stored, which blocks registration and starts the
     * verification flow instead.
     */
    private String realname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        back = findViewById(R.id.back);
        image_bag = findViewById(R.id.image_bag);
        btn_news = findViewById(R.id.btn_news);
        btn_video = findViewById(R.id.btn_video);
        // Glide loads the drawable resource into image_bag.
        Glide.with(CreationActivity.this).load(R.drawable.qie).into(image_bag);
        token = SharedPreferencesUtils.getParam(CreationActivity.this,"token","").toString();
        realname = SharedPreferencesUtils.getParam(CreationActivity.this,"realName","").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here, like realname, so values saved while another screen is in front are seen
        // only when this activity is created again.
        ids = (int) SharedPreferencesUtils.getParam(CreationActivity.this,"ids",0);
        btn_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty real name skips registration and goes straight to the id or bank-card
                // screen.
                if(realname.equals("")){
                    if (ids==0){
                        Intent intent=new Intent(CreationActivity.this,IdCradActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(CreationActivity.this,BankcardActivity.class);
                        startActivity(intent);
                    }

                }else {
                    // A new Retrofit instance is built on each tap.
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.leagues.example/youshi/")
                            .build();

                    AddNewsAuthorApiService addNewsAuthorApiService = retrofit.create(AddNewsAuthorApiService.class);
                    Call<ResignBean> call = addNewsAuthorApiService.addnewsAuthorservice(token);
                    call.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            // A missing body or any code other than 200 returns without storing
                            // anything; onFailure is empty, so errors leave the screen unchanged.
                            if (response.body() == null || response.body().getCode() != 200) return;
                            // Stored before CenterActivity starts, because CenterActivity reads
                            // "authortype" in onCreate and value 1 makes its creation entry open
                            // CreationNewsActivity.
                            SharedPreferencesUtils.setParam(CreationActivity.this,"authortype",1);
                            Intent intent = new Intent(CreationActivity.this, CenterActivity.class);
                            // finish() is not called, so this screen stays on the back stack
                            // beneath CenterActivity.
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {

                        }
                    });

                }
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the news button: without a real name the user is sent to
                // verification rather than registered.
                if(realname.equals("")){
                    if (ids==0){
                        Intent intent=new Intent(CreationActivity.this,IdCradActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(CreationActivity.this,BankcardActivity.class);
                        startActivity(intent);
                    }

                }else {
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.leagues.example/youshi/")
                            .build();

                    AddVideoAuthorApiService addVideoAuthorApiService = retrofit.create(AddVideoAuthorApiService.class);
                    Call<ResignBean> call = addVideoAuthorApiService.addvideoAuthorservice(token);
                    call.enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            if (response.body() == null || response.body().getCode() != 200) return;
                            // Value 2 makes CenterActivity's creation entry open UpLoadActivity
                            // instead of the news editor.
                            SharedPreferencesUtils.setParam(CreationActivity.this,"authortype",2);
                            Intent intent = new Intent(CreationActivity.this, CenterActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {

                        }
                    });

                }
            }
        });
    }
}
