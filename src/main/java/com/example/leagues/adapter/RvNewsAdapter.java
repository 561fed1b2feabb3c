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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.leagues.R;
import com.example.leagues.bean.NewsListBean;
import com.example.leagues.user.OnItemClickListener;

import java.util.List;

/**
 * Lists news records, one adapter_news row each. The row shows the record's image, author and
 * title, and reports taps by adapter position.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsListBean.ResultBean.RecordsBean> list;

    public RvNewsAdapter(Context context, List<NewsListBean.ResultBean.RecordsBean> list) {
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
        View view = inflater.inflate(R.layout.adapter_news, parent, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SecKillViewHolder secKillHolder = (SecKillViewHolder) holder;
        // getImage() is loaded as given, with no server prefix. The other adapters prepend the
        // static-media path instead.
        String image = list.get(position).getImage();

        RequestOptions option = new RequestOptions();
        option.placeholder(R.drawable.ic_launcher_background);
        option.circleCropTransform();
        // RoundedCorners takes its radius in pixels, so 20 is not scaled for screen density.
        option.transforms(new RoundedCorners(20));
        Glide.with(context)
                .load(image)
                .apply(option)
                .into(secKillHolder.img);

        // The author goes to text_one (R.id.text_news) and the title to text_three (R.id.text).
        // The field names do not follow the view ids.
        secKillHolder.text_one.setText(list.get(position).getAuthor());

        secKillHolder.text_three.setText(list.get(position).getTitle());

        secKillHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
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
        private TextView text_three;
        private RelativeLayout rela;

        public SecKillViewHolder(View view) {
            super(view);
            rela=view.findViewById(R.id.rela);
            img = view.findViewById(R.id.img_news);
            text_one = view.findViewById(R.id.text_news);
            text_three = view.findViewById(R.id.text);
        }
    }

}
