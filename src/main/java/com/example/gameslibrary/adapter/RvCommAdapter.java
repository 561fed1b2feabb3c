/*
 * Shows one row per entry of a game list in a RecyclerView. onCreateViewHolder inflates the
 * adapter_recomm row and wraps it in SecKillViewHolder, which looks up its views once, and
 * onBindViewHolder fills those views from the entry at the bound position. The cover image is
 * fetched with Glide from the server's static-file path plus the entry's avatar value. The name
 * and remarks go into two text views. A listener set through setOnItemClickListener receives the
 * position of a tapped row.
 */
package com.example.gameslibrary.adapter;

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
import com.example.gameslibrary.Bean.RecommBean;
import com.example.gameslibrary.R;
import com.example.gameslibrary.user.OnItemClickListener;

import java.util.List;

public class RvCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference from the constructor; getItemCount reads its size on every call, so it
     * must not be null.
     */
    private List<RecommBean.ResultBean.GameListBean> lists;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called; the click handler checks for null, so taps
     * before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public RvCommAdapter(Context context, List<RecommBean.ResultBean.GameListBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_recomm, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // The cast always holds because onCreateViewHolder creates only SecKillViewHolder,
        // whatever the view type.
        SecKillViewHolder secKillViewHolder= (SecKillViewHolder) holder;
        String gameAvatar = lists.get(i).getGameAvatar();
        RequestOptions requestOptions = new RequestOptions();
        // Glide loads asynchronously and replaces any earlier request on the same ImageView, so a
        // recycled row shows this entry's image. The empty RequestOptions adds no settings.
        Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+gameAvatar).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(lists.get(i).getGameName());
        secKillViewHolder.text_three.setText(lists.get(i).getGameRemarks());
        // Each bind sets a new listener, replacing the one left from the row's previous entry; it
        // reports the position captured at bind time.
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView text_one,text_three;
        private RelativeLayout rela;
        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela=itemView.findViewById(R.id.rela);
            img=itemView.findViewById(R.id.img_list);
            text_one=itemView.findViewById(R.id.text_one);
            text_three=itemView.findViewById(R.id.text);
        }
    }
}
