/*
 * Lets the user post a text comment with a score for a game. The score arrives as an intent extra
 * and is shown as five star images. The token and game id are read from shared preferences.
 * Pressing the submit button sends the token, text, game id and score through PingApiService with
 * Retrofit. The screen closes with the exit animation when back is tapped, or when the server
 * replies with a body whose code is 200.
 */
package com.example.gameslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.gameslibrary.Bean.ResignBean;
import com.example.gameslibrary.net.PingApiService;
import com.example.gameslibrary.user.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LUNActivity extends AppCompatActivity {

    /**
     * Read once in onCreate from shared preferences, with an empty string as the default when
     * nothing is stored; it is sent unchanged with every post.
     */
    private String token;
    private String gameid;
    private ImageView back;
    /**
     * Taken from the launching intent under "score". It is 0 when the extra is missing, which
     * falls into the five-star branch below.
     */
    private int score;
    private ImageView star1,star2,star3,star4,star5;
    private EditText edit_text;
    private Button button_fabiao;
    /**
     * Refreshed from the editor on each submit click, before the empty check and the request.
     */
    private String text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_u_n);

        Intent intent = getIntent();
        score = intent.getIntExtra("score",0);
        edit_text = findViewById(R.id.edit_text);
        button_fabiao = findViewById(R.id.button_fabiao);
        back = findViewById(R.id.back);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        // Both values are read here, before any listener can run, so a later submit sends the
        // values stored at creation time, not any newer ones.
        token = SharedPreferencesUtils.getParam(LUNActivity.this,"token","").toString();
        gameid = SharedPreferencesUtils.getParam(LUNActivity.this,"gameid","").toString();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Passes 0 as the enter animation and R.anim.exit for the leaving screen. It is
                // called right after finish() so it applies to this close.
                overridePendingTransition(0, R.anim.exit);
            }
        });

        // For scores 2, 4, 6 and 8, the first score/2 images get star6 and the rest get star. For
        // example, score 6 gives star6 on star1 to star3 and star on star4 and star5. Any other
        // value, including 0 and odd numbers, gives star6 on all five.
        if (score==2){
            Glide.with(this).load(R.drawable.star6).into(star1);
            Glide.with(this).load(R.drawable.star).into(star2);
            Glide.with(this).load(R.drawable.star).into(star3);
            Glide.with(this).load(R.drawable.star).into(star4);
            Glide.with(this).load(R.drawable.star).into(star5);
        }else if (score==4){
            Glide.with(this).load(R.drawable.star6).into(star1);
            Glide.with(this).load(R.drawable.star6).into(star2);
            Glide.with(this).load(R.drawable.star).into(star3);
            Glide.with(this).load(R.drawable.star).into(star4);
            Glide.with(this).load(R.drawable.star).into(star5);
        }else if (score==6){
            Glide.with(this).load(R.drawable.star6).into(star1);
            Glide.with(this).load(R.drawable.star6).into(star2);
            Glide.with(this).load(R.drawable.star6).into(star3);
            Glide.with(this).load(R.drawable.star).into(star4);
            Glide.with(this).load(R.drawable.star).into(star5);
        }else if (score==8){
            Glide.with(this).load(R.drawable.star6).into(star1);
            Glide.with(this).load(R.drawable.star6).into(star2);
            Glide.with(this).load(R.drawable.star6).into(star3);
            Glide.with(this).load(R.drawable.star6).into(star4);
            Glide.with(this).load(R.drawable.star).into(star5);
        }else {
            Glide.with(this).load(R.drawable.star6).into(star1);
            Glide.with(this).load(R.drawable.star6).into(star2);
            Glide.with(this).load(R.drawable.star6).into(star3);
            Glide.with(this).load(R.drawable.star6).into(star4);
            Glide.with(this).load(R.drawable.star6).into(star5);
        }

        button_fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = edit_text.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // posted.
                if (text.equals("")){
                    Toast.makeText(LUNActivity.this, "内容不可为空", Toast.LENGTH_SHORT).show();
                }else {
                    // A new Retrofit instance with the Gson converter is built on every click.
                    // enqueue runs the request off the main thread and delivers the callbacks back
                    // on it, so the Toast and finish calls are allowed there.
                    Retrofit retrofit = new Retrofit
                            .Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://203.0.113.10:8082/")
                            .build();
                    retrofit.create(PingApiService.class).Pingservice(token,text,gameid,score)
                            .enqueue(new Callback<ResignBean>() {
                                @Override
                                public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                    // The screen closes only on a non-null body with code 200. Any
                                    // other code, a null body or a network failure leaves the user
                                    // on the page with the typed text kept.
                                    if (response.body() != null && response.body().getCode()==200){
                                        Toast.makeText(LUNActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        finish();
                                        overridePendingTransition(0, R.anim.exit);
                                    }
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
