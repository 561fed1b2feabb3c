/*
 * Binds a list of articles, each to a row with an image and a title. Taps on a row's clickable
 * area go by position to an optional listener. RvAuthorAdapter creates one of these for each outer
 * row and sets the listener that opens the article, so this class only passes on the position and
 * does no navigation of its own.
 */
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
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.AuthorListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvAuthorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Used as given; getItemCount reads its size, so a null list fails there.
     */
    private List<AuthorListBean.ResultBean.RecordsBean.ArticleListBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvAuthorListAdapter(Context context, List<AuthorListBean.ResultBean.RecordsBean.ArticleListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.adapter_authorlist, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String image = list.get(position).getImage();
        RequestOptions requestOptions = new RequestOptions();
        // The launcher drawable shows while the article image loads.
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        Glide.with(context).load(image).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(list.get(position).getTitle());
        // The listener is set again on every bind and captures this bind's position, replacing the
        // one left by the holder's previous row.
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // When no listener has been set, the tap does nothing.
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

        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            // The image id in this layout is img_list, not the img used by the outer author row.
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
        }
    }
}
