/*
 * Shows the user's task statistics. onCreate fills the header from the stored avatar and nickname,
 * requests overall counts once to show received and approved totals and the approval rate, and
 * calls initWeekData for the selected week. initWeekData requests the recommend and concentrate
 * breakdowns for the current week value and turns each into two progress values on a paired set of
 * bars. The this_week and last_week tabs set week to "1" or "2", swap their backgrounds and
 * visible layouts, and fetch again. The linear_y and linear_w rows open YActivity and WActivity.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.TaskPanelBean;
import com.example.leagues.bean.TaskWeekBean;
import com.example.leagues.net.TaskPanelApiService;
import com.example.leagues.net.TaskWeekApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TaskDetailsActivity extends AppCompatActivity implements View.OnClickListener {




    private ProgressBar pb_main;
    private ProgressBar pb_mains;
    private TextView text_all;
    private TextView text_success;
    private TextView text_bi;
    private ImageView back;
    private TextView text2;
    private TextView text5;
    private LinearLayout linear_w;
    private LinearLayout linear_y;
    private RelativeLayout zheyue;
    private RelativeLayout xiazhou;
    private RelativeLayout this_week;
    private RelativeLayout last_week;
    private ImageView image_head;
    private TextView text_name;
    private String imgurl;
    private String nickname;
    private ImageView image_bag;
    private ProgressBar pb_main2;
    private ProgressBar pb_mains2;
    /**
     * Week code sent with each weekly request: "1" at start and after tapping this_week, "2" after
     * tapping last_week; it is set before initWeekData runs because the request reads it.
     */
    private String week="1";
    /**
     * Read in onCreate before either request is made and reused by every initWeekData call;
     * defaults to an empty string.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        linear_w = findViewById(R.id.linear_w);
        linear_y = findViewById(R.id.linear_y);
        text2 = findViewById(R.id.text2);
        pb_main = findViewById(R.id.pb_main);
        pb_mains = findViewById(R.id.pb_mains);
        pb_main2 = findViewById(R.id.pb_main2);
        pb_mains2 = findViewById(R.id.pb_mains2);

        text_all = findViewById(R.id.text_all);
        text_success = findViewById(R.id.text_success);
        text_bi = findViewById(R.id.text_bi);

        text_name = findViewById(R.id.text_name);
        this_week = findViewById(R.id.this_week);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TaskDetailsActivity.this.finish();
            }
        });
        last_week = findViewById(R.id.last_week);

        zheyue = findViewById(R.id.zheyue);
        xiazhou = findViewById(R.id.xiazhou);
        // Both headline texts use the same font loaded from the app assets; createFromAsset throws
        // if the file cannot be loaded.
        text2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text5 = findViewById(R.id.text5);
        text5.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceHanSansCN-Heavy.otf"));
        linear_y.setOnClickListener(this);
        linear_w.setOnClickListener(this);

        imgurl = SharedPreferencesUtils.getParam(this,"avatar","").toString();
        image_bag = findViewById(R.id.image_bag);
        image_head = findViewById(R.id.image_head);
        Glide.with(this).load(R.drawable.backgroundimg).into(image_bag);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // Center-crops the avatar and rounds its corners with a 500-pixel radius, so a small
        // avatar renders as a circle; the placeholder shows until the image loads.
        requestOptions.transforms(new CenterCrop(),new RoundedCorners(500));
        // The avatar URL is the stored avatar value appended to the server's static file path.
        Glide.with(this).load("https://server.example/api/sys/common/static/"+imgurl).apply(requestOptions).into(image_head);
        nickname = SharedPreferencesUtils.getParam(this,"nickname","").toString();
        token = SharedPreferencesUtils.getParam(this,"token","").toString();
        text_name.setText(nickname);

        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://server.example/api/").build();
        TaskPanelApiService taskPanelApiService = retrofit.create(TaskPanelApiService.class);
        Call<TaskPanelBean> taskPanelBeanCall = taskPanelApiService.Taskservice(token);
        taskPanelBeanCall.enqueue(new Callback<TaskPanelBean>() {
            @Override
            public void onResponse(Call<TaskPanelBean> call, Response<TaskPanelBean> response) {
                if (response.body() != null && response.body().getCode()==200){
                    // The "" prefix turns the numeric counts into text, so setText takes a string
                    // rather than treating the number as a resource id.
                    text_all.setText(""+response.body().getResult().getCountReceive());
                    text_success.setText(""+response.body().getResult().getCountApproval());
                    // A zero received count goes straight to 0%, so the division below never
                    // divides by zero.
                    if (response.body().getResult().getCountReceive()==0){
                        text_bi.setText(0+"%");
                    }else {
                        BigDecimal bigDecimal = new BigDecimal(response.body().getResult().getCountApproval());
                        BigDecimal bigDecimal2 = new BigDecimal(response.body().getResult().getCountReceive());
                        // Divides to two decimal places, rounding half up, then scales to a whole
                        // percent: 2 approved of 3 received gives 0.67, shown as 67%; 1 of 8 gives
                        // 0.125, rounded to 0.13, shown as 13%.
                        BigDecimal bigDecimal3 = bigDecimal.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);
                        double doubleValue = bigDecimal3.doubleValue();
                        // Math.round absorbs floating-point error in the product; 0.13 * 100 is
                        // slightly above 13 as a double, and rounding still yields 13.
                        int all= (int) Math.round(doubleValue*100);
                        text_bi.setText(all+"%");
                    }
                }

            }

            @Override
            public void onFailure(Call<TaskPanelBean> call, Throwable t) {

            }
        });
        // Loads the weekly breakdown for the initial week "1" alongside the overall request; the
        // two callbacks can arrive in either order because they update different views.
        initWeekData();



        this_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                   week="1";
                    // Marks this_week as selected with the but_boder16 background, gives last_week
                    // the text_bod5 background, and shows zheyue instead of xiazhou before
                    // fetching again.
                    TaskDetailsActivity.this.this_week.setBackground(TaskDetailsActivity.this.getResources().getDrawable(R.drawable.but_boder16));
                    TaskDetailsActivity.this.last_week.setBackground(TaskDetailsActivity.this.getResources().getDrawable(R.drawable.text_bod5));
                    zheyue.setVisibility(View.VISIBLE);
                    xiazhou.setVisibility(View.GONE);
                    initWeekData();



            }
        });
        last_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the this_week handler: selects week "2", swaps the two tab backgrounds
                // and shows xiazhou instead of zheyue.
                week ="2";
                    TaskDetailsActivity.this.this_week.setBackground(TaskDetailsActivity.this.getResources().getDrawable(R.drawable.text_bod5));
                    TaskDetailsActivity.this.last_week.setBackground(TaskDetailsActivity.this.getResources().getDrawable(R.drawable.but_boder16));
                    zheyue.setVisibility(View.GONE);
                    xiazhou.setVisibility(View.VISIBLE);
                    initWeekData();



            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the two rows registered with this activity as listener; the back
        // button and week tabs have their own listeners and are not routed here.
        switch (v.getId()){
            case R.id.linear_y:
                startActivity(new Intent(TaskDetailsActivity.this,YActivity.class));
                break;
            case R.id.linear_w:
                startActivity(new Intent(TaskDetailsActivity.this,WActivity.class));
                break;
        }
    }
    private void initWeekData(){
        // Builds a new Retrofit client on each call; each tab tap sends one request with the
        // current token and week.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://server.example/api/").build();
        TaskWeekApiService taskWeekApiService = retrofit.create(TaskWeekApiService.class);
        Call<TaskWeekBean> weekBeanCall = taskWeekApiService.Taskweekservice(token,week);
        weekBeanCall.enqueue(new Callback<TaskWeekBean>() {
            @Override
            public void onResponse(Call<TaskWeekBean> call, Response<TaskWeekBean> response) {
                // Without a body or with a code other than 200 nothing is updated and the bars
                // keep their previous values.
                if (response.body() != null && response.body().getCode()==200){

                    // Completed and incomplete counts for both categories are wrapped as
                    // BigDecimal so each can be divided by its category's received total with
                    // fixed rounding.
                    BigDecimal bigDecimal1 = new BigDecimal(response.body().getResult().getRecommend().getCompleted());
                    BigDecimal bigDecimal2 = new BigDecimal(response.body().getResult().getRecommend().getIncomplete());
                    BigDecimal bigDecimal3 = new BigDecimal(response.body().getResult().getConcentrate().getIncomplete());
                    BigDecimal bigDecimal4 = new BigDecimal(response.body().getResult().getConcentrate().getCompleted());
                    // A zero received total sets both recommend bars to 0 and skips the division,
                    // which would otherwise throw ArithmeticException.
                    if (response.body().getResult().getRecommend().getTotalReceived()==0){
                        pb_main.setProgress(0);
                        pb_mains.setProgress(0);
                    }else {
                        // Each share is rounded half up to two decimals, scaled by 100, and later
                        // truncated toward zero by the int cast.
                        double tuijian = (bigDecimal1.divide(new BigDecimal(response.body().getResult().getRecommend().getTotalReceived()), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                        double tuij = tuijian*100;
                        double tuijarr = (bigDecimal2.divide(new BigDecimal(response.body().getResult().getRecommend().getTotalReceived()), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                        double tuijia = tuijarr*100;
                        // The outer bar shows completed plus incomplete shares and the inner bar
                        // only the completed share; e.g. 2 completed and 1 incomplete of 4
                        // received gives 0.50 and 0.25, so pb_main is 75 and pb_mains is 50.
                        pb_main.setProgress((int) tuijia + (int) tuij);
                        pb_mains.setProgress((int) (tuij));
                    }
                    if (response.body().getResult().getConcentrate().getTotalReceived()==0){
                        pb_main2.setProgress(0);
                        pb_mains2.setProgress(0);
                    }else {
                        // Here bigDecimal3 holds the incomplete count and bigDecimal4 the
                        // completed count, the reverse of the recommend block, so zhong is the
                        // incomplete share and zhond the completed share.
                        double zhongdianarr = (bigDecimal3.divide(new BigDecimal(response.body().getResult().getConcentrate().getTotalReceived()), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                        double zhong = zhongdianarr*100;
                        double zhongdian = (bigDecimal4.divide(new BigDecimal(response.body().getResult().getConcentrate().getTotalReceived()), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                        double zhond = zhongdian*100;
                        // Same pairing as the recommend bars: pb_main2 gets the incomplete plus
                        // completed shares, pb_mains2 only the completed share.
                        pb_main2.setProgress((int) zhong + (int) zhond);
                        pb_mains2.setProgress((int) (zhond));
                    }



                }
            }

            @Override
            public void onFailure(Call<TaskWeekBean> call, Throwable t) {

            }
        });
    }
}
