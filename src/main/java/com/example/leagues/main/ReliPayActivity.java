/*
 * Binds an Alipay account number to the real name already stored in shared preferences. onCreate
 * applies asset fonts, reads the token and realName, and wires up the back button and the submit
 * row. Submitting with an empty field shows a toast; otherwise the token, account, name and an
 * empty fourth argument go to the Alipay service. On a code-200 reply the server's message is
 * toasted, the name and account are saved under "alipayName" and "alipayAccount", and the screen
 * closes.
 */
package com.example.leagues.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.leagues.R;
import com.example.leagues.bean.LoginBean;
import com.example.leagues.net.AlipayApiService;
import com.example.leagues.user.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReliPayActivity extends AppCompatActivity {

    private ImageView back;
    private TextView text1,text7,text3,text4;
    private RelativeLayout relipay;
    private EditText edit_paymob;
    /**
     * paymob is overwritten on each submit tap and is later read by the callback to save the
     * account.
     */
    private String token,paymob,realName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reli_pay);
        back=findViewById(R.id.back);
        text1=findViewById(R.id.text1);
        text7=findViewById(R.id.text7);
        text3=findViewById(R.id.text3);
        text4=findViewById(R.id.text4);
        // createFromAsset loads each font file from the APK assets on every creation, and it
        // throws if a file is missing.
        text1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/优设标题黑.ttf"));
        text3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        relipay=findViewById(R.id.relipay);
        edit_paymob=findViewById(R.id.edit_paymob);
        token = SharedPreferencesUtils.getParam(ReliPayActivity.this, "token", "").toString();
        // realName is read once here and never edited on this screen; it is both sent to the
        // server and saved as alipayName.
        realName = SharedPreferencesUtils.getParam(ReliPayActivity.this, "realName", "").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReliPayActivity.this.finish();
            }
        });
        relipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymob = edit_paymob.getText().toString();
                // Only an empty string triggers the toast, so whitespace-only input such as " "
                // passes the check and is sent.
                if (paymob == null || paymob.isEmpty()) {
                    Toast.makeText(ReliPayActivity.this, "支付宝号不可为空", Toast.LENGTH_SHORT).show();
                } else {
                    Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
                    AlipayApiService alipayApiService = retrofit.create(AlipayApiService.class);
                    alipayApiService.Alipayservice(token, paymob, realName, "").enqueue(new Callback<LoginBean>() {
                        @Override
                        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                            // Only a non-null body with code 200 saves anything and closes the
                            // screen. Other codes leave the screen open without a message.
                            if (response.body() != null && response.body().getCode() == 200) {
                                Toast.makeText(ReliPayActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // The name and account are stored only after the server accepts
                                // them, so readers of these keys see an account only once it has
                                // been bound.
                                SharedPreferencesUtils.setParam(ReliPayActivity.this,"alipayName",realName);
                                SharedPreferencesUtils.setParam(ReliPayActivity.this,"alipayAccount",paymob);
                                ReliPayActivity.this.finish();

                            }
                        }

                        // A network failure is ignored, and the screen stays open with the input
                        // unchanged.
                        @Override
                        public void onFailure(Call<LoginBean> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }

    /**
     * The pause and resume calls to the analytics agent are paired, so the time spent on this
     * screen can be measured.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ReliPayActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ReliPayActivity.this);
    }
}
