package com.example.leagues.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.example.leagues.bean.ListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Task rows from adapter_three, each showing an icon, the task name, the bonus points and a label
 * styled with a bundled font.
 */
public class RvThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ListBean.ResultBean> list;

    public RvThreeAdapter(Context context, List<ListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_three, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        String taskIcon = list.get(position).getTaskIcon();
        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.ic_launcher_background);
        // Only a placeholder is applied here, so the icon is neither cropped nor rounded.
        Glide.with(context)
                .load("https://media.example/app/sys/common/static/" + taskIcon)
                .apply(option)
                .into(secKillHolder.img);
        secKillHolder.text_one.setText(list.get(position).getTaskname());
        // Prefixing "" keeps setText on its CharSequence overload rather than the resource-id one.
        secKillHolder.text_two.setText("" + list.get(position).getBonusPoints());
        // Only the typeface of text_three is set, and its text comes from the layout. The font is
        // read from assets/fonts on every bind, and the file must exist there or createFromAsset
        // throws.
        secKillHolder.text_three.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/优设标题黑.ttf"));

        secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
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
        private TextView text_two;
        private TextView text_three;
        private RelativeLayout rela;

        public SecKillViewHolder(View view) {
            super(view);
            rela = view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_list);
            text_one = view.findViewById(R.id.text_one);
            text_two = view.findViewById(R.id.text_two);
            text_three = view.findViewById(R.id.text);
        }
    }

}
