/*
 * Builds a home feed screen with a rotating banner, one headline, a list of today's items, a
 * random author card and a paged article list that grows each time the outer scroll view reaches
 * its bottom. initView fires four presenter requests, and pull-to-refresh fires them again. The
 * presenter answers through the *Success_Ok methods, and each of those fills its own view.
 * loadRandomAuthor fetches the author card directly with Retrofit. getData,
 * hotarticlePresenterSuccess_Ok and dismissLoading share paging state through pageNo and loading,
 * while pageN steps through an ad feed whose records are appended to tempList after each full page
 * of articles.
 */
package com.example.leagues.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvHotDayAdapter;
import com.example.leagues.adapter.RvNewsArticleAdapter;
import com.example.leagues.base.BaseFragment;
import com.example.leagues.bean.AuthorRadomBean;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.bean.PlayNewsBean;
import com.example.leagues.bean.TodayNewsBean;
import com.example.leagues.bean.TodayNewsListBean;
import com.example.leagues.contract.PlayContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.net.AdversApiService;
import com.example.leagues.net.AuthorRadomsApiService;
import com.example.leagues.presenter.PlayPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayFragment extends BaseFragment<PlayPresenter> implements PlayContract.View  {
    private RecyclerView recyc_today;
    private RecyclerView recyc_mor;
    /**
     * Banner items. Each banner result replaces this list, and the click listener reads it at
     * click time, so a click maps to the pages last passed to setPages.
     */
    private List<PlayNewsBean.ResultBean> bannerlist;
    private ImageView avtor_image;
    private TextView text_title;
    private TextView text_time;
    private ImageView author_image;
    private TextView hot_text;

    /**
     * Rows behind the article list: each page of articles, followed by any ad record fetched for
     * that page. Click positions index straight into this list.
     */
    private List<NewsArticleBean.ResultBean.RecordsBean> tempList;

    private String token;
    /**
     * Last article page requested, starting at 1. With a page size of 5, pageNo * 5 is how many
     * articles have been asked for so far.
     */
    private int pageNo=1;
    private SmartRefreshLayout refreshLayout;
    private RvNewsArticleAdapter rvMorAdapter;
    private ScrollBottomScrollView scrollView;
    /**
     * Total article count from the latest page response. It stays 0 until the first page arrives.
     */
    private int total;
    // A page asked for and not come yet
    private boolean loading;
    private TextView tips;
    private MZBannerView mMZBanner;
    private LinearLayout linear_autor;
    /**
     * Page of the ad feed last requested. It wraps to 0 once it reaches the ad total, so the next
     * full article page asks for page 1 again.
     */
    private int pageN=0;

    @Override
    public int getContentLayout() {
        return R.layout.frag_play;
    }

    @Override
    public void initView(View view) {
        scrollView = view.findViewById(R.id.scroll);
        tips = view.findViewById(R.id.tips);
        recyc_today=view.findViewById(R.id.recyc_today);
        recyc_mor=view.findViewById(R.id.recyc_mor);
        avtor_image=view.findViewById(R.id.avtor_image);
        text_title=view.findViewById(R.id.text_title);
        hot_text=view.findViewById(R.id.hot_text);
        text_time=view.findViewById(R.id.text_time);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        author_image=view.findViewById(R.id.author_image);
        linear_autor=view.findViewById(R.id.linear_autor);
        mMZBanner = view.findViewById(R.id.banner_normal);
        // Pages switch every 5000 ms. onResume and onPause start and stop the autoplay itself.
        mMZBanner.setIndicatorVisible(false);
        mMZBanner.setDelayedTime(5000);

        recyc_mor.setFocusable(false);
        recyc_mor.setHasFixedSize(true);

        // The saved token is read once here and sent with every request from this screen,
        // including requests made on refresh.
        token= SharedPreferencesUtils.getParam(getContext(),"token","").toString();
        LinearLayoutManager manager_today = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager manager_mor = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyc_mor.setLayoutManager(manager_mor);
        recyc_today.setLayoutManager(manager_today);

        // With nested scrolling off, both lists scroll as part of the outer
        // ScrollBottomScrollView, and that view's bottom listener drives paging.
        recyc_mor.setNestedScrollingEnabled(false);
        recyc_today.setNestedScrollingEnabled(false);
        recyc_mor.setHasFixedSize(true);
        recyc_mor.setFocusable(false);

        // Created before the first article request below, because the success callback appends
        // each page to it.
        tempList = new ArrayList<>();

        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Loads another page only while fewer articles have been requested than exist. For
                // example, with total 12, pageNo 2 gives 10 < 12 and fetches page 3; pageNo 3
                // gives 15 >= 12 and shows the end-of-list tip instead.
                if (pageNo * 5 < total){
                    // getData ignores the call while a page is still pending, but the loading tip
                    // is shown either way.
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else{
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });

        // Four independent requests. Each answer arrives through its matching *Success_Ok method,
        // in whatever order the presenter delivers them.
        mPresenter.hotdayPresenter(token);
        mPresenter.hotdaylistPresenter(token);
        mPresenter.hotarticlePresenter(token,pageNo,5);
        mPresenter.hotbannerPresenter(token);
        bannerlist = new ArrayList<>();
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                Intent intent=new Intent(getContext(), NewsDetailActivity.class);
                // i is the page index within bannerlist as last set by
                // hotbannerPresenterSuccess_Ok.
                intent.putExtra("id",bannerlist.get(i).getId());
                intent.putExtra("author",bannerlist.get(i).getAuthor());
                intent.putExtra("collect",bannerlist.get(i).getCollect());
                intent.putExtra("authorId",bannerlist.get(i).getAuthorId());
                intent.putExtra("title",bannerlist.get(i).getTitle());
                intent.putExtra("img",bannerlist.get(i).getImage());
                getContext().startActivity(intent);
            }
        });
        loadRandomAuthor();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied and the adapter told at once, so the adapter never draws
                // rows that are gone. The page-1 request below then refills the list.
                tempList.clear();
                if (rvMorAdapter != null) {
                    rvMorAdapter.notifyDataSetChanged();
                }
                // Resetting to page 1 restarts paging, while pageN and loading keep their current
                // values.
                pageNo=1;
                mPresenter.hotdayPresenter(token);
                mPresenter.hotdaylistPresenter(token);
                mPresenter.hotarticlePresenter(token,pageNo,5);
                mPresenter.hotbannerPresenter(token);
                loadRandomAuthor();
                // Ends the refresh animation after a 3000 ms delay, whether or not the requests
                // have answered by then.
                refreshLayout.finishRefresh(3000);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        mMZBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        mMZBanner.pause();
    }
    @Override
    public void inject() {
        // Builds the Dagger component and injects this fragment, which sets mPresenter. initView
        // calls mPresenter, so injection has to happen before initView runs.
        DaggerHttpComponent.builder()
                .build()
                .inject(this);
    }

    @Override
    public void hotbannerPresenterSuccess_Ok(PlayNewsBean playNewsBean) {
        // The result replaces the field itself, so the banner click listener set in initView reads
        // these items.
        bannerlist = playNewsBean.getResult();
        mMZBanner.setPages(bannerlist, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * Static, so a holder keeps no reference to the fragment. createView inflates a page and
     * caches its views in the fields that onBind then fills.
     */
    public static class BannerViewHolder implements MZViewHolder<PlayNewsBean.ResultBean> {
        private ImageView mImageView;
        private TextView tv;
        private RelativeLayout rela;

        @Override
        public View createView(Context context) {

            // Inflated with a null parent, so the layout params on the root of banner_items are
            // not applied at this point.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_items, null);
            mImageView = view.findViewById(R.id.banner_image);
            tv = view.findViewById(R.id.tv);
            rela = view.findViewById(R.id.rela);
            return view;
        }

        @Override
        public void onBind(Context context, int i, PlayNewsBean.ResultBean resultBean) {
            String image = resultBean.getImage();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_launcher_background);
            RequestOptions.circleCropTransform();
            // Rounds the corners with a 20 px radius, and the placeholder shows until the image
            // load finishes.
            options.transforms(new RoundedCorners(20));
            Glide.with(context).load(image).apply(options).into(mImageView);
            tv.setText(resultBean.getTitle());
        }

    }

    @Override
    public void hotdaylistPresenterSuccess_Ok(final TodayNewsListBean todayNewsListBean) {

        final List<TodayNewsListBean.ResultBean> list=todayNewsListBean.getResult();
        // A new adapter is built for each answer, so a refresh replaces the whole list.
        RvHotDayAdapter rvHotDayAdapter=new RvHotDayAdapter(getContext(),list);
        recyc_today.setAdapter(rvHotDayAdapter);
        rvHotDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
                // position indexes the same list the adapter was built with. Every article entry
                // point on this screen passes the same six extras to NewsDetailActivity.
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

    @Override
    public void hotdayPresenterSuccess_Ok(final TodayNewsBean todayNewsBean) {
        // Only the headline text is shown, but the click listener keeps the whole bean so it can
        // pass every field on.
        hot_text.setText(todayNewsBean.getResult().getTitle());
        hot_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id",todayNewsBean.getResult().getId());
                intent.putExtra("author",todayNewsBean.getResult().getAuthor());
                intent.putExtra("collect",todayNewsBean.getResult().getCollect());
                intent.putExtra("authorId",todayNewsBean.getResult().getAuthorId());
                intent.putExtra("title",todayNewsBean.getResult().getTitle());
                intent.putExtra("img",todayNewsBean.getResult().getImage());
                startActivity(intent);
            }
        });
    }
    @Override
    public void hotarticlePresenterSuccess_Ok(NewsArticleBean newsArticleBean) {
        // Cleared before the response code is checked, so getData can request again after any
        // answer, including a non-200 one.
        loading = false;
        if (newsArticleBean.getCode()==200){
           tips.setVisibility(View.GONE);
            final List<NewsArticleBean.ResultBean.RecordsBean> list=newsArticleBean.getResult().getRecords();
            total = newsArticleBean.getResult().getTotal();
            // New rows go after the ones already loaded, and only a refresh empties the list
            // first.
            tempList.addAll(list);
            // Only a full page of 5 or more articles fetches an ad, one record per page, and its
            // row lands after that page's articles.
            if (list.size()>=5){
                pageN++;
                Retrofit retrofit1 = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://api.example/service/")
                        .build();

                AdversApiService apiService = retrofit1.create(AdversApiService.class);
                Call<NewsArticleBean> call1 = apiService.adverservice(token, pageN,1);

                call1.enqueue(new Callback<NewsArticleBean>() {
                    @Override
                    public void onResponse(Call<NewsArticleBean> call, Response<NewsArticleBean> response) {
                        if (response.body() != null && response.body().getCode()==200){
                            // Wraps the ad page counter. With an ad total of 3, pages 1, 2 and 3
                            // are requested, then pageN resets to 0, so the next full article page
                            // asks for page 1.
                            if (pageN>=response.body().getResult().getTotal()){
                                pageN=0;
                            }
                            //加入广告的模块
                            List<NewsArticleBean.ResultBean.RecordsBean> list1 = response.body().getResult().getRecords();
                            tempList.addAll(list1);
                            rvMorAdapter.notifyDataSetChanged();
                        }
                    }
                    // A failed ad request adds no row and leaves pageN advanced.
                    @Override
                    public void onFailure(Call<NewsArticleBean> call, Throwable t) {

                    }
                });
            }

            // Rebuilt over the whole of tempList on every page, so the list shows every row loaded
            // so far.
            rvMorAdapter = new RvNewsArticleAdapter(getActivity(),tempList);
            recyc_mor.setAdapter(rvMorAdapter);
            rvMorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("id",tempList.get(position).getId());
                    intent.putExtra("author",tempList.get(position).getAuthor());
                    intent.putExtra("collect",tempList.get(position).getCollect());
                    intent.putExtra("authorId",tempList.get(position).getAuthorId());
                    intent.putExtra("title",tempList.get(position).getTitle());
                    intent.putExtra("img",tempList.get(position).getImage());
                    startActivity(intent);
                }
            });

            // A second listener registered on the adapter, which decides which rows call it. It
            // opens AdverActivity with that row's title and summary.
            rvMorAdapter.setOnitem(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), AdverActivity.class);
                    intent.putExtra("title",tempList.get(position).getTitle());
                    intent.putExtra("summary",tempList.get(position).getSummary());
                    startActivity(intent);
                }
            });
        }
    }

    private void loadRandomAuthor() {
        // A new Retrofit instance is built on every call, including each pull-to-refresh.
        Retrofit retrofit1 = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.example/service/")
                .build();

        AuthorRadomsApiService apiService = retrofit1.create(AuthorRadomsApiService.class);
        Call<AuthorRadomBean> call1 = apiService.Authorradom(token);
        call1.enqueue(new Callback<AuthorRadomBean>() {
            @Override
            public void onResponse(final Call<AuthorRadomBean> call, final Response<AuthorRadomBean> response) {
                // getContext() is checked because the reply can arrive after the fragment has left
                // its activity, when Glide would have no context to load into.
                if (response.body() != null && response.body().getCode()==200 && getContext() != null){
                    Glide.with(getContext()).load(response.body().getResult().getImage()).into(avtor_image);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_launcher_background);
                    RequestOptions.circleCropTransform();
                    // The avatar gets a 100 px corner radius, while the article image above loads
                    // without these options.
                    options.transforms(new RoundedCorners(100));
                    Glide.with(getContext()).load(response.body().getResult().getAvatar()).apply(options).into(author_image);
                    text_title.setText(""+response.body().getResult().getTitle());
                    text_time.setText(response.body().getResult().getPublishDate());
                    linear_autor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(getContext(), AuthorActivity.class);
                            // Reads the author id from the captured response when tapped, so a tap
                            // opens the author of the card on screen.
                            intent.putExtra("authorId",response.body().getResult().getAuthorId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AuthorRadomBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void dismissLoading() {
        // A page that failed is asked for again at the next scroll to the bottom.
        if (loading) {
            // Only reached while a page request is still pending. Once
            // hotarticlePresenterSuccess_Ok has cleared loading, pageNo is left alone.
            loading = false;
            pageNo--;
            // Hides the loading tip that the scroll listener showed.
            tips.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Drops repeated bottom hits while a page is pending, so each page number is requested
        // once.
        if (loading) {
            return;
        }
        loading = true;
        // Advanced before the request, so the scroll listener's check already counts this page.
        // dismissLoading steps it back if the page does not arrive.
        pageNo++;
        mPresenter.hotarticlePresenter(token,pageNo,5);
    }
}
