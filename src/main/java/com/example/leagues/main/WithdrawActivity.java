/*
 * Lets the user withdraw the balance passed in the "money" intent extra to a bound Alipay account,
 * and browse a dropdown of cards from a card-list service. Tapping text_with copies the whole
 * balance into the amount field. The withdraw button checks the amount against the balance and
 * against the stored Alipay account. It then covers the screen with a popup and posts a Retrofit
 * request, closing the popup and the screen on a code 200 reply. Tapping rela_bank toggles the
 * card dropdown, and picking a row masks that card's number into text_card and sets a logo in img.
 */
package com.example.leagues.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.adapter.BankListAdapter;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.bean.CashBean;
import com.example.leagues.net.CardListApiService;
import com.example.leagues.net.CashApiService;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WithdrawActivity extends AppCompatActivity {
    private ImageView back;
    /**
     * Balance text from the "money" intent extra. It is shown as is, copied into the amount field
     * and parsed with Double.valueOf when withdrawing, so it needs to be a decimal string such as
     * "12.50".
     */
    private String money;
    private TextView text_money;
    private TextView text_with;
    private EditText edit_with;
    private Button btn_with;
    private TextView text_card;
    private ImageView image_bag;
    /**
     * Read once in onCreate from shared preferences. An empty value blocks withdrawal with a
     * prompt to bind Alipay, and the account and name are sent with each withdraw request.
     */
    private String alipayAccount;
    private String alipayName;
    /**
     * Login token from shared preferences, passed as the first argument of both the withdraw call
     * and the card-list call.
     */
    private String token;
    /**
     * Holds whichever popup was created last: the full-screen cover during a withdraw request or
     * the card dropdown. The network callbacks and the rela_bank toggle both dismiss through this
     * field.
     */
    private PopupWindow mPopWindow;
    private ImageView image_xuan;
    private RelativeLayout rela_bank;
    /**
     * Tap counter for rela_bank: an odd value means the dropdown is open with the arrow turned 180
     * degrees, and an even value means it is closed. Picking a card also adds one, so the count
     * stays in step, e.g. 0, tap to 1 (open), pick to 2 (closed), tap to 3 (open).
     */
    private int coll = 0;
    private ImageView img;
    /**
     * Set from money and from the amount field on each withdraw tap; only withdrawAmount is sent
     * to the server.
     */
    private double balance;
    private double withdrawAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        money = getIntent().getStringExtra("money");
        text_money = findViewById(R.id.text_money);
        text_with = findViewById(R.id.text_with);
        edit_with = findViewById(R.id.edit_with);
        btn_with = findViewById(R.id.btn_with);
        text_card = findViewById(R.id.text_card);
        image_bag = findViewById(R.id.image_bag);
        rela_bank = findViewById(R.id.rela_bank);
        img = findViewById(R.id.img);
        Glide.with(this).load(R.drawable.withdraws).into(image_bag);
        text_money.setText(money+"");
        image_xuan = findViewById(R.id.image_xuan);
        // The balance figure uses a font packaged under the app's assets/fonts folder.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/otf.ttf");
        text_money.setTypeface(typeface);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getParam returns an Object, hence toString; the "" default gives an empty token when
        // none was saved.
        token= SharedPreferencesUtils.getParam(this, "token","").toString();
        text_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is on the exact text, so "0.00" gives the zero-balance toast
                // while "0" or "0.0" would be copied into the field.
                if (money.equals("0.00")){
                    Toast.makeText(WithdrawActivity.this,"你的余额为零",Toast.LENGTH_SHORT).show();
                }else {
                    edit_with.setText(money);
                }
            }
        });
        alipayName = SharedPreferencesUtils.getParam(this, "alipayName", "").toString();
        alipayAccount = SharedPreferencesUtils.getParam(this, "alipayAccount", "").toString();
        // only mask the account when it is long enough to cut
        if (alipayAccount.length() >= 11) {
            String substr = alipayAccount.substring(0, 3);
            String substr1 = alipayAccount.substring(7, 11);
            // Shows the first three characters and hides the rest, so "12345678901" becomes "123
            // **** ****".
            text_card.setText(substr+" **** ****");
        }
        btn_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field or a lone decimal point is rejected here. Any other text
                // goes straight to Double.valueOf.
                if (edit_with.getText().toString().equals("") || edit_with.getText().toString().equals(".")){
                    Toast.makeText(WithdrawActivity.this,"请输入要提现的金额",Toast.LENGTH_SHORT).show();
                }else {
                    // Example: money "12.50" and input "20" give 12.5 < 20 and the short-balance
                    // toast; an input equal to the balance, such as "12.50", passes this check.
                    balance = Double.valueOf(money);
                    withdrawAmount = Double.valueOf(edit_with.getText().toString());
                    if (balance<withdrawAmount){
                        Toast.makeText(WithdrawActivity.this,"您的零钱不够哦",Toast.LENGTH_SHORT).show();
                    }else {
                        // The account check comes after the amount checks, so an unbound user sees
                        // the Alipay prompt only once a valid amount has been entered.
                        if (alipayAccount.equals("")){
                            Toast.makeText(WithdrawActivity.this, "请先绑定支付宝", Toast.LENGTH_SHORT).show();
                        }else {
                            // A full-screen popup covers the screen while the request runs. It is
                            // closed when the answer or the failure arrives.
                            View popView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.pop_lay, null);
                            mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT, true);
                            mPopWindow.setContentView(popView);
                            View rootView = getWindow().getDecorView();
                            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                            mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                            // A new Retrofit instance is built on every tap; the Gson converter
                            // maps the JSON reply into CashBean.
                            Retrofit retrofit = new Retrofit.Builder()
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl("https://www.server.example/youshi/")
                                    .build();
                            CashApiService cashApiService = retrofit.create(CashApiService.class);
                            Call<CashBean> call = cashApiService.Cashservice(token,alipayAccount,alipayName,withdrawAmount);
                            // Retrofit on Android runs the call in the background and delivers
                            // these callbacks on the main thread, so toasts and dismiss can be
                            // called directly.
                            call.enqueue(new Callback<CashBean>() {
                                @Override
                                public void onResponse(Call<CashBean> call, Response<CashBean> response) {
                                    // Success is signalled by the code field in the body, not by
                                    // the HTTP status. The server message is toasted in both
                                    // cases; an error status has no body and shows 提现失败.
                                    if (response.body() != null && response.body().getCode()==200){
                                        Toast.makeText(WithdrawActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                        // finish only schedules the activity's end, so the dismiss
                                        // on the next line still runs in this callback.
                                        finish();
                                        mPopWindow.dismiss();
                                    }else {
                                        mPopWindow.dismiss();
                                        Toast.makeText(WithdrawActivity.this,response.body() != null ? response.body().getMessage() : "提现失败",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // A network failure closes the popup and shows 提现失败.
                                @Override
                                public void onFailure(Call<CashBean> call, Throwable t) {
                                    mPopWindow.dismiss();
                                    Toast.makeText(WithdrawActivity.this,"提现失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

            }
        });
        // Each tap adds one to coll, and the parity then chooses between closing and opening the
        // card dropdown.
        rela_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coll += 1;
                if (coll % 2 == 0) {
                    // The pivot sits at the arrow's center so that the arrow flips in place;
                    // rotation 0 marks closed and 180 marks open.
                    image_xuan.setPivotX(image_xuan.getWidth() / 2);
                    image_xuan.setPivotY(image_xuan.getHeight() / 2);
                    image_xuan.setRotation(0);
                    // Dismisses whatever mPopWindow holds, which after an opening tap is the card
                    // dropdown.
                    mPopWindow.dismiss();
                } else {
                    image_xuan.setPivotX(image_xuan.getWidth() / 2);
                    image_xuan.setPivotY(image_xuan.getHeight() / 2);
                    image_xuan.setRotation(180);
                    View popView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.pop_layou, null);
                    // WRAP_CONTENT height lets the dropdown take only the space its rows need
                    // below rela_bank.
                    mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mPopWindow.setContentView(popView);
                    RecyclerView recyc_bank = popView.findViewById(R.id.recycle_bank);
                    LinearLayoutManager manager = new LinearLayoutManager(popView.getContext(), LinearLayoutManager.VERTICAL,
                            false);
                    recyc_bank.setLayoutManager(manager);
                    View withdrawLayout = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.activity_withdraw, null);
                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                   int parBot=  rela_bank.getBottom();
                    // The dropdown appears before the list loads; its rows show up once the
                    // card-list reply sets the adapter.
                    mPopWindow.showAsDropDown(rela_bank, 0, 0);
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.server.example/youshi/")
                            .build();
                    CardListApiService cardListApiService = retrofit.create(CardListApiService.class);
                    Call<CardListBean> call = cardListApiService.cardlistservice(token);
                    call.enqueue(new Callback<CardListBean>() {
                        @Override
                        public void onResponse(Call<CardListBean> call, Response<CardListBean> response) {
                            // Only a code 200 reply fills the list. Any other reply, and the empty
                            // onFailure, leave the dropdown open with no rows.
                            if (response.body() != null && response.body().getCode() == 200) {
                                List<CardListBean.ResultBean> result = response.body().getResult();
                                BankListAdapter bankListAdapter = new BankListAdapter(WithdrawActivity.this, result);
                                recyc_bank.setAdapter(bankListAdapter);
                                // The listener captures result, so position indexes the same list
                                // that the adapter displays.
                                bankListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // A card of type "2" at least 11 characters long is shown
                                        // as its first three characters plus characters 7 to 10,
                                        // so "12345678901" becomes "123 **** 8901"; a shorter one
                                        // leaves the shown text as it is.
                                        if (result.get(position).getCardType().equals("2")) {
                                            if (result.get(position).getCardNo().length() >= 11) {
                                                String substr = result.get(position).getCardNo().substring(0, 3);
                                                String substr1 = result.get(position).getCardNo().substring(7, 11);
                                                text_card.setText(substr + " **** " + substr1);
                                            }
                                            Glide.with(WithdrawActivity.this).load(R.drawable.repay).into(img);
                                        } else {
                                            // For other card types, the bank name from
                                            // BankInfo.getNameOfBank is cut at the first "·", and
                                            // the part before it picks one of the bank logo
                                            // drawables. Several banks match both a short and a
                                            // full form of the name. An unmatched name shows a
                                            // toast and leaves img unchanged.
                                            String cardno = result.get(position).getCardNo();
                                            String nameOfBank = BankInfo.getNameOfBank(cardno);
                                            String sub = nameOfBank.substring(0, nameOfBank.indexOf("·"));
                                            if (sub.equals("招商银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zsyh).into(img);
                                            } else if (sub.equals("工商银行") || sub.equals("中国工商银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gsyh).into(img);
                                            } else if (sub.equals("农业银行") || sub.equals("中国农业银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zgny).into(img);
                                            } else if (sub.equals("建设银行") || sub.equals("中国建设银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.jsyh).into(img);
                                            } else if (sub.equals("中国银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zgyh).into(img);
                                            } else if (sub.equals("交通银行") || sub.equals("中国交通银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.jtyh).into(img);
                                            } else if (sub.equals("邮政储蓄银行") || sub.equals("邮储银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.yzyh).into(img);
                                            } else if (sub.equals("光大银行") || sub.equals("中国光大银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gdyh).into(img);
                                            } else if (sub.equals("中信银行") || sub.equals("中信实业银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zxyh).into(img);
                                            } else if (sub.equals("广发银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gfyh).into(img);
                                            } else if (sub.equals("华夏银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.hxyh).into(img);
                                            } else if (sub.equals("民生银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.msyh).into(img);
                                            } else if (sub.equals("浦东发展银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.pfyh).into(img);
                                            } else if (sub.equals("上海银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.shyh).into(img);
                                            } else if (sub.equals("兴业银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.xyyh).into(img);
                                            } else if (sub.equals("北京银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.bjyh).into(img);
                                            } else if (sub.equals("平安银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.payh).into(img);
                                            } else {
                                                TToast.show(WithdrawActivity.this, "暂时不支持此银行");
                                            }
                                            // Keeps the first four characters and everything from
                                            // index 16 on, so "1234567890123456789" is shown as
                                            // "1234 **** **** **** 789".
                                            String cardno1 = result.get(position).getCardNo();
                                            String substring = cardno1.substring(0, 4);
                                            String substring1 = cardno1.substring(16);
                                            text_card.setText(substring + " **** **** **** " + substring1);
                                        }
                                        // Adds one to coll and resets the arrow, as a tap on
                                        // rela_bank would. The next tap on rela_bank then sees an
                                        // odd count and opens the dropdown again.
                                        coll += 1;
                                        image_xuan.setPivotX(image_xuan.getWidth() / 2);
                                        image_xuan.setPivotY(image_xuan.getHeight() / 2);
                                        image_xuan.setRotation(0);
                                        mPopWindow.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<CardListBean> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics page tracking; onPause and onResume are called in pairs so the SDK can
        // time each visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


};
