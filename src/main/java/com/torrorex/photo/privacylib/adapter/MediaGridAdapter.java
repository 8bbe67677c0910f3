/*
 * Fills a grid with square MediaItem cells and handles range selection. setSelectionRange stores
 * the bounds and triggers a rebind. getView then flips each cell inside the range once, saving its
 * earlier state in item.pending, and restores cells that leave the range. Clicks and long presses
 * go through ItemClickListener and ItemLongClickListener, which read the package-visible listener
 * field and the position saved in each cell's Id.tag_first tag.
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
import com.torrorex.photo.privacylib.PrivacyLibResources.Id;
import com.torrorex.photo.privacylib.PrivacyLibResources.Layout2;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter {
    private List<MediaItem> items;

    Context context;
    private LayoutInflater inflater;
    private int itemSize;
    private boolean detailMode;
    private boolean selectable = true;
    /**
     * Package-visible so that ItemClickListener and ItemLongClickListener can reach it. It may
     * stay null, and every call site checks for that.
     */
    ItemActionListener listener;
    // 多选时选择的范围
    private int selectStart = -1, selectEnd = -1;


    public MediaGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Each cell is a quarter of the screen width after a 16dp margin. For a width of 1080 px
        // and a margin that dpToPx turns into 48 px, each side is (1080 - 48) / 4 = 258 px,
        // truncated by integer division.
        itemSize = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dpToPx(context, 16.0F)) / 4;
        detailMode = false;
    }

    public MediaGridAdapter(Context context, List<MediaItem> list) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes to it show after the
        // next refresh.
        this.items = list;
        inflater = LayoutInflater.from(context);
        itemSize = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dpToPx(context, 16.0F)) / 4;
        detailMode = false;
        selectable = true;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
        // Unlike the other setters, this one refreshes the grid at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MediaItem getItemAt(int position) {
        try {
            // Returns null when position falls outside the list.
            if (position >= 0 && position < items.size())
                return items.get(position);
        } catch (Exception e) {
            // A null list makes items.size() throw, and this catch turns that case into a null
            // result too.
            e.printStackTrace();
        }

        return null;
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
        MediaViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layout2.privacy_item_gridview, parent, false);
            holder = new MediaViewHolder(convertView);
            convertView.setTag(holder);
            // The fixed square size is set only when the cell is inflated, because recycled cells
            // keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }
        // Unlike getItemAt, this indexes directly and relies on the grid asking only for positions
        // below getCount.
        MediaItem item = items.get(position);
        // The thumbnail's tag remembers which path it shows, so rebinding a recycled cell to the
        // same file skips a new load. The play icon is updated in the same branch because it
        // depends on the same item.
        if (!item.path.equals(holder.thumbnail.getTag())) {
            holder.thumbnail.setTag(item.path);
            DisplayImageOptions options = ImageLoaderConfigs.getSmallOptions();
            ImageSize size = new ImageSize(200, 200);
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.path), new ImageViewAware(holder.thumbnail), options, size, null, null);
            if (item.isImage()) {
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
            }
        }
        // Both bounds must be set; clearSelectionRange resets them to -1 together. Without a
        // range, pending is simply dropped, so flips made under the last range stay as the item's
        // checked value.
        if (selectStart > -1 && selectEnd > -1) {
            // 在选择范围内
            if (selectStart <= position && selectEnd >= position) {
                // A null pending means this cell has not yet been flipped for the current range,
                // so repeated rebinds flip it only once. Example: with range 2..5 and item 3
                // unchecked, pending becomes false, checked becomes true, and the listener is told
                // true.
                if (null == item.pending) {
                    // 还没处理的选择范围的项
                    item.pending = item.checked;
                    item.checked = !item.pending;
                    if (null != listener)
                        listener.onSelectAllChanged(item.checked);
                }
            } else {
                // 不在选择范围内
                if (null != item.pending) {
                    // When the range shrinks, say from 2..5 to 2..4, item 5 gets back the value
                    // saved in pending.
                    item.checked = item.pending;
                    item.pending = null;
                    if (null != listener)
                        listener.onSelectAllChanged(item.checked);
                }
            }
        } else {
            // 并没有主动选择范围
            item.pending = null;
        }

        // The position goes under a keyed tag so that it does not overwrite the holder stored in
        // the plain tag. The click listeners read it back from here.
        convertView.setTag(Id.tag_first, position);
        // New listener objects are created on every bind, so each one carries the current item.
        convertView.setOnClickListener(new ItemClickListener(this, item));
        convertView.setOnLongClickListener(new ItemLongClickListener(this));
        holder.gifIcon.setVisibility(MediaStoreUtils.isGifItem(item) ? View.VISIBLE : View.GONE);
        // Read after the range step above, so a flip made during this bind is already shown.
        holder.selectIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setSelectionRange(int first, int end) {
        // Skips the rebind when the bounds are unchanged, so repeated calls with the same range
        // cost nothing.
        if (this.selectStart != first || this.selectEnd != end) {
            this.selectStart = first;
            this.selectEnd = end;
            notifyDataSetChanged();
        }
    }

    public void clearSelectionRange() {
        // Always rebinds. Bound cells then drop pending and keep their current checked values.
        selectEnd = selectStart = -1;
        notifyDataSetChanged();
    }


    /**
     * Looks up the cell's child views once per inflated cell.
     */
    public class MediaViewHolder {
        ImageView thumbnail;
        ImageView selectIcon, sdcardIcon, extraIcon, gifIcon;
        View playIcon;

        public MediaViewHolder(View root) {
            thumbnail = root.findViewById(Id.item_iv_pic);
            selectIcon = root.findViewById(Id.item_iv_select);
            playIcon = root.findViewById(Id.grid_iv_play);
            sdcardIcon = root.findViewById(Id.iv_sdcard);
            gifIcon = root.findViewById(Id.iv_gif);
        }
    }
}
