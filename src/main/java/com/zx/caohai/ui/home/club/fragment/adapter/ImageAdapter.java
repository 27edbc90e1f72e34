/*
 * Feeds a banner carousel with images loaded from a list of path or URL strings. Each page is a
 * full-size, center-cropped ImageView made in onCreateHolder and held in a BannerViewHolder.
 * onBindView then loads that page's string into it with Glide, using the context given at
 * construction and the shared MyUtils options.
 */
package com.zx.caohai.ui.home.club.fragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.zx.tidalseamodule.common.utils.MyUtils;

import java.util.List;

public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {
    private Context context;

    public ImageAdapter(List<String> path, Context context) {
        // BannerAdapter keeps the list and hands each page's string to onBindView.
        super(path);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Context context =  parent.getContext();
        ImageView imageView = new ImageView(context);
        //注意，必须设置为MATCH_PARENT
        imageView.setLayoutParams(
                new ViewGroup.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {

        // Glide is tied to the constructor's context rather than the parent's, so each load
        // follows that context's lifecycle.
        Glide.with(context)
                .load(data)
                .apply(MyUtils.MyOptions())
                .into(holder.imageView);

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
