/*
 * Shows goods rows, each with a name, a type text and an image loaded from a fixed static host
 * using the record's image value. Only the button in each row forwards taps, passing the bound
 * position to the listener from setOnItemClickListener. Taps elsewhere in the row are not
 * reported.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.GoodsBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<GoodsBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsListAdapter(Context context, List<GoodsBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_goods,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;
        holder.text.setText(list.get(position).getGoodsName());
        holder.text_two.setText(list.get(position).getGoodsType());

        // The placeholder is shown until the remote image is ready.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        // The record's image value is appended unchanged to the base address, so a value of
        // "a.png" loads ".../static/a.png".
        String url = "https://www.static-host.example/youshi/sys/common/static/"+list.get(position).getGoodsImg();
        Glide.with(context).load(url).apply(options).into(holder.image_logo);

        // The listener is set again on each bind, so it reports the position this holder currently
        // shows; while no listener is set, taps are ignored.
        holder.btn_aq.setOnClickListener(new View.OnClickListener() {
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
     * Caches the button, two text views and image of adapter_goods.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private ImageView image_logo;
        private TextView text;
        private TextView text_two;
        private Button btn_aq;


        public SecKillViewHolder(View view) {
            super(view);
            btn_aq = view.findViewById(R.id.btn_aq);
            text = view.findViewById(R.id.aiqi);
            text_two = view.findViewById(R.id.yueka);
            image_logo = view.findViewById(R.id.image);
        }
    }
}
