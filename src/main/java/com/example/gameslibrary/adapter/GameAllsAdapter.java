/*
 * Fills a RecyclerView with user comment rows. Each row shows an avatar loaded from a server path,
 * a five-icon star row picked from the game score, the user name, a formatted play time, the
 * comment text, and like and tread counts. onCreateViewHolder inflates one layout per row, and
 * SecKillViewHolder caches its views. onBindViewHolder fills those views and attaches handlers for
 * the like icon, the tread icon and a long press on the row. The two icon handlers share the
 * per-row toggles in colles and coles, so a like and a tread on one row limit each other, and each
 * handler reports the position to its own listener before it changes any icon or count.
 */
package com.example.gameslibrary.adapter;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.Bean.GameAllBean;
import com.example.gameslibrary.R;
import com.example.gameslibrary.user.OnItemClickListener;

import java.util.List;

public class GameAllsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<GameAllBean.ResultBean.RecordsBean> list;
    /**
     * Holds the favor value of the row tapped last; both click handlers overwrite it from the list
     * before they read it, so it carries nothing between taps.
     */
    private int collect;
    /**
     * Per row, colles counts a local like toggle and coles a local tread toggle, each 0 or 1. A
     * bind never resets them.
     */
    private SparseIntArray colles = new SparseIntArray();
    private SparseIntArray coles = new SparseIntArray();
    //定义接口
    private OnItemClickListener onItemClickListener;
        //设置设置方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The listener stored here is called by taps on the tread icon, and only when it is set
        // does the tread toggle run at all.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Listener for taps on the like icon; while it is null, like taps change nothing on screen.
     */
    private OnItemClickListener onItem;

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    /**
     * The list is kept by reference, so getItemCount and every bind read whatever the caller's
     * list holds at that moment.
     */
    public GameAllsAdapter(Context context, List<GameAllBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Called with the row position on a long press anywhere on the row layout.
     */
    private OnItemClickListener mLongClickListener;

    public void setOnLongItem(OnItemClickListener onLongItemClick) {
        this.mLongClickListener = onLongItemClick;
    }
    /**
     * There is one view type, so every row gets the same layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_gamealls,parent,false);
        return new SecKillViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast always holds, because onCreateViewHolder only ever creates SecKillViewHolder.
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String userAvatar = list.get(position).getUserAvatar();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_launcher_background);
        RequestOptions circleCropTransform = RequestOptions.circleCropTransform();
        // A 500-pixel corner radius is larger than half of a typical avatar view, so the image is
        // rounded into a circle or pill shape, and the placeholder shows while it loads.
        options.transforms(new RoundedCorners(500));
        Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+userAvatar).apply(options).into(secKillViewHolder.image_head);
        // Score 2, 4, 6 or 8 gives 1, 2, 3 or 4 leading star6 icons, with star filling the rest;
        // for example 6 gives star6, star6, star6, star, star. Any other score, including 0 or an
        // odd value, falls to the last branch and shows five star6 icons.
        if (list.get(position).getGameScore()==2){
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star5);
        }else if (list.get(position).getGameScore()==4){
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star5);
        }else if (list.get(position).getGameScore()==6){
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star5);
        }else if (list.get(position).getGameScore()==8){
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star).into(secKillViewHolder.star5);
        }else {
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star1);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star2);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star3);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star4);
            Glide.with(context).load(R.drawable.star6).into(secKillViewHolder.star5);
        }
        secKillViewHolder.text.setText(list.get(position).getUserName());
        // change turns the stored seconds into the hours, minutes and seconds text that follows
        // the fixed label.
        secKillViewHolder.text_two.setText("游戏时长" +change(list.get(position).getGameLength()));
        secKillViewHolder.text_three.setText(list.get(position).getContent());
        // Concatenating with an empty string passes text to setText; an int passed directly would
        // be read as a string resource id.
        secKillViewHolder.text_num.setText(list.get(position).getPraiseNum()+"");
        secKillViewHolder.text_nums.setText(list.get(position).getTreadNum()+"");
        //长按
        secKillViewHolder.rela.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null){
                    mLongClickListener.onItemClick(position);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
        // A favor of 0 shows both icons unselected, 1 shows the dianzan1 like icon, and any other
        // value shows the nozan1 tread icon.
        if (list.get(position).getFavor()==0){
            Glide.with(context).load(R.drawable.zan).into(secKillViewHolder.image);
            Glide.with(context).load(R.drawable.nozan).into(secKillViewHolder.images);
        }else if (list.get(position).getFavor()==1){
            Glide.with(context).load(R.drawable.dianzan1).into(secKillViewHolder.image);
            Glide.with(context).load(R.drawable.nozan).into(secKillViewHolder.images);
        }else {
            Glide.with(context).load(R.drawable.zan).into(secKillViewHolder.image);
            Glide.with(context).load(R.drawable.nozan1).into(secKillViewHolder.images);


        }
        //点赞
        secKillViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调接口
                if (onItem != null) {
                    // The listener runs before the local toggle, so it sees the tap even when the
                    // branches below change nothing.
                    onItem.onItemClick(position);
                    //取出点赞状态
                    collect = list.get(position).getFavor();
                    // SparseIntArray.get returns 0 for a missing key, so a row never tapped counts
                    // as having neither toggle set.
                    int colle = colles.get(position), cole = coles.get(position);
                    // With favor 0, a like turns on only while no tread is toggled. For example,
                    // with praiseNum 5 the first tap shows 6 and sets the toggle to 1, and the
                    // second tap shows 5 again and clears it. Counts are always computed from the
                    // list value, never from the displayed text.
                    if (collect==0){
                        //未点赞且未点踩
                        if (colle==0&&cole==0) {
                            Glide.with(context).load(R.drawable.dianzan1).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum() + 1) + "");
                            colle++;
                        }else if (colle==1&&cole==0){
                            Glide.with(context).load(R.drawable.zan).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum()) + "");
                            colle--;
                        }
                    }else if (collect==1){
                        if (colle==0&&cole==0) {
                            Glide.with(context).load(R.drawable.zan).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum() - 1) + "");
                            colle++;
                        }else if (colle==1&&cole==0){
                            Glide.with(context).load(R.drawable.dianzan1).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum()) + "");
                            colle--;
                        }
                    }else if (collect==2&&cole==1){
                        if (colle==0){
                            Glide.with(context).load(R.drawable.dianzan1).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum() + 1) + "");
                            colle++;
                        }else if (colle==1){
                            Glide.with(context).load(R.drawable.zan).into(secKillViewHolder.image);
                            secKillViewHolder.text_num.setText((list.get(position).getPraiseNum()) + "");
                            colle--;
                        }
                    }
                    // Writing back after the branches keeps the toggle at 0 or 1, because each
                    // branch steps it only from 0 up or from 1 down.
                    colles.put(position, colle);
                }
            }
        });
        //点踩
        secKillViewHolder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调接口
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                    //取出点赞状态
                    collect = list.get(position).getFavor();
                    int colle = colles.get(position), cole = coles.get(position);
                    // The tread handler mirrors the like handler. With favor 0 a tread turns on
                    // only while no like is toggled, and it shows treadNum + 1, then treadNum
                    // again.
                    if (collect==0){
                        if (cole==0&&colle==0) {
                            Glide.with(context).load(R.drawable.nozan1).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum() + 1) + "");
                            cole++;
                        }else if (cole==1&&colle==0){
                            Glide.with(context).load(R.drawable.nozan).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum()) + "");
                            cole--;
                        }
                    }else if (collect==2){
                        if (cole==0&&colle==0) {
                            Glide.with(context).load(R.drawable.nozan).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum() - 1) + "");
                            cole++;
                        }else if (colle==0&&cole==1){
                            Glide.with(context).load(R.drawable.nozan1).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum()) + "");
                            cole--;
                        }
                    }else if (collect==1&&colle==1){
                        if (cole==0){
                            Glide.with(context).load(R.drawable.nozan1).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum() + 1) + "");
                            cole++;
                        }else if (cole==1){
                            Glide.with(context).load(R.drawable.nozan).into(secKillViewHolder.images);
                            secKillViewHolder.text_nums.setText((list.get(position).getTreadNum()) + "");
                            cole--;
                        }
                    }
                    coles.put(position, cole);


                }
            }
        });




    }
    //转化为时分秒
    public  String change (int b) {
        int second = b % 3600;
        int hour = 0;
        int minute;
        // Every branch below assigns minute, which the compiler requires before the final
        // concatenation reads it.
        if (b >= 3600) {
            hour = b / 3600;
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60;
                    second %= 60;
                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    minute = 0;
                }
            } else {
                second = 0;
                minute = 0;
            }
        } else {
            // Under one hour, hour stays 0; for example 125 gives 0 hours, 2 minutes and 5
            // seconds.
            minute = b / 60;
            second = b % 60;
            if (second == 0) {
                second = 0;
            }
        }
        return hour+"小时"+minute+"分钟"+second+"秒";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up every child view once per inflated row, so binding reuses these references instead
     * of searching the layout again.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private ImageView image_head, image,images;
        private TextView text,text_two,text_three,text_num,text_nums;

        private RelativeLayout rela;
        private ImageView star1 ;
        private ImageView star2;
        private ImageView star3 ;
        private ImageView star4 ;
        private ImageView star5 ;
        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            image_head = itemView.findViewById(R.id.image_head);
             star1 = itemView.findViewById(R.id.star1);
             star2 = itemView.findViewById(R.id.star2);
             star3 = itemView.findViewById(R.id.star3);
             star4 = itemView.findViewById(R.id.star4);
             star5 = itemView.findViewById(R.id.star5);

            text = itemView.findViewById(R.id.text_name);
            text_two = itemView.findViewById(R.id.text_gametime);
            text_three = itemView.findViewById(R.id.text_content);
            image = itemView.findViewById(R.id.imgae);
            images = itemView.findViewById(R.id.imgaes);
            text_num = itemView.findViewById(R.id.text_num);
            text_nums = itemView.findViewById(R.id.text_nums);
        }
    }
}
