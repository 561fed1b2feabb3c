/*
 * Loads one work, either a video or an article, from the server and shows its figures, title or
 * summary and cover image, then lets the user open it in the matching player or reader screen.
 * onCreate binds the views and wires the back button and reprint switch, then sends one
 * asynchronous Retrofit request built from the intent's id and type and the stored token. The
 * response callback fills the views and only then attaches the open button's listener, so that
 * button does nothing until a response with a result has arrived. The reprint field is shared: the
 * switch listener writes it, and so does the response.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.AuthorDetailsBean;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.net.AuthorDetailsApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.suke.widget.SwitchButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorksDetailsActivity extends AppCompatActivity {

    private Button btn_look;
    private ImageView back;
    private TextView text_success,text_name,text_all,text_bi,text_summary;
    /**
     * The caller must supply the "id" and "datetype" extras; datatype is compared with "2" inside
     * the callbacks, and a missing extra leaves it null.
     */
    private String token,id,datatype;
    private ImageView image_bag;
    private SwitchButton switchButton;
    /**
     * Holds 1 while the switch is on and 0 while it is off. It is set both by the switch listener
     * and by the server's reprint value.
     */
    private int reprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_details);
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        datatype=intent.getStringExtra("datetype");
        back=findViewById(R.id.back);
        text_all=findViewById(R.id.text_all);
        text_bi=findViewById(R.id.text_bi);
        text_name=findViewById(R.id.text_name);
        text_success=findViewById(R.id.text_success);
        text_summary=findViewById(R.id.text_summary);
        image_bag=findViewById(R.id.image_bag);
        btn_look=findViewById(R.id.btn_add);
        switchButton=findViewById(R.id.switch_button);
        // Both toggles run before the change listener is attached, so they move the switch without
        // touching reprint.
        switchButton.toggle();     //switch state
        switchButton.toggle(true);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked==true){
                    reprint=1;
                }else {
                    reprint=0;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty string is the default, so a user who is not logged in sends an empty token
        // instead of causing a crash.
        token= SharedPreferencesUtils.getParam(this,"token","").toString();
        Retrofit retrofit=new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.server.example/youshi/")
                .build();
        // The call is enqueued, not executed, so onCreate returns at once. Retrofit on Android
        // delivers the callbacks on the main thread, which is why they can touch views directly.
        retrofit.create(AuthorDetailsApiService.class).AuthorDeatilsservice(token,datatype,id)
            .enqueue(new Callback<AuthorDetailsBean>() {
                @Override
                public void onResponse(Call<AuthorDetailsBean> call, final Response<AuthorDetailsBean> response) {
                    // A body or result that is null leaves every view at its layout default, and
                    // the open button keeps no listener.
                    if (response.body() == null || response.body().getResult() == null) return;
                    text_bi.setText(response.body().getResult().getCollectNum()+"");
                    text_all.setText(response.body().getResult().getReadingNum()+"");
                    text_name.setText(response.body().getResult().getNickname());
                    // The server value wins over any tap made before the response. Only 1 shows
                    // the switch as on; 0 or any other number shows it as off.
                    reprint=response.body().getResult().getReprint();
                    if (reprint==1){
                        switchButton.setChecked(true);
                    }else {
                        switchButton.setChecked(false);
                    }
                    // Type "2" marks a video, whose card shows the title. Every other type shows
                    // the summary, and appending "" turns a null summary into the text "null".
                    if (datatype.equals("2")){
                        text_summary.setText(response.body().getResult().getTitle());
                    }else {
                        text_summary.setText(response.body().getResult().getSummary()+"");
                    }
                    // The server returns only a relative image name, which is appended to the
                    // fixed static-files prefix.
                    Glide.with(WorksDetailsActivity.this)
                            .load("https://www.server.example/youshi/sys/common/static/"+response.body().getResult().getImage())
                            .into(image_bag);

                    // The listener captures the final response and reads its result again on each
                    // tap, so the launched screen gets the values from this single request.
                    btn_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (datatype.equals("2")){
                                Intent intent=new Intent(WorksDetailsActivity.this, VideoActivity.class);
                                intent.putExtra("videourl",response.body().getResult().getVideoAddress());
                                intent.putExtra("id",response.body().getResult().getId());
                                intent.putExtra("authorid",response.body().getResult().getAuthorId());
                                intent.putExtra("videopic",response.body().getResult().getImage());
                                intent.putExtra("title",response.body().getResult().getTitle());
                                intent.putExtra("avatar",response.body().getResult().getAvatar());
                                intent.putExtra("nickname",response.body().getResult().getNickname());
                                intent.putExtra("favor",response.body().getResult().getFavor());
                                startActivity(intent);
                            }else {
                                // Any type other than "2" opens the article screen, which uses
                                // different extra keys ("author", "collect", "authorId", "img").
                                Intent intent=new Intent(WorksDetailsActivity.this,NewsDetailActivity.class);
                                intent.putExtra("id",response.body().getResult().getId());
                                intent.putExtra("author",response.body().getResult().getNickname());
                                intent.putExtra("collect",response.body().getResult().getCollect());
                                intent.putExtra("authorId",response.body().getResult().getAuthorId());
                                intent.putExtra("title",response.body().getResult().getTitle());
                                intent.putExtra("img",response.body().getResult().getImage());
                                startActivity(intent);
                            }
                        }
                    });
                }

                // Failures are ignored, so the screen stays empty and the open button stays
                // inactive.
                @Override
                public void onFailure(Call<AuthorDetailsBean> call, Throwable t) {

                }
            });
    }
}
