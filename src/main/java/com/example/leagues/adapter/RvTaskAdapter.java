package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.TaskBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Shows the steps of one task from adapter_task, each as a step image and its sort number.
 */
public class RvTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TaskBean.ResultBean.TaskStepListBean> list;

    public RvTaskAdapter(Context context, List<TaskBean.ResultBean.TaskStepListBean> list) {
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
        View view = inflater.inflate(R.layout.adapter_task, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        String imgId = list.get(position).getImgId();
        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.ic_launcher_background);
        option.circleCropTransform();
        option.transforms(new RoundedCorners(20));
        // getImgId() is a path relative to the static-media base, so it is appended to that URL.
        Glide.with(context)
                .load("https://media.example/app/sys/common/static/" + imgId)
                .apply(option)
                .into(secKillHolder.image_detail);

        // Prefixing "" keeps setText on its CharSequence overload. A bare int would be read as a
        // string resource id.
        secKillHolder.text_detail.setText("" + list.get(position).getSort());

        // Only the image is clickable in this row.
        secKillHolder.image_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before the first tap, because this call
                // has no null check.
                onItemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_detail;
        private TextView text_detail;

        public SecKillViewHolder(View view) {
            super(view);
            image_detail = view.findViewById(R.id.image_detail);
            text_detail = view.findViewById(R.id.text_detail);
        }
    }

}
