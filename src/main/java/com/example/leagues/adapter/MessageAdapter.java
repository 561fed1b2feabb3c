/*
 * Shows announcement rows of send time, title and message content, each taken directly from the
 * record at that position.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.AnnounBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; after changing it, the caller must notify the adapter so that the count
     * and the bound rows agree.
     */
    private List<AnnounBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Context context, List<AnnounBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.adapter_message,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;
        // The send time is shown as the bean gives it, without formatting.
        holder.text_time.setText(list.get(position).getSendTime());
        holder.text_title.setText(list.get(position).getTitile());
        holder.text_summary.setText(list.get(position).getMsgContent());
    }

    /**
     * The count follows the list's current size; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three text views of adapter_message, so binding only sets text.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private TextView text_time;
        private TextView text_title;
        private TextView text_summary;


        public SecKillViewHolder(View view) {
            super(view);
            text_time = view.findViewById(R.id.text_time);
            text_title = view.findViewById(R.id.text_title);
            text_summary = view.findViewById(R.id.text_summary);
        }
    }
}
