/*
 * Shows the signed-in user's task list in a vertical RecyclerView and opens a task's detail screen
 * when an item is tapped. The presenter is asked for tasks with the stored token and the argument
 * "0", and it replies through myTaskPresenterSuccess_Ok, which builds the adapter and wires up the
 * item clicks.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.adapter.RvFourAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.MyTaskBean;
import com.example.leagues.contract.MyTaskContract;
import com.example.leagues.fuli.TaskActivity;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.MyTaskPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.List;

public class WActivity extends BaseActivity<MyTaskPresenter> implements MyTaskContract.View {

    private RecyclerView recyc;
    private String token;
    private ImageView back;

    @Override
    public int getContentLayout() {
        return R.layout.activity_w;
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyc = findViewById(R.id.recyc);
        // Turns off nested scrolling, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyc.setNestedScrollingEnabled(false);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager linear = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        recyc.setLayoutManager(linear);
        token= SharedPreferencesUtils.getParam(this,"token","").toString();
        // mPresenter comes from the base class, and its result is delivered to
        // myTaskPresenterSuccess_Ok through MyTaskContract.View.
        mPresenter.myTaskPresenter(token,"0");
    }

    @Override
    public void myTaskPresenterSuccess_Ok(MyTaskBean myTaskbean) {
        // Only a 200 code fills the list. Any other code leaves the RecyclerView as it was.
        if(myTaskbean.getCode()==200){
            List<MyTaskBean.ResultBean> list = myTaskbean.getResult();
            RvFourAdapter rvFourAdapter = new RvFourAdapter(this,list);
            recyc.setAdapter(rvFourAdapter);
            rvFourAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(WActivity.this, TaskActivity.class);
                    intent.putExtra("id",list.get(position).getTaskId());
                    // taskClasses is turned into a string by concatenation, so TaskActivity has to
                    // read it with getStringExtra. The tapped position indexes the same list the
                    // adapter was built from.
                    intent.putExtra("taskClasses",""+list.get(position).getTaskClasses());
                    startActivity(intent);
                }
            });
        }

    }

}
