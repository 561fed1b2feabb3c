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
import com.example.leagues.bean.CutterBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Task rows from adapter_one, each showing an icon, the task name, the remaining quantity and the
 * bonus points.
 */
public class RvOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CutterBean.ResultBean> list;

    public RvOneAdapter(Context context, List<CutterBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_one, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        String taskIcon = list.get(position).getTaskIcon();

        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.ic_launcher_background);
        option.circleCropTransform();
        option.transforms(new RoundedCorners(20));
        // getTaskIcon() is a path relative to the static-media base, so it is appended to that
        // URL.
        Glide.with(context)
                .load("https://media.example/app/sys/common/static/" + taskIcon)
                .apply(option)
                .into(secKillHolder.img);
        secKillHolder.text_one.setText(list.get(position).getTaskname());
        // Remaining quantity
        secKillHolder.text_two.setText(""+(list.get(position).getQuantityDelivered()-list.get(position).getReleasedQuantity()));

        // Prefixing "" keeps setText on its CharSequence overload. A bare int argument would be
        // taken as a string resource id.
        secKillHolder.text_three.setText(""+list.get(position).getBonusPoints());

        secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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

        private ImageView img;
        private TextView text_one;
        private TextView text_two;
        private TextView text_three;
        private RelativeLayout rela;

        public SecKillViewHolder(View view) {
            super(view);
            // adapter_one must contain all five ids, and text_three is bound to R.id.text.
            rela=view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
            text_two = view.findViewById(R.id.text_two);
            text_three = view.findViewById(R.id.text);
        }
    }

}
