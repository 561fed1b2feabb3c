/*
 * Lists limited-time bounty tasks. On create and on every resume it sends three presenter requests
 * with the stored token, but only the listsPresenter response is used: it fills a vertical list
 * whose taps open TaskActivity with the task's id and taskClasses. The cutter and list callbacks
 * do nothing. Both the back arrow and the hardware back key finish the screen.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvThreeAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.CutterBean;
import com.example.leagues.bean.ListBean;
import com.example.leagues.contract.TidaContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.module.HttpModule;
import com.example.leagues.presenter.TidaPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 限时赏金
 */
public class TidaActivity extends BaseActivity<TidaPresenter> implements TidaContract.View {

    private ImageView back;
    private RecyclerView recycler_three;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recycler_three = findViewById(R.id.recyc_three);
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //RecyclerView设置纵向垂直滑动
        GridLayoutManager manager = new GridLayoutManager(TidaActivity.this, 1, LinearLayoutManager.VERTICAL, false);
        recycler_three.setLayoutManager(manager);

        //缓存里面获取存的token
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        //请求网络（赏金对接第一条）
        mPresenter.cutterPresenter(token);
        //请求网络（体验试玩）
        mPresenter.listPresenter(token, 1);
        //请求网络（限时赏金）
        mPresenter.listsPresenter(token, 0);
    }

    /**
     * onResume also runs right after onCreate, so on first open each request is sent twice; here
     * listsPresenter gets 2 instead of the 0 used in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //请求网络（赏金对接第一条）
        mPresenter.cutterPresenter(token);
        //请求网络（体验试玩）
        mPresenter.listPresenter(token, 1);
        //刷新网络（限时赏金）
        mPresenter.listsPresenter(token, 2);
    }

    @Override
    public void inject() {
        //给Presenter赋值
        DaggerHttpComponent.builder().httpModule(new HttpModule()).build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_tida;
    }

    @Override
    public void cutterPresenterSuccess_Ok(CutterBean cutterBean) {

    }

    @Override
    public void listPresenterSuccess_Ok(ListBean listBean) {

    }

    /**
     * There is no code check here, and each response replaces the adapter, so every resume
     * rebuilds the list and its click listener.
     */
    @Override
    public void listsPresenterSuccess_Ok(ListBean listBean) {
        final List<ListBean.ResultBean> lists = listBean.getResult();
        RvThreeAdapter rvThreeAdapter = new RvThreeAdapter(TidaActivity.this, lists);
        recycler_three.setAdapter(rvThreeAdapter);
        rvThreeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(TidaActivity.this, TaskActivity.class);
                // The id and taskClasses come from the tapped row; TaskActivity needs both extras.
                intent.putExtra("id", lists.get(position).getId());
                intent.putExtra("taskClasses", lists.get(position).getTaskClasses());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The first back-key event finishes the screen. True is returned for every back event, so
     * repeats are consumed without calling finish again, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("TAG", "Key_Stuta = " + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
