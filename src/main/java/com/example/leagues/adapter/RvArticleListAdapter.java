/*
 * Shows article rows with a rounded avatar from a static host, an author name, the content, a like
 * count and a like icon. Like state is kept locally: both binding and clicking derive the icon and
 * the count from the record's favor flag, its praise count and the per-position toggle in foves.
 * The click handler first forwards the position to the listener and only then toggles, so taps
 * change nothing until a listener is set. Toggles are keyed by position, not by article.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.ArticleBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Per row, 0 or 1: whether the like display has been toggled locally since the list was loaded.
     */
    private SparseIntArray foves = new SparseIntArray();
    /**
     * Holds the favor flag of the most recently clicked row; only the click handler that sets it
     * reads it.
     */
    private int fover;
    private Context context;
    private LayoutInflater inflater;
    private List<ArticleBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvArticleListAdapter(Context context, List<ArticleBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_articlelist,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final SecKillViewHolder holder = (SecKillViewHolder) viewHolder;

        String userAvatar = list.get(position).getUserAvatar();

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // Crops the avatar to fill the view, then rounds its corners with a 20-pixel radius.
        options.transforms(new CenterCrop(), new RoundedCorners(20));

        // The avatar value is appended unchanged to the fixed base address.
        String url = "https://www.static-host.example/youshi/sys/common/static/"+userAvatar;
        Glide.with(context).load(url).apply(options).into(holder.img);


        holder.text_one.setText(list.get(position).getUserName());
        holder.text_time.setText(list.get(position).getContent());

        int favor = list.get(position).getFavor();
        // A row toggled here shows the toggled icon and count again when it is bound anew.
        int toggled = foves.get(position);
        // A toggled row counts one more if its favor is 0 and one less otherwise; with praise 10,
        // favor 1 and the row toggled, it shows 9.
        holder.text_num.setText(""+(list.get(position).getPraiseNum() + (toggled == 0 ? 0 : favor == 0 ? 1 : -1)));
        // dianzan1 shows for favor 1 untoggled and favor 0 toggled; the other two combinations
        // show dianzan.
        if ((favor == 0) == (toggled == 0)){
            Glide.with(context).load(R.drawable.dianzan).into(holder.imgae);
        }else{
            Glide.with(context).load(R.drawable.dianzan1).into(holder.imgae);
        }


        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                    // Toggle the like icon and count locally based on the server state and local toggles
                    fover = list.get(position).getFavor();
                    // SparseIntArray.get returns 0 for a position never clicked, so every row
                    // starts untoggled.
                    int fove = foves.get(position);
                    // With (favor, toggle) (0,0) or (1,1) the icon becomes dianzan1, and with
                    // (0,1) or (1,0) it becomes dianzan; each case flips the toggle. With praise
                    // 10 and favor 0, the first tap shows 11 and the second shows 10. The last
                    // branch also catches any favor other than 0 or 1.
                    if (fover == 0 && fove == 0){
                        Glide.with(context).load(R.drawable.dianzan1).into(holder.imgae);
                        holder.text_num.setText(""+(list.get(position).getPraiseNum()+1));
                        fove++;
                    }else if (fove == 1 && fover == 0){
                        Glide.with(context).load(R.drawable.dianzan).into(holder.imgae);
                        holder.text_num.setText(""+(list.get(position).getPraiseNum()));
                        fove--;
                    }else if (fove == 0 && fover == 1){
                        Glide.with(context).load(R.drawable.dianzan).into(holder.imgae);
                        holder.text_num.setText(""+(list.get(position).getPraiseNum()-1));
                        fove++;
                    }else{
                        Glide.with(context).load(R.drawable.dianzan1).into(holder.imgae);
                        holder.text_num.setText(""+(list.get(position).getPraiseNum()));
                        fove--;
                    }
                    // Stored after the switch, so a later rebind of this position reproduces the
                    // same icon and count through the bind logic.
                    foves.put(position, fove);
                }
            }
        });

    }

    /**
     * One view type a row: recyclerview-swipe 1.1.4 hands the view type to the SwipeMenuCreator,
     * which decides from the row's comment whether it gets the delete menu.
     */
    @Override
    public int getItemViewType(int position) {
        // Because each position is its own type, the recycled pool can return a holder only to the
        // same position, so every new position inflates a new row.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size; foves entries for positions beyond it are
        // simply never read.
        return list.size();
    }

    /**
     * Caches the avatar, texts, like icon and tappable container of adapter_articlelist.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;
        private TextView text_time;
        private TextView text_num;
        private ImageView imgae;


        public SecKillViewHolder(View view) {
            super(view);
            // The tappable container is the relat view; its taps drive both the listener and the
            // like toggle.
            rela = view.findViewById(R.id.relat);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
            text_time = view.findViewById(R.id.text_time);
            text_num = view.findViewById(R.id.text_num);
            imgae = view.findViewById(R.id.imgae);
        }
    }
}
