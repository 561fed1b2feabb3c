/*
 * Shows the about screen, drawing its title in a font loaded from assets and opening Main2Activity
 * with a page address under the "url" extra for each of its two rows.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;

public class GuanYuActivity extends AppCompatActivity {
    private ImageView back;
    private RelativeLayout click,clicks;
    private TextView text_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu);
        back = findViewById(R.id.back);
        click = findViewById(R.id.click);
        clicks = findViewById(R.id.clicks);
        text_name = findViewById(R.id.text_name);
        // createFromAsset throws a RuntimeException if this asset path is missing, so renaming the
        // font file breaks the screen on open.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/优设标题黑.ttf");
        text_name.setTypeface(typeface);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows start the same viewer activity and differ only in the address they
                // pass.
                Intent intent = new Intent(GuanYuActivity.this,Main2Activity.class);
                intent.putExtra("url","https://www.union-app.example/privacy/");
                startActivity(intent);
            }
        });
        clicks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuanYuActivity.this,Main2Activity.class);
                intent.putExtra("url","https://www.union-app.example/userpolicy/");
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
