/*
 * Shows the current user's profile header, made of avatar, nickname, fan count and bio from shared
 * preferences, above a three-tab pager of child fragments. initdata and initProfile both run in
 * onCreateView and again in onResume, so the tabs are rebuilt and the profile reloaded on every
 * resume. initdata stores the token that initProfile sends when fetching the followed-author
 * count. In onCreateView it runs first; in onResume, initProfile uses the token from the previous
 * initdata. Tapping the avatar opens BjActivity, and tapping the follow count opens GuanActivity.
 */
package com.example.leagues.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.AuthorGuanBean;
import com.example.leagues.main.BjActivity;
import com.example.leagues.main.GongFragment;
import com.example.leagues.main.GuanActivity;
import com.example.leagues.main.RenFragment;
import com.example.leagues.main.ShouFragment;
import com.example.leagues.net.AuthorGuanApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TabPagerManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainFragment extends Fragment{
    private  TabLayout myTab;
    private List<String> lists;
    private ViewPager viewPager;
    private ImageView head;
    private TextView text_fans,shiming,text_name,text_summary;
    /**
     * Values read from shared preferences. token is filled by initdata and used by initProfile's
     * request.
     */
    private String imgurl,nickname,personal,token;
    /**
     * Fan count stored as an int under the "follownum" key.
     */
    private int fans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_frag,container,false);
        myTab = view.findViewById(R.id.mytab);
        head = view.findViewById(R.id.head);
        viewPager = view.findViewById(R.id.vp);
        shiming = view.findViewById(R.id.shiming);
        text_fans = view.findViewById(R.id.text_fans);
        text_name = view.findViewById(R.id.name_text);
        text_summary = view.findViewById(R.id.text_summary);
        initdata();
        initProfile();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the profile first, reusing the token stored by the last initdata, then rebuilds the
        // tabs and re-reads the token and bio.
        initProfile();
        initdata();
    }

    private void initdata() {
        TabPagerManager.with(getChildFragmentManager()).setTabPager(myTab, viewPager)
                //添加标题和路由
                .add("我的", new RenFragment(),true)//默认页
                .add("收藏", new ShouFragment())
                .add("更多", new GongFragment())
                .setIndicatorLineMode(0)//下划线模式
                .setTabInterval(45)//所有Tab间隔
                .commit();//提交属性
        // Relies on the three tabs added by commit above, at indices 0 to 2. Each tab gets its own
        // custom layout.
        TabLayout.Tab tabAt = myTab.getTabAt(0);
        TabLayout.Tab tabAt1 = myTab.getTabAt(1);
        TabLayout.Tab tabAt2 = myTab.getTabAt(2);
        tabAt.setCustomView(R.layout.layout_tab1);
        tabAt1.setCustomView(R.layout.layout_tab2);
        tabAt2.setCustomView(R.layout.layout_tab3);

        //头像跳转
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BjActivity.class);
                startActivity(intent);
            }
        });

        // Cached for initProfile's request and defaults to an empty string.
        token = SharedPreferencesUtils.getParam(getContext(),"token","").toString();
        personal = SharedPreferencesUtils.getParam(getContext(),"personal","").toString();
        // The bio is re-read on each call, so edits made elsewhere show up after resume.
        text_summary.setText(personal);

        shiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GuanActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initProfile() {
        //头像获取
        imgurl = SharedPreferencesUtils.getParam(getContext(),"avatar","").toString();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // The image is centre-cropped and then rounded with a 500 px radius. That radius is more
        // than half the side of any avatar under 1000 px, so a square avatar is drawn as a circle.
        requestOptions.transforms(new CenterCrop(),new RoundedCorners(500));
        // The stored avatar value is a path appended to the server's static-file base. The
        // placeholder shows until loading finishes.
        Glide.with(getContext()).load("https://leagues.example/app/sys/common/static/"+imgurl).apply(requestOptions).into(head);
        nickname = SharedPreferencesUtils.getParam(getContext(),"nickname","").toString();
        // The cast needs the stored value to be an Integer; the default is 0.
        fans = (int)SharedPreferencesUtils.getParam(getContext(),"follownum", 0);
        text_name.setText("Hello，"+nickname);
        text_fans.setText("粉丝："+fans);
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://leagues.example/app/").build();
        AuthorGuanApiService apiService = retrofit.create(AuthorGuanApiService.class);
        // Fetches page 1, size 10, of followed authors just to read total. For example, a total of
        // 7 shows "关注：7" in shiming. Responses without code 200 leave the text unchanged.
        apiService.AuthoeGuanservice(token,1,10,"").enqueue(new Callback<AuthorGuanBean>() {
            @Override
            public void onResponse(Call<AuthorGuanBean> call, Response<AuthorGuanBean> response) {
                if(response.body() != null && response.body().getCode() == 200){
                    int total = response.body().getResult().getTotal();
                    shiming.setText("关注："+total);
                }
            }

            @Override
            public void onFailure(Call<AuthorGuanBean> call, Throwable t) {

            }
        });
    }
}
