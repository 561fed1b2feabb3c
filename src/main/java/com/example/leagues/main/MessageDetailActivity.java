/*
 * Lists the announcements of one message category, chosen by the "type" extra, and tells the
 * server that the unread ones are now read. onCreate sets the header from the type, gives the
 * RecyclerView a vertical layout manager and reads the token, then initdata fetches the records.
 * An empty result shows the placeholder view in place of the list. Otherwise a MessageAdapter
 * displays the records, and a separate request is sent for each record whose read flag is "0".
 */
package com.example.leagues.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.MessageAdapter;
import com.example.leagues.bean.AnnounBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.net.AnnounApiService;
import com.example.leagues.net.AnntIdApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageDetailActivity extends AppCompatActivity {

    private RecyclerView recycle;
    private String type,token;
    private ImageView back;
    private TextView text_head;
    private RelativeLayout rela_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // type is expected to be non-null, because equals is called on it below. The same value is
        // sent to the server unchanged as the category.
        type=getIntent().getStringExtra("type");
        text_head=findViewById(R.id.text_head);
        recycle=findViewById(R.id.recycle);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rela_text=findViewById(R.id.rela_text);
        // Any value other than "system" or "wallet", including "missionHall", gets the mission
        // hall header.
        if (type.equals("system")){
            text_head.setText("官方助手");
        }else if(type.equals("wallet")){
            text_head.setText("钱包");
        }else {
            text_head.setText("任务大厅");
        }
        // The layout manager is set before any adapter, because without one the RecyclerView lays
        // out no items.
        recycle.setLayoutManager(new LinearLayoutManager(MessageDetailActivity.this, RecyclerView.VERTICAL, false));
        token = SharedPreferencesUtils.getParam(MessageDetailActivity.this, "token", "").toString();
        initdata();
    }

    /**
     * Nothing is shown from the network until this single request answers; a null body or a code
     * other than 200 leaves both views at their layout defaults.
     */
    private void initdata() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
        AnnounApiService announApiService = retrofit.create(AnnounApiService.class);
        announApiService.Announservice(token,type,-1).enqueue(new Callback<AnnounBean>() {
            @Override
            public void onResponse(Call<AnnounBean> call, Response<AnnounBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // With zero records the list is hidden and rela_text, the placeholder, is
                    // shown; the two views are always toggled as a pair.
                    if (response.body().getResult().getRecords().size() == 0) {
                        recycle.setVisibility(View.GONE);
                        rela_text.setVisibility(View.VISIBLE);
                    }else {
                        recycle.setVisibility(View.VISIBLE);
                        rela_text.setVisibility(View.GONE);
                        final List<AnnounBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                        MessageAdapter messageAdapter = new MessageAdapter(MessageDetailActivity.this, records);
                        // The adapter receives the records before any read-marking request
                        // completes, so this screen still shows each item's original read flag.
                        recycle.setAdapter(messageAdapter);
                        // mark every unread announcement as read
                        for (int i=0;i<records.size();i++) {
                            // readFlag is compared as the string "0". Each unread record gets its
                            // own request with its anntId: for example, five records with two
                            // unread send two requests. Read records send nothing.
                            if (records.get(i).getReadFlag().equals("0")) {
                                Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
                                AnntIdApiService anntIdApiService = retrofit.create(AnntIdApiService.class);
                                // The replies to these requests are not examined, and the local
                                // records are not changed. MessageActivity's refetch in onResume
                                // is what reflects the new counts after the user goes back.
                                anntIdApiService.AnntIdservice(token,records.get(i).getAnntId()).enqueue(new Callback<LoginBean>() {
                                    @Override
                                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<LoginBean> call, Throwable t) {

                                    }
                                });
                            }
                        }
                    }

                }
            }

            // On a network failure the list and placeholder keep their layout defaults.
            @Override
            public void onFailure(Call<AnnounBean> call, Throwable t) {

            }
        });
    }

}
