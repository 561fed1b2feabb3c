/*
 * Lists the games of one category in pages of ten and loads more when the scroll view reaches its
 * bottom. Each loaded page is appended to tempList, which backs a fresh adapter every time. The
 * total from the latest response decides whether another page exists. The loading flag and pageNo
 * are shared between the scroll listener, getData and initdata's callbacks, so only one page
 * request is in flight and a failed later page can be requested again. Tapping an item opens
 * GameDetailActivity with that game's id.
 */
package com.example.gameslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gameslibrary.Bean.RecommDetailBean;
import com.example.gameslibrary.adapter.RvCommLisAdapter;
import com.example.gameslibrary.net.RecommDetailApiService;
import com.example.gameslibrary.user.OnItemClickListener;
import com.example.gameslibrary.user.ScrollBottomsScrollView;
import com.example.gameslibrary.user.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameListActivity extends AppCompatActivity {
    private String gametype,token;
    private RecyclerView recyclerView;
    /**
     * 1-based page index; it is incremented before each extra request and decremented again when
     * that request fails.
     */
    private int pageNo = 1;//默认加载第一页
    private TextView text,tips;
    private ImageView back;
    private ScrollBottomsScrollView scrollView;
    private String categoryName;
    private List<RecommDetailBean.ResultBean.RecordsBean> tempList;
    /**
     * Total record count reported by the server; it stays 0 until the first response, so a
     * bottom-scroll before then shows the end tip.
     */
    private int total;
    private boolean loading;//一页正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        Intent intent = getIntent();
        gametype = intent.getStringExtra("gameType");
        categoryName = intent.getStringExtra("categoryName");
        recyclerView = findViewById(R.id.recyc);
        scrollView = findViewById(R.id.scroll);
        text = findViewById(R.id.title);
        text.setText(categoryName);
        back = findViewById(R.id.back);
        tips = findViewById(R.id.tips);
        tempList = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        token = SharedPreferencesUtils.getParam(this,"token","").toString();
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initdata();
        //滑动监听加载更多
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomsScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // With a total of 25, after pages 1 and 2 the list holds 20, which is below 25, so
                // page 3 is requested; once it holds 25 the end tip shows instead.
                if(tempList.size()<total){
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }
                else{
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initdata() {
        // Set before the request so that getData ignores bottom-scrolls until this call completes,
        // whether it succeeds or fails.
        loading = true;
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://203.0.113.10:8082/")
                .build();
        RecommDetailApiService service = retrofit.create(RecommDetailApiService.class);
        // Requests page pageNo with a page size of 10 for the category taken from the "gameType"
        // extra.
        Call<RecommDetailBean> call = service.recommdetailservice(token,gametype,pageNo,10);
        call.enqueue(new Callback<RecommDetailBean>() {
            @Override
            public void onResponse(Call<RecommDetailBean> call, Response<RecommDetailBean> response) {
                loading = false;
                RecommDetailBean body = response.body();
                if (body != null && body.getCode()==200){
                    total = body.getResult().getTotal();

                    List<RecommDetailBean.ResultBean.RecordsBean> records = body.getResult().getRecords();
                    tempList.addAll(records);
                    // After each page, a new adapter over the whole accumulated list replaces the
                    // previous one.
                    RvCommLisAdapter rvAdapter = new RvCommLisAdapter(GameListActivity.this ,tempList);
                    recyclerView.setAdapter(rvAdapter);
                    rvAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent1 = new Intent(GameListActivity.this,GameDetailActivity.class);
                            intent1.putExtra("id",tempList.get(position).getId());
                            startActivity(intent1);
                        }
                    });
                }
                else{
                    // A null body or a non-200 code is handled as a failure with a null throwable,
                    // so the page number is rolled back.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<RecommDetailBean> call, Throwable t) {
                //这一页没有加载到：下次滑到底再加载它
                loading = false;
                // The rollback happens only above page 1, so pageNo never drops below 1; the
                // loading tip is hidden only on this path.
                if(pageNo>1){
                    pageNo = pageNo-1;
                    tips.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {
        if(loading){
            return;
        }
        pageNo = pageNo+1;
        initdata();
    }
}
