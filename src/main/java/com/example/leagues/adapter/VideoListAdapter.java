/*
 * Binds a list of video records into RecyclerView rows: each row shows a thumbnail loaded from the
 * server's static-file path, plus the author nickname, title and creation time. Taps on a row are
 * passed to the registered listener as the row's adapter position. The list is stored as passed
 * in, so changes to it appear only after the owner calls one of the adapter's notify methods.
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
import com.example.leagues.bean.VideoBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    public VideoListAdapter(Context context, List<VideoBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.videoauthor_adapter, parent,false);
        return new SecKillViewHolder(view);
    }
    /**
     * Looks up the row's views once when the row is created, so each later bind only sets their
     * content.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one;
        private TextView text;
        private TextView texts;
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
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        SecKillViewHolder viewHolder = (SecKillViewHolder) holder;
        // The thumbnail value is a relative path, appended to the static-file base in the load
        // call below.
        String coverImage = list.get(position).getThumbnail();
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder drawable shows until the thumbnail loads or when it fails.
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        Glide.with(context)
                .load("https://www.app-host.example/app/sys/common/static/"+coverImage)
                .apply(requestOptions)
                .into(viewHolder.img);
        viewHolder.text_one.setText(list.get(position).getNickname());
        viewHolder.text.setText(list.get(position).getTitle());
        viewHolder.texts.setText(list.get(position).getCreateTime());
        // Each bind replaces the row's previous listener, so a recycled row reports the position
        // it was last bound to.
        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the list's current size.
        return list.size();
    }
}
