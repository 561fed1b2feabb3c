/*
 * Shows a paged list of authors fetched through AuthorGuanApiService, plus a search box that swaps
 * that list for a separate results list. onCreate reads the token, sets up both RecyclerViews and
 * calls initdata for page 1. When the outer scroll view reaches its bottom, getData raises pageNo
 * and calls initdata again, so each page's records are appended to tempList, and the
 * server-reported total decides whether more pages remain. Every text change requests page 1 of
 * matching records with the typed text and gives recyc_search a new adapter. Item taps in either
 * list open VideoAuthorActivity with that row's authorId, and RvGuanAdapter's setOnItem callback
 * sends addAuthorservice for that author with "1".
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvGuanAdapter;
import com.example.leagues.adapter.RvSearchAdapter;
import com.example.leagues.bean.AuthorGuanBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.home.VideoAuthorActivity;
import com.example.leagues.net.AddAuthorApiService;
import com.example.leagues.net.AuthorGuanApiService;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 关注页面
 */

public class GuanActivity extends AppCompatActivity {
    private ImageView back;
    private RecyclerView recyc_guan, recyc_search;
    private ScrollBottomScrollView scrollView;
    /**
     * 1-based page index sent by initdata; only getData changes it, and nothing resets it.
     */
    private int pageNo = 1;
    /**
     * Mirrors the search box text; initdata always sends "" instead, so the paged list is never
     * filtered by it.
     */
    private String subscriptionType="";
    private String token;
    /**
     * Holds the records of every loaded page in order; the paged adapter is built over this list,
     * so its click handlers index into it by row position.
     */
    private List<AuthorGuanBean.ResultBean.RecordsBean> tempList;
    private TextView tips;
    private EditText content;
    /**
     * Record count from the latest successful list response; it stays 0 until the first one
     * arrives.
     */
    private int total;
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyc_guan = findViewById(R.id.recyc_guan);
        scrollView = findViewById(R.id.scroll);
        tempList = new ArrayList<>();
        tips = findViewById(R.id.tips);
        content = findViewById(R.id.content);
        // getParam falls back to "", so a missing token is sent as an empty string rather than
        // failing here.
        token = SharedPreferencesUtils.getParam(GuanActivity.this, "token", "").toString();
        recyc_search = findViewById(R.id.recyc_search);
        LinearLayoutManager manager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        recyc_search.setLayoutManager(manager);

        // The list sits inside scrollView with nested scrolling off, so the outer view does the
        // scrolling and its bottom callback drives paging.
        recyc_guan.setHasFixedSize(true);
        recyc_guan.setFocusable(false);
        recyc_guan.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(GuanActivity.this, LinearLayoutManager.VERTICAL, false);
        recyc_guan.setLayoutManager(manager1);
        // Loads page 1 right away, before any scroll event can ask for page 2.
        initdata();
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Example: total 25 and 10 records loaded gives 10 < 25, so page 2 is requested;
                // once all 25 are held the end tip shows. Before the first response, 0 < 0 is
                // false, so the end tip shows.
                if (tempList.size() < total) {
                    // getData raises pageNo before the request, so the next response is appended
                    // after the records already held.
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                subscriptionType=content.getText().toString();
                // Empty text brings the paged list back and hides the search list, which keeps its
                // last adapter until the next query.
                if(subscriptionType.equals("")){
                    recyc_search.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }else{
                    recyc_search.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    // Each keystroke sends its own request for page 1, with 10 records, using the
                    // full current text.
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                            .baseUrl("https://www.union-app.example/youshi/")
                            .build();
                    AuthorGuanApiService authorguan = retrofit.create(AuthorGuanApiService.class);
                    Call<AuthorGuanBean> call = authorguan.AuthoeGuanservice(token,1, 10,subscriptionType);
                    call.enqueue(new Callback<AuthorGuanBean>() {
                        @Override
                        public void onResponse(Call<AuthorGuanBean> call, Response<AuthorGuanBean> response) {
                            // Only a body with code 200 replaces the results; failures and other
                            // codes leave the previous results on screen.
                            if (response.body() != null && response.body().getCode() == 200) {
                                // Captured as final so the click listener reads from this
                                // response's records, not from tempList.
                                final List<AuthorGuanBean.ResultBean.RecordsBean> list =response.body().getResult().getRecords();
                                RvSearchAdapter adapter = new RvSearchAdapter(GuanActivity.this,list);
                                recyc_search.setAdapter(adapter);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(GuanActivity.this, VideoAuthorActivity.class);
                                        intent.putExtra("authorId", list.get(position).getAuthorId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<AuthorGuanBean> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests page pageNo of the unfiltered list, appends its records to tempList and rebuilds
     * the paged adapter with both click callbacks over the whole list.
     */
    private void initdata() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                .baseUrl("https://www.union-app.example/youshi/")
                .build();
        AuthorGuanApiService authorguan = retrofit.create(AuthorGuanApiService.class);
        Call<AuthorGuanBean> call = authorguan.AuthoeGuanservice(token, pageNo, 10,"");
        call.enqueue(new Callback<AuthorGuanBean>() {
            @Override
            public void onResponse(Call<AuthorGuanBean> call, Response<AuthorGuanBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Refreshed on every page, so the bottom check in onCreate always compares
                    // against the latest count.
                    total = response.body().getResult().getTotal();
                    List<AuthorGuanBean.ResultBean.RecordsBean> list =response.body().getResult().getRecords();
                    // Appending rather than replacing keeps earlier pages. Page 2 adds records 11
                    // to 20 after the first 10.
                    tempList.addAll(list);
                    // A new adapter over the full tempList is set on each page, which is why the
                    // callbacks below are attached again every time.
                    RvGuanAdapter adapter = new RvGuanAdapter(GuanActivity.this,tempList);
                    recyc_guan.setAdapter(adapter);
                   // This second adapter callback follows the author at that position by passing
                   // its authorId and "1" to addAuthorservice.
                   adapter.setOnItem(new OnItemClickListener() {
                       @Override
                       public void onItemClick(int position) {
                           Retrofit retrofit1 = new Retrofit.Builder()
                                   .addConverterFactory(GsonConverterFactory.create())//添加Gson支持
                                   .baseUrl("https://www.union-app.example/youshi/")
                                   .build();
                           AddAuthorApiService followservice = retrofit1.create(AddAuthorApiService.class);
                           Call<ResignBean> call = followservice.addAuthorservice(token, tempList.get(position).getAuthorId(), "1");
                           call.enqueue(new Callback<ResignBean>() {
                               @Override
                               public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                   // The returned code is read but nothing on screen changes,
                                   // whatever the outcome.
                                   if (response.body() != null) response.body().getCode();
                               }

                               @Override
                               public void onFailure(Call<ResignBean> call, Throwable t) {

                               }
                           });
                       }
                   });
                    // A plain row tap opens the author page for the record at that position in
                    // tempList.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(GuanActivity.this, VideoAuthorActivity.class);
                            intent.putExtra("authorId", tempList.get(position).getAuthorId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AuthorGuanBean> call, Throwable t) {

            }
        });
    }

    /**
     * Advances the page and reuses initdata, so each bottom-reach request asks for the page after
     * the last one requested.
     */
    private void getData() {
        pageNo++;
        initdata();

    }
}
