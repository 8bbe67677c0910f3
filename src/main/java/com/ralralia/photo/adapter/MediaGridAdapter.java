/*
 * Backs a four-column GridView of FileRecord thumbnails in which a drag range toggles each item's
 * pending flag. A caller sets the range through setSelectRange. Each getView then flips pending
 * for an item entering the range, keeping the old value in pendingBackup, and restores it for an
 * item that leaves. After clearSelectRange, the next bind of each item drops its backup, so the
 * toggled state stays. Clicks and long clicks go through small listener objects that read the
 * position from a view tag and forward it to OnGridItemActionListener.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.c.FileRecord;
import com.ralralia.myphoto.R;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.util.ScreenUtils;

import java.util.List;

/**
 * Four-column media grid with drag selection. selectStart is inclusive and selectEnd exclusive, as
 * the grid reports them, and -1 means no drag is active.
 */
public class MediaGridAdapter extends BaseAdapter {
    /**
     * getView treats the drag as active only when both bounds are above -1.
     */
    private int selectStart = -1;
    private int selectEnd = -1;

    public void setListener(OnGridItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnGridItemActionListener {
        void onItemClick(int index, View view);

        boolean onItemLongClick(int index);

        /**
         * Called with the item's new pending value each time a bind toggles or restores it.
         */
        void onSelectionChanged(boolean pending);
    }

    Context context;
    LayoutInflater inflater;
    /**
     * May be null, which getCount reports as 0.
     */
    List<FileRecord> items;
    int itemSize;
    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    OnGridItemActionListener listener;
    public boolean showLikeIcon;

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    public MediaGridAdapter(Context context, List<FileRecord> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Screen width minus 16 dp of padding, split into four square cells. With 48 px of
        // padding, a 1080 px screen gives (1080 - 48) / 4 = 258 px.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 16f)) / 4;
        // The same size goes to the image loader, so thumbnails are decoded at cell size.
        this.imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(itemSize, itemSize);
    }

    public void setItems(List<FileRecord> items) {
        this.items = items;
        // Unlike the constructor, this redraws the grid at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a position outside the list. A null list throws inside the try, is caught,
     * and also yields null.
     */
    public FileRecord getMedia(int position) {
        try {
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final GridViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new GridViewHolder(view);
            view.setTag(holder);
            // The square cell size is set only when a view is first inflated; recycled views keep
            // it.
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        FileRecord item = getMedia(position);

        // The liked flag is read from MediaDao once per record and cached through loaded, so later
        // binds skip the lookup.
        if (!item.loaded) {
            item.loaded = true;
            item.liked = MediaDao.isLiked(item.recordId, item.title);
        }

        // The path stored in the picture tag lets a recycled view skip reloading a thumbnail it
        // already shows. The play icon is updated in the same branch and is shown for items that
        // are not editable.
        if (!item.filePath.equals(holder.picView.getTag())) {
            holder.picView.setTag(item.filePath);
            ImageConfig.getImageLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(item
                    .filePath), holder.picView, imageSize);
            holder.playIcon.setVisibility(item.isEditable() ? View.GONE : View.VISIBLE);
        }

        // items inside the drag range are toggled once; items leaving it get their state back
        if (selectStart > -1 && selectEnd > -1) {
            // [selectStart, selectEnd): a range that ends at or before its start matches no position.
            if (selectStart <= position && selectEnd > position) {
                // A null backup marks an item that this drag has not toggled yet, so repeated
                // binds while it stays in range flip it only once.
                if (item.pendingBackup == null) {
                    item.pendingBackup = item.pending;
                    item.pending = !item.pendingBackup;
                    if (listener != null) {
                        listener.onSelectionChanged(item.pending);
                    }
                }
            } else {
                // Example: with range [3, 7), position 5 flips from false to true with backup
                // false. If the range then shrinks to [3, 5), its next bind restores false.
                if (item.pendingBackup != null) {
                    item.pending = item.pendingBackup;
                    item.pendingBackup = null;
                    if (listener != null) {
                        listener.onSelectionChanged(item.pending);
                    }
                }
            }
        } else {
            // With no drag active the backup is dropped, so whatever pending value the drag left
            // becomes permanent.
            item.pendingBackup = null;
        }

        // The position goes under tag_first because the plain tag already holds the view holder.
        view.setTag(R.id.tag_first, position);
        // New listener objects are attached on every bind. They read the position from the tag at
        // click time.
        view.setOnClickListener(new GridItemClickListener(this));
        view.setOnLongClickListener(new GridItemLongClickListener(this));

        // The like icon shows only when both showLikeIcon and item.liked are set.
        holder.likeIcon.setVisibility(showLikeIcon && item.liked ? View.VISIBLE : View.GONE);
        holder.selectMark.setVisibility(item.pending ? View.VISIBLE : View.GONE);
        // These indicators are always hidden in this grid.
        holder.sdcardIcon.setVisibility(View.GONE);
        holder.gifIcon.setVisibility(View.GONE);
        holder.freqLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Redraws only when a bound actually changes, so repeated calls with the same range cost no
     * refresh.
     */
    public void setSelectRange(int start, int end) {
        if (selectStart != start || selectEnd != end) {
            selectStart = start;
            selectEnd = end;
            notifyDataSetChanged();
        }
    }

    public void clearSelectRange() {
        selectStart = selectEnd = -1;
        // Always redraws, so every bound item has its backup cleared on its next bind.
        notifyDataSetChanged();
    }

    public class GridViewHolder {
        ImageView picView;
        ImageView selectMark;
        View playIcon;
        ImageView sdcardIcon;
        ImageView gifIcon;
        ImageView likeIcon;
        View freqLayout;
        ImageView freqIcon;
        TextView freqText;

        public GridViewHolder(View view) {
            picView = view.findViewById(R.id.item_iv_pic);
            selectMark = view.findViewById(R.id.item_iv_select);
            playIcon = view.findViewById(R.id.iv_play);
            sdcardIcon = view.findViewById(R.id.iv_sdcard);
            gifIcon = view.findViewById(R.id.iv_gif);
            likeIcon = view.findViewById(R.id.iv_like);
            freqLayout = view.findViewById(R.id.layout_freq);
            freqIcon = view.findViewById(R.id.iv_freq);
            freqText = view.findViewById(R.id.tv_freq);
        }
    }

}
