/*
 * Shows MediaItem thumbnails in a grid of square cells and uses item.pending for range selection:
 * setSelectionRange and clearSelectionRange trigger rebinds, and getView flips cells inside the
 * range once. Holder and click-listener objects live in keyed view tags and are reused with the
 * cell; each getView rebinds them to the new position and item. Clicks reach selectListener. In
 * view mode 5 a click first tries to open the image editor for the tapped file.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.PrivacyLibResources.Id;
import com.torrorex.photo.privacylib.PrivacyLibResources.Layout2;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Holds its own list, filled by addAll in the constructor and in replaceItems, so later
     * changes to the caller's list do not show here.
     */
    protected List<MediaItem> items = new ArrayList<>();

    // 多选时选择的范围
    protected int selectStart = -1, selectEnd = -1;
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemSize;
    /**
     * Only the values 5 (open the editor on click) and 8 (leave the select mark untouched) change
     * behaviour in this adapter.
     */
    private int viewMode;
    private ItemActionListener selectListener;

    public PhotoGridAdapter(Context context, List<MediaItem> items, int viewMode) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.viewMode = viewMode;
        inflater = LayoutInflater.from(context);
        // item绘图尺寸
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 16.0F)) / 4;
    }

    public void setSelectListener(ItemActionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void replaceItems(List<MediaItem> items) {
        this.items.clear();
        // Does not call notifyDataSetChanged; the caller must refresh the grid.
        this.items.addAll(items);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MediaItem getItemAt(int position) {
        // ArrayList.get throws for a position outside 0..size-1; there is no null fallback as in
        // MediaGridAdapter.
        return items.get(position);
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(Layout2.privacy_item_gridview, parent, false);
            holder = new PhotoViewHolder(convertView);
            // The holder sits under a keyed tag, leaving the plain tag free, and the click
            // listeners are stored under their own keys next to it.
            convertView.setTag(Id.tag_view_holder, holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (PhotoViewHolder) convertView.getTag(Id.tag_view_holder);
        }
        MediaItem item = items.get(position);
        // The thumbnail's tag records the loaded path, so a recycled cell that shows the same file
        // is not loaded again.
        if (!item.path.equals(holder.thumbnail.getTag())) {
            holder.thumbnail.setTag(item.path);
            DisplayImageOptions option = ImageLoaderConfigs.getSmallOptions();
            ImageSize size = new ImageSize(200, 200);
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.path), new ImageViewAware(holder.thumbnail), option, size, null, null);
        }

        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        if (item.type == MediaItem.TYPE_VIDEO)
            holder.playIcon.setVisibility(View.VISIBLE);
        else
            holder.playIcon.setVisibility(View.INVISIBLE);

        // In view mode 8 the select mark is not touched here.
        if (viewMode != 8) {
            holder.selectIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        }
        holder.gifIcon.setVisibility(MediaStoreUtils.isGifItem(item) ? View.VISIBLE : View.GONE);
        // A null pending means the cell has not been flipped for the current range, so repeated
        // rebinds flip it only once. A cell that leaves the range gets its saved value back.
        if (selectStart > -1 && selectEnd > -1) {
            // 在选择范围内
            if (selectStart <= position && selectEnd >= position) {
                // Example: with range 0..3 and item 2 checked, pending becomes true, checked
                // becomes false, and the listener is told false.
                if (null == item.pending) {
                    // 还没处理的选择范围的项
                    item.pending = item.checked;
                    item.checked = !item.pending;
                    if (null != selectListener)
                        selectListener.onSelectAllChanged(item.checked);
                }
            } else {
                // 不在选择范围内
                if (null != item.pending) {
                    // Restores the value saved before the flip, for a cell that was in the range
                    // but no longer is.
                    item.checked = item.pending;
                    item.pending = null;
                    if (null != selectListener)
                        selectListener.onSelectAllChanged(item.checked);
                }
            }
        } else {
            // 并没有主动选择范围
            item.pending = null;
        }
        bindClickListeners(position, convertView, item);
        return convertView;
    }

    private void bindClickListeners(int position, View convertView, MediaItem item) {
        // A cached listener is reused for a recycled cell, so binding does not create new objects
        // each time.
        PhotoClickListener listener = (PhotoClickListener) convertView.getTag(Id.tag_view_click_listener);
        if (null == listener) {
            listener = new PhotoClickListener();
            convertView.setTag(Id.tag_view_click_listener, listener);
        }
        // Rebinding here matters because the cached listener may still hold a previous position
        // and item.
        listener.bind(position, item);
        convertView.setOnClickListener(listener);

        PhotoLongClickListener longclick = (PhotoLongClickListener) convertView.getTag(Id.tag_view_long_click_listener);
        if (null == longclick) {
            longclick = new PhotoLongClickListener();
            convertView.setTag(Id.tag_view_long_click_listener, longclick);
        }
        // Updated for the same reason as the click listener: the cached object may still hold an
        // earlier position.
        longclick.setPosition(position);
        convertView.setOnLongClickListener(longclick);

    }

    /**
     * Carries the position and item of the cell it is currently attached to.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private MediaItem item;
        private int position;

        public void bind(int position, MediaItem item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Mode 5 opens the editor and still passes the click on to selectListener.
            if (viewMode == 5) {
                openEditor();
            }
            if (null != selectListener)
                selectListener.onItemSelected(position, v, item);
        }


        // ------------编辑功能-------------
        private void openEditor() {
            // Only non-GIF images whose file exists go to the editor. GIFs, missing files and
            // anything that is not an image each show a short toast instead.
            if (item.isImage()) {
                if (MediaStoreUtils.isGifItem(item)) {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_gif_nowrite);
                } else {
                    File file = new File(item.path);
                    if (file.exists()) {
                        Intent intent = new Intent(context, MainEditActivity.class);
                        intent.putExtra("intent_uri_edit_image", Uri.parse("file://" + file.getAbsolutePath()));
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_no_exist);
                    }
                }
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_video_nowrite);
            }
        }

    }

    /**
     * Asks selectListener whether a long press at the bound position is consumed, and consumes it
     * when no listener is set.
     */
    private class PhotoLongClickListener implements View.OnLongClickListener {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != selectListener)
                return selectListener.isSelectable(position);
            return true;
        }
    }

    /**
     * Skips the rebind when the bounds are unchanged, so repeating the same range costs nothing.
     */
    public void setSelectionRange(int first, int end) {
        if (this.selectStart != first || this.selectEnd != end) {
            this.selectStart = first;
            this.selectEnd = end;
            notifyDataSetChanged();
        }
    }

    public void clearSelectionRange() {
        // Always rebinds. Bound cells then drop pending and keep the checked value they had.
        selectEnd = selectStart = -1;
        notifyDataSetChanged();
    }

    /**
     * Looks up the cell's child views once per inflated cell.
     */
    public class PhotoViewHolder {

        ImageView thumbnail;
        ImageView selectIcon;
        ImageView gifIcon;
        View contentLayout;
        View playIcon;

        public PhotoViewHolder(View root) {
            thumbnail = root.findViewById(Id.item_iv_pic);
            selectIcon = root.findViewById(Id.item_iv_select);
            contentLayout = root.findViewById(Id.layout_pic);
            playIcon = root.findViewById(Id.grid_iv_play);
            gifIcon = root.findViewById(Id.iv_gif);

        }
    }
}
