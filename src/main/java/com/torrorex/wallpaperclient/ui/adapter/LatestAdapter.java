/*
 * Lays out wallpaper thumbnails three to a row, each cell shaped like the screen, and reports taps
 * to a caller-supplied callback along with the full list and the cell size. Binding fetches a
 * sized thumbnail url asynchronously. It skips the load when a recycled cell already shows the
 * same raw thumbUrl and clears the cell when the item or its url is missing. Each cell keeps one
 * click listener in a view tag and refreshes its position on every bind.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.imageloader.ImageLoaderHelper;
import com.torrorex.wallpaperclient.util.DensityUtils;
import com.torrorex.wallpaperclient.util.NetworkUtils2;

import java.util.List;

public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.LatestViewHolder> {
    private Context context;
    private List<WallpaperItem> photos;
    private int itemWidth, itemHeight;
    private ItemClickCallback callback;

    public LatestAdapter(Context context, List<WallpaperItem> data, ItemClickCallback callback) {
        this.context = context;
        this.photos = data;
        // Three cells fit across the screen width less 20dp; on 1080x1920 at density 3 that is
        // (1080 - 60) / 3 = 340px wide.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 20.0F)) / 3;
        // The height keeps the screen's aspect ratio: 340 * 1920 / 1080 = 604px after integer
        // division, and multiplying before dividing keeps precision that dividing first would
        // lose.
        itemHeight = (itemWidth  * DensityUtils.getScreenHeight(context)) / DensityUtils.getScreenWidth(context);
        this.callback = callback;
    }

    @Override
    public LatestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.cate_latest_item_layout, null, false);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        return new LatestViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(LatestViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return (photos == null || photos.isEmpty()) ? 0 : photos.size();
    }

    public void bindItem(LatestViewHolder holder, int position) {
        WallpaperItem photo = photos.get(position);
        if (photo != null && !TextUtils.isEmpty(photo.thumbUrl)
                && !photo.thumbUrl.equals(holder.thumb.getTag(AppResources.IdRes.tag_url))) {
            // The tag holds the raw thumbUrl while the request uses the sized url built from it,
            // so a rebind compares against the raw value.
            holder.thumb.setTag(AppResources.IdRes.tag_url, photo.thumbUrl);
            ImageLoaderHelper.getImageLoader(context)
                    .displayImage(NetworkUtils2.getThumbUrl(context, photo.thumbUrl, itemWidth, itemHeight),
                            new ImageViewAware(holder.thumb),
                            ImageLoaderHelper.getImageOptions(),
                            new ImageSize(itemWidth, itemHeight),
                            null, null
                    );
        } else if (photo == null || TextUtils.isEmpty(photo.thumbUrl)) {
            // A null item or an empty url clears the cell and cancels any pending load, so an
            // older image cannot appear in the cell later.
            ImageLoaderHelper.getImageLoader(context).cancelDisplayTask(holder.thumb);
            holder.thumb.setTag(AppResources.IdRes.tag_url, null);
            holder.thumb.setImageDrawable(null);
        }
        bindClick(holder, position, photo);
    }

    private void bindClick(LatestViewHolder holder, int position, WallpaperItem photo) {
        LatestClickListener listener = (LatestClickListener) holder.baseLayout.getTag(AppResources.IdRes.tag_listener);
        if (listener == null) {
            // The listener captures the adapter's list when it is created, so each tap hands the
            // callback the whole list together with the tapped index and the cell size.
            listener = new LatestClickListener(context, photos, itemWidth, itemHeight);
            holder.baseLayout.setTag(AppResources.IdRes.tag_listener, listener);
        }
        listener.setData(position, photo);
        holder.baseLayout.setOnClickListener(listener);
    }

    /**
     * Receives the tapped index, the list that index refers to and the cell dimensions used for
     * the thumbnails.
     */
    public static interface ItemClickCallback {
        void onItemClick(int position, List<WallpaperItem> wallpapers, int itemWidth, int itemHeight);
    }

    private class LatestClickListener implements View.OnClickListener {
        private Context context;
        private WallpaperItem photo;
        private int position;
        private List<WallpaperItem> photos;
        private int width, height;

        public LatestClickListener(Context context, List<WallpaperItem> photos, int width, int height) {
            this.context = context;
            this.photos = photos;
            this.width = width;
            this.height = height;
        }

        public void setData(int position, WallpaperItem photo) {
            this.position = position;
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            // Reads the enclosing adapter's callback at tap time; with no callback the tap does
            // nothing.
            if(callback != null) {
                callback.onItemClick(position, photos, width, height);
            }
        }
    }

    public class LatestViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public View baseLayout;

        public LatestViewHolder(View convertView) {
            super(convertView);
            baseLayout = convertView.findViewById(AppResources.IdRes.item_base_layout);
            thumb = convertView.findViewById(AppResources.IdRes.item_thumb_iv);
        }
    }

}
