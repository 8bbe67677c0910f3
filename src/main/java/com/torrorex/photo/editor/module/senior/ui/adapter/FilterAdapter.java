/*
 * Backs a RecyclerView strip of filter choices built from FilterItem entries and tracks a single
 * selected index that enlarges that row's title. On construction it sets up the image processing
 * classes and takes a thumbnail of BitmapHistory's current bitmap. Binding fills each holder and
 * gives it a reusable click listener. A tap updates the selection via select and then reports
 * position and item to the ItemSelectListener.
 */
package com.torrorex.photo.editor.module.senior.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {
    private Context context;
    private List<FilterItem> items;

    /**
     * Starts at 0; it is changed only by select and reset to 0 by updateData when a new list
     * arrives.
     */
    private int selectedPosition = 0;
    private ItemSelectListener listener;
    Bitmap sourceBitmap;
    Bitmap previewBitmap;
    private int mode;
    private String category;

    /**
     * Invoked after each tap, including taps on the row that is already selected.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position, FilterItem item);

    }

    public FilterAdapter(Context context, List<FilterItem> items, int mode, String category, ItemSelectListener listener) {
        this.context = context;
        ImageProcessex.initialize(this.context);
        ImageProcess.init(this.context);
        ImageAdjust.init(this.context);
        this.items = items;
        this.mode = mode;
        this.listener = listener;
        this.category = category;
        // Captures the bitmap current at construction; this class never refreshes these fields
        // later.
        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        previewBitmap = BitmapUtils.scaleForThumbnail(this.context, sourceBitmap);
    }

    public void updateData(List<FilterItem> items, int mode) {
        this.items = items;
        this.mode = mode;
        selectedPosition = 0;
    }

    /**
     * Accepts only 0 to getItemCount()-1 and ignores the current index. For a new index, the
     * previous and new rows are both notified so their title sizes swap. Example: selected 2,
     * select(1) stores 1 and rebinds rows 2 and 1.
     */
    public void select(int pos) {
        if (pos >= 0 && pos <= getItemCount() - 1) {
            if (pos != selectedPosition) {
                int currentSelectedPosition = selectedPosition;
                selectedPosition = pos;
                notifyItemChanged(currentSelectedPosition);
                notifyItemChanged(pos);
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public ItemHolder createHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutResources.senior_item_image, null, false);
        return new ItemHolder(itemView);
    }

    public void bindItem(ItemHolder holder, int position) {
        FilterItem item = items.get(position);
        // The first row always uses the default filter string rather than item.name.
        if (position == 0) {
            holder.titleView.setText(AppResources.StringResources.filter_type_default);
        } else {
            holder.titleView.setText(item.name);
        }
        // The tag holds the filterNum last shown by this holder, so the placeholder is reapplied
        // only for a different filter or a fresh holder. Example: tag 4 rebound to filterNum 4
        // keeps its image, while filterNum 9 gets tag 9 and the placeholder.
        if (holder.imageView.getTag() == null || item.filterNum != (Integer) holder.imageView.getTag()) {
            holder.imageView.setTag(item.filterNum);
            holder.imageView.setImageResource(AppResources.DrawableResources.edit_bg_night_drawable);
        }
        // Recycled holders can carry the other size, so both cases assign it. The selected title
        // becomes 84 by 84 dp, and the rest become 84 by 18 dp.
        if (position == selectedPosition) {
            // 处理选中当前项
            RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            paramsTitle.width = DensityUtil.dpToPx(context, 84f);
            paramsTitle.height = DensityUtil.dpToPx(context, 84f);
            holder.titleView.setLayoutParams(paramsTitle);
        } else {
            RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            paramsTitle.width = DensityUtil.dpToPx(context, 84f);
            paramsTitle.height = DensityUtil.dpToPx(context, 18f);
            holder.titleView.setLayoutParams(paramsTitle);
        }
        bindClickListener(holder, item, position);
    }

    private void bindClickListener(ItemHolder holder, FilterItem item, int position) {
        // Each holder's listener is created once, cached under tag_listener_id, and rebound every
        // time so it reports the current position and item.
        ItemClickListener clickListener = (ItemClickListener) holder.baseView.getTag(AppResources.IdResources.tag_listener_id);
        if (clickListener == null) {
            clickListener = new ItemClickListener();
            holder.baseView.setTag(AppResources.IdResources.tag_listener_id, clickListener);
        }
        clickListener.bind(position, item);
        holder.baseView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // Treats a null list the same as an empty one: zero rows.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public View baseView;
        public ImageView imageView;
        public TextView titleView;

        public ItemHolder(View view) {
            super(view);
            baseView = view.findViewById(AppResources.IdResources.item_base_view);
            imageView = view.findViewById(AppResources.IdResources.image_iv);
            titleView = view.findViewById(AppResources.IdResources.tv_filter);
        }
    }

    public class ItemClickListener implements View.OnClickListener {
        private int position;
        private FilterItem item;

        public void bind(int position, FilterItem item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The selection is updated before the listener hears of the tap.
            select(position);
            if (listener != null) {
                listener.onItemSelected(position, item);
            }
        }
    }
}
