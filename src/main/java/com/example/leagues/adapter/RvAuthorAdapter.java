/*
 * Shows a vertical list of rows, each with an image, a title and its own inner list of articles
 * drawn by RvAuthorListAdapter. The constructor keeps the caller's list and an inflater;
 * onCreateViewHolder inflates one row layout and onBindViewHolder fills it from the list at the
 * given position. Tapping an inner article starts NewsDetailActivity with that article's fields.
 * Tapping the row itself is passed to the listener set through setOnItemClickListener, if there is
 * one.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.leagues.home.NewsDetailActivity;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's changes show on the next bind; getItemCount
     * reads its size, so a null list fails at the first count.
     */
    private List<AuthorListBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RvAuthorAdapter(Context context, List<AuthorListBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.adapter_author, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String image = list.get(position).getImage();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        // The launcher drawable shows in the image view while Glide loads the image.
        Glide.with(context).load(image).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(list.get(position).getTitle());
        final List<AuthorListBean.ResultBean.RecordsBean.ArticleListBean> articleList = list.get(position).getArticleList();
        // With nested scrolling off, the inner list does not scroll on its own and scrolling is
        // left to the outer RecyclerView.
        secKillViewHolder.recyc.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        secKillViewHolder.recyc.setLayoutManager(layoutManager);
        // A new inner adapter and layout manager are made on every bind, so a reused holder never
        // keeps the previous row's articles.
        RvAuthorListAdapter adapter = new RvAuthorListAdapter(context, articleList);
        secKillViewHolder.recyc.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position1) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // Each extra is read from the tapped article, found first by the outer row
                // position and then by the inner position1. For example, tapping the second
                // article of the first row reads list.get(0).getArticleList().get(1).
                intent.putExtra("id", list.get(position).getArticleList().get(position1).getId());
                intent.putExtra("author", list.get(position).getArticleList().get(position1).getAuthor());
                intent.putExtra("collect", list.get(position).getArticleList().get(position1).getCollect());
                intent.putExtra("authorId", list.get(position).getArticleList().get(position1).getAuthorId());
                intent.putExtra("title", list.get(position).getArticleList().get(position1).getTitle());
                intent.putExtra("img", list.get(position).getArticleList().get(position1).getImage());
                // The activity is started from the adapter's context, so that context must be able
                // to launch an activity, as an Activity context can.
                context.startActivity(intent);
            }
        });
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position this row had when it was bound.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once for each inflated layout, so binding does not search for them
     * again.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rela;
        private ImageView img;
        private TextView text_one;
        private RecyclerView recyc;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img);
            text_one = itemView.findViewById(R.id.text_detail);
            recyc = itemView.findViewById(R.id.recyc);
        }
    }
}
