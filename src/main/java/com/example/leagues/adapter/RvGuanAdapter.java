/*
 * Lists accounts with a round avatar, a name, a summary and a follow button whose label switches
 * between "已关注" and "关注". Two optional listeners split the taps: onItem receives button presses
 * and onItemClickListener receives taps on the row area, both by position. The unfollowed array
 * remembers, by position, which rows the button last left showing "关注", so onBindViewHolder can
 * restore that style when holders are reused. Rows that were never pressed default to the followed
 * style.
 */
package com.example.leagues.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.AuthorGuanBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvGuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference; its size drives getItemCount.
     */
    private List<AuthorGuanBean.ResultBean.RecordsBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Set through setOnItem; while it is null, button presses neither notify anyone nor change the
     * button.
     */
    private OnItemClickListener onItem;
    /**
     * Rows whose follow button was last switched to "关注" here; the others show "已关注".
     */
    private SparseBooleanArray unfollowed = new SparseBooleanArray();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    public RvGuanAdapter(Context context, List<AuthorGuanBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_authorslist, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SecKillViewHolder secKillViewHolder = (SecKillViewHolder) holder;
        String avatar = list.get(position).getAvatar();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // CenterCrop runs before RoundedCorners, so the rounding is applied to the cropped bitmap,
        // here with a 500-pixel radius.
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(500));//圆角
        // A null avatar name becomes the text "null" in the URL.
        Glide.with(context).load("https://www.leagues.example/youshi/sys/common/static/" + avatar).apply(requestOptions).into(secKillViewHolder.img);
        secKillViewHolder.text_one.setText(list.get(position).getName());
        secKillViewHolder.text_time.setText(list.get(position).getSummary());
        // A reused holder takes this row's own follow style, not the one its last row left.
        boolean off = unfollowed.get(position);
        secKillViewHolder.btn_ding.setBackground(context.getResources().getDrawable(off ? R.drawable.text_boder5 : R.drawable.text_bod5));
        secKillViewHolder.btn_ding.setText(off ? "关注" : "已关注");
        secKillViewHolder.btn_ding.setTextColor(context.getResources().getColor(off ? R.color.gold : R.color.gray));
        secKillViewHolder.btn_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sits inside this check, so without onItem the button stays as it is.
                if (onItem != null) {
                    // onItem runs before the label flips and receives the bind-time position.
                    onItem.onItemClick(position);
                    // A row showing "关注" takes the grey followed style; otherwise it takes the gold
                    // follow style. Each row's state is kept by its position.
                    if ("关注".contentEquals(secKillViewHolder.btn_ding.getText())) {
                        secKillViewHolder.btn_ding.setBackground(context.getResources().getDrawable(R.drawable.text_bod5));
                        secKillViewHolder.btn_ding.setText("已关注");
                        secKillViewHolder.btn_ding.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        secKillViewHolder.btn_ding.setBackground(context.getResources().getDrawable(R.drawable.text_boder5));
                        secKillViewHolder.btn_ding.setText("关注");
                        secKillViewHolder.btn_ding.setTextColor(context.getResources().getColor(R.color.gold));
                    }
                    // Stores the new state read back from the label. For example, row 3 starts at
                    // "已关注"; one press gives "关注" and stores true, and a second press gives "已关注"
                    // and stores false.
                    unfollowed.put(position, "关注".contentEquals(secKillViewHolder.btn_ding.getText()));
                }
            }
        });
        secKillViewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Row taps are separate from button presses and leave the follow state
                    // unchanged.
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
        private TextView text_time;
        private Button btn_ding;

        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_time = itemView.findViewById(R.id.text_time);
            btn_ding = itemView.findViewById(R.id.btn_ding);
        }
    }
}
