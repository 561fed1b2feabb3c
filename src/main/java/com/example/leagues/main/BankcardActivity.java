/*
 * Checks the three fields locally, then sends token, card number, phone and name through a
 * Retrofit call built for that click. Whatever the reply, its message is shown as a toast. Only
 * code 200 stores the name and the verified mark in shared preferences and closes the screen; any
 * other reply leaves the form open for another try.
 */
package com.example.leagues.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.bean.ResignBean;
import com.example.leagues.net.AddCardApiService;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Second step of real-name verification: the real name, a bank card in that name and its phone. On
 * success the name is kept as "realName" and "ids" marks the identity as verified.
 */
public class BankcardActivity extends AppCompatActivity {
    private ImageView back;
    private EditText edit_name, bankcard, phone;
    private Button btn_add;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        back = findViewById(R.id.back);
        edit_name = findViewById(R.id.edit_name);
        bankcard = findViewById(R.id.bankcard);
        phone = findViewById(R.id.phone);
        btn_add = findViewById(R.id.btn_add);
        // The token is "" when none is stored; it is sent as is.
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is final because the callback stores it after the reply arrives.
                final String name = edit_name.getText().toString();
                String bank = bankcard.getText().toString();
                String phone1 = phone.getText().toString();
                // Only empty fields are refused; text made only of spaces counts as filled in.
                if (name.equals("") || bank.equals("") || phone1.equals("")) {
                    TToast.show(BankcardActivity.this, "请将信息填写完整");
                } else if (BankInfo.getNameOfBank(bank).equals("")) {
                    TToast.show(BankcardActivity.this, "请填写正确的银行卡号");
                } else {
                    Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl("https://www.app-server.example/api/")
                            .build();
                    AddCardApiService addCardApiService = retrofit.create(AddCardApiService.class);
                    // Arguments go in the order token, card number, phone, name.
                    addCardApiService.addcardservice(token, bank, phone1, name).enqueue(new Callback<ResignBean>() {
                        @Override
                        public void onResponse(Call<ResignBean> call, Response<ResignBean> response) {
                            // The server's message is shown whether or not the code is 200.
                            TToast.show(BankcardActivity.this, response.body().getMessage());
                            if (response.body().getCode() == 200) {
                                SharedPreferencesUtils.setParam(BankcardActivity.this, "realName", name);
                                // "ids" is stored as the int 1, and "realName" holds the name as
                                // typed.
                                SharedPreferencesUtils.setParam(BankcardActivity.this, "ids", 1);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResignBean> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }
}
