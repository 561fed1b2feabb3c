/*
 * Lists news items page by page, 12 per page, through an injected NewsPresenter, and mixes in one
 * advert after each full page. A page request goes out from onCreate, and from getData when the
 * ScrollView reaches the bottom. Results come back through lisPresenterSuccess_Ok, while
 * dismissLoading rolls pageNo back if a page was still pending. Each page is appended to tempList
 * and the adapter is rebuilt over it; loadAdvert appends its record later and refreshes that
 * adapter. pageNo counts news pages requested, and pageN counts pages received and also selects
 * which advert to ask for.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvMoreAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.HotBean;
import com.example.leagues.bean.LisBean;
import com.example.leagues.bean.RecBean;
import com.example.leagues.contract.NewsContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.net.AdverApiService;
import com.example.leagues.presenter.NewsPresenter;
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

public class WenActivity extends BaseActivity<NewsPresenter> implements NewsContract.View {

    private RecyclerView recyc_more;
    private RvMoreAdapter rvMoreAdapter;
    private ImageView back;
    private String token;
    /**
     * pageNo is the last news page requested. pageN counts successful news pages, serves as the
     * page number for the one-item advert request, and wraps back to 0 past the advert total.
     */
    private int pageNo = 1,pageN = 0;
    /**
     * News items and adverts in the order they arrived; the adapter and both click handlers index
     * into this list.
     */
    private List<LisBean.ResultBean.RecordsBean> tempList;
    private ScrollBottomScrollView scrollView;
    private TextView tips;
    private int total;
    // A page asked for and not come yet
    private boolean loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up right after super.onCreate, so the layout from getContentLayout must
        // already be set by then.
        scrollView = findViewById(R.id.scroll);
        tips = findViewById(R.id.tips);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyc_more = findViewById(R.id.recyc_more);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();

        /**
         * 取消RecyclerView自动获取焦点
         * */
        recyc_more.setFocusable(false);

        /**
         * 设置recyclerview不可滑动，滑动由scrollview完成
         * */
        recyc_more.setNestedScrollingEnabled(false);
        recyc_more.setHasFixedSize(true);
        LinearLayoutManager lm1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyc_more.setLayoutManager(lm1);

        // Asks for page 1 with 12 items; mPresenter must already have been filled by inject before
        // this line.
        mPresenter.lisPresenter(token,pageNo,12);

        tempList = new ArrayList<>();
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Compares pages requested with the total instead of tempList's size, because
                // tempList also holds adverts. For example, total 30 at pageNo 2 gives 24 < 30 and
                // loads page 3, while pageNo 3 gives 36 and shows the end tip.
                if(pageNo * 12 < total){
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else{
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_wen;
    }

    /**
     * 注入
     */
    @Override
    public void inject() {
        // Builds the Dagger component and lets it fill this activity's injected fields, including
        // the mPresenter used in onCreate and getData.
        DaggerHttpComponent.builder().build().inject(this);
    }


    /**
     * Required by NewsContract.View but not used here; only the list callback below does any work.
     */
    @Override
    public void hotPresenterSuccess_Ok(HotBean bean) {
    }

    @Override
    public void recPresenterSuccess_Ok(RecBean bean) {
    }

    @Override
    public void lisPresenterSuccess_Ok(LisBean bean) {
        loading = false;
        if (bean.getCode() == 200) {
            tips.setVisibility(View.GONE);
            List<LisBean.ResultBean.RecordsBean> list = bean.getResult().getRecords();
            total = bean.getResult().getTotal();
            tempList.addAll(list);
            // pageN counts pages received, so after the first page it is 1 and the advert request
            // asks for advert page 1.
            pageN++;
            // Only a full page of 12 brings an advert, so a shorter last page adds none.
            if (list.size() >= 12){
                loadAdvert();
            }

            // The adapter is rebuilt over the whole tempList on each page; it is assigned before
            // the asynchronous advert response arrives, so loadAdvert's notify reaches this new
            // adapter.
            rvMoreAdapter = new RvMoreAdapter(this,tempList);
            recyc_more.setAdapter(rvMoreAdapter);
            rvMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(WenActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id",tempList.get(position).getId());
                    intent.putExtra("author",tempList.get(position).getAuthor());
                    intent.putExtra("collect",tempList.get(position).getCollect());
                    intent.putExtra("authorId",tempList.get(position).getAuthorId());
                    intent.putExtra("title",tempList.get(position).getTitle());
                    intent.putExtra("img",tempList.get(position).getImage());
                    startActivity(intent);                }
            });


            rvMoreAdapter.setOnitem(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(WenActivity.this, AdverActivity.class);
                    intent.putExtra("title",tempList.get(position).getTitle());
                    intent.putExtra("summary",tempList.get(position).getSummary());
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Fetches advert number pageN as a page of size 1 and appends whatever records come back to
     * tempList, after the news rows already there.
     */
    private void loadAdvert(){
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.leagues.example/app/")
                .build();
        Call<LisBean> call = retrofit.create(AdverApiService.class).adverservice(token,pageN,1);
        call.enqueue(new Callback<LisBean>() {
            @Override
            public void onResponse(Call<LisBean> call, Response<LisBean> response) {
                if(response.body() != null && response.body().getCode() == 200){
                    // Once pageN passes the advert total, for example pageN 4 with 3 adverts,
                    // pageN goes back to 0, so the next news page raises it to 1 and the adverts
                    // repeat from the start.
                    if(pageN > response.body().getResult().getTotal()){
                        pageN = 0;
                        List<LisBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                        tempList.addAll(records);

                    }else{
                        List<LisBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                        tempList.addAll(records);
                    }
                    rvMoreAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<LisBean> call, Throwable t) {

            }
        });
    }
    @Override
    public void dismissLoading() {
        // A page that failed is asked for again at the next scroll to the bottom.
        if (loading) {
            loading = false;
            // Undoes getData's step, for example from 3 back to 2, so the next scroll to the
            // bottom asks for page 3 again and the pageNo check counts only pages received.
            pageNo--;
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the next page request unless one is pending; loading is cleared in
     * lisPresenterSuccess_Ok or dismissLoading.
     */
    private void getData(){
        if (loading) {
            return;
        }
        loading = true;
        pageNo++;
        mPresenter.lisPresenter(token,pageNo,12);

    }
}
