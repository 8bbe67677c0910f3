/*
 * Shows a fixed "more" entry at adapter position 0, followed by the collage templates shifted down
 * by one position, each drawn as a small thumbnail. Selection is stored as an adapter position in
 * selectedPosition. setSelectedIndex and getSelectedIndex convert between that position and a
 * template index (position minus one). Binding loads each thumbnail synchronously at a 50x70 dp
 * bound and shows a foreground overlay on the selected row. Click and long-click listeners are
 * cached on each row's view tags and forward the view type, template index and template to
 * OnItemActionListener.
 */
package com.torrorex.photo.collagewiz.ui.adapter;

import com.torrorex.photo.decorate.frame2.ScreenUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.collagewiz.model.CollageProject;
import com.torrorex.photo.collagewiz.template.BitmapUtils;
import com.torrorex.photo.collagewiz.ui.activity.PipActivity;
import com.torrorex.photo.editor.AppResources;

import java.util.List;

public class LocalTemplateAdapter extends RecyclerView.Adapter<LocalTemplateAdapter.LocalViewHolder> {

    public static final int TYPE_MORE = 0;
    public static final int TYPE_TEMPLATE = 1;

    private Context context;
    private List<CollageProject> templates;
    private OnItemActionListener listener;
    private int thumbWidth, thumbHeight;
    /**
     * An adapter position, not a template index: the initial 1 selects the first template, and 0
     * would select the "more" entry.
     */
    private int selectedPosition = 1;

    public LocalTemplateAdapter(Context context, List<CollageProject> templates, OnItemActionListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;

        // Decode bounds in pixels, computed once from the screen density; at density 2.0 they come
        // to 100x140 px.
        thumbWidth = ScreenUtils.dpToPx(context, 50.0F) ;
        thumbHeight = ScreenUtils.dpToPx(context, 70.0F);
    }

    /**
     * Adds one to turn the template index into an adapter position, then refreshes the whole list
     * even when the selection did not change.
     */
    public void setSelectedIndex(int index) {
        // Accepts index only below templates.size(); larger values keep the old selection. An index of
        // -1 puts the selection on the "more" entry.
        if (index < (getItemCount() - 1)) {
            if (index + 1 != selectedPosition) {
                selectedPosition = index + 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clamps to 0 when the selection is on the "more" entry or past the end of a list that has
     * since shrunk. With selectedPosition 0, index -1 returns 0; with selectedPosition 5 and 3
     * templates, index 4 is at least 3 and also returns 0. Callers therefore cannot tell the
     * "more" entry apart from the first template.
     */
    public int getSelectedIndex() {
        int index = selectedPosition - 1;
        if (index < 0) {
            return 0;
        }
        if (templates == null || index >= templates.size()) {
            index = 0;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero, so the count is never below 1 because the "more"
        // entry is always present.
        int count = 0;
        if (templates != null && !templates.isEmpty()) {
            count = templates.size();
        }
        // position 0 is the "more" entry, templates follow shifted by one
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position <= 0) {
            viewType = TYPE_MORE;
        } else {
            viewType = TYPE_TEMPLATE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(LocalViewHolder localViewHolder, int position) {
        bindItem(localViewHolder, position);
    }

    @Override
    public LocalViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Runs on every bind, and the bitmap decode blocks until the thumbnail is ready. After
     * choosing the image, it attaches the listeners and sets the selection overlay.
     */
    public void bindItem(LocalViewHolder holder, int position) {

        CollageProject template = null;

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TEMPLATE:
                // Maps the adapter position back to the list, so position 1 reads templates[0].
                template = templates.get(position - 1);
                if (template != null && !TextUtils.isEmpty(template.name)) {
                    Bitmap bitmap = null;
                    // Templates whose sortOrder equals TYPE_DRAFT go through the editor util's
                    // loadAssetBitmap, and all others go through the collagewiz BitmapUtils. Both
                    // are bounded to the thumbnail size, and a null result falls back to the
                    // launcher drawable.
                    if (template.sortOrder == CollageProject.TYPE_DRAFT) {
                        bitmap = com.torrorex.photo.editor.util.BitmapUtils.loadAssetBitmap(context, template.name, thumbWidth, thumbHeight);
                    } else {
                        bitmap = BitmapUtils.loadScaledBitmap(context, template.name, thumbWidth, thumbHeight);
                    }
                    if (bitmap != null) {
                        holder.thumbnail.setImageBitmap(bitmap);
                    } else {
                        holder.thumbnail.setImageResource(AppResourceIds.DrawableIds.ic_launcher);
                    }
                } else {
                    // A null template or an empty name also gets the fallback drawable.
                    holder.thumbnail.setImageResource(AppResourceIds.DrawableIds.ic_launcher);
                }
                break;
            case TYPE_MORE:
                if (PipActivity.sMoreTemplateOpen) {
                    holder.thumbnail.setImageResource(AppResources.DrawableResources.more_frame_1);
                } else {
                    holder.thumbnail.setImageResource(AppResources.DrawableResources.more_frame_1);
                }
                break;
            default:
                break;
        }
        // For the "more" entry, template is still null and the index passed on is -1.
        bindListeners(holder, position, type, template);
        // INVISIBLE rather than GONE keeps the overlay's space in the layout, so rows do not
        // change size when the selection moves.
        if (position == selectedPosition) {
            holder.foreground.setVisibility(View.VISIBLE);
        } else {
            holder.foreground.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Each listener is created once per row view and kept on a keyed tag. Later binds only
     * overwrite its data, so a recycled row reports the item it currently shows.
     */
    private void bindListeners(LocalViewHolder holder, int position, int type, CollageProject template) {
        ItemClickListener itemClickListener = (ItemClickListener) holder.baseView.getTag(AppResourceIds.ViewIds.collage_tag_listener);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener();
            holder.baseView.setTag(AppResourceIds.ViewIds.collage_tag_listener, itemClickListener);
        }
        itemClickListener.setData(type, position - 1, template);
        holder.baseView.setOnClickListener(itemClickListener);

        ItemLongClickListener itemLongClickListener = (ItemLongClickListener) holder.baseView.getTag(AppResourceIds.ViewIds.collage_tag_long_click_listener);
        if (itemLongClickListener == null) {
            itemLongClickListener = new ItemLongClickListener();
            holder.baseView.setTag(AppResourceIds.ViewIds.collage_tag_long_click_listener, itemLongClickListener);
        }
        itemLongClickListener.setData(type, position - 1, template);
        holder.baseView.setOnLongClickListener(itemLongClickListener);
    }

    public LocalViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResourceIds.LayoutIds.collage_local_template_item_layout, viewGroup, false);
        return new LocalViewHolder(itemView);
    }

    /**
     * Looks up the three child views once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {
        public View baseView;
        public ImageView thumbnail;
        public View foreground;

        public LocalViewHolder(View itemView) {
            super(itemView);
            baseView = itemView.findViewById(AppResourceIds.ViewIds.collage_base_item_view);
            thumbnail = itemView.findViewById(AppResourceIds.ViewIds.collage_template_thumbnail_iv);
            foreground = itemView.findViewById(AppResourceIds.ViewIds.collage_foreground_iv);
        }
    }

    /**
     * Holds the data from the latest bind and reports it when tapped.
     */
    private class ItemClickListener implements View.OnClickListener {

        int viewType;
        int templateIndex;
        CollageProject template;

        public void setData(int viewType, int templateIndex, CollageProject template) {
            this.viewType = viewType;
            this.templateIndex = templateIndex;
            this.template = template;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(viewType, templateIndex, template);
            }
        }
    }

    private class ItemLongClickListener implements View.OnLongClickListener {

        int viewType;
        int templateIndex;
        CollageProject template;

        public void setData(int viewType, int templateIndex, CollageProject template) {
            this.viewType = viewType;
            this.templateIndex = templateIndex;
            this.template = template;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true only when a listener exists consumes the long press, so the row's
            // normal click does not also fire.
            boolean processed = false;
            if (listener != null) {
                listener.onItemLongClick(viewType, templateIndex, template);
                processed = true;
            }
            return processed;
        }
    }

    /**
     * viewType tells the two row kinds apart. For TYPE_MORE, templateIndex is -1 and the template
     * is null.
     */
    public static interface OnItemActionListener {
        public void onItemClick(int viewType, int templateIndex, CollageProject collageTemplate);

        public void onItemLongClick(int viewType, int templateIndex, CollageProject collageTemplate);
    }
}
