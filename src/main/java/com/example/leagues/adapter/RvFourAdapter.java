/*
 * Binds task rows with the same adapter_four layout as RvFiveAdapter but formats them differently.
 * The points follow a "奖励：" prefix, and the task class picks a short label and shows one of two
 * marker views. Icons load from a fixed static-file base URL plus the task icon name, rounded and
 * with a placeholder. Row taps go by position to the optional listener.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.MyTaskBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount reads its size.
     */
    private List<MyTaskBean.ResultBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvFourAdapter(Context context, List<MyTaskBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_four, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String taskIcon = list.get(position).getTaskIcon();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // The corner radius of 20 is in bitmap pixels.
        requestOptions.transforms(new RoundedCorners(20));//圆角
        // A null icon name becomes the text "null" in the URL.
        Glide.with(context).load("https://www.leagues.example/youshi/sys/common/static/" + taskIcon).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(list.get(position).getTaskName());
        // For example, 50 points shows as "奖励：50".
        secKillViewHolder.text_two.setText("奖励：" + list.get(position).getBonusPoints());
        // Class "1" shows view_yellow and hides view_blue, and every other value does the reverse.
        // Both views are set on every bind, so a reused holder drops the previous row's marker. A
        // null class throws NullPointerException here.
        if (list.get(position).getTaskClasses().equals("1")) {
            secKillViewHolder.text_three.setText("推荐试玩");
            secKillViewHolder.view_yellow.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE frees the hidden marker's space in the layout.
            secKillViewHolder.view_blue.setVisibility(View.GONE);
        } else {
            secKillViewHolder.text_three.setText("精选注册");
            secKillViewHolder.view_yellow.setVisibility(View.GONE);
            secKillViewHolder.view_blue.setVisibility(View.VISIBLE);
        }
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Receives the position from bind time; when no listener is set, the tap is
                    // ignored.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;
        private TextView text_two;
        private TextView text_three;
        /**
         * The layout must contain view_yellow and view_blue, or findViewById returns null and
         * binding fails when it sets their visibility.
         */
        private View view_yellow;
        private View view_blue;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_two = itemView.findViewById(R.id.text_two);
            text_three = itemView.findViewById(R.id.text);
            view_blue = itemView.findViewById(R.id.view_blue);
            view_yellow = itemView.findViewById(R.id.view_yellow);
        }
    }
}
