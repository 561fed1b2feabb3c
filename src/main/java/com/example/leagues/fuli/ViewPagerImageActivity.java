/*
 * Pages through task step images. The list extra holds image names, values holds the matching step
 * texts, and position names the page to open. A PagerAdapter builds one ImageView per page and
 * loads it with Glide from a fixed base address, and showPage keeps the counter and the step text
 * in line with the selected page.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;

import java.util.ArrayList;

/**
 * 任务步骤图片，左右滑动查看，带步骤说明
 */
public class ViewPagerImageActivity extends AppCompatActivity {

    private ImageView back;
    private ViewPager viewPager;
    private TextView text_index, text_content;
    private ArrayList<String> list;
    private ArrayList<String> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_image);
        Intent intent = getIntent();
        list = intent.getStringArrayListExtra("list");
        // values is read by the same index as list, so it needs at least as many entries as list.
        values = intent.getStringArrayListExtra("values");
        // Opens the first page when the extra is missing.
        int position = intent.getIntExtra("position", 0);
        back = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewpager);
        text_index = findViewById(R.id.text_index);
        text_content = findViewById(R.id.text_content);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the ImageViews themselves, since instantiateItem returns the view
                // it added, so this identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewPagerImageActivity.this);
                Glide.with(ViewPagerImageActivity.this).load("https://media.example/app/sys/common/static/" + list.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Takes away a page the pager no longer keeps, so only pages near the current one
                // stay in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The listener is attached first, so moving to position updates the labels. When position
        // is already the current page, as 0 is, no page change fires, so showPage is called here
        // as well.
        viewPager.setCurrentItem(position);
        showPage(position);
    }

    //显示第几张和步骤说明
    private void showPage(int position) {
        // The counter is one-based: position 2 of 5 images reads 3/5.
        text_index.setText((position + 1) + "/" + list.size());
        text_content.setText(values.get(position));
    }
}
