/*
 * Feeds a ViewPager with image pages that repeat the HotBean list. getCount reports
 * Integer.MAX_VALUE, and each position maps to list entry position % size, so paging continues
 * past the list's end. Each page is a fresh ImageView that instantiateItem adds and destroyItem
 * removes, and the view itself is the page key.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.leagues.bean.HotBean;

import java.util.List;

public class MyAdapter extends PagerAdapter {
    private List<HotBean.ResultBean> list;
    private Context context;

    public MyAdapter(Context context, List<HotBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // （1）创建ImageView对象
        ImageView imageView = new ImageView(container.getContext());
        // （2）给imageView设置scaleType属性
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // （3）将ImageView添加到容器中
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // （4）设置imageView的图片

        int index = position % list.size();
        // With 3 entries, position 7 gives index 1. The list must not be empty, because the modulo
        // above would then divide by zero.
        Glide.with(context).load(list.get(index).getImage()).into(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A very large page count stands for endless paging; actual content comes only from the
        // modulo mapping.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page's view as its key.
        return view == object;
    }
}
