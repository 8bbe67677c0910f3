/*
 * Shows a RecyclerView row of effect choices built from a FilterItem list and keeps one selected
 * position, whose title is drawn larger. The constructor sets up the image processing classes and
 * takes a thumbnail of the bitmap that BitmapHistory currently holds. bindItem fills each holder
 * and attaches a reused click listener. A tap moves the selection through select and then reports
 * the item to the EffectSelectListener.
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
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectItemHolder> {
    private Context context;
    private List<FilterItem> items;

    /**
     * Index of the highlighted row; only select and updateData change it, and updateData puts it
     * back to 0.
     */
    private int selectedPosition = 0;
    private EffectSelectListener listener;
    Bitmap sourceBitmap;
    Bitmap previewBitmap;
    private int mode;
    private String imagePath;

    /**
     * Called on every tap, even when the tapped row was already selected.
     */
    public interface EffectSelectListener {
        void onItemSelected(int position, FilterItem item);

    }

    public EffectAdapter(Context context, List<FilterItem> items, int mode, String imagePath, EffectSelectListener listener) {
        this.context = context;
        ImageProcessex.initialize(this.context);
        ImageProcess.init(this.context);
        ImageAdjust.init(this.context);
        ImageFilter.init(this.context);
        this.items = items;
        this.mode = mode;
        this.listener = listener;
        this.imagePath = imagePath;
        // Reads the bitmap that is current when the adapter is built; nothing in this class
        // reassigns these two fields afterwards.
        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        previewBitmap = BitmapUtils.scaleForThumbnail(this.context, sourceBitmap);
    }

    public void updateData(List<FilterItem> items, int mode) {
        this.items = items;
        this.mode = mode;
        selectedPosition = 0;
    }

    /**
     * Out-of-range indexes and the already-selected index are ignored. Otherwise both rows are
     * rebound so one title shrinks and the other grows. Example: with 0 selected, select(3) stores
     * 3 and notifies rows 0 and 3.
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
    public EffectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EffectItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public EffectItemHolder createHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutResources.senior_item_image, null, false);
        return new EffectItemHolder(itemView);
    }

    public void bindItem(EffectItemHolder holder, int position) {
        FilterItem item = items.get(position);
        // Row 0 shows the default filter label instead of its item's name.
        if (position == 0) {
            holder.titleView.setText(AppResources.StringResources.filter_type_default);
        } else {
            holder.titleView.setText(item.name);
        }
        // The tag records the filterNum this recycled holder last showed, and the placeholder is
        // set only when that changes. Example: a holder tagged 5 bound again to filterNum 5 keeps
        // its image, while filterNum 7 retags it 7 and resets the image.
        if (holder.imageView.getTag() == null || item.filterNum != (Integer) holder.imageView.getTag()) {
            holder.imageView.setTag(item.filterNum);
            holder.imageView.setImageResource(AppResources.DrawableResources.edit_bg_night_drawable);
        }
        // Both branches set the size because holders are recycled. The selected title fills 84 by
        // 84 dp, and the others are 84 dp wide and 18 dp high.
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

    private void bindClickListener(EffectItemHolder holder, FilterItem item, int position) {
        // One listener per holder is kept in the base view's tag and re-pointed on each bind, so a
        // recycled view reports the position it now shows.
        EffectClickListener clickListener = (EffectClickListener) holder.baseView.getTag(AppResources.IdResources.tag_listener_id);
        if (clickListener == null) {
            clickListener = new EffectClickListener();
            holder.baseView.setTag(AppResources.IdResources.tag_listener_id, clickListener);
        }
        clickListener.bind(position, item);
        holder.baseView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    public class EffectItemHolder extends RecyclerView.ViewHolder {
        public View baseView;
        public ImageView imageView;
        public TextView titleView;

        public EffectItemHolder(View view) {
            super(view);
            baseView = view.findViewById(AppResources.IdResources.item_base_view);
            imageView = view.findViewById(AppResources.IdResources.image_iv);
            titleView = view.findViewById(AppResources.IdResources.tv_filter);
        }
    }

    public class EffectClickListener implements View.OnClickListener {
        private int position;
        private FilterItem item;

        public void bind(int position, FilterItem item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The highlight moves before the callback fires.
            select(position);
            if (listener != null) {
                listener.onItemSelected(position, item);
            }
        }
    }
}
