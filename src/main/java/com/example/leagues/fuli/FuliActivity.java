/*
 * Shows a goods list fetched from the server and walks the user through buying one item. Tapping a
 * goods row opens a bottom popup asking for a phone number, and a valid number opens a centred
 * payment popup where the user picks a source from the wallet balance and saved cards; the confirm
 * button then places the order. Balance orders are settled by a single server call. Alipay orders
 * get a signed order string from the server, run the Alipay SDK on a worker thread and pass its
 * result to mHandler, which asks the server for the final order and opens SuccessActivity. The
 * token read in onCreate goes with every request, and outTradeNo carries the order number from
 * placing the order to the result query.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.leagues.R;
import com.example.leagues.adapter.BanksAdapter;
import com.example.leagues.adapter.GoodsListAdapter;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.bean.GoodsBean;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.bean.PayForBean;
import com.example.leagues.bean.PocketBean;
import com.example.leagues.bean.ReliPayBean;
import com.example.leagues.bean.YYBean;
import com.example.leagues.net.CardListApiService;
import com.example.leagues.net.GoodsApiService;
import com.example.leagues.net.NumApiService;
import com.example.leagues.net.PayOrderApiService;
import com.example.leagues.net.ReliPayApiService;
import com.example.leagues.net.ResultApiService;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.PayResult;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FuliActivity extends AppCompatActivity {

    private RecyclerView recyc;
    /**
     * Payment-method popup. It is a field because the balance-order callback and mHandler dismiss
     * it long after the nested listener that created it has returned; each valid phone entry
     * replaces it with a new instance.
     */
    private PopupWindow popupWindow;
    /**
     * Phone-number popup, replaced with a new instance on every goods-row tap.
     */
    private PopupWindow mPopWindow;

    /**
     * Value of Message.what posted by the Alipay worker thread; mHandler only reacts to messages
     * carrying this value.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private ImageView back;
    /**
     * Read once in onCreate, "" when nothing is stored, and passed as the first argument of every
     * service call in this class.
     */
    private String token;
    private List<YYBean> lists;
    /**
     * Set from the Alipay order response just before the payment thread starts, then read by
     * mHandler to query that order's result; a later Alipay order overwrites it.
     */
    private String outTradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuli);
        recyc = findViewById(R.id.recycle_card);
        recyc.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        back = findViewById(R.id.back);
        // getParam returns an Object, so toString turns the stored value (or the "" default) into
        // the token string.
        token = SharedPreferencesUtils.getParam(this,"token","").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called last so that token is already loaded when the goods request is built.
        initdata();
    }

    /**
     * Builds a Retrofit client with a Gson converter and fetches the goods list asynchronously.
     * Only a non-null body with code 200 fills the list and wires its item clicks; any other code,
     * a null body or a network failure leaves the list empty with no message.
     */
    private void initdata() {
        Retrofit build = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.example/youshi/")
                .build();
        GoodsApiService service = build.create(GoodsApiService.class);
        Call<GoodsBean> call = service.goodsservice(token);
        call.enqueue(new Callback<GoodsBean>() {
            @Override
            public void onResponse(Call<GoodsBean> call, Response<GoodsBean> response) {
                // Checking body for null first keeps getCode from being called on a missing body,
                // for example when the server answers with an HTTP error status.
                if (response.body() != null && response.body().getCode() == 200){
                    //拿到支付商品列表,适配器之后设置监听
                    final List<GoodsBean.ResultBean.RecordsBean> list = response.body().getResult().getRecords();
                    GoodsListAdapter adapter = new GoodsListAdapter(FuliActivity.this,list);
                    recyc.setAdapter(adapter);
                    // position indexes list; every nested listener below captures it to read the
                    // same goods item's price and goodsCode.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //手机号输入框弹出
                            // 用于PopupWindow的View
                            View contentView = LayoutInflater.from(FuliActivity.this).inflate(R.layout.poplay, null, false);
                            // 创建PopupWindow对象，其中：
                            // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
                            // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
                            mPopWindow = new PopupWindow(contentView,
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            // 设置PopupWindow的View
                            mPopWindow.setContentView(contentView);
                            final TextView price = contentView.findViewById(R.id.text_price);
                            LinearLayout linea = contentView.findViewById(R.id.linea);
                            final EditText mobile = contentView.findViewById(R.id.mobile);
                            Button btn_add = contentView.findViewById(R.id.btn_add);
                            // The price text is the promotion price with ".00" appended, so a
                            // promotion price of 30 shows as "30.00".
                            price.setText(list.get(position).getPromotionPrice()+".00");
                            // The custom font is loaded from assets each time a popup is built.
                            price.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/otf.ttf"));
                            // Tapping linea closes the phone popup without placing any order.
                            linea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPopWindow.dismiss();
                                }
                            });
                            btn_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // An empty field only shows a toast and leaves the popup open.
                                    if (mobile.getText().toString().equals("")){
                                        TToast.show(FuliActivity.this,"手机号不可为空");
                                    }else{
                                        // The check is on length alone: exactly 11 characters
                                        // moves on, while 10 or 12 characters shows the "enter a
                                        // correct number" toast and keeps the popup open.
                                        if (mobile.getText().toString().length()==11){
                                            // The phone popup is dismissed before the payment
                                            // popup is shown, but mobile still refers to its
                                            // EditText, so the pay handlers below read the number
                                            // that was validated here.
                                            mPopWindow.dismiss();
                                            //手机号正确，弹出支付方式选择界面
                                            //用于填充PopupWindow的View
                                            final View contentView = LayoutInflater.from(FuliActivity.this).inflate(R.layout.poplayou, null, false);
                                            // 创建PopupWindow对象，其中：
                                            // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
                                            // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
                                            popupWindow = new PopupWindow(contentView,
                                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                            // 设置PopupWindow的View
                                            popupWindow.setContentView(contentView);
                                            TextView text_price = contentView.findViewById(R.id.text_prices);
                                            ImageView image_back = contentView.findViewById(R.id.image_bac);
                                            Button btn_dui = contentView.findViewById(R.id.btn_dui);
                                            RelativeLayout choice = contentView.findViewById(R.id.rela_choice);
                                            // recycle lists the payment sources inside rela_en,
                                            // and rela_a is the summary pane holding the price and
                                            // confirm button; the listeners below show one pane
                                            // and hide the other.
                                            final RecyclerView recycle = contentView.findViewById(R.id.recycle);
                                            final RelativeLayout rela_en = contentView.findViewById(R.id.rela_en);
                                            final LinearLayout rela_a = contentView.findViewById(R.id.rela_a);
                                            ImageView image_bas  = contentView.findViewById(R.id.image_bas);
                                            // text_mon holds the chosen source's label, and
                                            // btn_dui compares that label to decide which server
                                            // route to call.
                                            final TextView text_mon = contentView.findViewById(R.id.text_mon);
                                            LinearLayout lin = contentView.findViewById(R.id.linear_money);//零钱余额
                                            recycle.setLayoutManager(new LinearLayoutManager(contentView.getContext(),LinearLayout.VERTICAL,false));
                                            text_price.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/otf.ttf"));
                                            text_price.setText(list.get(position).getPromotionPrice()+".00");
                                            // Returns from the source list to the summary pane
                                            // without changing the chosen source.
                                            image_bas.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    rela_a.setVisibility(View.VISIBLE);
                                                    rela_en.setVisibility(View.GONE);
                                                    Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.popupwindow_show_anim);
                                                    rela_a.setAnimation(animation);
                                                }
                                            });
                                            //点击切换支付方式
                                            choice.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //切换支付方式,用本类中数据
                                                    rela_en.setVisibility(View.VISIBLE);
                                                    // Opening the source list hides the summary pane and
                                                    // plays the show animation on the list pane.
                                                    rela_a.setVisibility(View.GONE);
                                                    Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.popupwindow_show_anim);
                                                    rela_en.setAnimation(animation);
                                                    final YYBean bean = new YYBean();
                                                    // A new list is built on each tap, so repeated taps
                                                    // do not stack duplicate entries. Both callbacks
                                                    // below append to it, so the order depends on which
                                                    // reply arrives first: if the balance reply comes
                                                    // first, the balance entry sits at index 0 ahead of
                                                    // the cards; if the card list comes first, the
                                                    // balance entry is appended after them.
                                                    final List<YYBean> lists = new ArrayList<>();
                                                    //显示零钱，银行卡，支付宝
                                                    new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.example/youshi/").build().create(NumApiService.class)
                                                            .Numservice(token).enqueue(new Callback<PocketBean>() {
                                                        @Override
                                                        public void onResponse(Call<PocketBean> call, Response<PocketBean> response) {
                                                            if (response.body() != null && response.body().getCode()==200) {
                                                                // The balance result is turned into a string and the
                                                                // entry is tagged with type "3", which the item
                                                                // click below tests to label it as balance.
                                                                bean.setCardnum(response.body().getResult() + "");
                                                                bean.setCardtype("3");
                                                                lists.add(bean);
                                                                // The adapter is still null if the card list has not
                                                                // arrived yet. The entry is already in lists, so it
                                                                // shows once BanksAdapter is built; otherwise the
                                                                // existing adapter is refreshed.
                                                                if (recycle.getAdapter() != null) recycle.getAdapter().notifyDataSetChanged();
                                                            }
                                                        }
                                                        @Override
                                                        public void onFailure(Call<PocketBean> call, Throwable t) {
                                                        }
                                                    });
                                                    new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.example/youshi/").build().create(CardListApiService.class)
                                                            .cardlistservice(token).enqueue(new Callback<CardListBean>() {
                                                        @Override
                                                        public void onResponse(Call<CardListBean> call, Response<CardListBean> response) {
                                                            // Only a missing body stops here; the card list is
                                                            // read whatever value the code field holds.
                                                            if (response.body() == null) return;
                                                            List<CardListBean.ResultBean> list1 = response.body().getResult();
                                                            for (int i = 0; i < list1.size(); i++) {
                                                                // Each card becomes its own YYBean, with the card
                                                                // type and number copied as the server sent them.
                                                                YYBean bean = new YYBean();
                                                                bean.setCardtype(list1.get(i).getCardType());
                                                                bean.setCardnum(list1.get(i).getCardNo());

                                                                lists.add(bean);
                                                            }
                                                            //生成适配器
                                                            final BanksAdapter banksAdapter = new BanksAdapter(contentView.getContext(),lists);
                                                            recycle.setAdapter(banksAdapter);

                                                            // Inside this listener, position is the index into
                                                            // lists and shadows the goods position captured
                                                            // outside.
                                                            banksAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(int position) {
                                                                    //选择内容
                                                                    //拿到lists中的cardtype是判断依据
                                                                    if (lists.get(position).getCardtype().equals("3")) {
                                                                        text_mon.setText("零钱");
                                                                        rela_a.setVisibility(View.VISIBLE);
                                                                        rela_en.setVisibility(View.GONE);
                                                                        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.popupwindow_show_anim);
                                                                        rela_a.setAnimation(animation);

                                                                    } else if (lists.get(position).getCardtype().equals("1")) {
                                                                        // The bank name is looked up from the card number,
                                                                        // and only the text before the first "·" is kept, so
                                                                        // a name shaped like "A·B" displays as "A".
                                                                        String nameOfBank = BankInfo.getNameOfBank(lists.get(position).getCardnum());
                                                                        String substring = nameOfBank.substring(0, nameOfBank.indexOf("·"));
                                                                        text_mon.setText(substring);
                                                                        rela_a.setVisibility(View.VISIBLE);
                                                                        rela_en.setVisibility(View.GONE);
                                                                        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.popupwindow_show_anim);
                                                                        rela_a.setAnimation(animation);
                                                                    } else {
                                                                        text_mon.setText("支付宝");
                                                                        rela_a.setVisibility(View.VISIBLE);
                                                                        rela_en.setVisibility(View.GONE);
                                                                        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.popupwindow_show_anim);
                                                                        rela_a.setAnimation(animation);
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(Call<CardListBean> call, Throwable t) {
                                                        }
                                                    });
                                                }
                                            });
                                            // Closes the payment popup without placing an order.
                                            image_back.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            //点击支付按钮,判断选择的是零钱还是支付宝，两者服务端接口不同
                                            btn_dui.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The route depends on the label in text_mon. A
                                                    // label holding a bank name matches neither branch,
                                                    // so the button sends no request.
                                                    if (text_mon.getText().toString().equals("支付宝")){
                                                        //去支付宝支付界面
                                                        Retrofit build1 = new Retrofit.Builder()
                                                                .addConverterFactory(GsonConverterFactory.create())
                                                                .baseUrl("https://api.example/youshi/")
                                                                .build();
                                                        ReliPayApiService service = build1.create(ReliPayApiService.class);
                                                        // The order request carries the token, the validated
                                                        // phone number and the goodsCode of the goods row
                                                        // tapped in the outer listener.
                                                        Call<ReliPayBean> call1 = service.PayOrderservice(token,mobile.getText().toString(),list.get(position).getGoodsCode());
                                                        call1.enqueue(new Callback<ReliPayBean>() {
                                                            @Override
                                                            public void onResponse(Call<ReliPayBean> call, final Response<ReliPayBean> response) {
                                                                if (response.body() != null && response.body().getCode()==200){
                                                                    //成功
                                                                    outTradeNo = response.body().getResult().getPayOrderMain().getOrderNo();
                                                                    Runnable payRunnable = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // payV2 blocks until the Alipay flow finishes, so it
                                                                            // runs on the worker thread started below and not on
                                                                            // the main thread.
                                                                            PayTask alipay = new PayTask(FuliActivity.this);
                                                                            // The server-supplied body is the order string
                                                                            // handed to the SDK, which returns its outcome as a
                                                                            // map.
                                                                            Map<String, String> result = alipay.payV2(response.body().getResult().getBody(), true);
                                                                            Message msg = new Message();
                                                                            msg.what = SDK_PAY_FLAG;
                                                                            msg.obj = result;
                                                                            // Posting through mHandler moves the result back to
                                                                            // the main thread, where the popup and toasts can be
                                                                            // touched.
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };
                                                                    // 在子线程中调起支付
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                }
                                                            }
                                                            @Override
                                                            public void onFailure(Call<ReliPayBean> call, Throwable t) {
                                                            }
                                                        });
                                                    }else if (text_mon.getText().toString().equals("零钱")) {
                                                        //零钱支付,上传手机号码和商品编号
                                                        Retrofit build1 = new Retrofit.Builder()
                                                                .addConverterFactory(GsonConverterFactory.create())
                                                                .baseUrl("https://api.example/youshi/")
                                                                .build();
                                                        PayOrderApiService service = build1.create(PayOrderApiService.class);
                                                        // The balance route sends the same three values as
                                                        // the Alipay route to its own endpoint, and its
                                                        // reply is parsed as a LoginBean.
                                                        Call<LoginBean> call1 = service.PayOrderservice(token,mobile.getText().toString(),list.get(position).getGoodsCode());
                                                        call1.enqueue(new Callback<LoginBean>() {
                                                            @Override
                                                            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                                // Success and failure both show the server's message
                                                                // and close the popup; the balance route never opens
                                                                // SuccessActivity.
                                                                if (response.body() != null && response.body().getCode() == 200){
                                                                    TToast.show(FuliActivity.this,response.body().getMessage());
                                                                    popupWindow.dismiss();
                                                                }else {
                                                                    // When the body is missing, no server message
                                                                    // exists, so a fixed failure text is shown.
                                                                    TToast.show(FuliActivity.this,response.body() != null ? response.body().getMessage() : "支付失败");
                                                                    popupWindow.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginBean> call, Throwable t) {

                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                            // A fresh inflation of the activity layout is passed
                                            // as the parent view for showAtLocation.
                                            final View rootview = LayoutInflater.from(FuliActivity.this).inflate(R.layout.activity_fuli, null);
                                            // 设置PopupWindow的弹出和消失效果
                                            popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                                            // The animation style is set before showing because
                                            // PopupWindow applies it on the next show. The payment
                                            // popup is centred, while the phone popup below is
                                            // placed at the bottom.
                                            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
                                        }else{
                                            TToast.show(FuliActivity.this,"请输入正确的手机号");
                                        }
                                    }
                                }
                            });
                            // Same parent-view approach as the payment popup, for the phone popup.
                            final View rootview = LayoutInflater.from(FuliActivity.this).inflate(R.layout.activity_fuli, null);
                            // 设置PopupWindow的弹出和消失效果
                            mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
                            // Shows the phone popup as the last step of the goods-row tap, after
                            // all its listeners are attached.
                            mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<GoodsBean> call, Throwable t) {
            }
        });
    }

    /**
     * Built in a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity, the main thread. It receives the map posted by the Alipay worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.i("Pay", "Pay:"+payResult.getResult());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询订单结果
                        Retrofit build = new Retrofit.Builder()
                                .addConverterFactory(GsonConverterFactory.create())
                                .baseUrl("https://api.example/youshi/")
                                .build();
                        ResultApiService service = build.create(ResultApiService.class);
                        // The query uses outTradeNo, the order number saved when this Alipay order
                        // was placed.
                        Call<PayForBean> call = service.PayOrderservice(token,outTradeNo);
                        call.enqueue(new retrofit2.Callback<PayForBean>() {
                            @Override
                            public void onResponse(Call<PayForBean> call, Response<PayForBean> response) {
                                // Only code 200 with a body counts as confirmed; any other reply
                                // or a network failure shows nothing and leaves the popup open.
                                if (response.body() != null && response.body().getCode()==200){
                                    //成功
                                    Toast.makeText(FuliActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                    // The payment popup is closed before SuccessActivity is
                                    // started, so it is not still showing when the user comes back
                                    // to this screen.
                                    popupWindow.dismiss();
                                    //跳转界面----
                                    Intent intent = new Intent(FuliActivity.this,SuccessActivity.class);
                                    // Each value is concatenated with "", so a null field arrives
                                    // as the text "null". The four keys must match the ones
                                    // SuccessActivity reads.
                                    intent.putExtra("price",response.body().getResult().getTotalAmount()+"");
                                    intent.putExtra("goodsname",response.body().getResult().getGoodsName()+"");
                                    intent.putExtra("creatime",response.body().getResult().getCreateTime()+"");
                                    intent.putExtra("orderno",response.body().getResult().getOrderNo()+"");
                                    startActivity(intent);

                                }
                            }

                            @Override
                            public void onFailure(Call<PayForBean> call, Throwable t) {
                            }
                        });
                    } else {
                        // 判断resultStatus 为非“9000”则按支付失败处理
                        Toast.makeText(FuliActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                        // A failed or cancelled payment closes the popup and leaves the user on
                        // the goods list.
                        popupWindow.dismiss();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };
}
