/*
 * RecyclerView adapter that shows frame thumbnails in cells sized to fit four across the screen.
 * It marks frames whose index appears in a list of downloaded ids as visible, and forwards
 * thumbnail clicks to a FrameActionListener. Each thumbnail view carries two tags. One is the
 * overlay path already loaded into it, so rebinding the same frame skips reloading. The other is a
 * reusable click listener that is pointed at the current position and frame on every bind.
 * setFrames copies a new list into the existing one rather than replacing the reference.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.decorate.layer.FrameLayer;
import com.torrorex.photo.decorate.loader.ImageLoaderHelper;
import com.torrorex.photo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {

    private FrameActionListener actionListener;
    private List<FrameLayer> frames;
    private Context context;
    private ArrayList<Integer> downloadedIds;


    private int itemWidth;
    private int itemHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FrameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public interface FrameActionListener {
        void onFrameClick(int index, FrameLayer frame);
        void onDownloadClick(int index, FrameLayer frame);
    }

    public FrameAdapter(Context context, List<FrameLayer> frames, FrameActionListener listener) {
        this.context = context;
        this.frames = frames;
        this.actionListener = listener;
        int margin = ScreenUtils.dpToPx(context, 16.0F);
        // Five margins account for the gaps beside and between four cells. If dpToPx gives 48 on a
        // 1080-pixel-wide screen, the width is (1080 - 240) / 4 = 210 and the height is (int)(210
        // * 1.4) = 294.
        itemWidth = (ScreenUtils.getScreenWidth(context) - margin * 5) / 4;
        itemHeight = (int) (itemWidth * 1.4);
    }

    public void setDownloadedIds(ArrayList<Integer> ids) {
        // The list is kept by reference and read by markDownloaded on every bind.
        downloadedIds = ids;
    }

    public void setFrames(List<FrameLayer> frames) {
        // A null or empty list is ignored, so the current items stay on screen.
        if (frames == null || frames.isEmpty()) return;
        // A different list is copied into the current one with clear and addAll, so the current
        // list object keeps its identity. Passing the same list, or having none yet, simply
        // assigns it.
        if (this.frames != null && this.frames != frames) {
            this.frames.clear();
            this.frames.addAll(frames);
        } else {
            this.frames = frames;
        }
        this.notifyDataSetChanged();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbView;
        public View downloadLabel;

        public FrameViewHolder(View v) {
            super(v);
            thumbView = v.findViewById(DecorateResources.ViewIdResources.photo_frame_thumb_iv);
            downloadLabel = v.findViewById(DecorateResources.ViewIdResources.download_frame_tv);
            // Fixes the thumbnail to the computed cell size. This relies on the inflated view
            // already having layout params.
            ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            thumbView.setLayoutParams(lp);
        }
    }

    public FrameViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view's XML layout attributes are not turned into
        // layout params.
        View v = LayoutInflater.from(context).inflate(DecorateResources.LayoutResources.decorate_photo_frame_item_layout, null, false);
        return new FrameViewHolder(v);
    }

    public void bindItem(FrameViewHolder holder, int position) {
        final FrameLayer frame = frames.get(position);
        String tag = frame.overlayPath;
        String oldTag = (String) holder.thumbView.getTag();

        // Reloads only when the overlay path is non-empty and differs from the tag. An empty path
        // leaves whatever image the recycled view already showed.
        if (!TextUtils.isEmpty(tag) && !tag.equals(oldTag)) {
            holder.thumbView.setTag(tag);
            ImageLoaderHelper.getImageLoader(context).displayImage(frame.overlayPath, holder.thumbView, ImageLoaderHelper.getDisplayOptions());
        }

        // This can only set visible to true, never back to false, and it changes the shared
        // FrameLayer itself.
        markDownloaded(frame);

        // Visible frames show a completed progress ring and the others a reset one.
        if (frame.visible) {
            holder.downloadLabel.setVisibility(View.GONE);
            holder.thumbView.completeProgress();
        } else {
            holder.downloadLabel.setVisibility(View.GONE);
            holder.thumbView.resetProgress();
        }
        bindClickListeners(holder, position, frame);
    }

    private void markDownloaded(FrameLayer frame) {
        if (frame == null || downloadedIds == null || downloadedIds.isEmpty()) return;
        for (Integer id : downloadedIds) {
            if (id == frame.index) {
                frame.visible = true;
                break;
            }
        }
    }

    private void bindClickListeners(FrameViewHolder holder, int position, FrameLayer frame) {
        // One listener is cached per thumbnail in a keyed tag and reused, instead of allocating a
        // new one on every bind.
        FrameClickListener listener = (FrameClickListener) holder.thumbView.getTag(DecorateResources.ViewIdResources.decorate_tag_listener);
        if (listener == null) {
            listener = new SelectClickListener();
            holder.thumbView.setTag(DecorateResources.ViewIdResources.decorate_tag_listener, listener);
        }
        // The listener reports the position from the most recent bind of this holder.
        listener.setItem(position, frame);
        holder.thumbView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list, and the list size otherwise.
        return (frames == null || frames.isEmpty()) ? 0 : frames.size();
    }

    /**
     * Base for the click listeners, holding the position and frame they report.
     */
    private abstract class FrameClickListener implements View.OnClickListener {
        protected int position;
        protected FrameLayer frame;

        public void setItem(int position, FrameLayer frame) {
            this.position = position;
            this.frame = frame;
        }
    }

    private class SelectClickListener extends FrameClickListener {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onFrameClick(position, frame);
            }
        }
    }

    private class DownloadClickListener extends FrameClickListener {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onDownloadClick(position, frame);
            }
        }
    }

}
