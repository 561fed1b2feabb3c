/*
 * Binds VideoBean records into video_adapter rows, one per record, each with a video thumbnail, an
 * author avatar, a nickname and a title. Both images are relative names joined to the same
 * static-files base and loaded through Glide with a placeholder. The caller supplies the list and
 * may set two listeners. A tap on the row goes to onItemClickListener and a tap on the avatar goes
 * to onItem, and both receive the position captured at bind time. Both listener fields are read at
 * tap time, so either can be set after the rows are bound.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.VideoBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives taps on the avatar image, while onItemClickListener receives taps on the whole row.
     */
    private OnItemClickListener onItem;

    public VideoAdapter(Context context, List<VideoBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.video_adapter, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder skholder = (SecKillViewHolder) holder;
        String img = list.get(position).getThumbnail();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        // The thumbnail gets only a placeholder, with no transform, so it is drawn as the
        // ImageView's own scale type lays it out.
        String path = "https://media.example/app/sys/common/static/" + img;
        Glide.with(context).load(path).apply(options).into(skholder.img);

        String image_head = list.get(position).getAvatar();
        RequestOptions options1 = new RequestOptions();
        options1.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // CenterCrop first squares the avatar to the view, then a 500 px corner radius rounds it;
        // for views smaller than about 1000 px across, that radius turns it into a circle.
        options1.transforms(new CenterCrop(), new RoundedCorners(500));
        // A relative avatar name such as "u.png" becomes the static-files base followed by
        // "u.png".
        String paths = "https://media.example/app/sys/common/static/" + image_head;
        Glide.with(context).load(paths).apply(options1).into(skholder.image_head);

        skholder.text_one.setText(list.get(position).getNickname());
        skholder.text.setText(list.get(position).getTitle());
        skholder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A row tap with no listener set is ignored.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        skholder.image_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onItem is not set, an avatar tap is ignored.
                if (onItem != null) {
                    onItem.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count always follows the caller's list, so rows added to it appear only when the
        // adapter is notified.
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img, image_head;
        private TextView text_one, text;
        private LinearLayout rela;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.image_video);
            image_head = itemView.findViewById(R.id.image_head);
            text_one = itemView.findViewById(R.id.text_author);
            text = itemView.findViewById(R.id.text_title);

        }
    }
}
