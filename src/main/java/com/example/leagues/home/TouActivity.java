/*
 * Collects the text of a complaint about an article and sends it with the chosen reason. The
 * reason arrives as the "type" extra from ReportActivity. The article's image, title and id, and
 * the user's token, are read from SharedPreferences, which other screens have to have filled.
 * Tapping submit sends token, article id, text and reason through SubApiService.SubAddservice. On
 * a 200 reply the screen shows the server message and closes both the article screen and itself.
 */
package com.example.leagues.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.net.SubApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TouActivity extends AppCompatActivity {

    private ImageView back;
    private Button button;
    private EditText editText;
    private String type;
    private ImageView text_img;
    private TextView text_title;
    private String title;
    private String img;
    private String id;
    private String text;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou);

        // getStringExtra gives null if the activity is started without this extra.
        type = getIntent().getStringExtra("type");
        back=findViewById(R.id.back);
        button=findViewById(R.id.button_sub);
        editText=findViewById(R.id.edit_text);
        text_img=findViewById(R.id.text_img);
        text_title=findViewById(R.id.text_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read once in onCreate, so the article id sent is the one stored when this screen opened.
        img = SharedPreferencesUtils.getParam(TouActivity.this,"img","").toString();
        title = SharedPreferencesUtils.getParam(TouActivity.this, "title","").toString();
        id= SharedPreferencesUtils.getParam(TouActivity.this,"articleId","").toString();
        token= SharedPreferencesUtils.getParam(TouActivity.this, "token","").toString();

        Glide.with(TouActivity.this).load(img).into(text_img);
        text_title.setText(title);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = editText.getText().toString();
                // Only an exactly empty box is rejected, so text made only of spaces is still
                // sent.
                if (text.equals("")){
                    Toast.makeText(TouActivity.this,"投诉内容不可为空",Toast.LENGTH_SHORT).show();
                }else{
                    // A new Retrofit instance is built for each tap that passes the empty check.
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://api.example/service/")
                            .build();
                    SubApiService apiService = retrofit.create(SubApiService.class);
                    Call<LoginBean> call = apiService.SubAddservice(token,id,text,type);
                    call.enqueue(new Callback<LoginBean>() {
                        @Override
                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                            // A null body or any other code leaves the screen open and shows no
                            // message.
                            if (response.body() != null && response.body().getCode()==200){
                                Toast.makeText(TouActivity.this,""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                // Expects NewsDetailActivity.newsActivity to hold the article
                                // screen this report came from. Closing it keeps the user from
                                // landing back on that article.
                                NewsDetailActivity.newsActivity.finish();
                                finish();
                            }

                        }

                        // Network failures are ignored, so the user sees nothing and can tap
                        // submit again.
                        @Override
                        public void onFailure(Call<LoginBean> call, Throwable t) {

                        }
                    });
                }

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call below, so the analytics session ends when
        // this screen leaves the front.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
