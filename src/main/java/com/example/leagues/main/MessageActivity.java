/*
 * Shows a message center with three categories (system, wallet and mission hall), each as a row
 * that previews the first message's title when that category's total is nonzero. The token is read
 * from shared preferences once in onCreate. initdata then fetches the per-user message summary
 * through Retrofit on creation and on every return to the foreground, so the rows refresh after
 * the user has read messages in the detail screen. Tapping a row opens MessageDetailActivity with
 * a "type" extra of "system", "wallet" or "missionHall", and that screen uses the extra to choose
 * its header and its list.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.ListByUserBean;
import com.example.leagues.net.ListByUserApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageActivity extends AppCompatActivity {

    /**
     * Each index belongs to one category: linear_c/rela_all/text1-text2 are the system row,
     * linear_c2/rela_all1/text3-text4 the wallet row, and linear_c3/rela_all2/text5-text6 the
     * mission hall row.
     */
    private LinearLayout linear_c,linear_c2,linear_c3;
    private RelativeLayout rela_all,rela_all1,rela_all2;
    /**
     * Read only in onCreate, so a token changed while this screen exists is not picked up by the
     * refresh in onResume.
     */
    private String token;
    private ImageView back;
    private TextView text1,text2,text3,text4,text5,text6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        text3=findViewById(R.id.text3);
        text4=findViewById(R.id.text4);
        text5=findViewById(R.id.text5);
        text6=findViewById(R.id.text6);
        linear_c=findViewById(R.id.linear_c);
        linear_c2=findViewById(R.id.linear_c2);
        linear_c3=findViewById(R.id.linear_c3);
        rela_all=findViewById(R.id.rela_all);
        rela_all1=findViewById(R.id.rela_all1);
        rela_all2=findViewById(R.id.rela_all2);
        back=findViewById(R.id.back);

        // The lookup passes "" as its default and converts the stored value with toString; this
        // token goes with every summary request.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onResume also runs right after onCreate, so a fresh start sends two summary requests,
        // and whichever response arrives last sets the views.
        initdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }

    /**
     * A new Retrofit instance and service are built on every call. Retrofit delivers the callbacks
     * on the Android main thread, so views can be changed directly. A null body or a code other
     * than 200 leaves every row as it was.
     */
    private void initdata() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
        ListByUserApiService listByUserApiService = retrofit.create(ListByUserApiService.class);
        listByUserApiService.Listbyuserservice(token).enqueue(new Callback<ListByUserBean>() {
            @Override
            public void onResponse(Call<ListByUserBean> call, Response<ListByUserBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // A total of 0 hides the preview block. A nonzero total shows it and reads
                    // element 0 of the list. For example, a total of 3 makes the block visible and
                    // puts the first message's title in text5, which requires the list to hold at
                    // least one item whenever the total is nonzero.
                    if (response.body().getResult().getMissionHallMsgTotal() == 0) {
                        linear_c3.setVisibility(View.GONE);
                    } else {
                        linear_c3.setVisibility(View.VISIBLE);
                        text5.setText(response.body().getResult().getMissionHallMsgList().get(0).getTitile());
                        // A fixed label string, not a time taken from the response.
                        text6.setText("刚刚");
                    }
                    // The listener is attached whatever the total is, so an empty category still
                    // opens its detail screen. It is attached only once a successful response has
                    // arrived.
                    rela_all2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                            intent.putExtra("type", "missionHall");
                            startActivity(intent);
                        }
                    });
                    if (response.body().getResult().getSysMsgTotal() == 0) {
                        linear_c.setVisibility(View.GONE);
                    } else {
                        linear_c.setVisibility(View.VISIBLE);
                        text1.setText(response.body().getResult().getSysMsgList().get(0).getTitile());
                        text2.setText("刚刚");
                    }
                    rela_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                            intent.putExtra("type", "system");
                            startActivity(intent);
                        }
                    });

                    if (response.body().getResult().getWalletMsgTotal() == 0) {
                        linear_c2.setVisibility(View.GONE);
                    } else {
                        linear_c2.setVisibility(View.VISIBLE);
                        text3.setText(response.body().getResult().getWalletMsgList().get(0).getTitile());
                        text4.setText("刚刚");
                    }
                    rela_all1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                            intent.putExtra("type", "wallet");
                            startActivity(intent);
                        }
                    });
                }
            }

            // Network failures are ignored, and the rows keep their layout defaults or their last
            // values.
            @Override
            public void onFailure(Call<ListByUserBean> call, Throwable t) {

            }
        });
    }
}
