/*
 * Lists trial-play tasks through TidaPresenter. onCreate sends the same three requests as
 * TidaActivity, but only the listPresenter response is used: a code-200 result fills a vertical
 * list, and a tap opens TaskActivity with the row's id and taskClasses. Nothing is requested again
 * on resume, and there are no analytics hooks.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvTwoAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.CutterBean;
import com.example.leagues.bean.ListBean;
import com.example.leagues.contract.TidaContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.TidaPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.List;

/**
 * 体验试玩
 */
public class TryPlayActivity extends BaseActivity<TidaPresenter> implements TidaContract.View {

    private RecyclerView recycler_two;
    private String token;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recycler_two = findViewById(R.id.recycler_two);
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //RecyclerView设置纵向垂直滑动
        GridLayoutManager manager = new GridLayoutManager(TryPlayActivity.this, 1, LinearLayoutManager.VERTICAL, false);
        recycler_two.setLayoutManager(manager);

        //缓存里面获取存的token
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        //请求网络（赏金对接第一条）
        mPresenter.cutterPresenter(token);
        //请求网络（体验试玩）
        mPresenter.listPresenter(token, 1);
        //请求网络（限时赏金）
        mPresenter.listsPresenter(token, 0);

    }

    @Override
    public void inject() {
        //给Presenter赋值
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_try_play;
    }

    @Override
    public void cutterPresenterSuccess_Ok(CutterBean cutterBean) {

    }

    @Override
    public void listPresenterSuccess_Ok(ListBean listBean) {
        // Any other code leaves the list without an adapter, so it stays empty.
        if (listBean.getCode() == 200) {
            final List<ListBean.ResultBean> lists = listBean.getResult();
            RvTwoAdapter rvTwoAdapter = new RvTwoAdapter(TryPlayActivity.this, lists);
            recycler_two.setAdapter(rvTwoAdapter);
            rvTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(TryPlayActivity.this, TaskActivity.class);
                    // The id and taskClasses are read from the tapped row, the same extras
                    // TidaActivity sends.
                    intent.putExtra("id", lists.get(position).getId());
                    intent.putExtra("taskClasses", lists.get(position).getTaskClasses());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void listsPresenterSuccess_Ok(ListBean listBean) {

    }

}
