/*
 * Binds news records into one row layout, adapter_mor, that holds two alternative containers:
 * records with no author show a compact image-and-title block (rela1), and records with an author
 * show the full block (rela) with author, date and a heart icon. Three optional callbacks receive
 * the tapped position: onItemClickListener for rela, onItemClick for rela1 and onItem for the
 * heart. Heart taps flip the icon locally with one click counter shared by the whole list, which
 * restarts whenever a different position is tapped.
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
import com.example.leagues.R;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvMorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<NewsArticleBean.ResultBean.RecordsBean> lists;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItem;
    /**
     * Scratch copy of the tapped record's collect flag, refreshed on every heart tap.
     */
    private int collect;
    /**
     * Tap counter for the heart toggle. The whole adapter has only this one counter, so it tracks
     * only the row tapped last.
     */
    private int colle=0;
    /**
     * Position whose taps colle currently counts; it is -1 before any heart tap, so the first tap
     * always resets the counter.
     */
    private int lastTapped=-1;
    private OnItemClickListener onItemClick;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public RvMorAdapter(Context context, List<NewsArticleBean.ResultBean.RecordsBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SecKillViewHolder(inflater.inflate(R.layout.adapter_mor, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
             SecKillViewHolder holder= (SecKillViewHolder) viewHolder;
            String image = lists.get(i).getImage();
            // A null author selects the compact block. Visibility is set in both branches because
            // a reused holder can arrive with either block showing.
            if (lists.get(i).getAuthor()==null){
                holder.rela1.setVisibility(View.VISIBLE);
                holder.rela.setVisibility(View.GONE);
                // In the compact block the image field is appended to a fixed static-resource base
                // URL; a null image becomes the text null inside that URL.
                Glide.with(context).load("https://www.news.example/youshi/sys/common/static/" + image).into(holder.img1);
                holder.text_one1.setText(lists.get(i).getTitle());
            }else{
                holder.rela1.setVisibility(View.GONE);
                holder.rela.setVisibility(View.VISIBLE);
                Glide.with(context).load(image).into(holder.img);
                holder.text_author.setText(lists.get(i).getAuthor());
                holder.text_one.setText(lists.get(i).getTitle());
                holder.text_three.setText(lists.get(i).getPublishDate());
                // Only the full block refreshes the heart icon from the record's flag: 0 shows the
                // empty heart and any other value the filled one.
                if (lists.get(i).getCollect()==0){
                    Glide.with(context).load(R.drawable.heart).into(holder.image_shou);
                }else{
                    Glide.with(context).load(R.drawable.heart1).into(holder.image_shou);
                }
            }
        // All three listeners are attached on every bind whatever the author, so each one's
        // captured position matches the row now bound.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(i);
                }
            }
        });
        holder.rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    onItemClick.onItemClick(i);
                }
            }
        });
        holder.image_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItem!=null){
                        // The callback runs before the record is read, so the toggle sees any
                        // change the callback makes to the record.
                        onItem.onItemClick(i);
                        collect = lists.get(i).getCollect();
                        //点击了另一条时重置点击计数
                        if (lastTapped!=i){
                            colle=0;
                            lastTapped=i;
                        }
                        // Worked through with row 3 whose collect is 0: the first tap shows the
                        // filled heart with the counter at 1, and a second tap shows the empty
                        // heart with the counter back at 0. If row 5 is tapped in between, the
                        // next tap on row 3 starts from 0 again and shows the filled heart.
                        if (collect==0&&colle==0){
                            Glide.with(context).load(R.drawable.heart1).into(holder.image_shou);
                            colle++;
                        }else if (collect==1&&colle==0){
                            Glide.with(context).load(R.drawable.heart).into(holder.image_shou);
                            colle++;
                        }else if (collect==0&&colle==1){
                            Glide.with(context).load(R.drawable.heart).into(holder.image_shou);
                            colle--;
                        }else {
                            Glide.with(context).load(R.drawable.heart1).into(holder.image_shou);
                            colle--;
                        }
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
     * Holds both containers of adapter_mor: rela, img, text_one, text_three (id text, the date),
     * text_author and image_shou for the full block, and rela1, img1 and text_one1 for the compact
     * block.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_three,text_author;
        private RelativeLayout rela;
        private ImageView image_shou;
        private RelativeLayout rela1;
        private ImageView img1;
        private TextView text_one1;

        public SecKillViewHolder(@NonNull View itemView) {
            super(itemView);

            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_three = itemView.findViewById(R.id.text);
            text_author = itemView.findViewById(R.id.text_author);
            image_shou = itemView.findViewById(R.id.image_shou);
            rela1 = itemView.findViewById(R.id.rela1);
            img1 = itemView.findViewById(R.id.img_list1);
            text_one1 = itemView.findViewById(R.id.text_one1);
        }
    }
}
