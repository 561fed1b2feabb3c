/*
 * Shows a paged feed of videos fetched from the server, ten records per request, in a RecyclerView
 * inside a bottom-detecting scroll view. Scrolling to the bottom advances pageNo and fetches
 * again. Pull-to-refresh clears the list and fetches a random page. Each successful response
 * appends to the shared tempList, updates total and binds a new VideoAdapter whose two click
 * handlers open playback or the author screen for the tapped record. tempList, pageNo and total
 * are shared by the scroll listener, the refresh listener and the network callback.
 */
package com.example.leagues.fragment;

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
import com.example.leagues.adapter.VideoAdapter;
import com.example.leagues.bean.VideoBean;
import com.example.leagues.home.VideoActivity;
import com.example.leagues.home.VideoAuthorActivity;
import com.example.leagues.net.VideoApiService;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameFragment extends Fragment{
    private RecyclerView recyc_video;
    private ScrollBottomScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds every record received so far, in the order shown. The adapter and both click handlers
     * index into it by position.
     */
    private List<VideoBean.ResultBean.RecordsBean> tempList;
    private TextView tips;
    private String token;
    /**
     * Page index sent with each request, starting at 1. getData increments it, and a refresh
     * resets it to a random page.
     */
    private int pageNo = 1;
    /**
     * Total record count reported by the last successful response. It stays 0 until one arrives,
     * so a bottom scroll before then shows the end hint.
     */
    private int total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_frag,container,false);
        recyc_video = view.findViewById(R.id.recyc_video);
        scrollView = view.findViewById(R.id.scroll);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyc_video.setHasFixedSize(true);
        recyc_video.setFocusable(false);
        // With nested scrolling off, the outer ScrollBottomScrollView does the scrolling, and its
        // bottom callback drives paging.
        recyc_video.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyc_video.setLayoutManager(manager);
        tips = view.findViewById(R.id.tips);

        // Read once per view creation and sent with every request. It defaults to an empty string
        // when nothing is stored.
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();


        tempList = new ArrayList<>();


        //滑到底部时加载下一页
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Loads more while fewer items are held than the server total. For example, with
                // total 35 and 30 held, page 4 is requested; once 35 are held, only the end hint
                // appears.
                if(tempList.size() < total){
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else{
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });

        initData();

        //下拉刷新配置
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //随机刷新
                tempList.clear();
                Random random = new Random();
                // Picks among the first total/10 pages, using total from the previous response.
                // With total 35, max is 3 and pageNo becomes 1, 2 or 3; with total under 10, max
                // is 0 and page 1 is used.
                int max = total/10;
                pageNo = max > 0 ? random.nextInt(max) + 1 : 1;
                initData();
                // Ends the refresh animation after a fixed 3000 ms delay, whether or not the
                // request has finished.
                refreshLayout.finishRefresh(3000);
            }
        });
        return view;
    }

    private void initData() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://leagues.example/app/").build();
        VideoApiService apiService = retrofit.create(VideoApiService.class);
        // Asks for page pageNo with a page size of 10. Retrofit delivers the callback on the
        // Android main thread, so the views can be touched directly.
        apiService.videoervice(token,"" ,pageNo,10).enqueue(new Callback<VideoBean>() {
            @Override
            public void onResponse(Call<VideoBean> call, Response<VideoBean> response) {
                // Only a non-null body with code 200 changes anything. Other responses leave the
                // list, total and hint as they were.
                if(response.body() != null && response.body().getCode() == 200){
                    List<VideoBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                    tempList.addAll(records);
                    total = response.body().getResult().getTotal();
                    // A fresh adapter over the same tempList is set on every page, so the
                    // RecyclerView rebinds the whole accumulated list.
                    VideoAdapter adapter = new VideoAdapter(getContext(),tempList);
                    recyc_video.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //视频播放
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            // Extras come from tempList at the clicked position, so that position
                            // must match the adapter's binding of the same list.
                            intent.putExtra("videourl",tempList.get(position).getVideoAddress());
                            intent.putExtra("id",tempList.get(position).getId());
                            intent.putExtra("authorid",tempList.get(position).getVideoAuthorId());
                            intent.putExtra("videopic",tempList.get(position).getThumbnail());
                            intent.putExtra("title",tempList.get(position).getTitle());
                            intent.putExtra("avatar",tempList.get(position).getAvatar());
                            intent.putExtra("nickname",tempList.get(position).getNickname());
                            intent.putExtra("favor",tempList.get(position).getFavor());
                            startActivity(intent);
                        }
                    });
                    adapter.setOnItem(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //视频作者
                            Intent intent = new Intent(getContext(), VideoAuthorActivity.class);
                            intent.putExtra("authorId",tempList.get(position).getVideoAuthorId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<VideoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Advances to the next page, then reuses initData, whose callback appends that page to
     * tempList.
     */
    private void getData() {
        pageNo ++;
        initData();
    }
}
