/*
 * Shows a row of filter thumbnails with names and tracks which one is selected. At construction it
 * cuts a small square from the current history bitmap. Each bind then either loads a file
 * thumbnail or renders the item's filter onto that square. A tap goes through a click listener
 * that each row reuses: it moves the selection, which redraws only the old and new rows, and then
 * reports the position and item to the caller.
 */
package com.torrorex.photo.editor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.gpu.GpuFilterHelper;
import com.torrorex.photo.editor.model.FilterItem;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;
import com.torrorex.photo.editor.util.ImageLoaderConfig;

import java.util.List;

public class SeniorImageAdapter extends RecyclerView.Adapter<SeniorImageAdapter.SeniorImageViewHolder> {

    /**
     * Stored on a row as a tag and rebound for each item, so recycled rows don't allocate
     * listeners.
     */
    public class SeniorItemClickListener implements View.OnClickListener{
        private int position;
        private FilterItem item;
        public void bind(int position, FilterItem item) {
            this.position = position;
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            // The selection updates before the callback, so the list already reflects the choice
            // when the caller reacts.
            setSelected(position);
            if (null != listener) {
                listener.onItemSelected(position, item);
            }
        }
    }

    public class SeniorImageViewHolder extends RecyclerView.ViewHolder {

        public View baseView;
        public ImageView imageView;
        public TextView titleView;

        public SeniorImageViewHolder(View baseView) {
            super(baseView);
            this.baseView = baseView.findViewById(AppResources.IdResources.item_base_view);
            imageView = baseView.findViewById(AppResources.IdResources.image_iv);
            titleView = baseView.findViewById(AppResources.IdResources.tv_filter);
        }

    }

    /**
     * Receives both the position and the FilterItem of the tapped entry.
     */
    public interface SeniorItemSelectListener {
        void onItemSelected(int position, FilterItem item);
    }

    private int selectedIndex = 0;
    /**
     * Square crop of the current history bitmap, made once; later history changes don't reach
     * thumbnails until a new adapter is built.
     */
    Bitmap previewBitmap;
    private Context context;
    private List<FilterItem> items;
    private SeniorItemSelectListener listener;
    /**
     * Thumbnail edge in pixels, 50 dp converted; on a display where 1 dp is 3 px this is 150.
     */
    private int thumbSize;

    public SeniorImageAdapter(Context ctx, List<FilterItem> items, SeniorItemSelectListener listener) {
        this.context = ctx;
        this.items = items;
        this.listener = listener;
        this.thumbSize = DensityUtil.dpToPx(context, 50.0F);
        // Rendering filters onto this small square keeps each bind cheap, compared with filtering
        // the full image.
        this.previewBitmap = BitmapUtils.cropCenterSquare(BitmapHistory.getInstance().getCurrentBitmap(), thumbSize);
    }

    /**
     * Moves the highlight and redraws only the rows that changed.
     */
    public void setSelected(int position) {
        // Positions outside 0 to count minus 1 are ignored; with 8 items, 8 or -1 does nothing.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }

        if (position != selectedIndex) {
            int oldIndex = selectedIndex;
            selectedIndex = position;
            // Both the old and the new row must be rebound, or the old one keeps its tall selected
            // title.
            notifyItemChanged(oldIndex);
            notifyItemChanged(position);
        }
    }

    @Override
    public SeniorImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SeniorImageViewHolder baseHolder, int position) {
        bindItem(baseHolder, position);
    }

    public SeniorImageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params come from the RecyclerView, not from the root
        // of the XML.
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutResources.senior_item_image, null, false);
        return new SeniorImageViewHolder(v);
    }

    /**
     * Sets the thumbnail, title size and text, and the click listener for one row.
     */
    public void bindItem(SeniorImageViewHolder baseHolder, int position) {
        FilterItem item = items.get(position);
        // A null item or filter skips the whole bind, including the title and the click listener.
        if (item == null || item.filter == null) {
            return;
        }
        // type 2 items load their thumbnail from a file, the others render the filter on the preview
        if (item.getFilterType() == 2) {
            // For type 2 the description field serves as a file path, which the image loader
            // decodes at thumbSize by thumbSize.
            ImageLoaderConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.description), new ImageViewAware(baseHolder.imageView), null, new ImageSize(thumbSize, thumbSize), null, null);
        } else {
            // Other types run the GPU filter on the preview square each time the row is bound; no
            // result is cached.
            Bitmap bitmap = GpuFilterHelper.apply(context, item.filter, previewBitmap);
            baseHolder.imageView.setImageBitmap(bitmap);
        }
        // The selected row's title grows to 84 by 84 dp, a square the size of the row; other rows
        // keep an 84 by 18 dp strip.
        if (position == selectedIndex) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseHolder.titleView.getLayoutParams();
            params.width= DensityUtil.dpToPx(context, 84.0F);
            params.height= DensityUtil.dpToPx(context, 84.0F);
            baseHolder.titleView.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseHolder.titleView.getLayoutParams();
            params.width= DensityUtil.dpToPx(context, 84.0F);
            params.height= DensityUtil.dpToPx(context, 18.0F);
            baseHolder.titleView.setLayoutParams(params);
        }
        // The name is read again from the list by position; it is the same item fetched above.
        baseHolder.titleView.setText(items.get(position).name);
        bindClickListener(baseHolder, item, position);
    }

    private void bindClickListener(SeniorImageViewHolder baseHolder, FilterItem item, final int position) {
        // Reuses the listener stored on the base view under the tag key, creating one only on the
        // first bind.
        SeniorItemClickListener listenerTag = (SeniorItemClickListener) baseHolder.baseView.getTag(AppResources.IdResources.tag_listener_id);
        if (listenerTag == null) {
            listenerTag = new SeniorItemClickListener();
            baseHolder.baseView.setTag(AppResources.IdResources.tag_listener_id, listenerTag);
        }
        listenerTag.bind(position, item);
        baseHolder.baseView.setOnClickListener(listenerTag);
    }

    @Override
    public int getItemCount() {
        // With a null or empty list, the count is 0 and nothing is bound.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

}
