/*
 * Backs a four-column grid of MediaItem thumbnails with tap and long-press handling and a
 * drag-range selection. setRange marks a span of positions. As getView binds each row,
 * updateSelection toggles items inside the span once, remembering their earlier state in pending,
 * and restores items that have left it. In mode 16, checkLimit undoes a check that would push the
 * total of hidden, picked and checked items past the cap. Selection state lives in the MediaItem
 * objects, so it follows the items rather than the rows.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.R;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.MediaDataManager;
import com.torrorex.photo.privacylib.session.PicListCache;

import java.util.List;

public class PrivacyGridAdapter extends BaseAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    /**
     * Square cell side in pixels: the screen width less 16 dp, split four ways; for example (1080
     * - 48) / 4 = 258.
     */
    private int itemSize;
    /**
     * Album path handed to PicListCache when checkLimit counts already hidden items.
     */
    private String albumPath;
    /**
     * Mode 32 hides the selection mark and mode 16 enables the limit check; the constructor always
     * overwrites this default.
     */
    private int mode = 8;
    public boolean multiSelect;
    /**
     * Package-private so the grid click listeners can read it when an event fires.
     */
    ItemActionListener listener;

    public PrivacyGridAdapter(Context context, List<MediaItem> items, String albumPath, int mode) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int padding = ScreenUtils.dpToPx(context, 16.0F);// 每行4列
        itemSize = (screenWidth - padding) / 4;
        this.albumPath = albumPath;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list and the album path without notifying; the grid changes only after the caller
     * triggers a rebind.
     */
    public void updateData(List<MediaItem> items, String albumPath) {
        this.items = items;
        this.albumPath = albumPath;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A recycled view without a holder tag is treated like a missing one and inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.privacy_item_gridview, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final MediaItem item = items.get(position);
        // The image loads only when the cached tag differs from the item's thumbPath, so rebinding
        // the same item skips the loader; the play badge is updated only here, when the item
        // changes.
        if (item != null && item.thumbPath != null && holder.thumbView != null && !item.thumbPath.equals(holder.thumbView.getTag())) {
            holder.thumbView.setTag(item.thumbPath);
            DisplayImageOptions options = ImageLoaderConfigs.getSmallOptions();
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), new ImageViewAware(holder.thumbView), options, new ImageSize(200, 200), null, null);
            if (item.isImage()) {
                holder.playView.setVisibility(View.GONE);
            } else {
                holder.playView.setVisibility(View.VISIBLE);
            }
        }
        // 模式32下不显示选中状态
        if (mode == 32) {
            holder.selectView.setVisibility(View.GONE);
        } else {
            // The selection must be updated before the mark is drawn, since updateSelection can
            // flip item.checked.
            updateSelection(position, item);
            holder.selectView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        }
        // The GIF badge is decided from item.album, not from thumbPath.
        holder.gifView.setVisibility(MediaStoreUtils.isGifPath(item.album) ? View.VISIBLE : View.GONE);
        // Fresh listeners on each bind carry the current position and item.
        convertView.setOnClickListener(new GridItemClickListener(this,position,item));
        convertView.setOnLongClickListener(new GridItemLongClickListener(this,position));

        return convertView;
    }

    /**
     * Inclusive bounds of the drag range; -1 in either bound means no range is active.
     */
    private int rangeStart = -1, rangeEnd = -1;

    /**
     * Applies the drag range to one item as it is bound. Example: with range 3..6 and item 4
     * unchecked with pending null, pending becomes false and checked becomes true. Later binds
     * inside the range leave it alone because pending is set; if the range becomes 5..6, item 4
     * gets checked false back and pending null. With no range, pending is cleared, so the current
     * state becomes final.
     */
    private void updateSelection(int position, MediaItem item) {
        if (rangeStart > -1 && rangeEnd > -1) {
            if (rangeStart <= position && rangeEnd >= position) {
                if (item.pending == null) {
                    item.pending = item.checked;
                    item.checked = !item.pending;
                    checkLimit(item);
                    if (listener != null) {
                        // Called once for each item that changes, with that item's new state.
                        listener.onSelectAllChanged(item.checked);
                    }
                }
            } else {
                if (item.pending != null) {
                    item.checked = item.pending;
                    checkLimit(item);
                    item.pending = null;
                    if (listener != null) {
                        listener.onSelectAllChanged(item.checked);
                    }
                }
            }
        } else {
            item.pending = null;
        }
        // modifiedTime is rewritten on every bind: the current time while the item is checked, 0
        // otherwise.
        if (item.checked) {
            item.modifiedTime = System.currentTimeMillis();
        } else {
            item.modifiedTime = 0;
        }

    }

    /**
     * 达到限制隐藏数量
     */
    private void checkLimit(MediaItem item) {
        // Runs only in mode 16 and only once the item has become checked, so countSelected already
        // includes it.
        if (mode == 16 && item.checked) {
            List<MediaItem> hiddenItems = PicListCache.getInstance().getExcluding(albumPath, false);
            int picNum = MediaDataManager.getInstance().getSelectedPics().size();
            // Total = items hidden outside this album + pictures in MediaDataManager's selection +
            // checked items in this grid; a null or empty cache list counts as 0.
            int hiddenNum = (hiddenItems != null && !hiddenItems.isEmpty() ? hiddenItems.size() : 0) + picNum + countSelected();
            if (PrivacyConfig.albumMax > 0) {
                // Example: albumMax 10 with 4 hidden, 2 picked and 5 checked gives 11, so the
                // toast reports 4 and the item is unchecked.
                if (hiddenNum > PrivacyConfig.albumMax) {
                    ToastUtils.showShort(context, context.getString(R.string.select_album_picture_tip, (countSelected() - 1) + ""));
                    // Setting pending to true keeps updateSelection from flipping the item again
                    // while it stays inside the range.
                    item.pending = true;
                    item.checked = false;
                }
            } else {
                // With no albumMax set, the cap is 5. Example: 2 hidden + 1 pic + 3 checked =
                // 6, so the item is unchecked.
                if (hiddenNum > 5) {
                    ToastUtils.showShortRes(context, R.string.select_collage_picture_tip);
                    item.pending = true;
                    item.checked = false;
                }
            }
        }
    }

    /**
     * Walks the whole list on every call; a null or empty list gives 0.
     */
    private int countSelected() {
        int count = 0;
        if (items == null || items.isEmpty()) {
            return count;
        }
        for (MediaItem item : items) {
            count += item.checked ? 1 : 0;
        }
        return count;
    }

    /**
     * Rebinds only when a bound changes, so repeated calls with the same range during a drag do
     * nothing.
     */
    public void setRange(int start, int end) {
        if (rangeStart != start || rangeEnd != end) {
            rangeStart = start;
            rangeEnd = end;
            notifyDataSetChanged();
        }
    }

    /**
     * Always rebinds, so every bound item with a pending value loses it and keeps its current
     * checked state.
     */
    public void clearRange() {
        rangeEnd = rangeStart = -1;
        notifyDataSetChanged();
    }


    /**
     * Child views of one cell, found once at inflation and reached again through the view tag.
     */
    public class GridViewHolder {
        ImageView thumbView;
        ImageView selectView;
        View contentView;
        View playView;
        ImageView gifView;

        public GridViewHolder(View view) {
            thumbView = view.findViewById(R.id.item_iv_pic);
            selectView = view.findViewById(R.id.item_iv_select);
            contentView = view.findViewById(R.id.layout_pic);
            playView = view.findViewById(R.id.grid_iv_play);
            gifView=view.findViewById(R.id.iv_gif);
        }
    }



}
