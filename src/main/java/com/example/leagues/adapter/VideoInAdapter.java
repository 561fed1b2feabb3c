/*
 * Binds VideoInBean records into videoin_adapter rows, one per record, each with a thumbnail, a
 * nickname, a title and a creation time. The caller supplies the list and may set one
 * OnItemClickListener, which receives the bound position when a row is tapped. onCreateViewHolder
 * inflates a row and caches its views. onBindViewHolder fills them and loads the thumbnail through
 * Glide, using the launcher background as a placeholder. The list is the caller's own and is read
 * on every bind and count.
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
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.VideoInBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class VideoInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoInBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public VideoInAdapter(Context context, List<VideoInBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.videoin_adapter, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder skholder = (SecKillViewHolder) holder;
        String img = list.get(position).getThumbnail();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        // The thumbnail name is relative and is joined to the static-files base, so "v.jpg"
        // becomes the base path followed by "v.jpg".
        String path = "https://media.example/app/sys/common/static/" + img;
        Glide.with(context).load(path).apply(options).into(skholder.img);
        skholder.text_one.setText(list.get(position).getNickname());
        skholder.text.setText(list.get(position).getTitle());
        // The creation time is shown as the record gives it, with no formatting.
        skholder.texts.setText(list.get(position).getCreateTime());
        // The listener is checked when the tap happens, so a tap before it is set does nothing;
        // the position is the one from this bind.
        skholder.rela.setOnClickListener(new View.OnClickListener() {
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
        // The row count always follows the list's current size, so an empty list shows no rows.
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one, text, texts;
        private RelativeLayout rela;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.image_video);
            text_one = itemView.findViewById(R.id.text_author);
            text = itemView.findViewById(R.id.text_title);
            texts = itemView.findViewById(R.id.text_time);

        }
    }
}
