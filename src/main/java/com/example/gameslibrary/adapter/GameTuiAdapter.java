/*
 * Lists games as rows, each with a cover image loaded from a server path with slightly rounded
 * corners, the game name and its score. onCreateViewHolder inflates the row layout,
 * SecKillViewHolder caches its views, and onBindViewHolder fills them and forwards a tap on the
 * row to the listener with the row's position.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.Bean.RecommDetailBean;
import com.example.gameslibrary.R;
import com.example.gameslibrary.user.OnItemClickListener;

import java.util.List;

public class GameTuiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //获取上下文
        private Context context;
        //定义LayoutInflater对象
        private LayoutInflater inflater;
        //数据集合
        private List<RecommDetailBean.ResultBean.RecordsBean> lists;
        //创建构造器
        public GameTuiAdapter(Context context, List<RecommDetailBean.ResultBean.RecordsBean> lists) {
            this.context = context;
            this.lists = lists;
            this.inflater = LayoutInflater.from(context);
        }

    //定义接口
    private OnItemClickListener onItemClickListener;
    //设置设置方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Until this is called, row taps are ignored by the null check in the click handler.
        this.onItemClickListener = onItemClickListener;
    }
        /**
         * 创建itemView
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout parameters but not attached,
            // because RecyclerView attaches it itself.
            View view = inflater.inflate(R.layout.adapter_gametui,parent,false);
          return new SecKillViewHolder(view);
        }

        /**
         * 数据与条目绑定
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast always holds, because onCreateViewHolder only creates SecKillViewHolder.
            SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
            String gameAvatar = lists.get(position).getGameAvatar();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_launcher_background);
            RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
            // A radius of 20 pixels only softens the corners, unlike the circle-like rounding used
            // for avatars elsewhere.
            options.transforms(new RoundedCorners(20));
            Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+gameAvatar).apply(options).into(secKillViewHolder.img);
            secKillViewHolder.text_one.setText(lists.get(position).getGameName());
            // The empty-string concatenation makes the score text; an int passed to setText
            // directly would be taken as a resource id.
            secKillViewHolder.text_two.setText(lists.get(position).getScore()+"");
            //条目点击事件
            secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                        // The position given is the one captured when this row was bound.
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
            // Reads the caller's list on each call, so the row count follows any change to that
            // list.
            return lists.size();
        }
        /**
         * Holds the row views, which are found once when the row is inflated.
         */
        class SecKillViewHolder extends RecyclerView.ViewHolder{

            private ImageView img;
            private TextView text_one;
            private TextView text_two;

            private RelativeLayout rela;
            public SecKillViewHolder(View itemView) {
                super(itemView);
                rela = itemView.findViewById(R.id.rela);
                img = itemView.findViewById(R.id.img_list);
                text_one = itemView.findViewById(R.id.text_one);
                text_two = itemView.findViewById(R.id.text_two);
            }
        }
}
