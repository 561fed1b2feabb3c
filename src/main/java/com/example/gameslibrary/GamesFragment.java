/*
 * Builds the games tab. It inflates two lists, reads the saved token, then fires two independent
 * requests on one Retrofit: one for the top-level categories, shown in a four-column grid, and one
 * for the recommended games, shown as a vertical list. Each reply fills its own list only when its
 * code is 200. Tapping a row opens GameListActivity with the category's id and name, or
 * GameDetailActivity with the game's id. The two replies can arrive in either order, since each
 * touches only its own list.
 */
package com.example.gameslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.gameslibrary.Bean.RecommBean;
import com.example.gameslibrary.Bean.RecommListBean;
import com.example.gameslibrary.adapter.RvCommAdapter;
import com.example.gameslibrary.adapter.RvTypeAdapter;
import com.example.gameslibrary.net.RecommApiService;
import com.example.gameslibrary.net.RecommLisApiService;
import com.example.gameslibrary.user.OnItemClickListener;
import com.example.gameslibrary.user.SharedPreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The games tab of the home page: the game categories, then the recommended games.
 */
public class GamesFragment extends Fragment {
    private RecyclerView recyc_type, recyc;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_frag, container, false);
        recyc_type = view.findViewById(R.id.recyc_type);
        recyc = view.findViewById(R.id.recyc);
        // With nested scrolling off, the lists do not hand their scroll to a nested-scrolling
        // parent and move only as plain views.
        recyc_type.setNestedScrollingEnabled(false);
        recyc.setNestedScrollingEnabled(false);
        // The grid has four columns; ten categories, for example, fill rows of 4, 4 and 2.
        recyc_type.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The empty-string default makes getParam read a String, so toString() gets "" when no
        // token was saved, and that empty token is still sent.
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
        // pid 0 asks for the top-level categories. On Android, Retrofit runs this callback on the
        // main thread, so it can set the adapter directly.
        retrofit.create(RecommLisApiService.class).recommlistservice(token, 0).enqueue(new Callback<RecommListBean>() {
            @Override
            public void onResponse(Call<RecommListBean> call, Response<RecommListBean> response) {
                if (response.body().getCode() == 200) {
                    // lists is final so the click listener can use it, and the position the
                    // listener gets indexes the same list the adapter shows.
                    final List<RecommListBean.ResultBean> lists = response.body().getResult();
                    RvTypeAdapter rvTypeAdapter = new RvTypeAdapter(getContext(), lists);
                    recyc_type.setAdapter(rvTypeAdapter);
                    rvTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), GameListActivity.class);
                            intent.putExtra("gameType", lists.get(position).getId());
                            intent.putExtra("categoryName", lists.get(position).getCategoryName());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<RecommListBean> call, Throwable t) {

            }
        });
        retrofit.create(RecommApiService.class).recommservice(token).enqueue(new Callback<RecommBean>() {
            @Override
            public void onResponse(Call<RecommBean> call, Response<RecommBean> response) {
                // A code other than 200 leaves this list without an adapter, so it stays empty.
                if (response.body().getCode() == 200) {
                    final List<RecommBean.ResultBean.GameListBean> lists = response.body().getResult().getGameList();
                    RvCommAdapter rvCommAdapter = new RvCommAdapter(getContext(), lists);
                    recyc.setAdapter(rvCommAdapter);
                    rvCommAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), GameDetailActivity.class);
                            intent.putExtra("id", lists.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<RecommBean> call, Throwable t) {

            }
        });
        return view;
    }
}
