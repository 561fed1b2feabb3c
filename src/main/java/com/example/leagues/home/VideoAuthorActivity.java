/*
 * Shows one video author's page, using the author id from the launching Intent and the login token
 * from shared preferences in every request. onCreate sends the profile request and the first video
 * page at the same time, and sets up a follow button and a scroll-to-bottom listener. Videos
 * arrive in pages of 10 and are appended to tempList, and each response rebuilds the list adapter
 * over the whole accumulated list. The loading flag, pageNo and total are shared by the scroll
 * listener, getData and the list callback, so only one further page is in flight at a time.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.adapter.RvAuthorAdapter;
import com.example.leagues.adapter.VideoListAdapter;
import com.example.leagues.bean.AuthorListBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.VideoAuthorBean;
import com.example.leagues.bean.VideoBean;
import com.example.leagues.net.AddAuthorApiService;
import com.example.leagues.net.VideoApiService;
import com.example.leagues.net.VideoAuthorApiService;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoAuthorActivity extends AppCompatActivity {

    private ImageView back,img_head;
    private TextView text_author,text_detail,tips;
    private RecyclerView recyc;
    private Button btn_ding;
    private ScrollBottomScrollView scrollView;
    private ImageView image_bag;
    /**
     * authorId comes from the "authorId" extra and token from the "token" preference, with an
     * empty string when the preference is absent; both go into the profile, follow and video
     * requests.
     */
    private String authorId,token;
    private int pageNo = 1;
    /**
     * Total video count from the last successful page response; it is compared with tempList's
     * size to decide whether more pages exist.
     */
    private int total;
    // A page asked for and not come yet
    private boolean loading;
    /**
     * Every video received so far, in arrival order; the adapter and the click handler both read
     * this list, so a row's position is its index here.
     */
    private List<VideoBean.ResultBean.RecordsBean> tempList;
    private RvAuthorAdapter rvAuthorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_author);
        authorId = getIntent().getStringExtra("authorId");
        back = findViewById(R.id.back);
        text_author = findViewById(R.id.text_author);
        text_detail = findViewById(R.id.text_detail);
        recyc = findViewById(R.id.recyc);
        btn_ding = findViewById(R.id.btn_ding);
        /**
         * 取消RecyclerView自动获取焦点
         * */
        recyc.setFocusable(false);
        scrollView = findViewById(R.id.scroll);
        img_head = findViewById(R.id.img_head);
        image_bag = findViewById(R.id.imag_bag);
        tips = findViewById(R.id.tips);
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();

        btn_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://api.leagues.example/app/")
                        .build();

                // Sends the follow request with the author id and a fixed "1" argument; the button
                // is restyled only after the server answers, so a failed or non-200 call leaves it
                // unchanged.
                Call<ResignBean> call = retrofit.create(AddAuthorApiService.class).addAuthorservice(token,authorId,"1");
                call.enqueue(new Callback<ResignBean>() {
                    @Override
                    public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                        if(response.body() != null && response.body().getCode() == 200){
                            // Only this exact message switches the button to the followed look;
                            // any other message with code 200 shows the unfollowed look, so the
                            // message text decides the state, not the code alone.
                            if(response.body().getMessage().equals("订阅成功！")){
                                btn_ding.setBackground(getApplication().getResources().getDrawable(R.drawable.text_bod5));
                                btn_ding.setText("已关注");
                                btn_ding.setTextColor(getApplication().getResources().getColor(R.color.gray));
                            }else{
                                btn_ding.setBackground(getApplication().getResources().getDrawable(R.drawable.text_boder5));
                                btn_ding.setText("关注");
                                btn_ding.setTextColor(getApplication().getResources().getColor(R.color.gold));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResignBean> call, Throwable t) {

                    }
                });
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.leagues.example/app/")
                .build();
        // Fetches the author profile, which runs in parallel with the first video page and fills
        // the header, avatar, background and follow state when it returns.
        Call<VideoAuthorBean> call = retrofit.create(VideoAuthorApiService.class).videoauthorservice(token,authorId);
        call.enqueue(new Callback<VideoAuthorBean>() {
            @Override
            public void onResponse(Call<VideoAuthorBean> call, Response<VideoAuthorBean> response) {
                if(response.body() != null && response.body().getCode() == 200){
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_launcher_background);
                    RequestOptions.circleCropTransform();
                    // These placeholder and crop options apply only to the avatar; the background
                    // image on the next line is loaded without them.
                    options.transforms(
                            new CenterCrop(),
                            new RoundedCorners(500));
                    // The server returns image paths relative to its static folder, so each full
                    // URL is built by prefixing that folder to backgroundImg or avatar.
                    Glide.with(VideoAuthorActivity.this).load("https://api.leagues.example/app/sys/common/static/"+ response.body().getResult().getBackgroundImg()).into(image_bag);
                    Glide.with(VideoAuthorActivity.this).load("https://api.leagues.example/app/sys/common/static/"+ response.body().getResult().getAvatar()).apply(options).into(img_head);
                    text_author.setText(response.body().getResult().getNickname());
                    text_detail.setText(response.body().getResult().getSummary());
                    // collect equal to 1 shows the button as already followed; any other value
                    // shows it in the unfollowed style.
                    if(response.body().getResult().getCollect() == 1){
                        btn_ding.setBackground(getApplication().getResources().getDrawable(R.drawable.text_bod5));
                        btn_ding.setText("已关注");
                        btn_ding.setTextColor(getApplication().getResources().getColor(R.color.gray));
                    }else{
                        btn_ding.setBackground(getApplication().getResources().getDrawable(R.drawable.text_boder5));
                        btn_ding.setText("关注");
                        btn_ding.setTextColor(getApplication().getResources().getColor(R.color.gold));
                    }


                }
            }

            @Override
            public void onFailure(Call<VideoAuthorBean> call, Throwable t) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 设置recyclerview不可滑动，滑动由scrollview完成
         * */
        recyc.setNestedScrollingEnabled(false);
        // With nested scrolling off, the RecyclerView lays out all its rows inside the ScrollView,
        // so the bottom of the list is detected on the ScrollView instead.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyc.setLayoutManager(lm);
        // The first page is requested before tempList is created on the next line; this works
        // because enqueue delivers the response later on the main thread, after onCreate has
        // returned.
        loadVideos();

        tempList = new ArrayList<>();
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // More pages remain while fewer videos are held than the server's total. For
                // example, total 25 with 20 held asks for page 3, and once 25 are held the tip
                // says the end is reached.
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
    }

    /**
     * Requests the next page unless one is already pending; the flag is set here and cleared in
     * both callbacks of loadVideos, so repeated bottom events while a page loads are ignored.
     */
    private void getData() {
        if (loading) {
            return;
        }
        loading = true;
        pageNo++;
        loadVideos();
    }

    /**
     * Requests page pageNo of this author's videos, 10 per page, then appends the records to
     * tempList and replaces the adapter with a new one over the full list.
     */
    private void loadVideos() {

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.leagues.example/app/")
                .build();

        Call<VideoBean>  call = retrofit.create(VideoApiService.class).videoervice(token,authorId,pageNo,10);
        call.enqueue(new Callback<VideoBean>() {
            @Override
            public void onResponse(Call<VideoBean> call, Response<VideoBean> response) {
                loading = false;
                if(response.body() != null && response.body().getCode() == 200){
                    tips.setVisibility(View.GONE);
                    total = response.body().getResult().getTotal();
                    tempList.addAll(response.body().getResult().getRecords());
                    // list is the same object as tempList, so the click handler also sees videos
                    // appended by later pages.
                    final List<VideoBean.ResultBean.RecordsBean> list = tempList;
                    VideoListAdapter adapter = new VideoListAdapter(VideoAuthorActivity.this, list);
                    // A new adapter is set on every page instead of notifying the old one, so the
                    // whole list is redrawn from the first row.
                    recyc.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Passes the clicked video's address, ids, thumbnail, title, author
                            // avatar, nickname and favor value to VideoActivity as extras.
                            Intent intent = new Intent(VideoAuthorActivity.this,VideoActivity.class);
                            intent.putExtra("videourl",list.get(position).getVideoAddress());
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("authorid",list.get(position).getVideoAuthorId());
                            intent.putExtra("videopic",list.get(position).getThumbnail());
                            intent.putExtra("title",list.get(position).getTitle());
                            intent.putExtra("avatar",list.get(position).getAvatar());
                            intent.putExtra("nickname",list.get(position).getNickname());
                            intent.putExtra("favor",list.get(position).getFavor());
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<VideoBean> call, Throwable t) {
                // Clearing the flag on failure lets the next scroll to the bottom send a request
                // again.
                loading = false;
            }
        });
    }

}
