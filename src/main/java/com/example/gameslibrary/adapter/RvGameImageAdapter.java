/*
 * Shows a horizontal strip of images, one per path string in the list. Each bind builds Glide
 * options with a placeholder drawable, a center crop and rounded corners, then loads the path from
 * the server's static-file prefix into the holder's single ImageView. A tap on the image passes
 * its position to the listener stored by setOnItemClickListener.
 */
package com.example.gameslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.gameslibrary.R;
import com.example.gameslibrary.user.OnItemClickListener;

import java.util.List;

public class RvGameImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Relative image paths; each is appended to the static prefix when bound.
     */
    private List<String> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public RvGameImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_gameimage, viewGroup, false);
        return new SecKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        SecKillViewHolder secKillViewHolder= (SecKillViewHolder) holder;
        String path = list.get(i);
        RequestOptions requestOptions = new RequestOptions();
        // The launcher background drawable is shown until the image arrives.
        requestOptions.placeholder(R.drawable.ic_launcher_background);
        RequestOptions.circleCropTransform();
        // CenterCrop runs first, filling the view, and RoundedCorners then rounds the cropped
        // bitmap with a radius of 20 pixels.
        requestOptions.transforms(new CenterCrop(),new RoundedCorners(20));
        Glide.with(context).load("https://203.0.113.10:8082/sys/common/static/"+path).apply(requestOptions).into(secKillViewHolder.image_detail);
        secKillViewHolder.image_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so setOnItemClickListener must be called before any image
                // can be tapped.
                onItemClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no images.
        return list.size();
    }

    class SecKillViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_detail;
        public SecKillViewHolder(View itemView) {
            super(itemView);
            image_detail=itemView.findViewById(R.id.image_detail);
        }
    }
}
