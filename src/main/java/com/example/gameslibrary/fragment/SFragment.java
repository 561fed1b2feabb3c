/*
 * Shows one game's rating breakdown and a paged list of user comments. It also lets the user pick
 * a star rating, which opens LUNActivity, and lets them like, tread on or delete comments.
 * onCreateView wires the views, reads token, gameid and nickname from SharedPreferences, and
 * requests the score summary once; that response sizes five bars in proportion to each star count.
 * onResume resets to page 1 and calls initdata, which fetches ten comments per page, appends them
 * to tempList and rebuilds the adapter with its three listeners, while reaching the bottom of the
 * scroll view calls getData for the next page. The pageNo, loading and total fields tie the paging
 * together, and the cloos and clos maps hold per-row toggle flags that onPause and a successful
 * delete both clear.
 */
package com.example.gameslibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.Bean.GameAllBean;
import com.example.gameslibrary.Bean.LoginBean;
import com.example.gameslibrary.Bean.ResignBean;
import com.example.gameslibrary.Bean.ScoreBean;
import com.example.gameslibrary.LUNActivity;
import com.example.gameslibrary.R;
import com.example.gameslibrary.adapter.GameAllsAdapter;
import com.example.gameslibrary.net.DeleteGameApiService;
import com.example.gameslibrary.net.GameAllApiService;
import com.example.gameslibrary.net.GamedianApiService;
import com.example.gameslibrary.net.GameundianApiService;
import com.example.gameslibrary.net.ScoreApiService;
import com.example.gameslibrary.user.OnItemClickListener;
import com.example.gameslibrary.user.ScrollBottomsScrollView;
import com.example.gameslibrary.user.SharedPreferencesUtils;
import com.example.gameslibrary.user.TToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SFragment extends Fragment {
    /**
     * Comment list. It does not scroll on its own, so the outer scroll view decides when the next
     * page is fetched, and initdata replaces its adapter on every page that arrives.
     */
    private RecyclerView pinglun;
    private GameAllsAdapter gameAllAdapter;
    /**
     * Sent as the first argument of every request in this class. It is read once in onCreateView
     * with an empty-string default, so it is never null.
     */
    private String token;
    /**
     * Game whose score summary and comments are requested; read from the same preferences as
     * token, with the same empty default.
     */
    private String gameid;
    /**
     * Every comment row loaded so far, across all pages, in the order the server returned them.
     * Adapter positions index into this list and are also the keys of cloos and clos.
     */
    private List<GameAllBean.ResultBean.RecordsBean> tempList;
    /**
     * One-based number of the page most recently requested. getData raises it before a load, a
     * failed load above page 1 lowers it back, and onResume and a successful delete reset it to 1.
     */
    private int pageNo = 1;
    private ScrollBottomsScrollView scrollView;
    /**
     * Nickname of the signed-in user. Only rows whose userName equals it open the delete dialog on
     * long press.
     */
    private String username;
    /**
     * Status text under the list, switched between a loading message and an end-of-list message by
     * the scroll listener, and hidden again when a later page fails.
     */
    private TextView tips;
    /**
     * Comment count reported by the list request; the scroll listener stops paging once tempList
     * reaches it. The score callback declares a local variable with the same name, which never
     * writes this field.
     */
    private int total;
    private boolean loading;//一页正在加载
    /**
     * Bars for one to five stars, in that order; the score response sets their widths.
     */
    private  RelativeLayout linear1;
    private  RelativeLayout linear2;
    private  RelativeLayout linear3;
    private  RelativeLayout linear4;
    private  RelativeLayout linear5;
    private TextView text_two;
    // Per row, 0 or 1: whether its like (cloos) or tread (clos) has been toggled here since the list was loaded
    private SparseIntArray cloos = new SparseIntArray();
    private SparseIntArray clos = new SparseIntArray();
    /**
     * Rating stars; tapping one fills it and every star before it, then opens LUNActivity.
     */
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private String imgurl;
    /**
     * Round image at the top of the page, loaded once in onCreateView.
     */
    private  ImageView image_head;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.s_frag, container, false);
        linear1 = inflate.findViewById(R.id.linear1);
        linear2 = inflate.findViewById(R.id.linear2);
        linear3 = inflate.findViewById(R.id.linear3);
        linear4 = inflate.findViewById(R.id.linear4);
        linear5 = inflate.findViewById(R.id.linear5);
        star1 = inflate.findViewById(R.id.star1);
        star2 = inflate.findViewById(R.id.star2);
        star3 = inflate.findViewById(R.id.star3);
        star4 = inflate.findViewById(R.id.star4);
        text_two = inflate.findViewById(R.id.text_two);
        star5 = inflate.findViewById(R.id.star5);
        pinglun = inflate.findViewById(R.id.pinglun);
        image_head = inflate.findViewById(R.id.image_head);
        // Focus, fixed size and disabled nested scrolling let the outer scroll view move the whole
        // page as one piece, so it can report reaching the bottom.
        pinglun.setFocusable(false);
        pinglun.setHasFixedSize(true);
        pinglun.setNestedScrollingEnabled(false);
        scrollView = inflate.findViewById(R.id.scroll);
        // The outer view keeps nested scrolling on, since it is the only scroll container whose
        // bottom drives paging.
        scrollView.setNestedScrollingEnabled(true);
        tips = inflate.findViewById(R.id.tips);

        // Each star paints itself and the stars before it with star6 and the rest with star, then
        // starts LUNActivity with the extra "score" set to twice its index. For example, star3
        // fills stars one to three and sends 6.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(R.drawable.star6).into(star1);
                Glide.with(getContext()).load(R.drawable.star).into(star2);
                Glide.with(getContext()).load(R.drawable.star).into(star3);
                Glide.with(getContext()).load(R.drawable.star).into(star4);
                Glide.with(getContext()).load(R.drawable.star).into(star5);
                startActivity(new Intent(getContext(), LUNActivity.class).putExtra("score", 2));
            }
        });
        // Two stars filled; sends a score of 4.
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(R.drawable.star6).into(star1);
                Glide.with(getContext()).load(R.drawable.star6).into(star2);
                Glide.with(getContext()).load(R.drawable.star).into(star3);
                Glide.with(getContext()).load(R.drawable.star).into(star4);
                Glide.with(getContext()).load(R.drawable.star).into(star5);
                startActivity(new Intent(getContext(), LUNActivity.class).putExtra("score", 4));
            }
        });


        // Three stars filled; sends a score of 6.
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(R.drawable.star6).into(star1);
                Glide.with(getContext()).load(R.drawable.star6).into(star2);
                Glide.with(getContext()).load(R.drawable.star6).into(star3);
                Glide.with(getContext()).load(R.drawable.star).into(star4);
                Glide.with(getContext()).load(R.drawable.star).into(star5);
                startActivity(new Intent(getContext(), LUNActivity.class).putExtra("score", 6));
            }
        });

        // Four stars filled; sends a score of 8.
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(R.drawable.star6).into(star1);
                Glide.with(getContext()).load(R.drawable.star6).into(star2);
                Glide.with(getContext()).load(R.drawable.star6).into(star3);
                Glide.with(getContext()).load(R.drawable.star6).into(star4);
                Glide.with(getContext()).load(R.drawable.star).into(star5);
                startActivity(new Intent(getContext(), LUNActivity.class).putExtra("score", 8));

            }
        });
        // All five stars filled; sends the top score of 10.
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(R.drawable.star6).into(star1);
                Glide.with(getContext()).load(R.drawable.star6).into(star2);
                Glide.with(getContext()).load(R.drawable.star6).into(star3);
                Glide.with(getContext()).load(R.drawable.star6).into(star4);
                Glide.with(getContext()).load(R.drawable.star6).into(star5);
                startActivity(new Intent(getContext(), LUNActivity.class).putExtra("score", 10));
            }
        });

        // Read with an empty default; the image load below does not use this value.
        imgurl = SharedPreferencesUtils.getParam(getContext(), "avatar", "").toString();
        // The placeholder is the same drawable that is then loaded, so image_head shows it whether
        // or not the load finishes.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // CenterCrop runs first to fill the view, then RoundedCorners rounds the corners with a
        // 500 pixel radius.
        options.transforms(new CenterCrop(), new RoundedCorners(500));
        Glide.with(getContext()).load( R.drawable.ic_launcher_background).apply(options).into(image_head);
        // Runs when the outer scroll view reports the bottom. Before the first page arrives, total
        // is 0 and tempList is empty, so 0 < 0 fails and the end text shows. With 25 comments and
        // 20 loaded, it asks for page 3.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomsScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                if (tempList.size()<total){
                    // getData can return without loading when a page is still in flight, but the
                    // loading text is shown either way.
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                }else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });

        // Vertical, not reversed, so rows appear top to bottom in tempList order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        pinglun.setLayoutManager(linearLayoutManager);
        // All three values default to the empty string, so the later equals and request calls
        // never receive null from here.
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();
        gameid = SharedPreferencesUtils.getParam(getActivity(), "gameid", "").toString();
        username = SharedPreferencesUtils.getParam(getActivity(), "nickname", "").toString();
        // Created before onResume calls initdata, so the first response has a list to append to.
        tempList = new ArrayList<>();
         // A new Retrofit instance is built for each request in this class, all with the same base
         // URL and a Gson converter that parses responses into the bean classes. Callbacks come
         // back on the main thread, so they can touch views directly.
         Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
         ScoreApiService scoreApiService = retrofit.create(ScoreApiService.class);
         // Asks once per view creation for this game's score and its count per star level; a
         // resume does not repeat it.
         scoreApiService.scoreservice(token,gameid).enqueue(new Callback<ScoreBean>() {
             @Override
             public void onResponse(@NonNull Call<ScoreBean> call, @NonNull Response<ScoreBean> response) {
                 // Only a non-null body with code 200 updates anything. Any other response, or a
                 // failed call, leaves the score text and bars as the layout defines them.
                 if (response.body() != null && response.body().getCode()==200){
                     // Sum of all five star counts, used as the divisor for every bar.
                     int total = response.body().getResult().getOneStar() + response.body().getResult().getTwoStars() + response.body().getResult().getThreeStars() + response.body().getResult().getFourStars() + response.body().getResult().getFiveStars();
                     // Appending an empty string converts the score to text before display.
                     text_two.setText(response.body().getResult().getScore()+"");
                     // BigDecimal division by zero throws ArithmeticException, so no bar is
                     // resized when nobody has rated yet.
                     if (total!=0){
                         // A level with zero ratings is skipped, so its bar keeps the width from
                         // the layout file.
                         if (response.body().getResult().getOneStar()!=0){
                             // The share is count divided by total, rounded half up to two
                             // decimals, and the width is 366 pixels times that share, truncated.
                             // For example, 1 of 3 gives 0.33 and 120 px, and 10 of 20 gives 0.50
                             // and 183 px.
                             double share = new BigDecimal(response.body().getResult().getOneStar()).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                             int width=(int)(366*share);
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                     width, 15);
                             // New params carry only width and a fixed height of 15 pixels, so any
                             // margins the bar had in the layout are not kept.
                             linear1.setLayoutParams(params);
                         }

                         // Same computation for the two-star bar.
                         if (response.body().getResult().getTwoStars()!=0){
                             double share = new BigDecimal(response.body().getResult().getTwoStars()).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                             int width=(int)(366*share);
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                     width, 15);
                             linear2.setLayoutParams(params);
                         }

                         // Same computation for the three-star bar.
                         if (response.body().getResult().getThreeStars()!=0){
                             double share = new BigDecimal(response.body().getResult().getThreeStars()).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                             int width=(int)(366*share);
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                     width, 15);
                             linear3.setLayoutParams(params);
                         }
                         // Same computation for the four-star bar.
                         if (response.body().getResult().getFourStars()!=0){
                             double share = new BigDecimal(response.body().getResult().getFourStars()).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                             int width=(int)(366*share);
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                     width, 15);
                             linear4.setLayoutParams(params);
                         }

                         // Same computation for the five-star bar.
                         if (response.body().getResult().getFiveStars()!=0){
                             double share = new BigDecimal(response.body().getResult().getFiveStars()).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                             int width=(int)(366*share);
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                     width, 15);
                             linear5.setLayoutParams(params);
                         }

                     }

                 }
             }

             // A failed score request changes nothing and is not retried.
             @Override
             public void onFailure(@NonNull Call<ScoreBean> call, @NonNull Throwable t) {

             }
         });

        return inflate;
    }
    /**
     * Requests page pageNo, ten rows, for this game. On success it appends the rows to tempList,
     * records total and rebuilds the adapter. loading is set here and cleared first thing in
     * either callback, which is what lets getData refuse a second page while one is pending.
     */
    private void initdata() {
        loading = true;
        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
        GameAllApiService gameAllApiService = retrofit.create(GameAllApiService.class);
        gameAllApiService.GameAllservice(token,gameid,pageNo,10).enqueue(new Callback<GameAllBean>() {
            @Override
            public void onResponse(@NonNull Call<GameAllBean> call, @NonNull Response<GameAllBean> response) {
                loading = false;
                // getContext() is null once the fragment is detached, and the response is then
                // dropped; a null body or a code other than 200 is treated as a failure in the
                // else branch.
                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                    List<GameAllBean.ResultBean.RecordsBean> records = response.body().getResult().getRecords();
                    // Overwritten with each page, so the scroll listener compares against the
                    // latest count the server reported.
                    total = response.body().getResult().getTotal();
                    // Rows are appended, never merged, so page 1 arriving again while the list
                    // still holds rows would duplicate them; onPause and the delete path empty the
                    // list before restarting at page 1.
                    tempList.addAll(records);
                    // A fresh adapter over the whole accumulated list is created for every page,
                    // and all three listeners below are registered on it again. Each listener
                    // receives a position into tempList.
                    gameAllAdapter = new GameAllsAdapter(getContext(), tempList);
                    pinglun.setAdapter(gameAllAdapter);
                    // Long press opens the delete dialog, but only for the user's own comments.
                    gameAllAdapter.setOnLongItem(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // username is never null, because it comes from toString on a value
                            // with an empty default.
                            if (username.equals(tempList.get(position).getUserName())){
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // The neutral button only closes the dialog; the negative button
                                // sends the delete.
                                builder.setMessage("确定删除？")
                                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                        DeleteGameApiService deleteGameApiService = retrofit.create(DeleteGameApiService.class);
                                        // The row id is read when the button is pressed, using the
                                        // position captured at the long press.
                                        deleteGameApiService.DeleteGameservice(token,tempList.get(position).getId()).enqueue(new Callback<ResignBean>() {
                                            @Override
                                            public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                                // On success the toast shows the server's message,
                                                // and the list is rebuilt from page 1 with empty
                                                // toggle maps. Removing only the deleted row would
                                                // shift every later position away from the flags
                                                // keyed to it in cloos and clos.
                                                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                    tempList.clear();
                                                    cloos.clear();
                                                    clos.clear();
                                                    pageNo = 1;
                                                    initdata();
                                                    dialogInterface.dismiss();
                                                }
                                            }

                                            // A failed delete leaves the list and flags unchanged.
                                            @Override
                                            public void onFailure(Call<ResignBean> call, Throwable t) {

                                            }
                                        });
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        }
                    });

                    // Tap on the type-1 control of a row, sent as type 1 to both services. The
                    // server's favor value (0, 1 or 2) and this row's flags in cloos and clos
                    // choose between marking with GameDianservice, unmarking with
                    // GameunDianservice, or showing a message asking to undo the tread first. Each
                    // successful call flips the row's cloos flag between 0 and 1.
                    gameAllAdapter.setOnItem(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Both flags are read once at tap time and are 0 for any row not yet
                            // toggled. The callbacks write cloo plus or minus one from these
                            // captured values, not from the map's value when the response arrives.
                            final int cloo = cloos.get(position), clo = clos.get(position);
                            // favor 0 means the server has no mark on this row yet.
                            if (tempList.get(position).getFavor() ==0){
                                // Example: a fresh row has both flags at 0, so the first tap sends
                                // the mark and cloos becomes 1. A second tap matches the next
                                // branch, sends the unmark and sets cloos back to 0.
                                if (cloo==0&&clo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                    gamedianApiService.GameDianservice(token,tempList.get(position).getId(),1,0).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                cloos.put(position, cloo + 1);
                                                Toast.makeText(getContext(),response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else if(clo==0&&cloo==1){
                                    // Reached when the type-1 flag is set and the tread flag is
                                    // not: undoes the mark made earlier on this screen.
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                    gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),1).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                cloos.put(position, cloo - 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else {
                                    // Reached when the tread flag is set, so a like and a tread
                                    // are never both toggled from this screen.
                                    Toast.makeText(getContext(),"清先取消踩",Toast.LENGTH_SHORT).show();
                                }
                            }else if (tempList.get(position).getFavor() ==1){
                                // favor 1 means the server already holds the type-1 mark. Here a
                                // first tap, with both flags at 0, sends the unmark and sets cloos
                                // to 1, and a second tap, with cloos at 1, re-sends the mark and
                                // sets it back to 0.
                                if (cloo==1&&clo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                    gamedianApiService.GameDianservice(token,tempList.get(position).getId(),1,0).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                cloos.put(position, cloo - 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else if (cloo==0&&clo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                    gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),1).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                cloos.put(position, cloo + 1);
                                                Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else {
                                    Toast.makeText(getContext(),"清先取消踩",Toast.LENGTH_SHORT).show();
                                }
                            }else if (tempList.get(position).getFavor() ==2&&clo==1){
                                    // favor 2 with the tread flag set means the tread was undone
                                    // on this screen, so the type-1 mark may be toggled freely.
                                    // The flag value 0 or 1 chooses mark or unmark.
                                    if (cloo==0){
                                        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                        GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                        gamedianApiService.GameDianservice(token,tempList.get(position).getId(),1,0).enqueue(new Callback<LoginBean>() {
                                            @Override
                                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                    cloos.put(position, cloo + 1);
                                                    Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LoginBean> call, Throwable t) {

                                            }
                                        });

                                    }else {
                                        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                        GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                        gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),1).enqueue(new Callback<LoginBean>() {
                                            @Override
                                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                    cloos.put(position, cloo - 1);
                                                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LoginBean> call, Throwable t) {

                                            }
                                        });

                                    }
                            }else {
                                // Reached for favor 2 while the tread flag is still 0, and for any
                                // favor value other than 0, 1 or 2.
                                Toast.makeText(getContext(),"清先取消踩",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Tap on the type-2 control, mirroring the handler above with type 2, clos as
                    // the flag it flips and cloos as the blocking flag. Its message asks to undo
                    // the like first.
                    gameAllAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Read at tap time, like the handler above; both are 0 for rows not
                            // yet toggled.
                            final int cloo = cloos.get(position), clo = clos.get(position);
                            // No server mark: the first tap sends the type-2 mark and sets clos to
                            // 1, and the next tap unmarks it and sets clos back to 0.
                            if (tempList.get(position).getFavor() ==0){
                                if (clo==0&&cloo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                    // The type-2 mark call carries the same trailing 0 as the
                                    // type-1 calls.
                                    gamedianApiService.GameDianservice(token,tempList.get(position).getId(),2,0).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                clos.put(position, clo + 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else if(cloo==0&&clo==1){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                    gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),2).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                clos.put(position, clo - 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else {
                                    // Reached when the like flag is set.
                                    Toast.makeText(getContext(),"清先取消赞",Toast.LENGTH_SHORT).show();
                                }
                            }else if (tempList.get(position).getFavor() ==2){
                                // favor 2 means the server already holds the type-2 mark. A tap
                                // with clos at 1 re-sends the mark and clears the flag, and a tap
                                // with both flags at 0 sends the unmark and sets clos to 1.
                                if (clo==1&&cloo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                    gamedianApiService.GameDianservice(token,tempList.get(position).getId(),2,0).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                clos.put(position, clo - 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else if (cloo==0&&clo==0){
                                    Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                    GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                    gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),2).enqueue(new Callback<LoginBean>() {
                                        @Override
                                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                            if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                clos.put(position, clo + 1);
                                                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginBean> call, Throwable t) {

                                        }
                                    });
                                }else {
                                    Toast.makeText(getContext(),"清先取消赞",Toast.LENGTH_SHORT).show();
                                }
                            }else if (tempList.get(position).getFavor() ==1&&cloo==1){
                                    // favor 1 with the like flag set means the like was undone
                                    // here, so the tread may be toggled; clos being 0 or 1 chooses
                                    // mark or unmark.
                                    if (clo==0){
                                        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                        GamedianApiService gamedianApiService = retrofit.create(GamedianApiService.class);
                                        gamedianApiService.GameDianservice(token,tempList.get(position).getId(),2,0).enqueue(new Callback<LoginBean>() {
                                            @Override
                                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                    clos.put(position, clo + 1);
                                                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LoginBean> call, Throwable t) {

                                            }
                                        });

                                    }else {
                                        Retrofit retrofit=new  Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://203.0.113.10:8082/").build();
                                        GameundianApiService gameundianApiService = retrofit.create(GameundianApiService.class);
                                        gameundianApiService.GameunDianservice(token,tempList.get(position).getId(),2).enqueue(new Callback<LoginBean>() {
                                            @Override
                                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                if (getContext() != null && response.body() != null && response.body().getCode()==200){
                                                    clos.put(position, clo - 1);
                                                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LoginBean> call, Throwable t) {

                                            }
                                        });

                                    }
                            }else {
                                // Reached for favor 1 while the like flag is 0, and for favor
                                // values outside 0 to 2.
                                Toast.makeText(getContext(),"清先取消赞",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }else {
                    // Routes a detached fragment, a null body or a non-200 code through the same
                    // path as a network failure. The throwable argument is never read there.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GameAllBean> call, @NonNull Throwable t) {
                //这一页没有加载到：下次滑到底再加载它
                loading = false;
                // Only pages after the first are rolled back. If page 3 fails, pageNo drops to 2,
                // and the next bottom reach asks for page 3 again; if page 1 fails, pageNo stays
                // 1.
                if (pageNo>1){
                    pageNo--;
                    // Hides the loading text, since no load is pending any more.
                    tips.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every resume restarts at page 1. It depends on onPause having emptied tempList; otherwise
     * page 1 would be appended after the rows already there. On first display, tempList is the
     * empty list created in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        initdata();
    }
    /**
     * Empties the loaded rows and both toggle maps, so the reload in onResume rebuilds positions
     * and flags from scratch.
     */
    @Override
    public void onPause() {
        super.onPause();
        tempList.clear();
        cloos.clear();
        clos.clear();
    }
    /**
     * Returns at once while a page is in flight, so repeated bottom reaches cannot request the
     * same next page twice. Otherwise it advances pageNo, and initdata lowers it again if that
     * page fails.
     */
    private void getData() {
        if (loading){
            return;
        }
        pageNo++;
        initdata();
    }
}
