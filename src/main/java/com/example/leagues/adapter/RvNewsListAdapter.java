package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.HotListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Ranked list of hot items from adapter_newslist. Each row shows title, publish date, author and a
 * rank number, with no image.
 */
public class RvNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HotListBean.ResultBean> list;
    private OnItemClickListener onItemClickListener;

    public RvNewsListAdapter(Context context, List<HotListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_newslist, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        secKillHolder.text_one.setText(list.get(position).getTitle());
        // text_three is bound to R.id.text, so the publish date lands in that view.
        secKillHolder.text_three.setText(list.get(position).getPublishDate());
        secKillHolder.text_author.setText(list.get(position).getAuthor());
        // Rank label, zero-prefixed
        secKillHolder.text_rank.setText(String.format("%02d", position + 1));


        secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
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


        private TextView text_one;
        private TextView text_three;
        private TextView text_rank;
        private RelativeLayout rela;
        private TextView text_author;

        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            text_rank = view.findViewById(R.id.text_t);
            text_author=view.findViewById(R.id.text_author);
            text_one = view.findViewById(R.id.text_one);
            text_three = view.findViewById(R.id.text);
        }
    }

}
