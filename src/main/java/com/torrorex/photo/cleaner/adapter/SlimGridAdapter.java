/*
 * Feeds a plain grid that shows one square thumbnail per ScanItem with a size caption and a check
 * icon. Cells are a third of the screen width minus 16 dp and reuse a ThumbHolder stored in the
 * view tag. The image view's tag holds the loaded path, so rebinding the same file skips the
 * loader. Binding stops while the owning activity is finishing, which requires the context to be
 * an Activity.
 */
package com.torrorex.photo.cleaner.adapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.DisplayUtils;

import java.util.List;

public class SlimGridAdapter extends BaseAdapter {

    Context context;
    List<ScanItem> items;
    ImageSize thumbSize;
    LayoutInflater inflater;
    int itemSize;

    public SlimGridAdapter(Context context, List<ScanItem> infos) {
        this.context = context;
        this.items = infos;
        inflater = LayoutInflater.from(context);
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 3;
        thumbSize = new ImageSize(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    public ScanItem getPhotoAt(int position) {
        // There is no range check here, so List.get throws for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_slim, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            holder = new ThumbHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbHolder) convertView.getTag();
        }
        if (!((Activity) context).isFinishing()) {
            ScanItem thumb = getPhotoAt(position);
            if (!thumb.path.equals(holder.thumb.getTag())) {
                holder.thumb.setTag(thumb.path);
                ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(thumb.path),
                        new ImageViewAware(holder.thumb), ImageConfig.getPlainOptions(), thumbSize, null, null);
            }
            // The caption always shows fileSize, and for a selected item it also shows memorySize
            // after an arrow, for example 2.4 MB->600 kB.
            String sizeStr = Formatter.formatFileSize(context, thumb.fileSize);
            if (thumb.selected) {
                sizeStr += "->" + Formatter.formatFileSize(context, thumb.memorySize);
            }
            holder.sizeText.setText(sizeStr);
            // The check icon follows the checked flag, which is separate from the selected flag
            // that drives the caption.
            holder.selectIcon.setVisibility(thumb.checked ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a cell's three views, found once at inflation and kept in the cell's tag.
     */
    public class ThumbHolder {
        ImageView thumb;
        TextView sizeText;
        ImageView selectIcon;

        public ThumbHolder(View convertView) {
            thumb = convertView.findViewById(ResourceIds.IdRes.item_iv_pic);
            selectIcon = convertView.findViewById(ResourceIds.IdRes.item_iv_select);
            sizeText = convertView.findViewById(ResourceIds.IdRes.item_tv_size);
        }
    }
}
