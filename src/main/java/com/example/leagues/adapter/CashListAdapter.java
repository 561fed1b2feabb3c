/*
 * Lists transaction records, each row showing a name, a creation time and a signed amount colored
 * by the record's numerical type. A type of 0 gives a green "+" and the bare value; any other type
 * gives a red "-" and the value followed by a currency sign. Tapping a row passes its position to
 * the listener set through setOnItemClickListener. That listener is read at click time, so it may
 * be set before or after the rows are bound.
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
import com.example.leagues.bean.CashListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class CashListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<CashListBean.ResultBean.RecordsBean> list;
    /**
     * Read when a row is clicked, not when it is bound, so setting it late still affects rows
     * already on screen; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CashListAdapter(Context context, List<CashListBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_cash,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;

        holder.text.setText(list.get(position).getTransactionName());
        holder.text_two.setText(list.get(position).getCreateTime());
        // 0 selects the green style; every other value, including negative ones, selects the red
        // style.
        int numericalType = list.get(position).getNumericalType();
        if (numericalType == 0){
            holder.text_three.setText("+");
            holder.text_three.setTextColor(context.getResources().getColor(R.color.green));
            // The value is turned into a string first, so setText always receives text.
            holder.text_four.setText(""+list.get(position).getNumericalValue());
            holder.text_four.setTextColor(context.getResources().getColor(R.color.green));
        }else{
            holder.text_three.setText("-");
            holder.text_three.setTextColor(context.getResources().getColor(R.color.red));
            holder.text_four.setTextColor(context.getResources().getColor(R.color.red));
            // Only this branch appends the sign: a value of 12.5 shows as 12.5 in a green row and
            // as 12.5￥ in a red row, each beside its separate sign view.
            holder.text_four.setText(list.get(position).getNumericalValue()+"￥");
        }


        // A new listener is attached on every bind and captures that bind's position, so a
        // recycled row reports the position it currently shows.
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
        return list.size();
    }

    /**
     * Caches the row container and the four text views of adapter_cash, so binding skips repeated
     * lookups.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rela;
        private TextView text;
        private TextView text_two;
        private TextView text_three;
        private TextView text_four;


        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            text = view.findViewById(R.id.text_one);
            text_two = view.findViewById(R.id.text_two);
            text_three = view.findViewById(R.id.text_three);
            text_four = view.findViewById(R.id.text_four);
        }
    }
}
