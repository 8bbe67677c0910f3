/*
 * Feeds a RecyclerView of frame thumbnails built from Sticker objects. Each cell loads the image
 * named by the sticker into a circular thumb with a progress ring and forwards taps to a
 * FrameActionListener. The constructor fixes a square cell size from the screen width, and every
 * FrameHolder applies that size to its thumb. At bind time, ids given through setSelectedIds mark
 * matching stickers as downloaded before the progress state is drawn. Per-view listener objects
 * are cached in view tags and rebound to the current position and sticker.
 */
package com.torrorex.photo.sticker.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.decorate.loader.ImageLoaderHelper;
import com.torrorex.photo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {
    private int columns = 6;
    private Context context;
    private List<Sticker> stickers;
    private FrameActionListener listener;
    /**
     * Ids whose stickers are treated as downloaded at bind time; null or empty turns that marking
     * off. The list is kept by reference, so later changes by the caller take effect on the next
     * bind.
     */
    private ArrayList<Integer> selectedIds;
    private int itemWidth, itemHeight;

    public FrameAdapter(Context context, int columns, List<Sticker> stickers, FrameActionListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
        int edge = ScreenUtils.dpToPx(this.context, 16.0F);
        // Cell side is a quarter of the screen width left after five 16dp gaps. If dpToPx gives
        // 48px on a 1080px screen, the result is (1080 - 240) / 4 = 210px.
        itemWidth = (ScreenUtils.getScreenWidth(this.context) - edge * 5) / 4;
        itemHeight = itemWidth;
        this.columns = columns;
    }

    public void setSelectedIds(ArrayList<Integer> ids) {
        this.selectedIds = ids;
    }

    /**
     * Null or empty input is ignored, and the current items stay on screen. When a different list
     * is already held, its contents are replaced in place rather than the reference swapped, so
     * the list given to the constructor is modified. Passing the same instance just triggers a
     * refresh.
     */
    public void setStickers(List<Sticker> stickers) {
        if (stickers == null || stickers.isEmpty()) {
            return;
        }

        if (this.stickers != null && this.stickers != stickers) {
            this.stickers.clear();
            this.stickers.addAll(stickers);
        } else {
            this.stickers = stickers;
        }
        notifyDataSetChanged();
    }

    public FrameHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(DecorateResources.LayoutResources.decorate_photo_frame_item_layout, null, false);
        return new FrameHolder(view);
    }

    public void bindHolder(FrameHolder holder, int position) {
        Sticker sticker = stickers.get(position);

        String url = sticker.getName();
        // The thumb's unkeyed tag records the URL last requested for it, so a recycled cell bound
        // again to the same sticker skips a second image load. The keyed tag slots used for
        // listeners are separate from it.
        String bindUrl = (String) holder.thumb.getTag();
        if (!TextUtils.isEmpty(url) && !url.equals(bindUrl)) {
            holder.thumb.setTag(url);
            ImageLoaderHelper.getImageLoader(context).displayImage(url,
                    holder.thumb,
                    ImageLoaderHelper.getDisplayOptions());
        }

        // Must run before the downloaded check below, because it may flip the sticker to
        // downloaded.
        markSelected(sticker);

        if (sticker.isDownloaded()) {
            holder.downloadView.setVisibility(View.GONE);
            holder.thumb.completeProgress();
        } else {
            holder.downloadView.setVisibility(View.GONE);
            holder.thumb.setProgress(sticker.getProgress());
        }

        bindListeners(holder, position, sticker);
    }

    /**
     * Writes into the model: a sticker whose id appears in selectedIds is set downloaded and stays
     * so even after its id leaves the list. The search stops at the first match, and == compares
     * after unboxing the Integer to int.
     */
    private void markSelected(Sticker sticker) {
        if (sticker == null || selectedIds == null || selectedIds.isEmpty()) {
            return;
        }

        for (Integer selectedId : selectedIds) {
            if (selectedId == sticker.getId()) {
                sticker.setDownloaded(true);
                return;
            }
        }
    }

    private void bindListeners(FrameHolder holder, int position, Sticker sticker) {
        // Listener objects are created once per view and stored under a keyed tag, so recycled
        // cells reuse them and only the bound position and sticker change.
        DownloadClickListener downloadListener = (DownloadClickListener) holder.downloadView.getTag(DecorateResources.ViewIdResources.decorate_tag_listener);
        if (downloadListener == null) {
            downloadListener = new DownloadClickListener();
            holder.downloadView.setTag(DecorateResources.ViewIdResources.decorate_tag_listener, downloadListener);
        }
        downloadListener.bind(position, sticker);
        holder.downloadView.setOnClickListener(downloadListener);

        SelectClickListener selectListener = (SelectClickListener) holder.thumb.getTag(DecorateResources.ViewIdResources.decorate_tag_listener);
        if (selectListener == null) {
            selectListener = new SelectClickListener();
            holder.thumb.setTag(DecorateResources.ViewIdResources.decorate_tag_listener, selectListener);
        }
        selectListener.bind(position, sticker);
        holder.thumb.setOnClickListener(selectListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FrameHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list as well as for an empty one.
        return stickers == null || stickers.isEmpty() ? 0 : stickers.size();
    }

    /**
     * Inner rather than static so it can read the adapter's cell size. The cast of the thumb's
     * layout params requires the thumb to sit directly inside a FrameLayout.
     */
    public class FrameHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumb;
        public View downloadView;

        public FrameHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(DecorateResources.ViewIdResources.photo_frame_thumb_iv);
            thumb.enableProgress();

            downloadView = itemView.findViewById(DecorateResources.ViewIdResources.download_frame_tv);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumb.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            thumb.setLayoutParams(params);
        }
    }

    /**
     * Keeps the position and sticker from the latest bind, and clicks report those values. A
     * position is therefore only as current as the last onBindViewHolder for that cell.
     */
    private abstract class TagClickListener implements View.OnClickListener {
        protected int position;
        protected Sticker sticker;

        public void bind(int position, Sticker sticker) {
            this.position = position;
            this.sticker = sticker;
        }
    }

    private class DownloadClickListener extends TagClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFrameDownload(position, sticker);
            }
        }
    }

    private class SelectClickListener extends TagClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFrameSelected(position, sticker);
            }
        }
    }

    public interface FrameActionListener {
        void onFrameSelected(int position, Sticker sticker);

        void onFrameDownload(int position, Sticker sticker);
    }
}
