/*
 * Shows a grid of picked photos and videos. In edit mode the grid has one more slot than the media
 * list: the extra slot opens the multi-picture picker, and the other slots show the best available
 * local path, a play icon for mp4 files and a delete button that removes the entry in place. In
 * view mode each item loads from its plain path, and mp4 files get a generated thumbnail. Tapping
 * a media item opens the PictureSelector preview over the same list at that position, and
 * setIsEdit switches modes and redraws the grid.
 */
package com.zx.caohai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zx.caohai.R;
import com.zx.caohai.view.OnItemClick;
import com.zx.tidalseamodule.common.base.BaseActivity;
import com.zx.tidalseamodule.common.utils.CameraUtils;
import com.zx.tidalseamodule.common.utils.GlideEngine;
import com.zx.tidalseamodule.common.utils.MLog;
import com.zx.tidalseamodule.common.utils.MyUtils;

import java.util.List;

public class VideoAndImgAdapter extends RecyclerView.Adapter<VideoAndImgAdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared with the caller and changed here by delete, so the caller's list shrinks too; the
     * preview is given this same list.
     */
    private List<LocalMedia> mlist;
    /**
     * When true, getItemCount adds one slot past the list for the add tile.
     */
    private boolean isEdit;
    /**
     * Created on the first tap of the add tile and reused after that.
     */
    private CameraUtils cameraUtils;
    private OnItemClick onItemClick;

    public VideoAndImgAdapter(Context context, List<LocalMedia> mlist,boolean isEdit, OnItemClick onItemClick) {
        this.context = context;
        this.mlist = mlist;
        this.isEdit=isEdit;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_video_img, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Each bind reads the display width to size the cell to about a quarter of the screen; on
        // a 1080-pixel-wide display that is 250 wide by 260 high.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
        layoutParams.width = width / 4 - 20;
        layoutParams.height = width / 4 - 10;
        holder.rl_view.setLayoutParams(layoutParams);

        if (isEdit){
            // the extra last item is the "add photo" button
            if (position+1 == mlist.size()+ 1) {

                // The test holds only when position equals the list size, which is the slot
                // getItemCount adds; the play and delete icons are hidden there.
                Glide.with(context).load(R.mipmap.ic_add_photo).apply(MyUtils.MyOptions()).into(holder.iv_img);
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_player.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cameraUtils ==null){

                            cameraUtils = new CameraUtils();

                        }

                        cameraUtils.toMultiplePictures(context);
                    }
                });

            } else {

                holder.iv_delete.setVisibility(View.VISIBLE);
                String compressPath;
                    // The compressed path is tried first, then the Android Q path on Android Q,
                    // otherwise the real path; if the chosen one is null, the plain path is used.
                    if (mlist.get(position).getCompressPath()!=null){

                        compressPath=mlist.get(position).getCompressPath();
                    }else if (MyUtils.isAndroidQ){

                        compressPath = mlist.get(position).getAndroidQToPath();
                    }else {

                        compressPath = mlist.get(position).getRealPath();
                    }

                if (compressPath == null) {
                    compressPath = mlist.get(position).getPath();
                }

                // Only the path suffix decides: a path ending in mp4 shows the play icon, any
                // other path hides it.
                if (compressPath.trim().endsWith("mp4")) {

                    holder.iv_player.setVisibility(View.VISIBLE);
                } else {

                    holder.iv_player.setVisibility(View.GONE);
                }

                holder.iv_img.setVisibility(View.VISIBLE);
                holder.gsy_video.setVisibility(View.GONE);
                Glide.with(context).load(compressPath).apply(MyUtils.MyOptions()).into(holder.iv_img);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The cast needs the context to be a BaseActivity, otherwise the tap
                        // throws a ClassCastException.
                        PictureSelector.create((BaseActivity) context)
                                .themeStyle(R.style.picture_WeChat_style)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, mlist);

                    }
                });

                final String finalPath = compressPath;
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position was captured at bind time; the full refresh rebinds every
                        // row so later taps use the new indexes. For example, deleting index 0 of
                        // three items turns old index 1 into 0.
                        mlist.remove(position);
                        notifyDataSetChanged();
                        // The caller is told only for paths that start with http: or are empty,
                        // and it gets the position that was just removed.
                        if (finalPath.startsWith("http:") || finalPath.equals("")) {

                            onItemClick.OnItemClickListener(v,position);
                        }
                    }
                });


            }
        }else {

            String path= mlist.get(position).getPath().trim();
            if (mlist.get(position).getPath().trim().endsWith("mp4")){

                // Videos show a 400 by 400 thumbnail built from the file instead of the file
                // itself.
                Glide.with(context).load(MyUtils.createVideoThumbnail(path,400,400)).apply(MyUtils.MyOptions()).into(holder.iv_img);
                holder.iv_player.setVisibility(View.VISIBLE);
            }else {
                holder.iv_player.setVisibility(View.GONE);
                Glide.with(context).load(path).apply(MyUtils.MyOptions()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target after the causes are logged.
                        MLog.e(e.getCauses().toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.iv_img);
            }

            holder.iv_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PictureSelector.create((BaseActivity) context)
                            .themeStyle(R.style.picture_WeChat_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, mlist);

                }
            });
        }

    }

    @Override
    public int getItemCount() {

        if (isEdit){
            // One extra slot for the add tile, so an empty list still shows one item.
            return mlist.size() + 1;
        }else {

            return mlist.size();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private StandardGSYVideoPlayer gsy_video;
        private ImageView iv_delete;
        private RelativeLayout rl_view;
        private ImageView iv_player;


        public MyViewHolder(View view) {
            super(view);

            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            gsy_video=(StandardGSYVideoPlayer) view.findViewById(R.id.gsy_video);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            rl_view = (RelativeLayout) view.findViewById(R.id.rl_view);
            iv_player = (ImageView) view.findViewById(R.id.iv_player);
        }
    }

    /**
     * This changes the item count by one and which controls show, so every item is rebound.
     */
    public void  setIsEdit(boolean isEdit){

        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

}
