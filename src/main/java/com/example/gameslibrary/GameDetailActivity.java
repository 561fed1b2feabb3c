/*
 * Shows one game's detail page and launches the play flow. onCreate stores the game id from the
 * intent in shared preferences, sets up a two-tab pager, and asynchronously requests the game's
 * details using the stored token. A successful response fills in the rank, score, name, play count
 * and images and wires the play button. It then starts a second request for the category list, so
 * the game's comma-separated type ids can be shown as named tags. Views are filled only from these
 * callbacks, so until they succeed the page shows its layout defaults.
 */
package com.example.gameslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.Bean.GameDetailsBean;
import com.example.gameslibrary.Bean.RecommListBean;
import com.example.gameslibrary.fragment.DetailsFragment;
import com.example.gameslibrary.fragment.SFragment;
import com.example.gameslibrary.net.GameDetailsApiService;
import com.example.gameslibrary.net.RecommLisApiService;
import com.example.gameslibrary.user.SharedPreferencesUtils;
import com.example.gameslibrary.user.TabPagersManager;
import com.fynn.fluidlayout.FluidLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameDetailActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout myTab;
    private FluidLayout fluidLayout;
    private ImageView image_bag,back,image_head;
    /**
     * gameid comes from the "id" extra; token is the saved login token, read from shared
     * preferences with an empty-string default.
     */
    private String gameid,token;
    private TextView text_gamename,text_num,first,text_price;
    private Button button_play;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        gameid = getIntent().getStringExtra("id");
        // Stored under "gameid" in shared preferences before any request is made, overwriting any
        // earlier value.
        SharedPreferencesUtils.setParam(this,"gameid",gameid);
        fluidLayout = findViewById(R.id.fluid);
        myTab = findViewById(R.id.mytab);
        viewPager = findViewById(R.id.vp);
        image_bag = findViewById(R.id.image_bag);
        image_head = findViewById(R.id.image_head);
        text_gamename = findViewById(R.id.text_gamename);
        text_num = findViewById(R.id.text_num);
        first = findViewById(R.id.first);
        text_price = findViewById(R.id.text_prices);
        back = findViewById(R.id.back);
        button_play = findViewById(R.id.button_play);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // toString turns the stored value into the token string that is sent as the first argument
        // of both requests below.
        token = SharedPreferencesUtils.getParam(this,"token","").toString();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://203.0.113.10:8082/")
                .build();
        GameDetailsApiService service = retrofit.create(GameDetailsApiService.class);
        // The request takes the token and the game id; the callback runs after the network round
        // trip, so everything inside it may run after the user has already left.
        Call<GameDetailsBean> call = service.GameDetailsservice(token,gameid);
        call.enqueue(new Callback<GameDetailsBean>() {

            @Override
            public void onResponse(Call<GameDetailsBean> call, final Response<GameDetailsBean> response) {
                // isDestroyed keeps the callback from touching views of a closed activity; a null
                // body or any code other than 200 leaves the page unfilled.
                if(!isDestroyed() && response.body() != null && response.body().getCode()==200){
                    first.setText(""+response.body().getResult().getRank());
                    text_price.setText(""+response.body().getResult().getScore());
                    // The placeholder and the center-crop plus 20-pixel rounded-corner transforms
                    // apply only to the avatar; the poster loads without these options.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.ic_launcher_background);
                    RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
                    requestOptions.transforms(new CenterCrop(),new RoundedCorners(20));
                    Glide.with(GameDetailActivity.this)
                            .load("https://203.0.113.10:8082/sys/common/static/"+response.body().getResult().getGamePoster()).into(image_bag);
                    Glide.with(GameDetailActivity.this)
                            .load("https://203.0.113.10:8082/sys/common/static/"+response.body().getResult().getGameAvatar())
                            .apply(requestOptions).
                            into(image_head);
                    // The click handler reads the response captured by this callback, so it always
                    // uses the game URL from this successful load.
                    button_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Date date = new Date();
                            Log.i("md", "时间time为： " + date.toLocaleString());
                            // The start time is taken at the moment of the click and formatted as
                            // year-month-day hour:minute:second, which AdvertActivity passes on
                            // unchanged.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String format = simpleDateFormat.format(date);
                            Intent intent = new Intent(GameDetailActivity.this,AdvertActivity.class);
                            // The game URL, not the game id, travels in the "id" extra;
                            // AdvertActivity and then GameActivity receive it under that key.
                            intent.putExtra("id", response.body().getResult().getGameUrl());
                            intent.putExtra("time", format);
                            startActivity(intent);
                        }
                    });
                    text_gamename.setText(response.body().getResult().getGameName());
                    text_num.setText(""+response.body().getResult().getPlayNumber());

                    // Type ids are split on commas, so "2,5" gives {"2","5"}; the array is final
                    // so the nested callback can read it.
                    final String[] all = response.body().getResult().getGameType().split(",");

                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://203.0.113.10:8082/")
                            .build();
                    RecommLisApiService service = retrofit.create(RecommLisApiService.class);
                    Call<RecommListBean> listCall = service.recommlistservice(token,0);
                    listCall.enqueue(new Callback<RecommListBean>() {
                        @Override
                        public void onResponse(Call<RecommListBean> call, Response<RecommListBean> response) {
                            // The response parameter here shadows the outer details response, so
                            // inside this method it refers to the category list.
                            if(response.body() != null && response.body().getCode()==200){
                                // 把游戏类型 id 转成分类名称
                                List<String> lists = new ArrayList<>();
                                // Walks the game's ids in their own order and takes the first
                                // category whose id string is equal; ids with no match add
                                // nothing, and a repeated id adds its name twice. For example, ids
                                // {"2","5"} against categories 5=X and 2=Y give [Y, X].
                                for(int i=0;i<all.length;i++){
                                    for(int b=0;b<response.body().getResult().size();b++){
                                        if(all[i].equals(response.body().getResult().get(b).getId())){
                                            lists.add(response.body().getResult().get(b).getCategoryName());
                                            break;
                                        }
                                    }
                                }

                                // Both branches build the same tag: 15sp text, 20 px horizontal
                                // and 6 px vertical padding, white text on the but_b background,
                                // and a 3 px margin. An empty list adds no tags.
                                if(lists.size()==1){
                                    TextView textView = new TextView(GameDetailActivity.this);
                                    textView.setText(lists.get(0));
                                    textView.setTextSize(15f);
                                    textView.setPadding(20,6,20,6);
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    textView.setBackgroundResource(R.drawable.but_b);
                                    FluidLayout.LayoutParams que = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT,
                                            FluidLayout.LayoutParams.WRAP_CONTENT);
                                    que.setMargins(3,3,3,3);
                                    fluidLayout.addView(textView,que);
                                }
                                else{
                                    for(int i=0;i<lists.size();i++){
                                        TextView textView = new TextView(GameDetailActivity.this);
                                        textView.setText(lists.get(i));
                                        textView.setTextSize(15f);
                                        textView.setPadding(20,6,20,6);
                                        textView.setTextColor(getResources().getColor(R.color.white));
                                        textView.setBackgroundResource(R.drawable.but_b);
                                        FluidLayout.LayoutParams que = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT,
                                                FluidLayout.LayoutParams.WRAP_CONTENT);
                                        que.setMargins(3,3,3,3);
                                        fluidLayout.addView(textView,que);
                                    }
                                }


                            }
                        }

                        @Override
                        public void onFailure(Call<RecommListBean> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GameDetailsBean> call, Throwable t) {

            }
        });

        // The two tabs, details and comments, are set up right away and do not wait for either
        // network request.
        TabPagersManager.with(getSupportFragmentManager()).setTabPager(myTab, viewPager)
                .add("详情", new DetailsFragment(), true)
                .add("评论", new SFragment())
                .setIndicatorLineMode(0)
                .setTabInterval(50)
                .commit();
    }
    /**
     * Moves both the tab indicator and the pager to position with animation, keeping the two in
     * step; with the two tabs added above, position should be 0 or 1.
     */
    public void setTab(int position) {
        myTab.setScrollPosition(position, 0f, true);
        viewPager.setCurrentItem(position, true);
    }
}
