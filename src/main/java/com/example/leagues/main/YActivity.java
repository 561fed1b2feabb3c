/*
 * Shows the logged-in user's task list in a vertical RecyclerView, using the presenter and
 * contract pattern. The base class receives the layout from getContentLayout, and Dagger fills
 * mPresenter through inject. onCreate sets up the list, then asks the presenter for tasks using
 * the stored token and "1". The answer comes back through myTaskPresenterSuccess_Ok, which builds
 * the adapter.
 */
package com.example.leagues.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvFiveAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.MyTaskBean;
import com.example.leagues.contract.MyTaskContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.MyTaskPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.List;

public class YActivity extends BaseActivity <MyTaskPresenter> implements MyTaskContract.View {
    private RecyclerView recyc;
    private ImageView back;
    private String token;
    @Override
    public int getContentLayout() {
        return R.layout.activity_y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyc=findViewById(R.id.recyc);
        recyc.setNestedScrollingEnabled(false);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyc.setLayoutManager(layoutManager);
        token= SharedPreferencesUtils.getParam(this,"token","").toString();
        // mPresenter must already be injected at this point. The token is an empty string when
        // none is stored.
        mPresenter. myTaskPresenter(token,"1");
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void myTaskPresenterSuccess_Ok(MyTaskBean mb) {
        // Only code 200 fills the list. Any other code leaves the RecyclerView without an adapter
        // and shows nothing.
        if (mb.getCode()==200){
            List<MyTaskBean.ResultBean>rb=mb.getResult();
            // Each successful answer builds a new adapter that replaces the old one, so repeated
            // answers do not add duplicate rows.
            RvFiveAdapter adapter=new RvFiveAdapter(this,rb);
            recyc.setAdapter(adapter);
            // Taps on items are accepted but do nothing.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });

        }
    }
}
