/*
 * Fills the tab from three presenter requests sent at start: the banner, the recommended list and
 * page 1 of the article list. Their replies may come back in any order, and each fills only its
 * own view. Scrolling the outer ScrollView to the bottom asks for the next page of 10. The loading
 * flag and pageNo together keep one page in flight, and dismissLoading rolls a failed page back.
 * Each full page also fetches one ad with its own Retrofit call and appends it to tempList. Click
 * handlers therefore index a list that mixes articles and ads.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.MyAdapter;
import com.example.leagues.adapter.RvMoreAdapter;
import com.example.leagues.adapter.RvTodayAdapter;
import com.example.leagues.base.BaseFragment;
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

/**
 * The 推荐 tab: the hot-text banner, the recommended articles and the paged article list, with an
 * ad after each full page. Rows open the article, ad rows the ad, and "more" the whole list.
 */
public class NewsFragment extends BaseFragment<NewsPresenter> implements NewsContract.View {
    private ViewPager vp_banner;
    private RecyclerView recyc_today;
    private RecyclerView recyc_more;
    private TextView text_more;
    private TextView tips;
    private ScrollBottomScrollView scrollView;
    private RvMoreAdapter rvMoreAdapter;
    private String token;
    /**
     * pageNo is the last article page asked for, starting at 1. pageN counts the ad pages asked
     * for and goes back to 0 once it reaches the ad total.
     */
    private int pageNo = 1, pageN = 0;
    /**
     * Total article count from the latest list reply, compared with pageNo * 10 to decide whether
     * more pages exist.
     */
    private int total;
    // A page asked for and not come yet
    private boolean loading;
    /**
     * Shared with rvMoreAdapter and both of its click listeners, so an adapter position indexes
     * this list directly, ads included.
     */
    private List<LisBean.ResultBean.RecordsBean> tempList;

    @Override
    public int getContentLayout() {
        return R.layout.news_frag;
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void initView(View view) {
        vp_banner = view.findViewById(R.id.vp_banner);
        recyc_today = view.findViewById(R.id.recyc_today);
        recyc_more = view.findViewById(R.id.recyc_more);
        text_more = view.findViewById(R.id.text_more);
        tips = view.findViewById(R.id.tips);
        scrollView = view.findViewById(R.id.scroll);
        // The token is "" when none is stored, and it goes with every request below.
        token = SharedPreferencesUtils.getParam(getContext(), "token", "").toString();
        // With nested scrolling off, the lists scroll with the outer ScrollView, whose bottom
        // event drives paging.
        recyc_today.setNestedScrollingEnabled(false);
        recyc_more.setNestedScrollingEnabled(false);
        recyc_today.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyc_more.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tempList = new ArrayList<>();
        rvMoreAdapter = new RvMoreAdapter(getContext(), tempList);
        recyc_more.setAdapter(rvMoreAdapter);
        rvMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("id", tempList.get(position).getId());
                intent.putExtra("author", tempList.get(position).getAuthor());
                intent.putExtra("collect", tempList.get(position).getCollect());
                intent.putExtra("authorId", tempList.get(position).getAuthorId());
                intent.putExtra("title", tempList.get(position).getTitle());
                intent.putExtra("img", tempList.get(position).getImage());
                startActivity(intent);
            }
        });
        rvMoreAdapter.setOnitem(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), AdverActivity.class);
                intent.putExtra("title", tempList.get(position).getTitle());
                intent.putExtra("summary", tempList.get(position).getSummary());
                startActivity(intent);
            }
        });
        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WenActivity.class));
            }
        });
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Page size 10 matches the request size. With total 25, pageNo 1 loads page 2 and
                // pageNo 2 loads page 3. At pageNo 3, 30 ≥ 25, so the end tip is shown.
                if (pageNo * 10 < total) {
                    // Bottom events repeat while a page is in flight. They are ignored so that
                    // pageNo is not raised twice for one page.
                    if (loading) {
                        return;
                    }
                    loading = true;
                    // pageNo is raised before the request, so dismissLoading can lower it again if
                    // the page fails.
                    pageNo++;
                    mPresenter.lisPresenter(token, pageNo, 10);
                    tips.setText("正在加载");
                } else {
                    tips.setText("已经到底啦");
                }
                // The tip shows in both branches: the loading text while a page is pending, the
                // end text once none remain.
                tips.setVisibility(View.VISIBLE);
            }
        });
        mPresenter.hotPresenter(token);
        mPresenter.recPresenter(token);
        mPresenter.lisPresenter(token, pageNo, 10);
    }

    @Override
    public void hotPresenterSuccess_Ok(HotBean bean) {
        // An empty result is skipped and leaves the banner without an adapter.
        if (bean.getCode() == 200 && !bean.getResult().isEmpty()) {
            vp_banner.setAdapter(new MyAdapter(getContext(), bean.getResult()));
            //从中间开始，左右都能无限滑动
            vp_banner.setCurrentItem(bean.getResult().size() * 1000);
        }
    }

    @Override
    public void recPresenterSuccess_Ok(RecBean bean) {
        if (bean.getCode() == 200) {
            // Positions from the recommended adapter index this list, which is kept final for the
            // listener.
            final List<RecBean.ResultBean> list = bean.getResult();
            RvTodayAdapter rvTodayAdapter = new RvTodayAdapter(getContext(), list);
            recyc_today.setAdapter(rvTodayAdapter);
            rvTodayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("author", list.get(position).getAuthor());
                    intent.putExtra("collect", list.get(position).getCollect());
                    intent.putExtra("authorId", list.get(position).getAuthorId());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("img", list.get(position).getImage());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        // A page that failed is asked for again at the next scroll to the bottom.
        if (loading) {
            loading = false;
            pageNo--;
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void lisPresenterSuccess_Ok(LisBean bean) {
        // Cleared before the code check, so a non-200 reply also ends the wait and a later
        // dismissLoading will not lower pageNo.
        loading = false;
        if (bean.getCode() == 200) {
            tips.setVisibility(View.GONE);
            List<LisBean.ResultBean.RecordsBean> records = bean.getResult().getRecords();
            total = bean.getResult().getTotal();
            // New records go after whatever the list already holds, ads included, before the
            // adapter is told to redraw.
            tempList.addAll(records);
            rvMoreAdapter.notifyDataSetChanged();
            //数据满一页时在末尾追加广告
            if (records.size() >= 10) {
                pageN++;
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://api.leagues.example/app/")
                        .build();
                // pageN is raised first and each ad page holds one record, so successive full
                // pages ask ad pages 1, 2, 3 and so on.
                Call<LisBean> call = retrofit.create(AdverApiService.class).adverservice(token, pageN, 1);
                call.enqueue(new Callback<LisBean>() {
                    @Override
                    public void onResponse(Call<LisBean> call, Response<LisBean> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            // With an ad total of 3, pageN 3 goes back to 0, and the next full
                            // page asks ad page 1 again.
                            if (pageN >= response.body().getResult().getTotal()) {
                                pageN = 0;
                            }
                            // The ad lands at the list's end as it stands when the reply arrives.
                            tempList.addAll(response.body().getResult().getRecords());
                            rvMoreAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<LisBean> call, Throwable t) {

                    }
                });
            }
        }
    }
}
