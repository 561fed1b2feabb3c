/*
 * Shows a paged list of records fetched from the server in a RecyclerView inside a scroll view,
 * with pull-to-refresh and load-more. initdata requests page pageNo with ten items per page using
 * the stored token, appends the returned records to tempList, stores the server's total and sets a
 * new adapter over tempList. Reaching the bottom of the scroll view calls getData, which advances
 * pageNo before fetching, as long as fewer than total records are loaded. Pulling to refresh
 * clears tempList and starts again from page 1. Item clicks read the record at the clicked
 * position in tempList and open either the video screen or the news detail screen.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.adapter.VNAdapter;
import com.example.leagues.bean.VNBean;
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.net.VNListApiService;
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

public class ShouFragment extends Fragment {

    private RecyclerView recyc;
    /**
     * Every record loaded so far across all pages, in page order; the adapter and both click
     * handlers index into this same list, so a clicked position refers to an entry here.
     */
    private List<VNBean.ResultBean.RecordsBean> tempList;
    private SmartRefreshLayout refreshLayout;
    private String token;
    /**
     * 1-based page number sent with the next request; getData increments it and a refresh resets
     * it to 1.
     */
    private int pageNo= 1;
    /**
     * Record count reported by the last successful response; it is zero until then, so a bottom
     * scroll before the first page arrives shows the end-of-list notice.
     */
    private int total;
    private ScrollBottomScrollView scrollView;
    private TextView tips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shou_frag,container,false);
        recyc = view.findViewById(R.id.recyc);
        scrollView= view.findViewById(R.id.scroll);
        // With the RecyclerView's own nested scrolling off, scrolling reaches the outer
        // ScrollBottomScrollView, whose bottom callback drives paging.
        recyc.setNestedScrollingEnabled(false);
        tips = view.findViewById(R.id.tips);
        refreshLayout= view.findViewById(R.id.refreshLayout);
        recyc.setFocusable(false);
        recyc.setHasFixedSize(true);
        recyc.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // The token defaults to an empty string when none is stored, and is sent unchanged with
        // every list request.
        token = SharedPreferencesUtils.getParam(getContext(),"token","").toString();

        tempList = new ArrayList<>();

        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Loads another page only while fewer records are held than the server total; e.g.
                // with total 25 and ten per page, reaching the bottom after 10 and after 20
                // records fetches more, and after page 3 brings the count to 25 the end-of-list
                // notice is shown instead.
                if (tempList.size()<total){
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
        initdata();

        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout ) {
                // Clearing the list and resetting the page before fetching makes the response
                // replace what was shown rather than append to it.
                tempList.clear();
                pageNo= 1;
                initdata();
                // Closes the refresh header after a 3000 ms delay, independent of when or whether
                // the request completes.
                refreshLayout.finishRefresh(3000);
            }
        });


        return view;
    }
    private void initdata(){
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://server.example/api/").build();
        VNListApiService vnListApiService = retrofit.create(VNListApiService.class);
        // Asks for page pageNo with a page size of 10; the result arrives later on the callback.
        Call<VNBean> vnBeanCall = vnListApiService.vnservice(token,pageNo,10);
        vnBeanCall.enqueue(new Callback<VNBean>() {
            @Override
            public void onResponse(Call<VNBean> call, Response<VNBean> response) {
                // Responses without a body or with a code other than 200 leave the list, total and
                // adapter unchanged.
                if (response.body() != null && (response.body().getCode())==200){
                    List<VNBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();

                    // Appends, so each page adds to earlier ones; only onRefresh clears the list.
                    tempList.addAll(records);

                    total = response.body().getResult().getTotal();
                    // A new adapter is set on every successful page, wrapping the same tempList,
                    // and both click listeners are attached again to it.
                    VNAdapter vnAdapter = new VNAdapter(getContext(),tempList);
                    recyc.setAdapter(vnAdapter);
                    vnAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The video screen receives the record's video address, ids, image,
                            // title and author details, all read from tempList at the clicked
                            // position.
                            Intent intent = new Intent(getContext(),VideoActivity.class);
                            intent.putExtra("videourl",tempList.get(position).getVideoAddress());
                            intent.putExtra("id",tempList.get(position).getResourcesId());
                            intent.putExtra("authorid",tempList.get(position).getAuthorId());

                            intent.putExtra("videopic",tempList.get(position).getImage());
                            intent.putExtra("title",tempList.get(position).getTitle());
                            intent.putExtra("avatar",tempList.get(position).getAvatar());
                            intent.putExtra("nickname",tempList.get(position).getNickname());
                            intent.putExtra("favor",1);
                            startActivity(intent);
                        }
                    });
                    vnAdapter.setOnItem(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The news detail screen gets the record's id, author name, collect
                            // value, author id, title and image from the same list position.
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("id",tempList.get(position).getResourcesId());
                            intent.putExtra("author",tempList.get(position).getNickname());
                            intent.putExtra("collect",tempList.get(position).getCollect());
                            intent.putExtra("authorId",tempList.get(position).getAuthorId());
                            intent.putExtra("title",tempList.get(position).getTitle());
                            intent.putExtra("img",tempList.get(position).getImage());

                            startActivity(intent);

                        }
                    });

                }


            }

            @Override
            public void onFailure(Call<VNBean> call, Throwable t) {

            }
        });

    }

    private void getData(){
        // Advances pageNo first so that initdata requests the next page.
        pageNo+=1;
        initdata();
    }
}
