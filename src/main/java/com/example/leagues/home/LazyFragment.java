/*
 * Builds a home news screen inside a pull-to-refresh scroll view with four parts: a random author
 * card, a hot list, a head list filled from article page 1, and a growing list filled from page 2
 * onward. initView finds the views and sends the four presenter requests, and the presenter
 * answers through the Success_Ok callbacks, each of which acts only on code 200. The growing list
 * shares tempList, pageNo, total and loading. Scrolling to the bottom calls getData, and each full
 * page that comes back also asks for one advert record to append. Refresh empties tempList and
 * resets pageNo before asking again.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvHotAdapter;
import com.example.leagues.adapter.RvMorAdapter;
import com.example.leagues.adapter.RvNewsListAdapter;
import com.example.leagues.base.BaseFragment;
import com.example.leagues.bean.AuthorRadomBean;
import com.example.leagues.bean.HotListBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.contract.LazyContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.net.AdversApiService;
import com.example.leagues.net.NewsAddApiService;
import com.example.leagues.presenter.LazyPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LazyFragment extends BaseFragment<LazyPresenter> implements LazyContract.View{
    private RecyclerView recyc_head,recyc_hot;
    private RecyclerView recyc_mor;
    private ImageView avtor_image;
    private TextView text_title;
    private TextView text_time;
    private ImageView author_image;
    private LinearLayout linear_autor;
    /**
     * Last article page requested for the growing list. It starts at 2 because page 1 fills the
     * head list; with page size 5, page n covers items 5n-4 to 5n.
     */
    private int pageNo=2;
    private String token;
    private SmartRefreshLayout refreshLayout;
    private RvMorAdapter rvMorAdapter;
    private ScrollBottomScrollView scrollView;
    /**
     * Article total from the latest growing-list response. It stays 0 until one arrives, so a
     * bottom scroll before then shows the end tip.
     */
    private int total;
    // A page asked for and not come yet
    private boolean loading;
    private TextView tips;
    /**
     * Advert page counter. It goes up once per full article page and wraps to 0 when it reaches
     * the advert total.
     */
    private int pageN=0;
    /**
     * Rows behind rvMorAdapter: article pages and adverts in arrival order. Every click handler of
     * the growing list indexes it by adapter position.
     */
    private List<NewsArticleBean.ResultBean.RecordsBean> tempList;
    @Override
    public void initView(View view) {
         scrollView = view.findViewById(R.id.scroll);
         tips = view.findViewById(R.id.tips);
         recyc_head = view.findViewById(R.id.recyc_head);
         recyc_hot = view.findViewById(R.id.recyc_hot);
         recyc_mor = view.findViewById(R.id.recyc_mor);
         refreshLayout = view.findViewById(R.id.refreshLayout);
         avtor_image = view.findViewById(R.id.avtor_image);
         text_title = view.findViewById(R.id.text_title);
         text_time = view.findViewById(R.id.text_time);
         author_image = view.findViewById(R.id.author_image);
         linear_autor = view.findViewById(R.id.linear_autor);
        // Token stored under "token", or empty when absent; it is sent with each request in this
        // class.
        token = SharedPreferencesUtils.getParam(getContext(), "token", "").toString();
        // With nested scrolling off, the outer scroll view does all the scrolling, so its bottom
        // callback covers the whole page and not each list.
        recyc_mor.setNestedScrollingEnabled(false);
        recyc_hot.setNestedScrollingEnabled(false);
        recyc_head.setNestedScrollingEnabled(false);
        recyc_mor.setHasFixedSize(true);
        recyc_mor.setFocusable(false);

        //管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyc_mor.setLayoutManager(linearLayoutManager);
        recyc_head.setLayoutManager(linearLayoutManager1);
        recyc_hot.setLayoutManager(linearLayoutManager2);
        tempList = new ArrayList<>();
        //设置监听
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Items loaded so far are pageNo*5. Example with total 12: at pageNo 2, 10 < 12,
                // so page 3 (items 11 and 12) is requested; at pageNo 3, 15 < 12 fails, so the end
                // tip shows.
                if(pageNo*5<total){
                    //执行加载
                    getData();
                    // The tip is set even if getData drops the call because a page is already
                    // pending.
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else{
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
        // Page 1 goes to the head list and page 2 to the growing list, so the two lists never
        // share a page.
        mPresenter.authorRadomPresenter(token);
        mPresenter.hotListPresenter(token);
        mPresenter.newsArticlePresenter(token,1,5);
        mPresenter.newsArticlesPresenter(token,pageNo,5);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptying and notifying first keeps the adapter from drawing rows of a list that
                // no longer holds them while new data is on its way.
                tempList.clear();
                if (rvMorAdapter != null) {
                    rvMorAdapter.notifyDataSetChanged();
                }
                // Back to 2 so the next growing-list page asked for is again the one after the
                // head list.
                pageNo=2;
                mPresenter.authorRadomPresenter(token);
                mPresenter.hotListPresenter(token);
                mPresenter.newsArticlePresenter(token,1,5);
                mPresenter.newsArticlesPresenter(token,pageNo,5);
                // Closes the header after 3000 ms, whatever the requests return.
                refreshLayout.finishRefresh(3000);
            }
        });

    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.lazy_frag;
    }

    @Override
    public void hotListPresenterSuccess_Ok(final HotListBean hotListBean) {
        // Replaces the hot list's adapter on each success; a click passes the row's id, author,
        // collect flag, author id, title and image to the detail screen.
        if (hotListBean.getCode() == 200){
            final List<HotListBean.ResultBean> list = hotListBean.getResult();
            RvNewsListAdapter rvNewsListAdapter = new RvNewsListAdapter(getContext(), list);
            recyc_hot.setAdapter(rvNewsListAdapter);
            rvNewsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("author",list.get(position).getAuthor());
                    intent.putExtra("collect",list.get(position).getCollect());
                    intent.putExtra("authorId",list.get(position).getAuthorId());
                    intent.putExtra("title",list.get(position).getTitle());
                    intent.putExtra("img",list.get(position).getImage());
                    startActivity(intent);
                }
            });
        }

    }

    //作者接口（authorRadom）
    @Override
    public void authorRadomPresenterSuccess_Ok(final AuthorRadomBean authorRadomBean) {
        if (authorRadomBean.getCode()==200){
            // The cover image loads plainly, while the avatar below gets a placeholder and rounded
            // corners.
            Glide.with(getContext()).load(authorRadomBean.getResult().getImage()).into(avtor_image);
            //自定义RequestOption，设置加载的图片的样式
            RequestOptions options = new RequestOptions();
            //占位图
            options.placeholder(R.drawable.ic_launcher_background);
            RequestOptions.circleCropTransform();
            // A corner radius of 100 pixels. Only this options object is applied, on the avatar
            // load on the next line.
            options.transforms(new RoundedCorners(100));
            Glide.with(getContext()).load(authorRadomBean.getResult().getAvatar()).apply(options).into(author_image);
            text_title.setText(""+authorRadomBean.getResult().getTitle());
            text_time.setText(authorRadomBean.getResult().getPublishDate());
            // The whole author card opens the author screen for this result's author id.
            linear_autor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(),AuthorActivity.class);
                    intent.putExtra("authorId",authorRadomBean.getResult().getAuthorId());
                    startActivity(intent);
                }
            });
        }
    }

    //新闻文章接口（newsArticle）
    @Override
    public void newsArticlePresenterSuccess_Ok(final NewsArticleBean newsArticleBean) {
        // Page 1 with size 5 fills the head list, and each success replaces its adapter.
        if (newsArticleBean.getCode() == 200) {
            final List<NewsArticleBean.ResultBean.RecordsBean> records = newsArticleBean.getResult().getRecords();
            RvHotAdapter rvHotAdapter = new RvHotAdapter(getContext(), records);
            recyc_head.setAdapter(rvHotAdapter);
            rvHotAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("id",records.get(position).getId());
                    intent.putExtra("author",records.get(position).getAuthor());
                    intent.putExtra("collect",records.get(position).getCollect());
                    intent.putExtra("authorId",records.get(position).getAuthorId());
                    intent.putExtra("title",records.get(position).getTitle());
                    intent.putExtra("img",records.get(position).getImage());
                    startActivity(intent);
                }
            });
            // Second listener: sends the row's id with the token to the add service and shows the
            // server message on code 200, but only while the fragment still has a context.
            rvHotAdapter.setOnItem(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.news.example/youshi/").build();
                    NewsAddApiService newsAddApiService = retrofit.create(NewsAddApiService.class);
                    Call<LoginBean> call = newsAddApiService.NewsAddservice(token, records.get(position).getId());
                    call.enqueue(new Callback<LoginBean>() {
                        @Override
                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                            if (response.body() != null && response.body().getCode()==200 && getContext() != null){
                                Toast.makeText(getContext(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginBean> call, Throwable t) {

                        }
                    });
                }
            });
        }

    }

    @Override
    public void newsArticlesPresenterSuccess_Ok(final NewsArticleBean newsArticleBean) {
        // Cleared on any answer, so the next bottom scroll can ask again.
        loading = false;
        if (newsArticleBean.getCode()==200){
            tips.setVisibility(View.GONE);
            List<NewsArticleBean.ResultBean.RecordsBean> records = newsArticleBean.getResult().getRecords();
            // Refreshed on every page, so the bottom check in the scroll listener uses the newest
            // count.
            total = newsArticleBean.getResult().getTotal();
            tempList.addAll(records);
            //数据满一页时在末尾追加广告
            if (records.size()>=5){
                // Incremented before the call, so each full page asks for the next advert. Example
                // with advert total 3: pageN runs 1, 2, 3, resets to 0 at 3, and the fourth full
                // page asks for page 1 again.
                pageN++;
                Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.news.example/youshi/").build();
                AdversApiService adversApiService = retrofit.create(AdversApiService.class);
                Call<NewsArticleBean> adverCall = adversApiService.adverservice(token, pageN, 1);
                adverCall.enqueue(new Callback<NewsArticleBean>() {
                    @Override
                    public void onResponse(Call<NewsArticleBean> call, Response<NewsArticleBean> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            if (pageN >= response.body().getResult().getTotal()){
                                pageN = 0;
                            }
                            List<NewsArticleBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                            tempList.addAll(records);
                            // The advert goes into the same tempList the adapter holds, so a
                            // single notify shows it.
                            rvMorAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsArticleBean> call, Throwable t) {

                    }
                });
            }
            // A new adapter over the same tempList is set for each page. The listeners read
            // tempList, so positions stay valid across pages.
            rvMorAdapter = new RvMorAdapter(getContext(), tempList);
            recyc_mor.setAdapter(rvMorAdapter);
            // Same add-service call as in the head list, but using the id of the row in tempList.
            rvMorAdapter.setOnItem(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.news.example/youshi/").build();
                    NewsAddApiService newsAddApiService = retrofit.create(NewsAddApiService.class);
                    Call<LoginBean> call = newsAddApiService.NewsAddservice(token, tempList.get(position).getId());
                    call.enqueue(new Callback<LoginBean>() {
                        @Override
                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                            if (response.body() != null && response.body().getCode()==200 && getContext() != null){
                                Toast.makeText(getContext(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginBean> call, Throwable t) {
                        }
                    });
                }
            });
            rvMorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("id",tempList.get(position).getId());
                    intent.putExtra("author",tempList.get(position).getAuthor());
                    intent.putExtra("collect",tempList.get(position).getCollect());
                    intent.putExtra("authorId",tempList.get(position).getAuthorId());
                    intent.putExtra("title",tempList.get(position).getTitle());
                    intent.putExtra("img",tempList.get(position).getImage());
                    startActivity(intent);
                }
            });
            // Third listener opens the advert screen with the row's title and summary.
            rvMorAdapter.setOnItemClick(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), AdverActivity.class);
                    intent.putExtra("title", tempList.get(position).getTitle());
                    intent.putExtra("summary", tempList.get(position).getSummary());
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
            // Undoes getData's increment.
            pageNo--;
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page at a time: loading blocks a second request until a response or dismissLoading
     * clears it, and pageNo is advanced before the request is sent.
     */
    private void getData() {
        if (loading) {
            return;
        }
        loading = true;
        pageNo ++;
        mPresenter.newsArticlesPresenter(token,pageNo,5);
    }
}
