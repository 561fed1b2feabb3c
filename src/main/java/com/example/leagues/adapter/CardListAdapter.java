/*
 * Binds payment accounts to card rows, each showing a name, a masked number and a logo chosen by
 * the account's card type. Type "1" rows look up a bank name from the card number through BankInfo
 * and use a pink background; every other type gets a fixed label and a different logo. The adapter
 * keeps the caller's list by reference, so the caller must notify it after changing that list, or
 * getItemCount and binding will disagree.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.leagues.R;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for assets, resources and Glide; Glide.with ties each image load to this context's
     * lifecycle.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private List<CardListBean.ResultBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CardListAdapter(Context context, List<CardListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_cara,viewGroup,false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        SecKillViewHolder holder = (SecKillViewHolder) viewHolder;

        // The font is read from the app's assets on every bind, so each bound row creates a new
        // Typeface.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/优设标题黑.ttf");
        holder.text.setTypeface(typeface);


        // equals is called on the card type, so a record must have a non-null type; any value
        // other than "1" takes the second branch.
        if (list.get(i).getCardType().equals("1")){
            String bankName = BankInfo.getNameOfBank(list.get(i).getCardNo());
            // The looked-up bank name must contain "·"; only the text before its first occurrence
            // is shown.
            String shortName = bankName.substring(0, bankName.indexOf("·"));
            holder.text.setText(shortName);
            String cardNo = list.get(i).getCardNo();
            String head = cardNo.substring(0, 4);
            // The number needs at least 16 characters. For the 19-digit "6222000011112222333" the
            // row reads "6222 **** **** **** 333", and a 16-digit number leaves the tail empty.
            String tail = cardNo.substring(16);
            holder.text_two.setText(head+" **** **** **** "+tail);
            Glide.with(context).load(R.drawable.bankwith).into(holder.image_logo);
            holder.rela_bank.setBackground(context.getResources().getDrawable(R.drawable.pink));
        }else{
            holder.text.setText("支付宝");
            // The number must have at least three characters; "138..." is shown as "138 ****
            // ****".
            String head = list.get(i).getCardNo().substring(0, 3);
            holder.text_two.setText(head+" **** ****");
            Glide.with(context).load(R.drawable.repay1).into(holder.image_logo);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four views of one adapter_cara row, looked up once at inflation so that binding
     * only sets values.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rela_bank ;
        private TextView text;
        private TextView text_two;
        private ImageView image_logo;


        public SecKillViewHolder(View view) {
            super(view);
            rela_bank = view.findViewById(R.id.rela_bank);
            text = view.findViewById(R.id.text1);
            text_two = view.findViewById(R.id.rela_repay);
            image_logo = view.findViewById(R.id.image_logo);
        }
    }
}
