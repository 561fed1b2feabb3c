/*
 * Lists games as rows, each with an image loaded from a server path, the game name and its remarks
 * text. onCreateViewHolder inflates the row layout, SecKillViewHolder caches its views, and
 * onBindViewHolder fills them and passes a tap on the row, with its position, to the listener if
 * one is set.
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

public class RvComAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //获取上下文
    private Context context;
    //定义LayoutInflater对象
    private LayoutInflater inflater;
    //数据集合
    private List<RecommBean.ResultBean.GameListBean> lists;
    //创建构造器
    public RvComAdapter(Context context, List<RecommBean.ResultBean.GameListBean> lists) {
        this.context = context;
        this.lists = lists;
        this.inflater = LayoutInflater.from(context);
    }
    //定义接口
    private OnItemClickListener onItemClickListener;
    //设置设置方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Row taps only reach the caller after this is set; before that they do nothing.
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * 创建itemView
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching it to the parent, because RecyclerView adds
        // the view itself.
        View view = inflater.inflate(R.layout.adapter_reco,parent,false);
        return new SecKillViewHolder(view);
    }

    /**
     * 数据与条目绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String gameAvatar = lists.get(position).getGameAvatar();
        // These options are empty, so the image loads with no placeholder and no rounding or
        // cropping transform.
        RequestOptions options = new RequestOptions();
        Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+gameAvatar).apply(options).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(lists.get(position).getGameName());
        // The remarks go into the view found under R.id.text, held as text_three.
        secKillViewHolder.text_three.setText(lists.get(position).getGameRemarks());
        //条目点击事件
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // The position is the value captured at bind time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }
    /**
     * @return lists的实际长度  集合实际长度
     */
    @Override
    public int getItemCount() {
        // The count comes from the caller's list at each call.
        return lists.size();
    }
    /**
     * Caches the image, the two text views and the tappable row layout once for each inflated row.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private TextView text_one;
        private TextView text_three;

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
