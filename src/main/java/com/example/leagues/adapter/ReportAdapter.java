/*
 * Shows a list of plain strings, one per row, and reports the tapped row's position to the
 * listener set through setOnItemClickListener. What each string means and what a tap does are
 * decided by that listener.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; changes the caller makes appear only after the adapter is notified.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ReportAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_report,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;
        // Each row shows exactly the string at its position.
        holder.text.setText(list.get(position));

        // Re-created on each bind, so the captured position matches the holder's current row;
        // while the listener is null, taps do nothing.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    /**
     * Caches the tappable row container and its text view from adapter_report.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rela;
        private TextView text;


        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            text = view.findViewById(R.id.text);
        }
    }
}
