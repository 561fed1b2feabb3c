/*
 * Lists history records of two kinds with one layout that contains both a relat block and a rela
 * block. A date type of 2 shows the relat block with the title and nickname; any other type shows
 * the rela block. Each block has its own callback: taps on rela go to the listener set through
 * setOnItem, and taps on relat go to the one set through setOnItemClickListener. Both callbacks
 * receive the bound position, and either may be left null, in which case its taps are ignored.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.HistoryBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HistoryBean.ResultBean.RecordsBean> list;
    /**
     * Notified only by taps on the relat block, which is visible for date type 2.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HistoryAdapter(Context context, List<HistoryBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Notified only by taps on the rela block, which is shown for every date type other than 2.
     */
    private OnItemClickListener onItem;

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.history_adapter,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;
        // Every inflated row holds both blocks, so each branch sets both visibilities; otherwise a
        // recycled row would keep the block shown for its previous record.
        if (list.get(position).getDateType() == 2){
            holder.relat.setVisibility(View.VISIBLE);
            holder.rela.setVisibility(View.GONE);

            holder.video.setText(list.get(position).getTitle());
            holder.video_author.setText(list.get(position).getNickname());
        }else{
            holder.rela.setVisibility(View.VISIBLE);
            holder.relat.setVisibility(View.GONE);

            holder.news.setText(list.get(position).getTitle());
            holder.news_author.setText(list.get(position).getNickname());
        }

        // Listeners go on both blocks whatever the type; only the visible block can be tapped,
        // because GONE views get no touches.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItem != null){
                    onItem.onItemClick(position);
                }
            }
        });

        holder.relat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds both blocks and their text views. Only the visible block's pair is filled on each
     * bind, so the hidden pair may still hold text from an earlier record.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout rela;
        private TextView news;
        private TextView news_author;
        private RelativeLayout relat;
        private TextView video;
        private TextView video_author;

        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            relat = view.findViewById(R.id.relat);
            news = view.findViewById(R.id.news);
            news_author = view.findViewById(R.id.news_author);
            video = view.findViewById(R.id.video);
            video_author = view.findViewById(R.id.video_author);
        }
    }
}
