/*
 * Shows the user's withdrawal records as a paged list of ten per page. onCreate requests page 1
 * and stores the server's total. Each time the enclosing scroll view reports reaching its bottom,
 * initdata asks for the next page while fewer records are held than total. Every page is appended
 * to tempList, and a new CashListAdapter is set over the whole list. The tips view shows either a
 * loading message or an end-of-list message.
 */
package com.example.leagues.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.adapter.CashListAdapter;
import com.example.leagues.bean.CashListBean;
import com.example.leagues.net.CashListApiService;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WithdrawDetailActivity extends AppCompatActivity {
    private ImageView back;
    private RecyclerView recyc_detail;
    private ScrollBottomScrollView scrollView;
    /**
     * Number of the page last requested. It starts at 1 for the first call, and initdata raises it
     * before each further request.
     */
    private int pageNo = 1;
    private String token;
    /**
     * All records received so far, in page order. Its size compared with total decides whether
     * another page is fetched.
     */
    private List<CashListBean.ResultBean.RecordsBean> tempList;
    private CashListAdapter cashListAdapter;
    /**
     * Record count reported by the first page's reply. It stays 0 until that reply arrives, so a
     * bottom scroll before then shows the end message.
     */
    private int total;
    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        back = findViewById(R.id.back);
        scrollView = findViewById(R.id.scroll);
        recyc_detail = findViewById(R.id.recyc_detail);
        // With nested scrolling off, the list moves as part of the outer scroll view, whose bottom
        // event drives paging.
        recyc_detail.setNestedScrollingEnabled(false);
        recyc_detail.setNestedScrollingEnabled(false);
        tips = findViewById(R.id.tips);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        recyc_detail.setLayoutManager(manager);
        tempList = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.server.example/youshi/")
                .build();
        CashListApiService cashListApiService = retrofit.create(CashListApiService.class);
        // The page size is fixed at 10 here and in initdata.
        Call<CashListBean> call = cashListApiService.CashListservice(token, pageNo, 10);
        call.enqueue(new Callback<CashListBean>() {
            @Override
            public void onResponse(Call<CashListBean> call, Response<CashListBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    List<CashListBean.ResultBean.RecordsBean> result = response.body().getResult().getRecords();
                    total = response.body().getResult().getTotal();
                    tempList.addAll(result);
                    // Each page sets a fresh adapter over tempList, so the list is rebuilt from
                    // its first row.
                    cashListAdapter = new CashListAdapter(WithdrawDetailActivity.this, tempList);
                    recyc_detail.setAdapter(cashListAdapter);

                } else if (response.body() != null) {
                    // A non-200 reply with a body toasts the server message. A reply with no body,
                    // and a network failure, show nothing.
                    Toast.makeText(WithdrawDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CashListBean> call, Throwable t) {

            }
        });
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
              // Example with total 23: pages are fetched when 10 and then 20 records are held,
              // bringing the count to 23, and the next bottom scroll shows the end message.
              if (tempList.size()<total){
                  initdata();
                  tips.setText("正在加载");
                  tips.setVisibility(View.VISIBLE);
              }else {
                  tips.setText("已经到底啦");
                  tips.setVisibility(View.VISIBLE);
              }
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Asks for the page after pageNo and appends its records. total is not updated here, so the
     * limit from the first page stays.
     */
    private void initdata() {
        pageNo += 1;
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.server.example/youshi/")
                .build();
        CashListApiService cashListApiService = retrofit.create(CashListApiService.class);
        Call<CashListBean> call = cashListApiService.CashListservice(token, pageNo, 10);
        call.enqueue(new Callback<CashListBean>() {
            @Override
            public void onResponse(Call<CashListBean> call, Response<CashListBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    List<CashListBean.ResultBean.RecordsBean> result1 = response.body().getResult().getRecords();
                    tempList.addAll(result1);
                    cashListAdapter = new CashListAdapter(WithdrawDetailActivity.this, tempList);
                    recyc_detail.setAdapter(cashListAdapter);

                } else if (response.body() != null) {
                    Toast.makeText(WithdrawDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CashListBean> call, Throwable t) {

            }
        });
    }
}
