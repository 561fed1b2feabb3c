/*
 * Binds VNBean records into adapter_vn rows, one per record, each holding two blocks. A news-style
 * block (rela) and a video-style block (relat) share the row, and only one of them is visible at a
 * time. A date header appears above a row only when its createTime differs from the row before,
 * which assumes the list is ordered by date. The caller sets two listeners: the visible block
 * decides which one a tap reaches. Both get the same adapter position.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.VNBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class VNAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VNBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Gets taps on the rela block, while onItemClickListener gets taps on the relat block.
     */
    private OnItemClickListener onItem;

    public VNAdapter(Context context, List<VNBean.ResultBean.RecordsBean> list) {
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
        View view = inflater.inflate(R.layout.adapter_vn, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder skholder = (SecKillViewHolder) holder;
        // Show the date header only when it differs from the previous item
        if (position == 0) {
            skholder.time.setVisibility(View.VISIBLE);
            skholder.time.setText(list.get(position).getCreateTime());
        } else {
            // Each branch sets the visibility again because a recycled holder may still carry the
            // header state of another row.
            if (list.get(position).getCreateTime().equals(list.get(position - 1).getCreateTime())) {
                skholder.time.setVisibility(View.GONE);
            } else {
                skholder.time.setVisibility(View.VISIBLE);
                skholder.time.setText(list.get(position).getCreateTime());
            }
            }
        // collectionType 2 shows relat with title and nickname in the video texts; any other
        // value, including 0, shows rela and fills the news texts.
        if(list.get(position).getCollectionType()==2) {
            skholder.relat.setVisibility(View.VISIBLE);
            skholder.rela.setVisibility(View.GONE);
            skholder.video.setText(list.get(position).getTitle());
            skholder.video_author.setText(list.get(position).getNickname());
        }else {
            skholder.rela.setVisibility(View.VISIBLE);
            skholder.relat.setVisibility(View.GONE);
            skholder.news.setText(list.get(position).getTitle());
            skholder.news_author.setText(list.get(position).getNickname());
        }

        // A tap on the rela block goes to onItem; with no listener set, the tap does nothing.
        skholder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null) {
                    onItem.onItemClick(position);
                }
            }
        });

        // A tap on the relat block goes to onItemClickListener, so callers must set both listeners
        // to handle both kinds of row.
        skholder.relat.setOnClickListener(new View.OnClickListener() {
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
        private TextView time, news, news_author, video, video_author;
        private LinearLayout rela;
        private RelativeLayout relat;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            rela = itemView.findViewById(R.id.rela);
            relat = itemView.findViewById(R.id.relat);
            news = itemView.findViewById(R.id.news);
            news_author = itemView.findViewById(R.id.news_author);
            video = itemView.findViewById(R.id.video);
            video_author = itemView.findViewById(R.id.video_author);
        }
    }
}
