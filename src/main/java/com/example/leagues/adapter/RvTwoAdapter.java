/*
 * Binds ListBean.ResultBean task records into rows of the adapter_two layout, one row per record,
 * each showing an icon, a task name and bonus points. The caller supplies the list and may set an
 * OnItemClickListener. onCreateViewHolder inflates a row and caches its views in the holder.
 * onBindViewHolder then builds the icon URL, loads it through Glide, fills the texts, applies an
 * asset font and wires the row tap. The adapter keeps the caller's list and reads it afresh on
 * each bind and count.
 */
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.ListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

public class RvTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ListBean.ResultBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    public RvTwoAdapter(Context context, List<ListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.adapter_two, viewGroup, false);
        return new SecKillViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder skholder = (SecKillViewHolder) holder;
            String img = list.get(position).getTaskIcon();
            RequestOptions options = new RequestOptions();
            // While the icon loads, Glide shows the launcher background drawable as a placeholder.
            options.placeholder(R.drawable.ic_launcher_background);
            RequestOptions.circleCropTransform();
            // CenterCrop comes first so the image fills the view before RoundedCorners trims its
            // corners with a 20 px radius; if the two were swapped, the crop would cut the rounded
            // corners off.
            options.transforms(new CenterCrop(), new RoundedCorners(20));
            // The task icon is a relative name joined to the static-files base, so "a.png" becomes
            // the base path followed by "a.png".
            String path = "https://media.example/app/sys/common/static/"+img;
            Glide.with(context).load(path).apply(options).into(skholder.img);

        skholder.text_one.setText(list.get(position).getTaskname());
        // Joining with "" makes a String, so setText shows the value as text instead of treating a
        // number as a resource id.
        skholder.text_two.setText(list.get(position).getBonusPoints()+"");
            // The font file is read from the app assets on every bind and set on text_three; this
            // method gives text_three no text, so it keeps what the layout gives it.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/优设标题黑.ttf");
            skholder.text_three.setTypeface(typeface);
            skholder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set do nothing.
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
        private TextView text_one,text_two, text_three;
        private RelativeLayout rela;
        public SecKillViewHolder(View itemView) {
            super(itemView);
            rela = itemView.findViewById(R.id.rela);
            img = itemView.findViewById(R.id.img_list);
            text_one = itemView.findViewById(R.id.text_one);
            text_two = itemView.findViewById(R.id.text_two);
            text_three = itemView.findViewById(R.id.text);
        }
    }
}
