/*
 * RecyclerView adapter that shows local image thumbnails, each with an overlay view whose height
 * follows the item's upload progress. Each row is built as an ImageHolder, which attaches a
 * HolderClickListener back to this adapter. Binding loads the file thumbnail through the shared
 * image loader at a fixed size and then sizes the overlay. The items list and the listener are
 * package-visible so that HolderClickListener can read them when a row is clicked.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralralia.photo.util.ScreenUtils;
import com.torrorex.photo.privacylib.listener.ImageLoadingAdapter;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.ralralia.myphoto.R;
import com.ralralia.photo.model.FeedbackImage;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter {
    private Context context;
    List<FeedbackImage> items;
    ItemClickListener listener;
    /**
     * Decode size passed to every thumbnail load, fixed at 200 by 200 in the constructor.
     */
    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; a RecyclerView notify call is still needed before the rows
     * redraw.
     */
    public void setItems(List<FeedbackImage> items) {
        this.items = items;
    }

    public AddImageAdapter(Context context, List<FeedbackImage> items) {
        this.context=context;
        this.items = items;
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(200, 200);
    }

    @Override
    public int getItemCount() {
        return size();
    }

    private int size() {
        // A null list counts as empty, so the RecyclerView gets zero rows instead of an exception.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    public void bindHolder(ImageHolder holder, int position) {
        FeedbackImage item = items.get(position);
        String path = item.path;
        // The path is stored as the view's tag, so rebinding the same file, such as for a progress
        // update, skips the reload. A recycled view that held another path is cleared first, so
        // its old picture does not show while the new one loads.
        if (!path.equals(holder.image.getTag())) {
            holder.image.setTag(path);
            holder.image.setImageBitmap(null);
            ImageLoaderConfigs.getLoader(context)
                    .displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.image)
                    , ImageLoaderConfigs.getSmallOptions()
                    , imageSize, new ThumbLoadListener(), null);
        }

        // the overlay shrinks as the upload progresses
        if (item.progress > 0 && item.progress < 1) {
            // Example: progress 0.25 gives (1 - 0.25) times the pixel size of 47 dp, so three
            // quarters of the full overlay height stays.
            int overlayHeight = (int) ((1-item.progress) * ScreenUtils.dipToPx(context, 47));

            holder.processView.getLayoutParams().height = overlayHeight;
            // Keeps the last in-between progress value on the item itself.
            item.savedProgress = item.progress;
        } else if (item.progress == 1) {
            holder.processView.getLayoutParams().height =0;
        } else {
            // Any other value, such as 0, gets the full 47 dp overlay.
            holder.processView.getLayoutParams().height = ScreenUtils.dipToPx(context, 47);
        }
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_add_image, parent, false);
        return new ImageHolder(root);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View processView;

        public ImageHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_add_image);
            processView = v.findViewById(R.id.view_process);

            // The click handler is attached only if a listener was already set when this holder
            // was built, so setItemClickListener must run before rows are created.
            if (listener != null) {
                v.setOnClickListener(new HolderClickListener(this, AddImageAdapter.this));
            }
        }

    }

    public interface ItemClickListener {
        public void onItemClick(FeedbackImage item);
    }

    private class ThumbLoadListener extends ImageLoadingAdapter {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The loaded bitmap is set on the view here, and only if the load target is an
            // ImageView.
            if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                image.setImageBitmap(loadedImage);
            }
        }
    }
}
