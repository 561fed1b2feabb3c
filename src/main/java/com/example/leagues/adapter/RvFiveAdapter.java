/*
 * Shows task rows, each with an icon, a name, its bonus points followed by "积分", and a task-type
 * line chosen by the task class. Each icon is loaded from a fixed static-file base URL with the
 * task icon name appended, using rounded corners and a placeholder. The row layout is the same
 * adapter_four layout that RvFourAdapter uses. Taps on the row area go by position to the listener
 * set through setOnItemClickListener.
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

public class RvFiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, and its size drives getItemCount.
     */
    private List<MyTaskBean.ResultBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvFiveAdapter(Context context, List<MyTaskBean.ResultBean> list) {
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
        // The radius of 20 is measured in pixels of the loaded bitmap.
        requestOptions.transforms(new RoundedCorners(20));//圆角
        // The icon name is appended to the base URL unchanged; a null name becomes the text "null"
        // in the URL.
        Glide.with(context).load("https://www.leagues.example/youshi/sys/common/static/" + taskIcon).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(list.get(position).getTaskName());
        // String concatenation turns the points into text, so 50 points shows as "50积分".
        secKillViewHolder.text_two.setText(list.get(position).getBonusPoints() + "积分");
        // Class "1" gets the recommended-trial label. Any other value, including an empty string,
        // gets the featured-registration label. A null class throws NullPointerException here.
        if (list.get(position).getTaskClasses().equals("1")) {
            secKillViewHolder.text_three.setText("任务类型：推荐试玩");
        } else {
            secKillViewHolder.text_three.setText("任务类型：精选注册");
        }
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes on the position from bind time; if no listener is set, the tap does
                    // nothing.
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

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_two = itemView.findViewById(R.id.text_two);
            // text_three is the view with id text in the shared layout.
            text_three = itemView.findViewById(R.id.text);
        }
    }
}
