/*
 * Lists filter presets as thumbnails, each rendered asynchronously from a downscaled copy of the
 * history's current bitmap, and tracks one selected position. The constructor initializes the
 * image modules and captures that bitmap once; updateData swaps the list and resets the selection
 * to 0. A tap first moves the selection, refreshing only the old and new rows, and then calls the
 * OnFilterClickListener with the position and item. A thumbnail is reloaded only when the holder's
 * tag shows it last held a different filterNum.
 */
package com.torrorex.photo.editor.module.edit.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources.DrawableResources;
import com.torrorex.photo.editor.AppResources.IdResources;
import com.torrorex.photo.editor.AppResources.LayoutResources;
import com.torrorex.photo.editor.AppResources.StringResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.module.edit.effect.AsyncImageLoader;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;

import java.util.List;

/**
 * 滤镜列表适配器
 * 
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private List<FilterItem> filters;
    private OnFilterClickListener listener;
    private Context context;
    /**
     * Captured once in the constructor, so later changes to the history's current bitmap do not
     * reach the thumbnails.
     */
    Bitmap originalBitmap, thumbnailBitmap;
    /**
     * Index of the highlighted row; it starts at 0 and updateData resets it to 0.
     */
    private int selectedPosition = 0;
    private String cacheKey;
    private int imageType;

    public interface OnFilterClickListener {
        void onFilterClick(int filterNum, FilterItem filterInfo);
    }

    /**
     * One instance is stored per container view under a keyed tag, and setData on each bind points
     * it at the current row.
     */
    public class FilterClickListener implements View.OnClickListener {
        private int position;
        private FilterItem filter;

        public void setData(int position, FilterItem filter) {
            this.position = position;
            this.filter = filter;
        }

        @Override
        public void onClick(View view) {
            // The selection is updated before the listener runs, so the listener already sees the
            // new state.
            setSelected(position);
            if (listener != null) {
                listener.onFilterClick(position, filter);
            }
        }
    }

    public FilterAdapter(Context context, List<FilterItem> filters, int imageType, String cacheKey, OnFilterClickListener listener) {
        this.context = context;
        // Each image module is initialized with the context here, before any thumbnail load can
        // use it.
        ImageProcessex.initialize(context);
        ImageProcess.init(context);
        ImageAdjust.init(context);
        ImageFilter.init(context);
        this.filters = filters;
        this.imageType = imageType;
        this.listener = listener;
        this.cacheKey = cacheKey;
        originalBitmap=BitmapHistory.getInstance().getCurrentBitmap();
        // Thumbnails are rendered from this smaller copy, except for the one case in
        // onBindViewHolder.
        thumbnailBitmap = BitmapUtils.scaleForThumbnail(context, originalBitmap);
    }

    /**
     * Only the fields are replaced and no notify call is made, so the visible rows change when the
     * adapter is next notified or rebound.
     */
    public void updateData(List<FilterItem> filters, int imageType) {
        this.filters = filters;
        this.imageType = imageType;
        selectedPosition = 0;
    }

    public void setSelected(int position) {
        // Positions outside the list and a repeat of the current row are ignored. For example,
        // moving from 0 to 3 notifies rows 0 and 3 only, and both rebind with their new label
        // sizes.
        if (position >= 0 && position <= getItemCount() - 1 && position != selectedPosition) {
            int preSelected = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(preSelected);
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent; attachToRoot is false.
        View v = LayoutInflater.from(this.context).inflate(LayoutResources.senior_item_image, null, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int position) {
        final FilterItem filter = this.filters.get(position);
        // Row 0 always shows the default label instead of its item's name.
        if (position == 0) {
            viewHolder.label.setText(StringResources.filter_type_default);
        } else {
            viewHolder.label.setText(filter.name);
        }
        // The tag holds the filterNum last loaded into this image view. When it matches, the load
        // is skipped, so a rebind such as a selection change does not bring back the placeholder.
        if (viewHolder.thumbnail.getTag() == null || filter.filterNum != (Integer) viewHolder.thumbnail.getTag()) {
            viewHolder.thumbnail.setTag(filter.filterNum);
            viewHolder.thumbnail.setImageResource(DrawableResources.edit_bg_night_drawable);
            // When imageType is 416 and filterNum is 2, the full-size bitmap is passed instead of
            // the thumbnail.
            if (imageType == 416 && filter.filterNum == 2) {
                AsyncImageLoader.getInstance(context).loadImage(originalBitmap, viewHolder.thumbnail, imageType, filter.filterNum, cacheKey);
            } else {
                AsyncImageLoader.getInstance(context).loadImage(thumbnailBitmap, viewHolder.thumbnail, imageType, filter.filterNum, cacheKey);
            }
        }
        // The selected row's label becomes 84x84 dp and every other row's becomes 84x18 dp, for
        // example 168x168 px versus 168x36 px at 2 px/dp. Both branches must set the size because
        // holders are reused.
        if (position == selectedPosition) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.label.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(context, 84);
            layoutParams.height = DensityUtil.dpToPx(context, 84);
            viewHolder.label.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.label.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(context, 84);
            layoutParams.height = DensityUtil.dpToPx(context, 18);
            viewHolder.label.setLayoutParams(layoutParams);
        }
        bindClickListener(viewHolder, filter, position);
    }

    /**
     * The listener is looked up and stored under a keyed tag, and is created only when none is
     * present yet.
     */
    private void bindClickListener(FilterViewHolder viewHolder, FilterItem filter, int position) {
        FilterClickListener clickListener = (FilterClickListener) viewHolder.container.getTag(IdResources.tag_listener_id);
        if (clickListener == null) {
            clickListener = new FilterClickListener();
            viewHolder.container.setTag(IdResources.tag_listener_id, clickListener);
        }
        clickListener.setData(position, filter);
        viewHolder.container.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return filters != null && !filters.isEmpty() ? filters.size() : 0;
    }

    // 自定义ViewHolder类
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        // 自定义成员变量
        public View container;
        public ImageView thumbnail;
        public TextView label;

        // 构造方法
        public FilterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(IdResources.item_base_view);
            thumbnail = itemView.findViewById(IdResources.image_iv);
            label = itemView.findViewById(IdResources.tv_filter);
        }
    }

}
