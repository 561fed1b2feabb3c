/*
 * Shows the signed-in author's dashboard: today's and all-time totals, yesterday's read and
 * favourite counts, and a paged history list of the author's works. onCreate reads the token and
 * author type from SharedPreferences, wires the views, and starts two summary requests and the
 * first history page. Every request runs asynchronously through Retrofit, and any failure or
 * non-200 reply is ignored. Scrolling to the bottom of the outer scroll view asks for the next
 * history page until the loaded count reaches the server's total. Tapping a history item opens its
 * details, and the creation entry opens a different editor depending on the stored author type.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.HistoryAdapter;
import com.example.leagues.bean.AuthorPanelBean;
import com.example.leagues.bean.HistoryBean;
import com.example.leagues.bean.PanelBean;
import com.example.leagues.net.AuthorPanelApiService;
import com.example.leagues.net.HistoryApiService;
import com.example.leagues.net.PanelApiService;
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

public class CenterActivity extends AppCompatActivity {

    private TextView all;
    private TextView today;
    private ImageView back;
    private RelativeLayout linear_creation;
    private RelativeLayout linear_keep;
    private ScrollBottomScrollView scrollView;
    /**
     * One-based page number sent to the history service; only getData changes it, raising it by
     * one before each later request.
     */
    private int pageNo = 1;
    private TextView tips;
    private String token;
    private RelativeLayout rela_en;
    private RelativeLayout rela_a;
    private TextView text1,text2,text3,text4,text5,text7;
    private RecyclerView recyc;
    /**
     * Collects the records of every loaded page in arrival order; the adapter and both click
     * handlers index into it, and its size is compared with total to decide whether more pages
     * exist.
     */
    private List<HistoryBean.ResultBean.RecordsBean> templist;
    /**
     * Total record count from the latest successful history reply; it stays 0 until the first one
     * arrives.
     */
    private int total;
    /**
     * Value 1 makes the creation entry open CreationNewsActivity; 0 (never set) or any other value
     * opens UpLoadActivity.
     */
    private int authortype;
    private TextView text_today;
    private TextView text_all;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        text_today = findViewById(R.id.text_today);
        text_all = findViewById(R.id.text_all);
        all = findViewById(R.id.all);
        back = findViewById(R.id.back);
        rela_a = findViewById(R.id.rela_a);
        rela_en = findViewById(R.id.rela_en);
        rela_en.setBackground(getResources().getDrawable(R.drawable.todaynew));
        rela_a.setBackground(getResources().getDrawable(R.drawable.allnew));
        scrollView = findViewById(R.id.scroll);
        tips = findViewById(R.id.tips);
        recyc = findViewById(R.id.recyc);
        // The list sits inside the ScrollBottomScrollView, so its own nested scrolling is off and
        // the outer view does the scrolling.
        recyc.setNestedScrollingEnabled(false);
        recyc.setFocusable(false);
        recyc.setHasFixedSize(true);
        linear_keep = findViewById(R.id.keep_linear);
        // The stored value is unboxed to int, so it must have been saved as an Integer;
        // CreationActivity stores 1 or 2, and 0 is the default.
        authortype = (int) SharedPreferencesUtils.getParam(CenterActivity.this, "authortype", 0);
        // An empty string when no token is stored; it is sent unchanged with every request here.
        token = SharedPreferencesUtils.getParam(CenterActivity.this,"token","").toString();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.leagues.example/youshi/")
                .build();

        AuthorPanelApiService authorPanelApiService = retrofit.create(AuthorPanelApiService.class);
        Call<AuthorPanelBean> call = authorPanelApiService.AuthorPanelservice(token);
        // This reply and the one from initdata write the same four views, so whichever arrives
        // last decides the numbers shown.
        call.enqueue(new Callback<AuthorPanelBean>() {
            @Override
            public void onResponse(Call<AuthorPanelBean> call, Response<AuthorPanelBean> response) {
                // A missing body or any code other than 200 leaves the views as they are.
                if (response.body() != null && response.body().getCode() == 200) {
                    text_today.setText(response.body().getResult().getToDayTotal() + "");
                    text_all.setText(response.body().getResult().getAllTotal() + "");
                    text2.setText(response.body().getResult().getYesterdayReadNum() + "");
                    text4.setText(response.body().getResult().getYesterdayFavorNum() + "");

                }
            }

            @Override
            public void onFailure(Call<AuthorPanelBean> call, Throwable t) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        today = findViewById(R.id.today);
        linear_creation = findViewById(R.id.creation_linear);
        recyc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        text1 = findViewById(R.id.text1);
        text1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text2 = findViewById(R.id.text2);
        text2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/otf.ttf"));
        text5 = findViewById(R.id.text5);
        text5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text3 = findViewById(R.id.text3);
        text3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text4 = findViewById(R.id.text4);
        text4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/otf.ttf"));
        text7 = findViewById(R.id.text7);
        templist = new ArrayList<>();
        text_today.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/otf.ttf"));
        text_all.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/otf.ttf"));
        all.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        today.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        linear_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Author type 1 goes to the news editor; 0 or 2 goes to the upload screen.
                if(authortype==1){
                    Intent intent = new Intent(CenterActivity.this, CreationNewsActivity.class);
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(CenterActivity.this, UpLoadActivity.class);
                    startActivity(intent);
                }

            }
        });

        linear_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CenterActivity.this, ZanActivity.class);
                startActivity(intent);
            }
        });
        // Both requests start at once and may finish in either order.
        initdata();
        getHistory();
        scrollView.setNestedScrollingEnabled(true);
        // Load the next page when scrolled to the bottom, until all records are shown
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // With total 25 and pages of 10: 10 < 25 loads page 2, 20 < 25 loads page 3, then
                // 25 is not less than 25 and the end tip is shown. Before the first reply total is
                // 0, so a scroll to the bottom shows the end tip.
                if (templist.size() < total) {
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);

                } else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches page pageNo with 10 records per page, appends them to templist and rebinds the list
     * to a fresh adapter.
     */
    private void getHistory() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.leagues.example/youshi/")
                .build();

        HistoryApiService historyApiService = retrofit.create(HistoryApiService.class);
        Call<HistoryBean> call = historyApiService.historyservice(token, pageNo, 10);
        call.enqueue(new Callback<HistoryBean>() {
            @Override
            public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Overwritten on each reply, so the latest server total governs paging.
                    total = response.body().getResult().getTotal();
                    List<HistoryBean.ResultBean.RecordsBean> templist1 = response.body().getResult().getRecords();
                    // Earlier pages are kept; templist is never cleared here.
                    templist.addAll(templist1);
                    // A new adapter over the whole list replaces the previous one on every page,
                    // so both click listeners are attached again each time.
                    HistoryAdapter historyAdapter = new HistoryAdapter(CenterActivity.this, templist);
                    recyc.setAdapter(historyAdapter);
                    // Both listeners open the same details screen; position indexes templist, and
                    // the date type is sent as a String while the id keeps its own type.
                    historyAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(CenterActivity.this, WorksDetailsActivity.class);
                            intent.putExtra("datetype", templist.get(position).getDateType() + "");
                            intent.putExtra("id",templist.get(position).getId() );
                            startActivity(intent);

                        }
                    });
                    historyAdapter.setOnItem(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(CenterActivity.this, WorksDetailsActivity.class);
                            intent.putExtra("datetype", templist.get(position).getDateType() + "");
                            intent.putExtra("id", templist.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HistoryBean> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the panel summary and fills the same four counters as the author-panel request in
     * onCreate.
     */
    private void initdata() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.leagues.example/youshi/")
                .build();

        PanelApiService panelApiService = retrofit.create(PanelApiService.class);
        Call<PanelBean> call = panelApiService.panelservice(token);
        call.enqueue(new Callback<PanelBean>() {
            @Override
            public void onResponse(Call<PanelBean> call, Response<PanelBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    text_all.setText(response.body().getResult().getAllTotal() + "");
                    text_today.setText(response.body().getResult().getToDayTotal() + "");
                    text2.setText(response.body().getResult().getYesterdayReadNum() + "");
                    text4.setText(response.body().getResult().getYesterdayFavorNum() + "");
                }
            }

            @Override
            public void onFailure(Call<PanelBean> call, Throwable t) {

            }
        });
    }

    /**
     * Raises pageNo before fetching, so successive bottom scrolls ask for pages 2, 3 and so on.
     */
    private void getData() {
        pageNo++;
        getHistory();
    }
}
