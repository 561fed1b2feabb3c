/*
 * Binds VideoNewsBean comment records into adapter_videoslist rows that show an avatar, a user
 * name, a text and a like icon with a count. Like taps are kept locally: the click handler flips
 * the icon and count and records the flip per position in foves. onBindViewHolder then reads foves
 * so the flipped state shows again on a later bind. getItemViewType gives each position its own
 * view type for the swipe menu creator. The caller supplies the list and an OnItemClickListener,
 * which also receives every tap on the row.
 */
package com.example.leagues.adapter;

import android.content.Context;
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
import com.example.leagues.bean.VideoNewsBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoNewsBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    // Per row, 0 or 1: whether the like state has been toggled locally since the list was loaded
    private SparseIntArray foves = new SparseIntArray();
    /**
     * Holds the server favor value of the row tapped last; it is set and read only inside the
     * click handler.
     */
    private int fover;

    public RvVideoListAdapter(Context context, List<VideoNewsBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.adapter_videoslist, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is final because the click handler below captures it to change the icon and
        // count of this row.
        final SecKillViewHolder skholder = (SecKillViewHolder) holder;
        String img = list.get(position).getUserAvatar();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        options.transforms(new CenterCrop(), new RoundedCorners(20));
        // The avatar is a relative name joined to the static-files base; CenterCrop and then 20 px
        // rounded corners shape it, and the launcher background is shown while it loads.
        String path = "https://media.example/app/sys/common/static/" + img;
        Glide.with(context).load(path).apply(options).into(skholder.img);

        skholder.text_one.setText(list.get(position).getUserName());
        skholder.text_time.setText(list.get(position).getContent());
        // A favor of 0 shows dianzan; any other value shows dianzan1. A row toggled here shows
        // the toggled icon and count again when it is bound anew, as after scrolling.
        int favor = list.get(position).getFavor();
        int toggled = foves.get(position);
        // Example: praiseNum 5 and favor 0 show 5 untoggled and 6 once toggled; favor 1 shows 5
        // untoggled and 4 once toggled.
        skholder.text_num.setText((list.get(position).getPraiseNum() + (toggled == 0 ? 0 : favor == 0 ? 1 : -1)) + "");
        // Favor 0 and untoggled give dianzan, while favor 0 and toggled give dianzan1; for favor 1
        // the order is reversed, so a toggle always shows the opposite icon.
        if ((favor == 0) == (toggled == 0)) {
            Glide.with(context).load(R.drawable.dianzan).into(skholder.imgae);
        } else {
            Glide.with(context).load(R.drawable.dianzan1).into(skholder.imgae);
        }
        skholder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The like flip sits inside the listener check, so with no listener set a tap
                    // neither reports nor changes the like.
                    onItemClickListener.onItemClick(position);
                    // Flip the shown like icon and count relative to the server state
                    fover = list.get(position).getFavor();
                    int fove = foves.get(position);
                    // Trace for praiseNum 5 and favor 0: the first tap shows dianzan1 and 6 and
                    // sets fove to 1, and the second tap matches the next branch and shows dianzan
                    // and 5. With favor 1 the first tap shows dianzan and 4.
                    if (fover == 0 && fove == 0) {
                        Glide.with(context).load(R.drawable.dianzan1).into(skholder.imgae);
                        skholder.text_num.setText((list.get(position).getPraiseNum()+1) + "");
                        fove++;
                    } else if (fove == 1 &&fover == 0){
                        Glide.with(context).load(R.drawable.dianzan).into(skholder.imgae);
                        skholder.text_num.setText(list.get(position).getPraiseNum() + "");
                        fove--;
                    }else if (fove == 0 &&fover == 1){
                        Glide.with(context).load(R.drawable.dianzan).into(skholder.imgae);
                        skholder.text_num.setText((list.get(position).getPraiseNum()-1) + "");
                        fove++;
                    }else {
                        Glide.with(context).load(R.drawable.dianzan1).into(skholder.imgae);
                        skholder.text_num.setText(list.get(position).getPraiseNum() + "");
                        fove--;
                    }
                    // The new flip is stored by position, so binding this row again after a scroll
                    // shows the same icon and count as the tap left them.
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
        // RecyclerView pools holders by view type, so with one type per position a holder is only
        // ever reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private ImageView img, imgae;
        private TextView text_one, text_time, text_num;
        private RelativeLayout rela;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.relat);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_time = itemView.findViewById(R.id.text_time);
            text_num = itemView.findViewById(R.id.text_num);
            imgae = itemView.findViewById(R.id.imgae);
        }
    }
}
