/*
 * Backs a four-column grid of MediaItem thumbnails with the same drag-range selection as
 * PrivacyGridAdapter but no selection limit, and shows a day count under each item computed from
 * its dateTaken. getView binds the thumbnail, applies the range inline, stores the position under
 * R.id.tag_first and attaches a PicClickListener. setRange and clearRange drive the rebinds that
 * apply or settle the range.
 */
package com.torrorex.photo.privacylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.privacylib.R;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

public class RecycleGridAdapter extends BaseAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    /**
     * Square cell side: the screen width less 16 dp, divided by four.
     */
    private int columnWidth;
    /**
     * Package-private; it receives onSelectAllChanged during range updates.
     */
    ItemActionListener listener;

    public RecycleGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int padding = ScreenUtils.dpToPx(context, 16.0F);//每行4列
        columnWidth = (screenWidth - padding) / 4;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying the grid.
     */
    public void setData(List<MediaItem> items) {
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RecycleViewHolder holder;
        // Unlike PrivacyGridAdapter, a recycled view is taken to carry its holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_recycle, parent, false);

            holder = new RecycleViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        } else {
            holder = (RecycleViewHolder) convertView.getTag();
        }
        if(position>=items.size()){
            convertView = null;
            return convertView;
        }
        MediaItem item = items.get(position);
        // equals is called on thumbPath, so each item needs a non-null one; a matching tag skips
        // both the reload and the play badge.
        if (!item.thumbPath.equals(holder.thumbView.getTag())) {
            holder.thumbView.setTag(item.thumbPath);
            ImageLoaderConfigs.getLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), holder.thumbView, new ImageSize(200, 200));
            if (item.isImage()) {
                holder.playView.setVisibility(View.GONE);
            } else {
                holder.playView.setVisibility(View.VISIBLE);
            }
        }
        // Follows the same rules as PrivacyGridAdapter.updateSelection: inside the range an item
        // flips once and keeps its old state in pending, and outside it that old state comes back.
        // There is no limit check or modifiedTime update here.
        if (rangeStart > -1 && rangeEnd > -1) {
            if (rangeStart <= position && rangeEnd >= position) {
                if (item.pending == null) {
                    item.pending = item.checked;
                    item.checked = !item.pending;
                    if (listener != null) {
                        listener.onSelectAllChanged(item.checked);
                    }
                }
            } else {
                if (item.pending != null) {
                    item.checked = item.pending;
                    item.pending = null;
                    if (listener != null) {
                        listener.onSelectAllChanged(item.checked);
                    }
                }
            }
        } else {
            item.pending = null;
        }
        // Stored under a keyed tag, so the holder in the plain tag stays in place.
        convertView.setTag(R.id.tag_first, position);
        // A new PicClickListener is created on each bind with this adapter and the item.
        convertView.setOnClickListener(new PicClickListener(this, item));

        // Seven minus FileUtil.daysSince(dateTaken), shown as is: a result of 2 shows 5, and 9
        // shows -2.
        int daysLeft = 7 - FileUtil.daysSince(item.dateTaken);
        holder.dayText.setText(daysLeft + context.getResources().getString(R.string.txt_diff_time_day));
        // The mark is drawn after the range step, so it reflects any flip made above.
        holder.selectView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Inclusive range bounds; -1 means no range.
     */
    private int rangeStart = -1, rangeEnd = -1;

    /**
     * Rebinds only when a bound actually changes.
     */
    public void setRange(int start, int end) {
        if (rangeStart != start || rangeEnd != end) {
            rangeStart = start;
            rangeEnd = end;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinding with no range clears pending on each bound item and keeps its checked state.
     */
    public void clearRange() {
        rangeEnd = rangeStart = -1;
        notifyDataSetChanged();
    }

    /**
     * Child views of one cell, found once at inflation and reused through the view tag.
     */
    public class RecycleViewHolder {
        ImageView thumbView;
        ImageView selectView;
        View contentView;
        View playView;
        TextView dayText;

        public RecycleViewHolder(View view) {
            thumbView = view.findViewById(R.id.item_iv_pic);
            selectView = view.findViewById(R.id.item_iv_select);
            contentView = view.findViewById(R.id.layout_pic);
            playView = view.findViewById(R.id.grid_iv_play);
            dayText = view.findViewById(R.id.item_tv_size);
        }
    }

}
