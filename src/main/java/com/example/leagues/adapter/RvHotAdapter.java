/*
 * Binds a list of news records into a RecyclerView where position 0 uses a larger header layout
 * and every later position a compact row layout. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires two
 * optional callbacks: a row tap goes to onItemClickListener and a heart tap goes to onItem. Both
 * layouts show the heart filled or empty from the record's collect flag. Heart taps flip that icon
 * locally using a per-position counter kept in colles, and the adapter itself never writes the
 * record.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<NewsArticleBean.ResultBean.RecordsBean> lists;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; the header is 0 and all other rows 1, so the two values must stay
     * distinct.
     */
    private int TYPE_TY = 1;
    private int TYPE =0;
    /**
     * Scratch copy of the tapped record's collect flag, overwritten on every heart tap; one field
     * serves all rows but is only read inside a single click handler.
     */
    private int collect;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives the position of a tapped heart; while it is null, heart taps neither notify anyone
     * nor toggle the icon, because the whole toggle sits inside the null check.
     */
    private OnItemClickListener onItem;
    /**
     * One click counter per row. It moves between 0 and 1 as that row's heart is tapped.
     */
    private SparseIntArray colles = new SparseIntArray();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    public RvHotAdapter(Context context, List<NewsArticleBean.ResultBean.RecordsBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the header type, so a one-item list shows just the header
        // and an empty list shows nothing.
        if (position==0){
            return TYPE;
        }else{
            return TYPE_TY;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder=null;
        // Type 0 inflates adapter_hot into a HeadHolder, and anything else inflates adapter_hots
        // into a SecKillViewHolder. Passing the parent with attachToRoot false lets the layout
        // params apply while RecyclerView does the attaching itself.
        if (i == TYPE) {
            holder = new HeadHolder(inflater.inflate(R.layout.adapter_hot, viewGroup, false));
        } else {
            holder = new SecKillViewHolder(inflater.inflate(R.layout.adapter_hots, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is recomputed from the position, so it matches the holder created for that
        // position and the cast below holds.
        int itemViewType = getItemViewType(i);
        if (itemViewType == TYPE) {
             HeadHolder holder= (HeadHolder) viewHolder;
            String image = lists.get(i).getImage();
            Glide.with(context).load(image).into(holder.img);
            holder.text_one.setText(lists.get(i).getTitle());
            holder.text_summary.setText(lists.get(i).getSummary());
            holder.text_time.setText(lists.get(i).getPublishDate());
            holder.text_author.setText(lists.get(i).getAuthor());
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(i);
                    }
                }
            });
            // At bind time the icon comes from the record alone (0 gives the empty heart, any
            // other value the filled one); the tap counter in colles is only read inside the click
            // handler.
            if (lists.get(i).getCollect()==0){
                Glide.with(context).load(R.drawable.heart).into(holder.image_shou);
            }else{
                Glide.with(context).load(R.drawable.heart1).into(holder.image_shou);
            }
            holder.image_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItem!=null){
                        onItem.onItemClick(i);
                        // The record is read after the callback has run, so the toggle below works
                        // from any change the callback makes to it.
                        collect = lists.get(i).getCollect();
                        // SparseIntArray.get returns 0 for a position never tapped, so a row's
                        // first tap starts from its record's state. Worked through with collect 0:
                        // the first tap shows the filled heart and stores 1, and the second shows
                        // the empty heart and stores 0; with collect 1 the icons swap. The last
                        // else catches every other pair, including collect values other than 0 and
                        // 1.
                        int colle = colles.get(i);
                        //按点击次数在本地切换收藏图标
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
                        colles.put(i, colle);
                    }
                }
            });
        } else {
             // Rows after the first show author, title and publish date but no summary; text_three
             // holds the date.
             SecKillViewHolder holder= (SecKillViewHolder) viewHolder;
            String image = lists.get(i).getImage();
            Glide.with(context).load(image).into(holder.img);
            holder.text_author.setText(lists.get(i).getAuthor());
            holder.text_one.setText(lists.get(i).getTitle());
            holder.text_three.setText(lists.get(i).getPublishDate());
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(i);
                    }
                }
            });
            if (lists.get(i).getCollect()==0){
                Glide.with(context).load(R.drawable.heart).into(holder.image_shou);
            }else{
                Glide.with(context).load(R.drawable.heart1).into(holder.image_shou);
            }
            // Same toggle as the first row, each row counting its own taps.
            holder.image_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItem!=null){
                        onItem.onItemClick(i);
                        collect = lists.get(i).getCollect();
                        int colle = colles.get(i);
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
                        colles.put(i, colle);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Views of the header layout. Here rela must be a LinearLayout in adapter_hot, while the
     * compact holder expects a RelativeLayout under the same id; a mismatched widget type fails
     * the cast when the holder is built.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_summary,text_time,text_author;
        private LinearLayout rela;
        private ImageView image_shou;

        public HeadHolder(@NonNull View itemView) {
            super(itemView);

            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.iamge_list);
            text_one = itemView.findViewById(R.id.text_title);
            text_author = itemView.findViewById(R.id.text_author);
            text_summary = itemView.findViewById(R.id.text_summary);
            text_time = itemView.findViewById(R.id.text_time);
            image_shou = itemView.findViewById(R.id.image_shou);
        }
    }

    /**
     * Views of the compact adapter_hots row; text_three is the view with id text and carries the
     * publish date.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_one,text_three,text_author;
        private RelativeLayout rela;
        private ImageView image_shou;


        public SecKillViewHolder(@NonNull View itemView) {
            super(itemView);

            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_three = itemView.findViewById(R.id.text);
            text_author = itemView.findViewById(R.id.text_author);
            image_shou = itemView.findViewById(R.id.image_shou);
        }
    }
}
