/*
 * Shows the user's wallet screen: a balance, a list of saved bank cards, and a paged history of
 * withdrawals, all loaded from the server with the stored token. onCreate wires the views and
 * sends the first balance, card and history requests, and onResume repeats the balance and card
 * requests each time the screen returns. Pull-to-refresh resets the paging state, reloads
 * everything and also refreshes the stored realName, which decides where the two action areas
 * lead. Reaching the bottom of the outer scroll view asks for the next history page until the
 * server's total is reached. Adding a card uses a full-screen popup: its number field picks a bank
 * icon as the user types, and its submit button posts the card while a second popup stays over it
 * until the reply arrives.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.adapter.CardListAdapter;
import com.example.leagues.adapter.CashListAdapter;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.bean.CashListBean;
import com.example.leagues.bean.PocketBean;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.bean.UserBean;
import com.example.leagues.net.AddCardApiService;
import com.example.leagues.net.CardListApiService;
import com.example.leagues.net.CashListApiService;
import com.example.leagues.net.NumApiService;
import com.example.leagues.net.UserApiService;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.ScrollBottomScrollView;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CardActivity extends AppCompatActivity {

    private TextView num_money;
    private DiscreteScrollView recyc_bank;
    private RecyclerView recyc;
    /**
     * Overlay popup shown over the add-card form while the add request is running; the success
     * branch, the error branch and the failure callback all dismiss it.
     */
    private PopupWindow popupWindow;
    private String token;
    private ImageView back;
    /**
     * Number of withdrawal records the server reports, updated by every successful history
     * response; the bottom-of-scroll listener compares it with tempList.size() to decide whether
     * another page exists.
     */
    private int total;
    private CashListAdapter cashListAdapter;
    /**
     * Holds the stored realName, or an empty string when there is none; both click handlers branch
     * on whether it is empty, and it is sent with a new card. It is read in onCreate and replaced
     * only by the user request in pull-to-refresh.
     */
    private String repay;
    private TextView rela_repay;
    /**
     * One-based page number for the history request; getData increments it before fetching, and
     * pull-to-refresh puts it back to 1.
     */
    private int pageNo=1;
    /**
     * Accumulates every history page received so far. Each response appends its records and builds
     * a new CashListAdapter over this same list, so clearing it (as pull-to-refresh does) empties
     * what the next adapter shows.
     */
    private List<CashListBean.ResultBean.RecordsBean> tempList;
    /**
     * The add-card form popup, created anew on each tap of linear_card when repay is not empty; a
     * successful add request dismisses it.
     */
    private PopupWindow mPopWindow;
    /**
     * Set only by the card number watcher, to the text before the first '·' of the BankInfo
     * lookup; the add button treats null or empty as an unrecognized number. Because it is an
     * activity field, it keeps its value across popups.
     */
    private String name;
    private RelativeLayout rela_bank;
    /**
     * Read from preferences once in onCreate, with default 0. When repay is empty, 0 routes the
     * user to IdCradActivity and any other value to BankcardActivity.
     */
    private int ids;
    private SmartRefreshLayout refreshLayout;
    private TextView tips;
    private ScrollBottomScrollView scrollView;
    private LinearLayout linear_card;
    private LinearLayout withdraw;
    private TextView text1;
    private TextView text3;
    private TextView text4;
    private RelativeLayout rela_recyc;

    /**
     * Binds views, applies asset fonts, and reads token, repay and ids from
     * SharedPreferencesUtils, then starts the balance, card and first history requests before
     * attaching listeners. The token has to be read before initdata and initCashList run, because
     * each request passes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        num_money=findViewById(R.id.text_num);
        rela_repay=findViewById(R.id.rela_repay);
        text1=findViewById(R.id.text1);
        text3=findViewById(R.id.text3);
        text4=findViewById(R.id.text4);
        recyc_bank=findViewById(R.id.recyc_bank);
        recyc=findViewById(R.id.recyc);
        linear_card=findViewById(R.id.linear_card);
        back=findViewById(R.id.back);
        refreshLayout=findViewById(R.id.refreshLayout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rela_bank=findViewById(R.id.rela_bank);
        tips=findViewById(R.id.tips);
        rela_recyc=findViewById(R.id.rela_recyc);
        withdraw=findViewById(R.id.withdraw);
        ids=(int)SharedPreferencesUtils.getParam(this, "ids",0);
        scrollView=findViewById(R.id.scroll);
        // Each Typeface.createFromAsset call loads the font file again, so text3 and text4 get the
        // same heavy font through two separate loads.
        Typeface type3=Typeface.createFromAsset(getAssets(),"fonts/SourceHanSansCN-Heavy.otf");
        text3.setTypeface(type3);
         Typeface type4=Typeface.createFromAsset(getAssets(),"fonts/SourceHanSansCN-Heavy.otf");
        text4.setTypeface(type4);
        Typeface type5=Typeface.createFromAsset(getAssets(),"fonts/优设标题黑.ttf");
        text1.setTypeface(type5);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/otf.ttf");//字体更改
        num_money.setTypeface(type);
        // The stored value is turned into a String with toString(); the "" default makes a missing
        // key give an empty token or name rather than null.
        token= SharedPreferencesUtils.getParam(CardActivity.this,"token","").toString();
        repay= SharedPreferencesUtils.getParam(CardActivity.this,"realName","").toString();
        // tempList must exist before initCashList runs, because its callback appends to it.
        tempList=new ArrayList<>();
        initdata();
        // The list sits inside the outer scroll view. Nested scrolling is turned off so the outer
        // view does the scrolling for the whole page, and focus is disabled so the list does not
        // take focus.
        recyc.setFocusable(false);
        recyc.setHasFixedSize(true);
        recyc.setNestedScrollingEnabled(false);
        recyc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Loads page 1 (pageNo starts at 1), ten records per page.
        initCashList();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Paging state is reset before reloading: the list is cleared and pageNo goes back
                // to 1. The following initCashList then fetches page 1, and its result replaces
                // the shown history instead of extending it.
                tempList.clear();
                pageNo=1;
                initdata();
                initCashList();
                // A separate user request refreshes repay and the stored realName. A null name
                // from the server is stored and kept as "", so later equals("") checks work and
                // the preference never holds null.
                Retrofit user=new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://www.app-server.example/api/")
                        .build();
                UserApiService userApiService=user.create(UserApiService.class);
                Call<UserBean>userBeanCall= userApiService.Userservice(token);
                userBeanCall.enqueue(new Callback<UserBean>() {

                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        if(response.body() != null && response.body().getCode()==200){
                            if(response.body().getResult().getRealname()==null){
                                SharedPreferencesUtils.setParam(CardActivity.this,"realName","");
                            }else {
                                SharedPreferencesUtils.setParam(CardActivity.this,"realName",response.body().getResult().getRealname());
                            }
                            repay=response.body().getResult().getRealname()==null?"":response.body().getResult().getRealname();
                        }
                    }
                    @Override
                    public void onFailure(Call<UserBean> call, Throwable t) {

                    }
                });
                // Closes the refresh header after a fixed 3000 ms delay, whether or not any of the
                // requests above have answered.
                refreshlayout.finishRefresh(3000);
            }
        });
        // Routing works as follows. If repay is empty and ids is 0, it opens IdCradActivity. If
        // repay is empty and ids is nonzero, it opens BankcardActivity. If repay is not empty, it
        // opens ReliPayActivity.
        rela_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(repay.equals("")){
                    if(ids==0){
                        Intent intent=new Intent(CardActivity.this,IdCradActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(CardActivity.this, BankcardActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent=new Intent(CardActivity.this,ReliPayActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Runs when the scroll view reports its bottom. Example with total 23: after page 1
        // tempList holds 10, and since 10 < 23 page 2 loads; after page 3 it holds 23, so the end
        // message is shown instead of a request. The loading text is set right after getData,
        // which only starts an asynchronous call.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                if (tempList.size() < total) {
                    getData();
                    tips.setText("正在加载");
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setText("已经到底啦");
                    tips.setVisibility(View.VISIBLE);
                }

            }
        });
        // When repay is empty, this uses the same routing as the repay area. Otherwise it builds
        // and shows the add-card popup, with realname filled from repay.
        linear_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(repay.equals("")){
                    if(ids==0){
                        Intent intent=new Intent(CardActivity.this,IdCradActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(CardActivity.this,BankcardActivity.class);
                        startActivity(intent);
                    }
                }else {
                    final View viewcontent = LayoutInflater.from(CardActivity.this).inflate(R.layout.pop_layout, null);
                    // Passing true makes the popup focusable so its EditTexts can receive keyboard
                    // input; it fills the screen, and tapping the rela view dismisses it.
                    mPopWindow = new PopupWindow(viewcontent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mPopWindow.setContentView(viewcontent);
                    //绑定布局中的控件
                    RelativeLayout rela = viewcontent.findViewById(R.id.rela);
                    TextView realname = viewcontent.findViewById(R.id.realname);
                    final EditText bankcard = viewcontent.findViewById(R.id.bankcard);
                    final EditText phone=viewcontent.findViewById(R.id.phone);
                    final ImageView image_bank = viewcontent.findViewById(R.id.image_bank);
                    Button btn_add=viewcontent.findViewById(R.id.btn_add);
                    realname.setText(repay);
                    rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopWindow.dismiss();
                        }
                    });
                    //根据卡号识别银行并显示对应图标
                    bankcard.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                            // The lookup starts once the field holds at least 12 characters and
                            // runs again on every later change, so the toast or icon updates with
                            // each keystroke past that length. An empty lookup result shows a
                            // toast and sets name to empty.
                            if (bankcard.getText().toString().length() >=12) {
                                String id1 = bankcard.getText().toString();
                                name = BankInfo.getNameOfBank(id1);
                                if(name.equals("")){
                                    TToast.show(CardActivity.this,"请检查您的银行卡号");
                                }else {
                                    // Only the text before the first '·' is kept. It is matched
                                    // against a fixed set of names, several with two spellings
                                    // that lead to the same icon, and each match loads one
                                    // drawable into image_bank through Glide bound to the popup
                                    // view.
                                    name = name.substring(0, name.indexOf("·"));
                                    if (name.equals("招商银行")) {
                                        Glide.with(viewcontent).load(R.drawable.zsyh).into(image_bank);
                                    } else if (name.equals("工商银行") || name.equals("中国工商银行")) {
                                        Glide.with(viewcontent).load(R.drawable.gsyh).into(image_bank);
                                    } else if (name.equals("农业银行") || name.equals("中国农业银行")) {
                                        Glide.with(viewcontent).load(R.drawable.zgny).into(image_bank);
                                    } else if (name.equals("建设银行") || name.equals("中国建设银行")) {
                                        Glide.with(viewcontent).load(R.drawable.jsyh).into(image_bank);
                                    } else if (name.equals("中国银行")) {
                                        Glide.with(viewcontent).load(R.drawable.zgyh).into(image_bank);
                                    } else if (name.equals("交通银行") || name.equals("中国交通银行")) {
                                        Glide.with(viewcontent).load(R.drawable.jtyh).into(image_bank);
                                    } else if (name.equals("邮政储蓄银行") || name.equals("邮储银行")) {
                                        Glide.with(viewcontent).load(R.drawable.yzyh).into(image_bank);
                                    } else if (name.equals("光大银行") || name.equals("中国光大银行")) {
                                        Glide.with(viewcontent).load(R.drawable.gdyh).into(image_bank);
                                    } else if (name.equals("中信银行") || name.equals("中信实业银行")) {
                                        Glide.with(viewcontent).load(R.drawable.zxyh).into(image_bank);
                                    } else if (name.equals("广发银行")) {
                                        Glide.with(viewcontent).load(R.drawable.gfyh).into(image_bank);
                                    } else if (name.equals("华夏银行")) {
                                        Glide.with(viewcontent).load(R.drawable.hxyh).into(image_bank);
                                    } else if (name.equals("民生银行")) {
                                        Glide.with(viewcontent).load(R.drawable.msyh).into(image_bank);
                                    } else if (name.equals("浦东发展银行")) {
                                        Glide.with(viewcontent).load(R.drawable.pfyh).into(image_bank);
                                    } else if (name.equals("上海银行")) {
                                        Glide.with(viewcontent).load(R.drawable.shyh).into(image_bank);
                                    } else if (name.equals("兴业银行")) {
                                        Glide.with(viewcontent).load(R.drawable.xyyh).into(image_bank);
                                    } else if (name.equals("北京银行")) {
                                        Glide.with(viewcontent).load(R.drawable.bjyh).into(image_bank);
                                    } else if (name.equals("平安银行")) {
                                        Glide.with(viewcontent).load(R.drawable.payh).into(image_bank);
                                    } else {
                                        // For a name outside the set, the icon is hidden with
                                        // GONE, and name keeps that value.
                                        TToast.show(CardActivity.this, "暂时不支持此银行");
                                        image_bank.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    // Submission first requires a non-empty number and phone, then a non-empty
                    // name from the watcher. Only when both checks pass does it show the overlay
                    // and post token, number, phone and repay.
                    btn_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bank=bankcard.getText().toString();
                            String phone1=phone.getText().toString();
                            if(!bank.equals("")&&!phone1.equals("")) {
                                if(name==null||name.equals("")){
                                    TToast.show(CardActivity.this,"请填写正确的银行卡号");
                                }else {
                                    final View popView = LayoutInflater.from(CardActivity.this).inflate(R.layout.pop_lay, null);
                                    popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                    //设置整个popwindow的内容
                                    popupWindow.setContentView(popView);
                                    View rootview = getWindow().getDecorView();
                                    popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                                    popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                                    Retrofit retrofit = new Retrofit.Builder()
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .baseUrl("https://www.app-server.example/api/")
                                            .build();
                                    AddCardApiService addCardApiService = retrofit.create(AddCardApiService.class);
                                    Call<ResignBean> resignBeanCall = addCardApiService.addcardservice(token,bank,phone1,repay);
                                    resignBeanCall.enqueue(new Callback<ResignBean>() {
                                        @Override
                                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                                            // On code 200, both popups close and the server
                                            // message is toasted. Any other reply closes only the
                                            // overlay, leaving the form open, and toasts the
                                            // message when a body exists. A network failure also
                                            // closes just the overlay, without a message.
                                            if (response.body() != null && response.body().getCode() == 200) {
                                                popupWindow.dismiss();
                                                mPopWindow.dismiss();
                                                TToast.show(CardActivity.this, "" + response.body().getMessage());
                                            } else {
                                                popupWindow.dismiss();
                                                if (response.body() != null) {
                                                    TToast.show(CardActivity.this, "" + response.body().getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResignBean> call, Throwable t) {
                                            popupWindow.dismiss();
                                        }
                                    });
                                }
                            }else {
                                TToast.show(CardActivity.this,"请将信息填写完整");
                            }
                        }
                    });
                    //在底部显示
                    View rootview = getWindow().getDecorView();
                    // The form is shown at the bottom of the decor view with the shared animation
                    // style, the same placement used for the overlay.
                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                    mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Reports the pause to the analytics agent along with the lifecycle callback; it pairs with
     * the call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Besides the analytics call, this re-fetches balance and cards on every resume, including the
     * first one right after onCreate, so changes made on screens opened from here show on return.
     * History is not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        initdata();
    }

    //获取金额和添加的银行卡
    private void initdata(){
        // Sends two independent requests with the same token: one for the balance and one for the
        // saved cards. Their callbacks may arrive in either order, and each updates only its own
        // views. Retrofit on Android delivers callbacks on the main thread, which is why the views
        // are touched directly.
        Retrofit num=new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.app-server.example/api/")
                .build();
        NumApiService numApiService=num.create(NumApiService.class);
        Call<PocketBean> pocketBeanCall=numApiService.Numservice(token);
        pocketBeanCall.enqueue(new Callback<PocketBean>() {

            @Override
            public void onResponse(Call<PocketBean> call, final Response<PocketBean> response) {
                // The balance is shown as "¥ " followed by the result in both branches. For a
                // result of 0, only the text is set and no click listener is attached to withdraw
                // here. For any other value, withdraw opens WithdrawActivity with the result
                // passed as the "money" string extra.
                if(response.body() != null && response.body().getCode()==200){
                    if (response.body().getResult()==0){
                        num_money.setText("¥ "+response.body().getResult());
                    }else {
                        num_money.setText("¥ "+response.body().getResult());
                        withdraw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(CardActivity.this,WithdrawActivity.class);
                                // The response is captured as final, so the extra carries the
                                // balance from the response that attached this listener; a later
                                // nonzero response attaches a new listener in its place.
                                intent.putExtra("money",""+response.body().getResult());
                                startActivity(intent);
                            }
                        });

                    }

                }else if (response.body() != null) {
                    Toast.makeText(CardActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PocketBean> call, Throwable t) {

            }
        });
        Retrofit retrofit=new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.app-server.example/api/")
                .build();
        CardListApiService cardListApiService=retrofit.create(CardListApiService.class);
        Call<CardListBean> cardListBeanCall=cardListApiService.cardlistservice(token);
        cardListBeanCall.enqueue(new Callback<CardListBean>() {

            @Override
            public void onResponse(Call<CardListBean> call, Response<CardListBean> response) {
                // An empty card list hides the card list view and shows the rela_bank placeholder.
                // Otherwise a new CardListAdapter over the returned cards is set on each
                // successful response. The item-changed listener added here has an empty body.
                if(response.body() != null && response.body().getCode()==200){
                    if(response.body().getResult().size()==0){
                       rela_bank.setVisibility(View.VISIBLE);
                       recyc_bank.setVisibility(View.GONE);
                    }else {
                        rela_bank.setVisibility(View.GONE);
                        recyc_bank.setVisibility(View.VISIBLE);
                        List<CardListBean.ResultBean>result=response.body().getResult();
                        CardListAdapter cardListAdapter=new CardListAdapter(CardActivity.this,result);
                        recyc_bank.setAdapter(cardListAdapter);
                        recyc_bank.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {

                            @Override
                            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<CardListBean> call, Throwable t) {

            }
        });
    }
    //分页获取提现列表
    private void initCashList(){
        // Requests page pageNo with a page size of 10. A successful reply updates total, appends
        // its records to tempList and sets a fresh adapter over the whole list, so after page 2
        // the list shows up to 20 rows from the top. A failure, or a reply without code 200,
        // leaves tempList as it was; a non-200 body only shows its message.
        Retrofit retrofit=new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.app-server.example/api/")
                .build();
        CashListApiService cashListApiService=retrofit.create(CashListApiService.class);
        Call<CashListBean> cashListBeanCall=cashListApiService.CashListservice(token,pageNo,10);
        cashListBeanCall.enqueue(new Callback<CashListBean>() {

            @Override
            public void onResponse(Call<CashListBean> call, Response<CashListBean> response) {
                if(response.body() != null && response.body().getCode()==200){
                    List<CashListBean.ResultBean.RecordsBean> result=response.body().getResult().getRecords();
                    total=response.body().getResult().getTotal();
                    // The empty placeholder is chosen from this page's record count alone: an
                    // empty page hides the list and shows rela_recyc.
                    if(result.size()==0){
                        recyc.setVisibility(View.GONE);
                        rela_recyc.setVisibility(View.VISIBLE);

                    }else {
                        recyc.setVisibility(View.VISIBLE);
                        rela_recyc.setVisibility(View.GONE);
                    }
                    tempList.addAll(result);
                    cashListAdapter=new CashListAdapter(CardActivity.this,tempList);
                    recyc.setAdapter(cashListAdapter);
                }else if (response.body() != null) {
                    Toast.makeText(CardActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CashListBean> call, Throwable t) {

            }
        });
    }
    /**
     * Moves to the next page and fetches it. pageNo is raised before the request, and the appended
     * records grow tempList, so the next size check against total moves forward.
     */
    private void getData(){
        pageNo++;
        initCashList();
    }
}
