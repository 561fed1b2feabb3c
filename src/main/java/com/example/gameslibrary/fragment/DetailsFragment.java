/*
 * Fills a game detail page. onCreateView sets up the video player and three lists, reads the token
 * and gameid from shared preferences, and requests the game's details. A successful reply fills
 * the description, thumbnail and video and attaches the screenshot adapter. It then chains a
 * request for games of the same type, and tapping one of those opens a new GameDetailActivity.
 * initdata loads five entries into pinglun, and onResume calls it again. Every callback first
 * checks that getContext() is non-null and the body's code is 200; failures are ignored.
 */
package com.example.gameslibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gameslibrary.Bean.GameAllBean;
import com.example.gameslibrary.Bean.GameDetailsBean;
import com.example.gameslibrary.Bean.RecommDetailBean;
import com.example.gameslibrary.GameDetailActivity;
import com.example.gameslibrary.R;
import com.example.gameslibrary.adapter.GameAllAdapter;
import com.example.gameslibrary.adapter.GameTuiAdapter;
import com.example.gameslibrary.adapter.RvGameImageAdapter;
import com.example.gameslibrary.net.GameAllApiService;
import com.example.gameslibrary.net.GameDetailsApiService;
import com.example.gameslibrary.net.RecommDetailApiService;
import com.example.gameslibrary.user.OnItemClickListener;
import com.example.gameslibrary.user.SharedPreferencesUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailsFragment extends Fragment {
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private RecyclerView recyc,pinglun,recyc_game;
    private TextView text_all,text_surr;
    /**
     * Read once in onCreateView and reused by every request, including the ones from onResume.
     */
    private String token,gameid;
    /**
     * Only ever initialised, so initdata always asks for page 1.
     */
    private int pageNo=1;
/**
 * Holds the most recent screenshot popup so its close handler can dismiss it; each tap replaces
 * it.
 */
private PopupWindow mPopWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_frag,container,false);
        text_surr = view.findViewById(R.id.text_surr);
        jcVideoPlayerStandard =view.findViewById(R.id.video);
        recyc = view.findViewById(R.id.recyc);
        pinglun = view.findViewById(R.id.pinglun);
        text_all = view.findViewById(R.id.text_all);
        recyc_game = view.findViewById(R.id.recyc_game);
        // These two lists opt out of nested scrolling, so they do not scroll on their own inside a
        // scrolling parent; recyc_game keeps the default.
        pinglun.setNestedScrollingEnabled(false);
        recyc.setNestedScrollingEnabled(false);
        recyc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        pinglun.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyc_game.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        // An empty string is passed as the default when a key is missing, so the requests then
        // send empty values.
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();
        gameid = SharedPreferencesUtils.getParam(getActivity(), "gameid", "").toString();
        // The cast requires the host activity to be a GameDetailActivity; text_all hands control
        // to it through setTab(1).
        text_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameDetailActivity)getActivity()).setTab(1);
            }
        });
        // Each request builds its own Retrofit instance with a Gson converter and the same base
        // URL.
        Retrofit build = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
        GameDetailsApiService gameDetailsApiService = build.create(GameDetailsApiService.class);
        Call<GameDetailsBean> call = gameDetailsApiService.GameDetailsservice(token,gameid);
        call.enqueue(new Callback<GameDetailsBean>() {
            @Override
            public void onResponse(Call<GameDetailsBean> call, Response<GameDetailsBean> response) {
                // The guard drops replies that arrive after the fragment has detached, along with
                // missing bodies and codes other than 200.
                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                    text_surr.setText(response.body().getResult().getGameRemarks());
                    Glide.with(getContext()).load("https://203.0.113.10:8082/sys/common/static/"+response.body().getResult().getVideoImg()).into(jcVideoPlayerStandard.thumbImageView);
                    jcVideoPlayerStandard.setUp("https://203.0.113.10:8082/sys/common/static/viewVideo?videoPath="+response.body().getResult().getVideoAddress(),JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL,"");
                    List<String> list=new ArrayList<>();
                    // Copies the screenshot paths into one list shared by the adapter and the
                    // popup handler; getPictusList must return a non-null list.
                    for (int s=0;s<response.body().getResult().getPictusList().size();s++){
                        list.add(response.body().getResult().getPictusList().get(s));
                    }
                    RvGameImageAdapter rvGameImageAdapter = new RvGameImageAdapter(getContext(), list);

                    Retrofit build = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                    RecommDetailApiService recommDetailService = build.create(RecommDetailApiService.class);
                    // Sent only after the details succeed because it needs the game's type; the
                    // arguments 1 and 10 are fixed.
                    Call<RecommDetailBean> call1 = recommDetailService.recommdetailservice(token, response.body().getResult().getGameType(), 1, 10);
                    call1.enqueue(new Callback<RecommDetailBean>() {
                        @Override
                        public void onResponse(Call<RecommDetailBean> call, Response<RecommDetailBean> response) {
                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                List<RecommDetailBean.ResultBean.RecordsBean> lists = response.body().getResult().getRecords();
                                GameTuiAdapter gameTuiAdapter=new GameTuiAdapter(getContext(),lists);
                                recyc_game.setAdapter(gameTuiAdapter);
                                gameTuiAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int i) {
                                        // Opens another detail screen with the tapped record's id
                                        // under the key id; lists is captured from this reply.
                                        Intent intent = new Intent(getContext(), GameDetailActivity.class);
                                        intent.putExtra("id",lists.get(i).getId());
                                        startActivity(intent);

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<RecommDetailBean> call, Throwable t) {

                        }
                    });
                    // Attached at once, before call1 answers, so screenshots appear while the
                    // related games load.
                    recyc.setAdapter(rvGameImageAdapter);
                    rvGameImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            View contentview=LayoutInflater.from(getContext()).inflate(R.layout.pop_layo, null);
                            // Each tap inflates a fresh full-screen popup; the final true makes it
                            // focusable, so the back key can close it.
                            mPopWindow = new PopupWindow(contentview,
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            mPopWindow.setContentView(contentview);
                            ImageView image_da = contentview.findViewById(R.id.image_da);
                            image_da.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPopWindow.dismiss();
                                }
                            });
                            // Uses the same path as thumbnail i, but without the rounded-corner
                            // options.
                            Glide.with(getContext()).load("https://203.0.113.10:8082/sys/common/static/"+list.get(i)).into(image_da);
                            // The decor view only anchors showAtLocation; Gravity.CENTER with zero
                            // offsets centres the popup on the window.
                            View rootview = getActivity().getWindow().getDecorView();
                            //设置动画
                            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                            //设置显示的位置
                            mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GameDetailsBean> call, Throwable t) {

            }
        });
        // Runs alongside the detail request and does not depend on its result; onResume also calls
        // it, so the first display sends two such requests.
        initdata();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the fragment, so pinglun reflects the latest server data.
        initdata();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player here, when the fragment is destroyed.
        jcVideoPlayerStandard.release();
    }

    private void initdata() {
        Retrofit build = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
        GameAllApiService gameAllService = build.create(GameAllApiService.class);
        // Sends the stored token and gameid with pageNo and a fixed 5.
        Call<GameAllBean> call = gameAllService.GameAllservice(token, gameid, pageNo, 5);
        call.enqueue(new Callback<GameAllBean>() {
            @Override
            public void onResponse(Call<GameAllBean> call, Response<GameAllBean> response) {
                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                    List<GameAllBean.ResultBean.RecordsBean> lists = response.body().getResult().getRecords();
                    // A new adapter replaces the old one on each successful reply, so pinglun
                    // shows only the latest page instead of appending.
                    GameAllAdapter gameAllAdapter=new GameAllAdapter(getContext(),lists);
                    pinglun.setAdapter(gameAllAdapter);
                }
            }

            @Override
            public void onFailure(Call<GameAllBean> call, Throwable t) {

            }
        });

    }

}
