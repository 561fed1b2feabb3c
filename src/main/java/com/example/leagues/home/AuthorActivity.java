/*
 * Shows one author's profile and a paged list of that author's records, loading further pages as
 * the scroll view reaches its bottom. onCreate reads the author id from the intent and the token
 * from shared preferences, then asks the presenter for the profile and for page 1 of 10 records.
 * The presenter answers through authorPresenterSuccess_Ok and authorListPresenterSuccess_Ok. The
 * loading flag and pageNo are shared by getData, the list callback and dismissLoading, so only one
 * page is in flight and a failed page is asked for again. The views and mPresenter are used only
 * after super.onCreate returns.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvAuthorAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.AuthorBean;
import com.example.leagues.bean.AuthorListBean;
import com.example.leagues.contract.AuthorContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.AuthorPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AuthorActivity extends BaseActivity<AuthorPresenter> implements AuthorContract.View {

    private ImageView back;
    private TextView text_author;
    private TextView text_detail;
    private RecyclerView recyc;
    private String authorId;
    private String token;
    private RvAuthorAdapter rvAuthorAdapter;
    private ScrollBottomScrollView scrollView;
    /**
     * Every record received so far, in arrival order; the adapter and the click handler index into
     * it, and its size against total decides whether more pages exist.
     */
    private List<AuthorListBean.ResultBean.RecordsBean> tempList;
    /**
     * Last page asked for, counted from 1; raised by getData and lowered again by dismissLoading.
     */
    private int pageNo = 1;
    /**
     * Record count from the latest list reply; it stays 0 until one arrives, so an early scroll to
     * the bottom takes the else branch, since 0 < 0 is false.
     */
    private int total;
    // A page asked for and not come yet
    private boolean loading;
    private ImageView img_head;
    private ImageView image_bag;
    private TextView tips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the extra is absent; it is passed as-is to both presenter calls.
        authorId = getIntent().getStringExtra("authorId");
        back = findViewById(R.id.back);
        text_author = findViewById(R.id.text_author);
        text_detail = findViewById(R.id.text_detail);
        recyc = findViewById(R.id.recyc);
        recyc.setFocusable(false);
        scrollView = findViewById(R.id.scroll);
        img_head = findViewById(R.id.img_head);
        image_bag = findViewById(R.id.imag_bag);
        tips = findViewById(R.id.tips);
        Glide.with(this).load(R.drawable.bag).into(image_bag);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With nested scrolling off, the outer ScrollBottomScrollView does the scrolling, and its
        // bottom listener drives the paging.
        recyc.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyc.setLayoutManager(manager);
        // Falls back to an empty string when no token is stored.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        mPresenter.authorPresenter(token, authorId);
        // The first page is asked for without setting loading, so a failure here leaves pageNo at
        // 1 and dismissLoading changes nothing.
        mPresenter.authorListPresenter(token, authorId, pageNo, 10);
        tempList = new ArrayList<>();
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {

            @Override
            public void scrollToBottom() {
                // Load the next page while more records remain
                if (tempList.size() < total) {
                    // With total 25: after page 1 the size is 10, so page 2 is asked for; after
                    // page 3 the size is 25 and the else branch runs. The tip is shown even when
                    // getData returns early.
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);

                } else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_author;
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void authorPresenterSuccess_Ok(AuthorBean resultBean) {
        // Only code 200 fills the header; any other code leaves the views as laid out.
        if (resultBean.getCode() == 200) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_launcher_background);
            RequestOptions.circleCropTransform();
            // The placeholder shows until the avatar loads, which is then drawn with corners of
            // radius 100 px.
            options.transforms(new RoundedCorners(100));
            Glide.with(this).load(resultBean.getResult().getAvatar()).apply(options).into(img_head);
            text_author.setText(resultBean.getResult().getName());
            text_detail.setText(resultBean.getResult().getRemarks());
        }
    }

    @Override
    public void authorListPresenterSuccess_Ok(AuthorListBean resultBean) {
        // Cleared before the code check, so a reply with any code ends the page that was in
        // flight.
        loading = false;
        if (resultBean.getCode() == 200) {
            tips.setVisibility(View.GONE);
            List<AuthorListBean.ResultBean.RecordsBean> records = resultBean.getResult().getRecords();
            total = resultBean.getResult().getTotal();
            // Records are appended without checking for repeats.
            tempList.addAll(records);
            // A new adapter over the whole tempList is set on each page.
            rvAuthorAdapter = new RvAuthorAdapter(this, tempList);
            recyc.setAdapter(rvAuthorAdapter);
            rvAuthorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(AuthorActivity.this, NewsDetailActivity.class);
                    // The position indexes tempList, which holds the same records the adapter
                    // shows, in the same order.
                    intent.putExtra("id", tempList.get(position).getId());
                    intent.putExtra("author", tempList.get(position).getAuthor());
                    intent.putExtra("collect", tempList.get(position).getCollect());
                    intent.putExtra("authorId", tempList.get(position).getAuthorId());
                    intent.putExtra("title", tempList.get(position).getTitle());
                    intent.putExtra("img", tempList.get(position).getImage());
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

    private void getData() {
        // One page at a time: while one is on its way, another scroll to the bottom asks for none.
        if (loading) {
            return;
        }
        // The flag is set before the request goes out, so a repeated scroll returns early at the
        // check above.
        loading = true;
        pageNo = pageNo + 1;
        mPresenter.authorListPresenter(token, authorId, pageNo, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the analytics session, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
