/*
 * Shows MediaItem entries as square cells loaded from each item's thumbPath and marks checked
 * items with the select icon. Selection is only read from item.checked; no click or long-press
 * listener is set here. Images load through the image loader at 200x200. Other items get a plain
 * loader call followed by VideoThumbnailLoader on the same view, and they show the play icon.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.privacylib.PrivacyLibResources.Id;
import com.torrorex.photo.privacylib.PrivacyLibResources.Layout2;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.imageloader.VideoThumbnailLoader;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private int itemSize;
    public boolean selectable;

    public PhotoListAdapter(Context context, List<MediaItem> list) {
        this.context = context;
        // Keeps the caller's list itself, not a copy.
        this.items = list;
        inflater = LayoutInflater.from(context);
        // The cell side is a quarter of the screen width after a 16dp margin, rounded down by
        // integer division.
        itemSize = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dpToPx(context, 16.0F)) / 4;
    }

    public void setItems(List<MediaItem> items) {
        // Swaps the list reference without refreshing; the caller must call notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MediaItem getItemAt(int position) {
        // Indexes directly, so a position outside the list throws.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(Layout2.privacy_item_gridview, parent, false);
            ListViewHolder holder = new ListViewHolder(convertView);
            convertView.setTag(holder);
            // The square size is set only at inflation, because recycled cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        // Read after the branch, so new and recycled cells get their holder the same way.
        ListViewHolder holder = (ListViewHolder) convertView.getTag();
        MediaItem item = items.get(position);
        // The thumbnail's tag records which thumbPath it shows, so a recycled cell for the same
        // file skips reloading and keeps its play-icon state.
        if (!item.thumbPath.equals(holder.thumbnail.getTag())) {
            holder.thumbnail.setTag(item.thumbPath);
            if (item.isImage()) {
                ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), holder.thumbnail, new ImageSize(200, 200));
                holder.playIcon.setVisibility(View.GONE);
            } else {
                ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), holder.thumbnail);
                // For non-image items, the plain loader call is followed by VideoThumbnailLoader
                // on the same view.
                VideoThumbnailLoader.show(item.thumbPath, holder.thumbnail);
                holder.playIcon.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, since a recycled cell may carry the previous item's mark.
        holder.selectIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Looks up the cell's child views once per inflated cell.
     */
    public class ListViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        View contentLayout;
        View playIcon;

        public ListViewHolder(View root) {
            thumbnail = root.findViewById(Id.item_iv_pic);
            selectIcon = root.findViewById(Id.item_iv_select);
            contentLayout = root.findViewById(Id.layout_pic);
            playIcon = root.findViewById(Id.grid_iv_play);
        }
    }

}
