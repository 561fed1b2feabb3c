/*
 * Shows one image full screen. The name passed in the newsVilume extra is appended to a fixed base
 * address and loaded with Glide into the view, and a tap on the image closes the screen.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;

/**
 * 示例图片全屏查看，点击关闭
 */
public class ImageActivity extends AppCompatActivity {

    private ImageView image;
    private String newsVilume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        newsVilume = intent.getStringExtra("newsVilume");
        image = findViewById(R.id.image);
        // Glide loads in the background and is tied to this activity, so the image shows up once
        // the load completes.
        Glide.with(this).load("https://www.tasks.example/app/sys/common/static/" + newsVilume).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
