package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.AuthorGuanBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Author search results from adapter_search. Each row shows an avatar and a name, and taps are
 * reported by adapter position.
 */
public class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AuthorGuanBean.ResultBean.RecordsBean> list;
    private int collet=0;
    public RvSearchAdapter(Context context, List<AuthorGuanBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItem;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_search, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        String avatar = list.get(position).getAvatar();

        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.ic_launcher_background);
        option.circleCropTransform();
        // CenterCrop runs before RoundedCorners. The avatar is first cropped to fill the view, and
        // the 30-pixel corners are then rounded on the cropped bitmap. Swapping the order would
        // round the uncropped image.
        option.transforms(new CenterCrop(),new RoundedCorners(30));
        // The avatar is a path relative to the static-media base.
        Glide.with(context)
                .load("https://media.example/app/sys/common/static/"+avatar)
                .apply(option)
                .into(secKillHolder.img);
        secKillHolder.text_one.setText(list.get(position).getName());




        secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView text_one;
        /**
         * R.id.rela in adapter_search must be a LinearLayout here, not the RelativeLayout other
         * rows use. Otherwise the cast inferred for findViewById fails when the holder is built.
         */
        private LinearLayout rela;

        public SecKillViewHolder(View view) {
            super(view);
            rela=view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
        }
    }

}
