/*
 * Shows a list of saved cards in a RecyclerView, one row per CardListBean.ResultBean in the
 * caller's list. onCreateViewHolder inflates adapter_bank and wraps it in SecKillViewHolder.
 * onBindViewHolder then fills in a masked card number and a logo chosen by card type and bank
 * name. For cardType "1", BankInfo.getNameOfBank on the card number picks one of the bundled
 * drawables, loaded through Glide; any other type gets a shorter mask and the repay drawable. Row
 * clicks go to the OnItemClickListener set through setOnItemClickListener, which can be set before
 * or after binding because each click reads the field when it happens.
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
import com.example.leagues.R;
import com.example.leagues.bean.CardListBean;
import com.example.leagues.user.BankInfo;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.TToast;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The field keeps the caller's list reference, not a copy, so later changes to that list show
     * once the adapter is notified.
     */
    private List<CardListBean.ResultBean> list;
    private LayoutInflater layoutInflater;

    public BankListAdapter(Context context, List<CardListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        // Created once from the constructor's context and reused by every onCreateViewHolder call.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params of adapter_bank apply.
        View view = layoutInflater.inflate(R.layout.adapter_bank, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates SecKillViewHolder, and no
        // other view types are used.
        SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        // Type "1" is a bank card, and every other value takes the else branch. getCardType must
        // not return null, since equals is called on it.
        if (list.get(position).getCardType().equals("1")) {

            String bankname = BankInfo.getNameOfBank(list.get(position).getCardNo());
            // Keeps the text before the first '·' as the bank name, so "X·Y" gives "X". If the
            // name has no '·', indexOf returns -1 and substring throws.
            String substring = bankname.substring(0, bankname.indexOf("·"));

            String cardno = list.get(position).getCardNo();
            // cardNo needs at least 16 characters: the first 4 and everything from index 16 on are
            // shown. So "6222021234567890123" (19 characters) becomes "6222 **** **** **** 123",
            // and a 16-character number shows an empty tail.
            String head = cardno.substring(0, 4);
            String tail = cardno.substring(16);
            secKillViewHolder.text_two.setText(head + " **** **** **** " + tail);

            // Names must match these strings exactly, and some banks accept both a short and a
            // full form. Each branch loads into the same ImageView, replacing the logo a reused
            // row showed.
            if (substring.equals("招商银行")) {
                Glide.with(context).load(R.drawable.zsyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("工商银行") || substring.equals("中国工商银行")) {
                Glide.with(context).load(R.drawable.gsyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("农业银行") || substring.equals("中国农业银行")) {
                Glide.with(context).load(R.drawable.zgny).into(secKillViewHolder.image_logo);
            } else if (substring.equals("建设银行") || substring.equals("中国建设银行")) {
                Glide.with(context).load(R.drawable.jsyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("中国银行")) {
                Glide.with(context).load(R.drawable.zgyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("交通银行") || substring.equals("中国交通银行")) {
                Glide.with(context).load(R.drawable.jtyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("邮政储蓄银行") || substring.equals("邮储银行")) {
                Glide.with(context).load(R.drawable.yzyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("光大银行") || substring.equals("中国光大银行")) {
                Glide.with(context).load(R.drawable.gdyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("中信银行") || substring.equals("中信实业银行")) {
                Glide.with(context).load(R.drawable.zxyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("广发银行")) {
                Glide.with(context).load(R.drawable.gfyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("华夏银行")) {
                Glide.with(context).load(R.drawable.hxyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("民生银行")) {
                Glide.with(context).load(R.drawable.msyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("浦东发展银行")) {
                Glide.with(context).load(R.drawable.pfyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("上海银行")) {
                Glide.with(context).load(R.drawable.shyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("兴业银行")) {
                Glide.with(context).load(R.drawable.xyyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("北京银行")) {
                Glide.with(context).load(R.drawable.bjyh).into(secKillViewHolder.image_logo);
            } else if (substring.equals("平安银行")) {
                Glide.with(context).load(R.drawable.payh).into(secKillViewHolder.image_logo);
            } else {
                // No match clears the logo a reused row may still show, and shows a toast.
                Glide.with(context).clear(secKillViewHolder.image_logo);
                TToast.show(context, "暂时不支持此银行");
            }
        } else {
            String cardno = list.get(position).getCardNo();
            // Non-bank entries show only the first 3 characters, so "12345678901" becomes "123
            // **** ****"; cardNo needs at least 3 characters.
            String head = cardno.substring(0, 3);
            secKillViewHolder.text_two.setText(head + " **** ****");
            Glide.with(context).load(R.drawable.repay).into(secKillViewHolder.image_logo);
        }
        //监听
        secKillViewHolder.rela_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Caches the row's views so binding needs no lookups; the ids rela, text_card and img must
     * exist in adapter_bank, or findViewById returns null.
     */
    class SecKillViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rela_bank;
        private TextView text_two;
        private ImageView image_logo;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela_bank = itemView.findViewById(R.id.rela);
            text_two = itemView.findViewById(R.id.text_card);
            image_logo = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Null until setOnItemClickListener is called; the null check in onClick ignores clicks before
     * then.
     */
    private OnItemClickListener onItemClickListener;

    //暴露方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
