/*
 * Shows the user's avatar, feature entry images and a revenue tier with a progress bar.
 * onCreateView binds the views, applies fonts from assets and loads the avatar from the path saved
 * in SharedPreferences. It also starts a request whose result builds the url field, and links four
 * taps to other activities. initData requests the revenue figure and maps it to one of six tiers;
 * it runs at the end of onCreateView and again on every onResume. Both requests send the token
 * field, so onCreateView must read it before initData first runs.
 */
package com.example.leagues.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.HighBean;
import com.example.leagues.bean.InchormBean;
import com.example.leagues.fuli.FuliActivity;
import com.example.leagues.fuli.TidaActivity;
import com.example.leagues.fuli.TryPlayActivity;
import com.example.leagues.main.InviteActivity;
import com.example.leagues.net.HighApiService;
import com.example.leagues.net.InchormeApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import java.math.BigDecimal;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FuliFragment extends Fragment {
    private ImageView image_invite;
    private RelativeLayout rela_invite;
    private TextView xinyong,jifen;
    private ProgressBar pb_main;
    private Button btn_more;
    private ImageView img_high;
    private ImageView img_three;
    private ImageView image_hea;
    /**
     * Read once in onCreateView from SharedPreferences with an empty-string default, and sent by
     * both requests.
     */
    private String token;
    private TextView text_t;
    private String imgurl;
    private String nickname;
    /**
     * Set only when the request in onCreateView returns a body with code 200; until then, or after
     * a failure, it keeps its previous value.
     */
    private String url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fuli_frag, container,false);
        img_three = view.findViewById(R.id.img_three);
        image_hea = view.findViewById(R.id.image_hea);
        image_invite = view.findViewById(R.id.image_invite);
        xinyong = view.findViewById(R.id.xinyong);
        rela_invite = view.findViewById(R.id.rela_invite);
        btn_more = view.findViewById(R.id.btn_more);
        img_high = view.findViewById(R.id.img_hign);
        // Each typeface is loaded from assets every time the view is created, and createFromAsset
        // throws if the file is missing, which aborts view creation.
        Typeface otfTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/otf.ttf");
        xinyong.setTypeface(otfTypeface);
        jifen = view.findViewById(R.id.jifen);
        pb_main = view.findViewById(R.id.pb_main);
        Typeface titleTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/优设标题黑.ttf");
        jifen.setTypeface(titleTypeface);
        text_t = view.findViewById(R.id.text_t);
        Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf");
        text_t.setTypeface(heavyTypeface);
        nickname = SharedPreferencesUtils.getParam(getContext(), "nickname", "").toString();
        //设置头像
        imgurl = SharedPreferencesUtils.getParam(getContext(), "avatar", "").toString();
        RequestOptions options = new RequestOptions();
        RequestOptions circleCrop = RequestOptions.circleCropTransform();
        options.transforms(new RoundedCorners(20));
        // The saved avatar value is treated as a path relative to the server's static-file base,
        // like the video thumbnails.
        Glide.with(getContext()).load("https://www.app-host.example/app/sys/common/static/" + imgurl).apply(options).into(image_hea);
        // The three feature images are bundled drawables, so they show without any network
        // request.
        Glide.with(this).load(R.drawable.hight_quality).into(image_invite);
        Glide.with(this).load(R.drawable.try_to_play).into(img_three);
        Glide.with(this).load(R.drawable.high).into(img_high);
        //高质量门户
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();
        // Each request builds its own Retrofit instance; the Gson converter parses the JSON body
        // into the bean type of the call.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.app-host.example/app/")
                .build();

        HighApiService apiService = retrofit.create(HighApiService.class);
        Call<HighBean> call = apiService.Highservice(token);
        // enqueue runs the call in the background, and on Android Retrofit delivers the callback
        // on the main thread.
        call.enqueue(new Callback<HighBean>() {
            @Override
            public void onResponse(Call<HighBean> call, Response<HighBean> response) {
                // Only a non-null body with code 200 sets url; any other response and onFailure
                // leave it unchanged.
                if (response.body() != null && response.body().getCode()==200){
                    Date date  =new Date();
                    // The query carries phone, channel and signature from the result, plus time,
                    // which is the current Date as its toString renders it.
                    url = response.body().getResult().getUrl()+"?phone="+response.body().getResult().getPhone()+"&channel="+response.body().getResult().getChannel()+"&signature="+response.body().getResult().getSignature()+"&time="+date;
                }
            }

            @Override
            public void onFailure(Call<HighBean> call, Throwable t) {

            }
        });
        // Each of the four taps starts one activity with a bare intent and no extras.
        rela_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteActivity.class);
                startActivity(intent);
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FuliActivity.class);
                startActivity(intent);
            }
        });
        image_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TidaActivity.class);
                startActivity(intent);
            }
        });
        img_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TryPlayActivity.class);
                startActivity(intent);
            }
        });
        // Must come after the token is read above, since initData sends that field.
        initData();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches the revenue again on each return to this screen, so the tier is refreshed after
        // activities opened from here close. On first display this follows the call made in
        // onCreateView.
        initData();
    }

    /**
     * Requests the user's revenue, then sets the tier label, the threshold/value text and the
     * progress bar. A failure or a non-200 code leaves all three as they were.
     */
    private void initData() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.app-host.example/app/")
                .build();

        InchormeApiService apiService = retrofit.create(InchormeApiService.class);
        Call<InchormBean> call = apiService.inchormservice(token);
        call.enqueue(new Callback<InchormBean>() {
            @Override
            public void onResponse(Call<InchormBean> call, Response<InchormBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                // The tiers are ranges that include their upper bound: up to 100, above 100 to
                // 200, above 200 to 500, above 500 to 1000, above 1000 to 1500, and above 1500.
                // Zero and negative values land in this first tier.
                if (response.body().getResult().getTotalRevenue() <= 100) {
                    jifen.setText("牛刀小试");
                    // The text shows the tier threshold, a slash, then the revenue cast to int,
                    // which cuts off any fraction, so 99.9 shows as 100/99.
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(100 + "/" + i);
                    // Progress is the revenue divided by the threshold, rounded half-up to two
                    // decimals, then scaled to a percentage. For example, 25 gives 0.25, then
                    // 25.0, then progress 25.
                    BigDecimal bi1 = new BigDecimal(response.body().getResult().getTotalRevenue());
                    BigDecimal bi2 = new BigDecimal(100);
                    String pb = bi1.divide(bi2, 2, BigDecimal.ROUND_HALF_UP)
                            .toString();
                    double v = Double.parseDouble(pb) * 100;
                    int value = (int) v;
                    pb_main.setProgress(value);
                } else if (response.body().getResult().getTotalRevenue() > 100 && response.body().getResult().getTotalRevenue() <=200){
                    jifen.setText("暂露头角");
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(200 + "/" + i);
                    BigDecimal bi1 = new BigDecimal(response.body().getResult().getTotalRevenue());
                    BigDecimal bi2 = new BigDecimal(200);
                    String pb = bi1.divide(bi2, 2, BigDecimal.ROUND_HALF_UP)
                            .toString();
                    double v = Double.parseDouble(pb) * 100;
                    int value = (int) v;
                    pb_main.setProgress(value);
                } else if (response.body().getResult().getTotalRevenue() > 200 && response.body().getResult().getTotalRevenue() <=500){
                    jifen.setText("兵强马壮");
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(500 + "/" + i);
                    BigDecimal bi1 = new BigDecimal(response.body().getResult().getTotalRevenue());
                    BigDecimal bi2 = new BigDecimal(500);
                    String pb = bi1.divide(bi2, 2, BigDecimal.ROUND_HALF_UP)
                            .toString();
                    double v = Double.parseDouble(pb) * 100;
                    int value = (int) v;
                    pb_main.setProgress(value);
                } else if (response.body().getResult().getTotalRevenue() > 500 && response.body().getResult().getTotalRevenue() <=1000){
                    jifen.setText("呼风唤雨");
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(1000 + "/" + i);
                    BigDecimal bi1 = new BigDecimal(response.body().getResult().getTotalRevenue());
                    BigDecimal bi2 = new BigDecimal(1000);
                    String pb = bi1.divide(bi2, 2, BigDecimal.ROUND_HALF_UP)
                            .toString();
                    double v = Double.parseDouble(pb) * 100;
                    int value = (int) v;
                    pb_main.setProgress(value);
                } else if (response.body().getResult().getTotalRevenue() > 1000 && response.body().getResult().getTotalRevenue() <=1500){
                    jifen.setText("君临天下");
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(1500 + "/" + i);
                    BigDecimal bi1 = new BigDecimal(response.body().getResult().getTotalRevenue());
                    BigDecimal bi2 = new BigDecimal(1500);
                    String pb = bi1.divide(bi2, 2, BigDecimal.ROUND_HALF_UP)
                            .toString();
                    double v = Double.parseDouble(pb) * 100;
                    int value = (int) v;
                    pb_main.setProgress(value);
                } else  {
                    jifen.setText("独孤求败");
                    int i = (int) (response.body().getResult().getTotalRevenue());
                    xinyong.setText(1500 + "/" + i);
                    pb_main.setProgress(100);
                }

               }
            }
            @Override
            public void onFailure(Call<InchormBean> call, Throwable t) {

            }
        });

    }

}
