package com.example.leagues.adapter;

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
import com.example.leagues.R;
import com.example.leagues.bean.NewsArticleBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Each adapter_newslis row holds two alternative layouts, rela and rela1. onBindViewHolder shows
 * exactly one of them, chosen by whether the record has an author.
 */
public class RvNewsArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsArticleBean.ResultBean.RecordsBean> lists;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onitem;

    public RvNewsArticleAdapter(Context context, List<NewsArticleBean.ResultBean.RecordsBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives taps on the authored layout (rela).
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives taps on the author-less layout (rela1). Both listeners get the same adapter
     * position.
     */
    public void setOnitem(OnItemClickListener onitem) {
        this.onitem = onitem;
    }

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_newslis, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        String image = lists.get(position).getImage();

        // Entries without an author use the alternate layout and a server-relative image path
        if (lists.get(position).getAuthor() == null) {
            // Both visibilities are set on every bind because holders are recycled. A holder last
            // bound in the other branch would otherwise keep that branch's layout showing.
            secKillHolder.rela.setVisibility(View.GONE);
            secKillHolder.rela1.setVisibility(View.VISIBLE);

            RequestOptions option = new RequestOptions();
            option.placeholder(R.drawable.ic_launcher_background);
            option.circleCropTransform();
            option.transforms(new RoundedCorners(30));
            // Here the image field is a path relative to the static-media base, so it is appended
            // to that URL. A null image puts the text "null" into the URL.
            Glide.with(context)
                    .load("https://media.example/app/sys/common/static/" + image)
                    .apply(option)
                    .into(secKillHolder.img1);
            secKillHolder.text_one1.setText(lists.get(position).getTitle());

            secKillHolder.rela1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onitem != null) {
                        onitem.onItemClick(position);
                    }
                }
            });

        } else {
            secKillHolder.rela.setVisibility(View.VISIBLE);
            secKillHolder.rela1.setVisibility(View.GONE);

            RequestOptions option = new RequestOptions();
            option.placeholder(R.drawable.ic_launcher_background);
            option.circleCropTransform();
            option.transforms(new RoundedCorners(20));
            // Authored entries carry a full image URL and load it unchanged, with a 20-pixel
            // corner radius instead of 30.
            Glide.with(context)
                    .load(image)
                    .apply(option)
                    .into(secKillHolder.img);
            // The title goes to text_one and the author to text_three.
            secKillHolder.text_one.setText(lists.get(position).getTitle());
            secKillHolder.text_three.setText(lists.get(position).getAuthor());

            secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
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
     * Holds the views of both layouts, so one holder type serves either branch.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rela1;
        private ImageView img1;
        private TextView text_one1;
        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;
        private TextView text_three;


        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
            text_three = view.findViewById(R.id.text);
            rela1 = view.findViewById(R.id.rela1);
            img1 = view.findViewById(R.id.img_list1);
            text_one1 = view.findViewById(R.id.text_one1);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;

        public FootHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
        }
    }

}
