/*
 * Binds list records into adapter_more rows that hold two alternative containers chosen by author:
 * with no author, rela1 shows a rounded image and title, and with an author, rela shows a rounded
 * image, title and author. Images that are not full addresses are joined to a fixed
 * static-resource base URL before Glide loads them. A tap on rela reports its position to
 * onItemClickListener, and a tap on rela1 reports it to onitem.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.example.leagues.R;
import com.example.leagues.bean.LisBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<LisBean.ResultBean.RecordsBean> lists;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onitem;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnitem(OnItemClickListener onitem) {
        this.onitem = onitem;
    }

    public RvMoreAdapter(Context context, List<LisBean.ResultBean.RecordsBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SecKillViewHolder(inflater.inflate(R.layout.adapter_more, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
             SecKillViewHolder holder= (SecKillViewHolder) viewHolder;
            String image = lists.get(i).getImage();
            // Visibility is set in both branches because a reused holder may still show the other
            // container.
            if (lists.get(i).getAuthor()==null){
                holder.rela1.setVisibility(View.VISIBLE);
                holder.rela.setVisibility(View.GONE);
                //圖片圆角
                RequestOptions options= new RequestOptions();
                options.placeholder(R.drawable.ic_launcher_background);
                RequestOptions.circleCropTransform();
                // RoundedCorners(30) rounds the compact image's corners with a 30 pixel radius,
                // while the full block below uses 20; the placeholder shows while loading.
                options.transforms(new RoundedCorners(30));
                // In this branch the image is always appended to the base URL and is never loaded
                // as given.
                Glide.with(context).load("https://www.news.example/youshi/sys/common/static/" + image).apply(options).into(holder.img1);
                holder.text_one1.setText(lists.get(i).getTitle());
                holder.rela1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener!=null){
                            onItemClickListener.onItemClick(i);
                        }
                    }
                });
            }else{
                holder.rela1.setVisibility(View.GONE);
                holder.rela.setVisibility(View.VISIBLE);
                RequestOptions options= new RequestOptions();
                options.placeholder(R.drawable.ic_launcher_background);
                RequestOptions.circleCropTransform();
                options.transforms(new RoundedCorners(20));
                // The image must be non-null here, as its length is read. A value beginning with
                // http (which includes https) loads as given, news/a.jpg becomes the base URL
                // followed by news/a.jpg, and a string under four characters such as a.j loads as
                // given. The check is case-sensitive, so an upper-case HTTP prefix still gets the
                // base URL.
                if (image.length()>=4) {
                    //完整地址直接加载，否则拼接静态资源路径
                    if (image.substring(0, 4).equals("http")) {
                        Glide.with(context).load(image).apply(options).into(holder.img);
                    }else{
                        Glide.with(context).load("https://www.news.example/youshi/sys/common/static/" + image).apply(options).into(holder.img);
                    }
                }else{
                    Glide.with(context).load(image).apply(options).into(holder.img);
                }
                holder.text_one.setText(lists.get(i).getTitle());
                // text_three, the view with id text, shows the author in this adapter.
                holder.text_three.setText(lists.get(i).getAuthor());
            }
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(i);
                }
            }
        });
        // Attached after both branches, this replaces the rela1 listener set in the no-author
        // branch, so rela1 taps go to onitem rather than onItemClickListener.
        holder.rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitem!=null){
                    onitem.onItemClick(i);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one;
        private RelativeLayout rela;

        public FootHolder(@NonNull View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
        }
    }

    /**
     * Holds both containers of adapter_more; unlike the other adapters, this holder has no heart
     * icon view.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_three;
        private RelativeLayout rela;
        private RelativeLayout rela1;
        private ImageView img1;
        private TextView text_one1;

        public SecKillViewHolder(@NonNull View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_three = itemView.findViewById(R.id.text);
            rela1 = itemView.findViewById(R.id.rela1);
            img1 = itemView.findViewById(R.id.img_list1);
            text_one1 = itemView.findViewById(R.id.text_one1);
        }
    }
}
