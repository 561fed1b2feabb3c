/*
 * Shows today's news records as one uniform list: each position is inflated from adapter_hotday
 * and given the record's image (with a placeholder until it loads), title and author. A tap on the
 * row reports its position to an optional listener.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.TodayNewsListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvHotDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<TodayNewsListBean.ResultBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvHotDayAdapter(Context context, List<TodayNewsListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is a single view type, so the viewType argument is ignored and every holder is the
        // same SecKillViewHolder.
        return new SecKillViewHolder(inflater.inflate(R.layout.adapter_hotday, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        SecKillViewHolder holder= (SecKillViewHolder) viewHolder;
            String image = list.get(i).getImage();
            // A fresh options object is built on each bind; its placeholder drawable is shown in
            // the image view until Glide finishes loading the record's image.
            RequestOptions options= new RequestOptions();
            options.placeholder(R.drawable.ic_launcher_background);
            Glide.with(context).load(image).apply(options).into(holder.img);
            holder.text_one.setText(list.get(i).getTitle());
            // text_three, the view with id text, carries the author here rather than a date.
            holder.text_three.setText(list.get(i).getAuthor());
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the row are ignored.
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(i);
                    }
                }
            });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_three;
        private RelativeLayout rela;

        public SecKillViewHolder(@NonNull View itemView) {
            super(itemView);

            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_three = itemView.findViewById(R.id.text);
        }
    }
}
