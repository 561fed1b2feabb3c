/*
 * Binds a list of game review records into a RecyclerView. Each row shows the reviewer's avatar
 * loaded from the server's static path, a five-star rating derived from the record's game score,
 * the user name, the play time formatted by change(), and the review text. The adapter keeps the
 * list reference it was given, so getItemCount and every bind read that same list; the owner must
 * notify the adapter after changing it. A click listener can be stored through
 * setOnItemClickListener.
 */
package com.example.gameslibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.Bean.GameAllBean;
import com.example.gameslibrary.R;
import com.example.gameslibrary.user.OnItemClickListener;

import java.util.List;

public class GameAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied; each bind indexes it by adapter position.
     */
    private  List<GameAllBean.ResultBean.RecordsBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public GameAllAdapter(Context context, List<GameAllBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        // The inflater comes from the given context once and is reused for every row that is
        // created.
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = layoutInflater.inflate(R.layout.adapter_gameall, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only returns SecKillViewHolder.
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder)viewHolder;
        String userAvatar = list.get(i).getUserAvatar();
        // A fresh options object is built per bind. It sets a placeholder shown while loading and
        // a RoundedCorners transform with a 500-pixel radius.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        requestOptions.transforms(new RoundedCorners(500));
        // The avatar field is appended to the server's static-file path, so it must be a relative
        // path. A null field becomes the text "null" in the URL by string concatenation.
        Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+userAvatar).apply(requestOptions).into(secKillViewHolder.image_head);

        // Uses the same rule as the comment screen: for 2, 4, 6 and 8, the first score/2 images
        // get star6. Any other score puts star6 on all five. The avatar options, placeholder and
        // rounded corners included, are also applied to the star images.
        if (list.get(i).getGameScore()==2){
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star5);
        }else if (list.get(i).getGameScore()==4){
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star5);
        }else if (list.get(i).getGameScore()==6){
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star5);
        }else if (list.get(i).getGameScore()==8){
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).apply(requestOptions).into(secKillViewHolder.star5);
        }else {
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star6).apply(requestOptions).into(secKillViewHolder.star5);
        }

        secKillViewHolder.text.setText(list.get(i).getUserName());

        // The record's game length is passed to change(), which reads it as seconds, and the
        // result follows a fixed label.
        secKillViewHolder.text_two.setText("游戏时长"+change(list.get(i).getGameLength()));
        secKillViewHolder.text_three.setText(list.get(i).getContent());
    }


    // Formats a duration in seconds as hours, minutes and seconds
    public String change(int time) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        // This is the remainder after whole hours and is used only when time is at least 3600. For
        // example, 3725 gives a1 = 125, so hours is 1, minutes is 2 and seconds is 5.
        int a1 = time % 3600;
        if (time >= 3600) {
            hours = time / 3600;
            if (a1 != 0) {
                if (a1 >= 60) {
                    minutes = a1 / 60;
                    int a2 = a1 % 60;
                    // The zero checks only skip an assignment; seconds stays 0 either way, so they
                    // do not change the result.
                    if (a2 != 0) {
                        seconds = a2;
                    }
                } else {
                    seconds = a1;
                }
            }
        }else {
            // Below one hour, hours stays 0. For example, 125 gives 2 minutes and 5 seconds, and
            // 59 gives 0 minutes and 59 seconds.
            minutes = time / 60;
            int a2 = time % 60;
            if (a2 != 0) {
                seconds = a2;
            }
        }
        // All three parts are always printed, even when zero; 3600 gives 1小时0分钟0秒 and 3725 gives
        // 1小时2分钟5秒.
        return hours + "" + "小时" + minutes + "" + "分钟" + seconds + "" + "秒";
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the shared list passed in; a null list throws here.
        return list.size();
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binds don't repeat
     * findViewById. text holds the name, text_two the play time and text_three the review text.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private ImageView image_head;
        private ImageView star1,star2,star3,star4,star5;
        private TextView text,text_two,text_three;

        public SecKillViewHolder(@NonNull View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.image_head);
            star1 = itemView.findViewById(R.id.star1);
            star2 = itemView.findViewById(R.id.star2);
            star3 = itemView.findViewById(R.id.star3);
            star4 = itemView.findViewById(R.id.star4);
            star5 = itemView.findViewById(R.id.star5);
            text = itemView.findViewById(R.id.text_name);
            text_two = itemView.findViewById(R.id.text_gametime);
            text_three = itemView.findViewById(R.id.text_content);
        }
    }
}
