/*
 * Receipt screen opened by FuliActivity after the server confirms an Alipay payment. It reads four
 * string extras (price, goods name, creation time and order number) and shows each in its own
 * TextView. The price gets a leading minus sign and the asset font, and the back button finishes
 * the activity.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.leagues.R;

public class SuccessActivity extends AppCompatActivity {

    private ImageView back;
    /**
     * Filled from extras whose keys match those FuliActivity puts on the Intent; a value that was
     * null over there arrives as the text "null".
     */
    private String price,goodsname,creatime,orderno;
    private TextView text_price;
    private TextView text_danhao;
    private TextView text_paytime;
    private TextView text_payname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        goodsname = intent.getStringExtra("goodsname");
        creatime = intent.getStringExtra("creatime");
        orderno = intent.getStringExtra("orderno");
        text_price = findViewById(R.id.price);
        text_danhao = findViewById(R.id.text_danhao);
        text_payname = findViewById(R.id.text_payname);
        text_paytime = findViewById(R.id.text_paytime);
        text_paytime.setText(creatime);
        text_payname.setText(goodsname);
        text_danhao.setText(orderno);
        // The amount is shown as a deduction, so a price extra of "30" displays as "-30".
        text_price.setText("-"+price);
        text_price.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/otf.ttf"));
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
