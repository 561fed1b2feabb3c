/*
 * Lets the user withdraw an amount, up to a balance passed in through the launching intent, to the
 * Alipay account stored in shared preferences or to a card picked from a list fetched from the
 * server. onCreate does all the setup: it binds the views, reads the token and the stored account,
 * and attaches handlers to the back button, the "all" text, the withdraw button and the bank row.
 * The bank row opens a drop-down whose item click overwrites the shared field shardmob. The
 * withdraw button reads that same field, so picking a card before tapping withdraw changes where
 * the money goes. The field coll tracks whether the drop-down is open.
 */
package com.example.leagues.home;

import android.content.Intent;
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
import android.widget.LinearLayout;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WithdrawActivity extends AppCompatActivity {

    private ImageView back;
    private TextView text_money;
    private Button btn_with;
    private EditText edit_with;
    private TextView text_with;
    private PopupWindow popupWindow;
    private String token;
    /**
     * The balance text exactly as the intent delivered it. It is shown on screen, copied into the
     * input by the "all" shortcut and parsed as the upper limit for a withdrawal.
     */
    private String money;
    /**
     * The destination account number. It starts as the stored Alipay account, or empty when none
     * is stored, and is replaced by the card number of any row picked in the drop-down.
     */
    private String shardmob;
    private String shardname;
    private TextView text_card;
    private ImageView image_bag;
    private RelativeLayout rela_bank;
    /**
     * num holds the parsed balance and ed the parsed requested amount. Both are set on each
     * withdraw tap, and ed is what the cash request sends.
     */
    private double num;
    /**
     * Counts taps on the bank row. An odd value means the drop-down is open and an even value
     * means it is closed. Closing it any other way resets it to 0, so the next tap makes it 1 and
     * opens the list again.
     */
    private int coll = 0;
    private ImageView image_xuan;
    /**
     * The card drop-down. It is created anew on each opening tap and dismissed by the next tap, by
     * a tap on its backdrop or by a row pick.
     */
    private PopupWindow mPopWindow;
    private ImageView img;
    private double ed;
    private LinearLayout liunss;


    /**
     * Builds the whole screen at once. Nothing is fetched until the user taps the withdraw button
     * or the bank row, and each tap builds its own Retrofit client and call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        Intent intent = this.getIntent();
        money = intent.getStringExtra("money");
        text_money = findViewById(R.id.text_money);
        text_with = findViewById(R.id.text_with);
        edit_with = findViewById(R.id.edit_with);
        btn_with = findViewById(R.id.btn_with);
        text_card = findViewById(R.id.text_card);
        image_bag = findViewById(R.id.image_bag);
        rela_bank = findViewById(R.id.rela_bank);
        img = findViewById(R.id.img);

        Glide.with(this).load(R.drawable.withdraws).into(image_bag);

        text_money.setText(money + "");

        image_xuan = findViewById(R.id.image_xuan);
        // Loads the custom font from the app's assets and applies it only to the balance figure.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/otf.ttf");
        text_money.setTypeface(fontFace);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The login token falls back to an empty string when none is stored. Both the cash request
        // and the card-list request send it as their first argument.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        text_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact text "0.00" counts as an empty balance. Any other balance text is
                // copied into the input unchanged, so "all" withdraws the full balance.
                if (money.equals("0.00")) {
                    Toast.makeText(WithdrawActivity.this, "你的余额为零", Toast.LENGTH_SHORT).show();
                } else {
                    edit_with.setText(money);
                }
            }
        });

        // Both values default to an empty string. The empty account is what the withdraw handler
        // checks to ask the user to bind Alipay first.
        shardname = SharedPreferencesUtils.getParam(this, "alipayName", "").toString();
        shardmob = SharedPreferencesUtils.getParam(this, "alipayAccount", "").toString();
        // Only mask the account when one is bound and long enough
        if (shardmob.length() >= 11) {
            String str = shardmob.substring(0, 3);
            // Keeps only the first three characters. For example, an account of 12345678901 is
            // shown as "123 **** ****".
            text_card.setText(str+" **** ****");
        }
        // Checks the input in a fixed order before any request: non-empty input, a parseable
        // number, an amount within the balance, then a bound account. Each failed check shows a
        // toast and returns without a network call.
        btn_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_with.getText().toString().equals("")) {
                    Toast.makeText(WithdrawActivity.this, "请输入要提现的金额", Toast.LENGTH_SHORT).show();
                } else {
                    num = Double.valueOf(money);
                    try {
                        // Text that is not a number, such as "." or "1.2.3", lands in the catch
                        // and shows the same prompt as an empty field.
                        ed = Double.valueOf(edit_with.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(WithdrawActivity.this, "请输入要提现的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An amount equal to the balance is allowed. With a balance of "10.00", an
                    // input of 10 passes, while 10.01 is rejected.
                    if (num < ed) {
                        Toast.makeText(WithdrawActivity.this, "您的零钱不够哦", Toast.LENGTH_SHORT).show();
                    } else {
                        if (shardmob.equals("")) {
                            Toast.makeText(WithdrawActivity.this, "请先绑定支付宝", Toast.LENGTH_SHORT).show();
                        } else {
                            LayoutInflater layoutInflater = LayoutInflater.from(WithdrawActivity.this);
                            View inflate = layoutInflater.inflate(R.layout.pop_lay, null);
                            // A full-screen focusable popup covers the screen while the request is
                            // in flight, which blocks further taps on the button. Every reply and a
                            // failed request dismiss it.
                            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            popupWindow.setContentView(inflate);
                            LayoutInflater layoutInflate = LayoutInflater.from(WithdrawActivity.this);
                            View parent1 = layoutInflate.inflate(R.layout.activity_creation_title, null);
                            popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                            popupWindow.showAtLocation(parent1, Gravity.BOTTOM, 0, 0);


                            // Gson converts the JSON reply into CashBean. The client is built
                            // against the fixed base URL, and the service paths are resolved from
                            // it.
                            Retrofit builder = new Retrofit.Builder()
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl("https://www.api-host.example/service/")
                                    .build();
                            CashApiService service = builder.create(CashApiService.class);
                            // The request carries the stored Alipay account and name, or the account
                            // last picked in the drop-down.
                            Call<CashBean> cashBeanCall = service.Cashservice(token, shardmob, shardname, ed);
                            cashBeanCall.enqueue(new retrofit2.Callback<CashBean>() {
                                @Override
                                public void onResponse(Call<CashBean> call, Response<CashBean> response) {
                                    // Only code 200 closes the screen. Any other code keeps it
                                    // open with the server's message ("提现失败" when the reply has
                                    // none), so the user can change the amount and try again.
                                    if (response.body() != null && response.body().getCode() == 200) {
                                        // The popup is dismissed before finish so that it does not
                                        // outlive the activity window.
                                        popupWindow.dismiss();
                                        Toast.makeText(WithdrawActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        WithdrawActivity.this.finish();
                                    } else {
                                        popupWindow.dismiss();
                                        Toast.makeText(WithdrawActivity.this, response.body() != null ? response.body().getMessage() : "提现失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CashBean> call, Throwable t) {
                                    // Reached when the request cannot complete or its reply cannot
                                    // be converted, for example with no network. The popup is
                                    // still dismissed so the screen becomes usable again.
                                    popupWindow.dismiss();
                                    Toast.makeText(WithdrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }


                    }

                }
            }
        });


        coll = 0;
        // Resets the arrow to point down, which matches the closed state that coll = 0 stands for.
        image_xuan.setPivotX(image_xuan.getWidth() / 2);
        image_xuan.setPivotY(image_xuan.getHeight() / 2);
        image_xuan.setRotation(0);
        rela_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coll++;
                // With coll now even, this tap is the second one since opening. The arrow is
                // turned back and the open drop-down is closed.
                if (coll % 2 == 0) {
                    image_xuan.setPivotX(image_xuan.getWidth() / 2);
                    image_xuan.setPivotY(image_xuan.getHeight() / 2);
                    image_xuan.setRotation(0);
                    mPopWindow.dismiss();
                } else {
                    image_xuan.setPivotX(image_xuan.getWidth() / 2);
                    image_xuan.setPivotY(image_xuan.getHeight() / 2);
                    // Turns the arrow 180 degrees to point up while the list is open.
                    image_xuan.setRotation(180);

                    // Drop-down window listing the bound cards
                    View contentView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.pop_layou, null);
                    mPopWindow = new PopupWindow(contentView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT, true);
                    mPopWindow.setContentView(contentView);
                    // With focus off, the activity window keeps receiving touches such as the next
                    // tap on the bank row, which is what closes the drop-down.
                    mPopWindow.setFocusable(false);
                    final RecyclerView recyc_bank = contentView.findViewById(R.id.recycle_bank);
                    // The backdrop of the drop-down. Tapping it closes the list and resets coll to
                    // 0 rather than stepping the counter, so the next row tap opens the list
                    // again.
                    LinearLayout relass = contentView.findViewById(R.id.relass);
                    relass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            coll = 0;
                            image_xuan.setPivotX(image_xuan.getWidth() / 2);
                            image_xuan.setPivotY(image_xuan.getHeight() / 2);
                            image_xuan.setRotation(0);
                            mPopWindow.dismiss();
                        }
                    });
                    recyc_bank.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false));



                    mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_styles);
                    // The window is shown under the bank row before the request starts, so the
                    // list appears empty until the reply arrives.
                    mPopWindow.showAsDropDown(rela_bank, 0, 0);

                    Retrofit cardBuilder = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.api-host.example/service/")
                            .build();
                    CardListApiService cardService = cardBuilder.create(CardListApiService.class);
                    Call<CardListBean> callCard = cardService.cardlistservice(token);
                    callCard.enqueue(new retrofit2.Callback<CardListBean>() {
                        @Override
                        public void onResponse(Call<CardListBean> call, Response<CardListBean> response) {
                            // Rows are filled only for a reply with code 200. For any other reply,
                            // or a failed request, the drop-down stays open with no rows until the
                            // user closes it.
                            if (response.body() != null && response.body().getCode() == 200) {

                                final List<CardListBean.ResultBean> list = response.body().getResult();

                                BankListAdapter bankListAdapter = new BankListAdapter(WithdrawActivity.this, list);
                                recyc_bank.setAdapter(bankListAdapter);
                                bankListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Card type "2" gets the short mask used for the stored
                                        // account, the first three characters plus stars, together
                                        // with its own icon. Every other type goes through the
                                        // bank-name lookup.
                                        if (list.get(position).getCardType().equals("2")) {
                                            String cardNo = list.get(position).getCardNo();
                                            String str = cardNo.substring(0, 3);
                                            text_card.setText(str+" **** ****");
                                            Glide.with(WithdrawActivity.this).load(R.drawable.repay).into(img);

                                        } else {
                                            String nameOfBank = BankInfo.getNameOfBank(list.get(position).getCardNo());
                                            // Keeps the text before the first "·" in the looked-up
                                            // name. That prefix is compared against the list
                                            // below, and several banks are matched under both a
                                            // short and a full form of their name.
                                            String s = nameOfBank.substring(0, nameOfBank.indexOf("·"));

                                            if (s.equals("招商银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zsyh).into(img);

                                            } else if (s.equals("工商银行") || s.equals("中国工商银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gsyh).into(img);

                                            } else if (s.equals("农业银行") || s.equals("中国农业银行")) {

                                                Glide.with(WithdrawActivity.this).load(R.drawable.zgny).into(img);


                                            } else if (s.equals("建设银行") || s.equals("中国建设银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.jsyh).into(img);


                                            } else if (s.equals("中国银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zgyh).into(img);


                                            } else if (s.equals("交通银行") || s.equals("中国交通银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.jtyh).into(img);


                                            } else if (s.equals("邮政储蓄银行") || s.equals("邮储银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.yzyh).into(img);


                                            } else if (s.equals("光大银行") || s.equals("中国光大银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gdyh).into(img);

                                            } else if (s.equals("中信银行") || s.equals("中信实业银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.zxyh).into(img);


                                            } else if (s.equals("广发银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.gfyh).into(img);


                                            } else if (s.equals("华夏银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.hxyh).into(img);

                                            } else if (s.equals("民生银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.msyh).into(img);

                                            } else if (s.equals("浦东发展银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.pfyh).into(img);


                                            } else if (s.equals("上海银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.shyh).into(img);


                                            } else if (s.equals("兴业银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.xyyh).into(img);

                                            } else if (s.equals("北京银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.bjyh).into(img);


                                            } else if (s.equals("平安银行")) {
                                                Glide.with(WithdrawActivity.this).load(R.drawable.payh).into(img);

                                            } else {
                                                // An unmatched bank only shows this notice. The code
                                                // below still masks the number, and the card is
                                                // still chosen as the destination.
                                                TToast.show(WithdrawActivity.this, "暂时不支持此银行");
                                            }

                                            String cardNo = list.get(position).getCardNo();
                                            String str = cardNo.substring(0, 4);
                                            // Shows the first four digits and everything from
                                            // index 16 on. A 19-digit number appears as "1234 ****
                                            // **** **** 789", and a 16-digit number leaves the
                                            // tail empty.
                                            String substring = cardNo.substring(16);
                                            text_card.setText(str+" **** **** **** "+substring);

                                        }
                                        // The withdrawal goes to the account picked here.
                                        shardmob = list.get(position).getCardNo();
                                        // Resets the counter and the arrow to the closed state,
                                        // just as a backdrop tap does, so the next tap on the bank
                                        // row reopens the list.
                                        coll = 0;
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
        // Pairs with MobclickAgent.onResume in onResume so the analytics library records when this
        // screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to the screen, including the first display after onCreate. It
        // marks the start of a visible period that onPause ends.
        MobclickAgent.onResume(this);
    }
}
