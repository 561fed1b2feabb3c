/*
 * Shows one ad full screen from the "title" and "summary" extras put on its intent by the list
 * that opened it; the back icon closes it.
 */
package com.example.leagues.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.leagues.R;

/**
 * An ad of the article lists: its "title" and "summary" extras.
 */
public class AdverActivity extends AppCompatActivity {
    private ImageView back;
    private TextView text_title;
    private TextView text_summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adver);
        back = findViewById(R.id.back);
        text_title = findViewById(R.id.text_title);
        text_summary = findViewById(R.id.text_summary);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields null, and setText shows null as empty text.
        text_title.setText(getIntent().getStringExtra("title"));
        text_summary.setText(getIntent().getStringExtra("summary"));
    }
}
