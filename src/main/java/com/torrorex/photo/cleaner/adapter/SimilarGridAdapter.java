/*
 * Feeds a sticky-header grid of ScanItems. Consecutive items with the same duration value fall
 * under one header, which shows the thumbPath of the item at its position and carries an
 * ignore-group action. Each cell shows the thumbnail plus keep and selected marks, and gets click
 * listeners built fresh on each bind with the cell's position. The two callbacks set from outside
 * are only stored here, while the click listeners receive this adapter. Binding is skipped while
 * the owning activity is finishing, so the context must be an Activity, or the cast throws.
 */
package com.torrorex.photo.cleaner.adapter;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.listener.SimilarItemCallback;
import com.torrorex.photo.cleaner.listener.SimilarSelectCallback;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.DisplayUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class SimilarGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    Context context;
    SimilarItemCallback itemListener;
    SimilarSelectCallback selectListener;
    List<ScanItem> items;
    ImageSize thumbSize;
    LayoutInflater inflater;
    int itemSize;

    public SimilarGridAdapter(Context context, List<ScanItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // 16 dp is subtracted before dividing by three: on a 1080 px screen where 16 dp is 48 px,
        // cells are (1080 - 48) / 3 = 344 px square.
        itemSize = (DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dpToPx(context, 16.0F)) / 3;
        thumbSize = new ImageSize(itemSize, itemSize);
    }

    /**
     * The callback is kept on the adapter; the listeners built in getView and getHeaderView are
     * handed the adapter, not the callback.
     */
    public void setItemCallback(SimilarItemCallback listener){
        this.itemListener = listener;
    }

    public void setSelectCallback(SimilarSelectCallback listener){
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ScanItem getItemAt(int position) {
        ScanItem scanItem = null;
        // Out-of-range positions give null rather than an exception.
        if (0 <= position && position < items.size()) {
            scanItem = items.get(position);
        }
        return scanItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if(null == convertView) {
            convertView = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_similar, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        // While the activity is finishing, the recycled view is returned as it is, with no image
        // load and no new listeners.
        if (!((Activity) context).isFinishing()) {
            ScanItem thumb = getItemAt(position);
            // The path kept in the image view's tag skips the reload when a recycled cell already
            // shows this file.
            if (!thumb.path.equals(holder.pictureView.getTag())) {
                holder.pictureView.setTag(thumb.path);
                ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(thumb.path), new ImageViewAware(holder.pictureView), ImageConfig.getPlainOptions(), thumbSize, null, null);
            }
            // goodView marks the photo that is kept, while whiteView and the selected icon mark
            // selected ones.
            holder.goodView.setVisibility(thumb.keep ? View.VISIBLE : View.GONE);
            holder.whiteView.setVisibility(thumb.selected ? View.VISIBLE : View.GONE);
            holder.selectView.setImageResource(thumb.selected ? ResourceIds.ExtraDrawableRes.selected : ResourceIds.ExtraDrawableRes.select);
            // New listeners are made on every bind, so a recycled cell always reports its current
            // position, not the one it was created for.
            holder.selectView.setOnClickListener(new SimilarSelectClickListener(this, position));
            convertView.setOnClickListener(new SimilarPhotoClickListener(this, position));
        }
        return convertView;
    }

    // Items with the same id are shown under one header.
    @Override
    public long getHeaderId(int position) {
        // The item's duration is the grouping key, so a new header starts wherever that value
        // changes between neighbouring items.
        return getItemAt(position).duration;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if(null == convertView) {
            convertView = inflater.inflate(ResourceIds.LayoutRes.cleaner_item_header, parent, false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (HeaderHolder) convertView.getTag();
        }
        if (!((Activity) context).isFinishing()) {
            holder.deleteText.setText(ResourceIds.StringRes.btn_ignore_group);
            holder.deleteText.setOnClickListener(new IgnoreGroupClickListener(this, position));
            // The first header has no divider above it; every later header does.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ScanItem first = getItemAt(position);
            // The title is the thumbPath of the item at this position; a null item leaves a
            // recycled header's old title in place.
            if(null != first)holder.titleText.setText(first.thumbPath);
            ThemeUtils.applyTextStyle(context, new TextView[]{holder.deleteText, holder.titleText});
        }
        return convertView;
    }

    /**
     * Holds a cell's views so recycled cells skip the lookups; it is stored as the cell's tag.
     */
    public class ItemHolder {
        ImageView pictureView;
        ImageView selectView;
        ImageView stateView;
        View whiteView;
        View goodView;
        public ItemHolder(View convertView) {
            pictureView = convertView.findViewById(ResourceIds.IdRes.item_iv_pic);
            selectView = convertView.findViewById(ResourceIds.IdRes.item_iv_select);
            stateView = convertView.findViewById(ResourceIds.IdRes.item_iv_state);
            whiteView = convertView.findViewById(ResourceIds.IdRes.item_white);
            goodView = convertView.findViewById(ResourceIds.IdRes.item_good);
        }
    }

    /**
     * Holds a header's views, colouring both texts once at inflation so that later binds change
     * only content and listeners.
     */
    public class HeaderHolder{
        TextView titleText;
        TextView deleteText;
        View divider;
        public HeaderHolder(View convertView) {
            titleText = convertView.findViewById(ResourceIds.IdRes.header_tv);
            deleteText = convertView.findViewById(ResourceIds.IdRes.header_tv_del);
            divider = convertView.findViewById(ResourceIds.IdRes.divider);
            titleText.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.paopao));
            deleteText.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.paopao));
        }
    }
}
