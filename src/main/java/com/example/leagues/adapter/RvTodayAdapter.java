/*
 * Binds a list of RecBean.ResultBean records into rows of the adapter_today layout, one row per
 * record. The caller passes the list to the constructor and may set an OnItemClickListener.
 * onCreateViewHolder inflates a row and looks up its views once. onBindViewHolder fills the image,
 * title and author for a position and routes a tap on the row to the listener. The adapter keeps
 * the caller's list and reads it on every bind and count.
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
import com.example.leagues.bean.RecBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecBean.ResultBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    public RvTodayAdapter(Context context, List<RecBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is built once from the context and reused for every row, so the constructor
        // must get a Context that can inflate layouts.
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.adapter_today, viewGroup, false);
        return new SecKillViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder skholder = (SecKillViewHolder) holder;
        String img = list.get(position).getImage();
        RequestOptions options = new RequestOptions();
        // The image value is passed to Glide as it is, with no base URL in front, so it must
        // already be something Glide can load; the options add no placeholder or transform.
        Glide.with(context).load(img).apply(options).into(skholder.img);

        skholder.text_one.setText(list.get(position).getTitle());
        skholder.text_three.setText(list.get(position).getAuthor());
        // The listener field is read when the tap happens, so one set after binding still works;
        // the position reported is the one captured at this bind.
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
        // The row count always matches the list's current size, so an empty list shows no rows.
        return list.size();
    }
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_three;
        private RelativeLayout rela;
        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_three = itemView.findViewById(R.id.text);
        }
    }
}
