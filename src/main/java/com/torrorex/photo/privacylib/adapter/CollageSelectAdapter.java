/*
 * Shows two runs of media in one RecyclerView list: first the entries of items, drawn from their
 * path, then the entries of selectedItems, drawn from their thumbPath. Each holder gets a
 * HolderClickListener, which reads this adapter's lists and listener to either report a candidate
 * or drop a selected entry. Thumbnails are loaded from file URIs by the shared Universal Image
 * Loader at a 200 by 200 target size. The ImageView tag records which URI a holder already shows,
 * so rebinding the same row does not reload it.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.listener.ImageLoadingAdapter;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

public class CollageSelectAdapter extends RecyclerView.Adapter {

    /**
     * Candidates, shown first. A null or empty list counts as zero rows.
     */
    List<MediaItem> items;
    /**
     * Entries shown after items. The list is used as given, so removals made by
     * HolderClickListener change the caller's list too.
     */
    List<MediaItem> selectedItems;
    OnItemSelectListener selectListener;

    private Context context;
    ImageSize thumbSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedPicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent,viewType);
    }


    // 自定义被单击项的接口
    public interface OnItemSelectListener {
        void onItemSelected(MediaItem item);
    }

    /**
     * Call this before holders are created. SelectedPicHolder attaches its click listener only if
     * selectListener is already non-null at that point.
     */
    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public class SelectedPicHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public SelectedPicHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(PrivacyLibResources.Id.selected_pic_thumbnail_iv);
            if (selectListener != null) {
                itemView.setOnClickListener(new HolderClickListener(this,CollageSelectAdapter.this));
            }

        }
    }

    public CollageSelectAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        int width = 200;
        // Target size passed to displayImage, so the loader decodes a reduced bitmap rather than
        // the full image.
        thumbSize = new ImageSize(width, width);
    }

    public void setSelectedItems(List<MediaItem> items) {
        selectedItems = items;
    }

    final int getListSize() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // Rows are items followed by selectedItems; for example, 3 items and 2 selected give 5
        // rows.
        int count = getListSize();
        if (selectedItems != null && !selectedItems.isEmpty()) {
            count += selectedItems.size();
        }
        return count;
    }

    public void bindViewHolder(SelectedPicHolder holder, int position) {
        String uri;
        int count = getListSize();
        // Example: with 3 items, position 4 maps to selectedItems index 1.
        if (position < count) {
            uri = items.get(position).path;
        } else {
            uri = selectedItems.get(position - count).thumbPath;
        }
        // Skips reloading when the view already shows this URI. Otherwise it clears the old bitmap
        // so a recycled view doesn't show the previous picture while the new one loads.
        if (!uri.equals(holder.thumb.getTag())) {
            holder.thumb.setTag(uri);
            holder.thumb.setImageBitmap(null);
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(uri),new ImageViewAware(holder.thumb), ImageLoaderConfigs.getSmallOptions(),thumbSize,new ThumbLoadCallback(),null);
        }


    }

    public SelectedPicHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(PrivacyLibResources.Layout2.privacy_sel_collage_pic_layout, parent, false);
        return new SelectedPicHolder(view);
    }

    /**
     * Puts the decoded bitmap on the view the loader passes back, which is the thumb wrapped in
     * ImageViewAware.
     */
    private class ThumbLoadCallback extends ImageLoadingAdapter {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(view instanceof  ImageView){
                ((ImageView)view).setImageBitmap(loadedImage);
            }
        }
    }

}
