/*
 * Shows category summaries as square cards sized for two per row, each with a thumbnail, the code
 * as its title and an optional "new" badge, and opens the detail screen for a tapped card. On
 * construction it consumes the shared static list of cached names once, marks matching summaries
 * visible and then clears that list. Binding loads thumbnails asynchronously through the image
 * loader and skips the reload when a recycled holder already shows the same url. Each card keeps
 * one click listener in a view tag, which is refreshed with the current item on every bind.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.WallpaperConstants;
import com.torrorex.wallpaperclient.model.ThemeSummary;
import com.torrorex.wallpaperclient.imageloader.ImageLoaderHelper;
import com.torrorex.wallpaperclient.ui.activity.CateDetailActivity;
import com.torrorex.wallpaperclient.util.DensityUtils;

import java.util.List;

public class CateAdapter extends RecyclerView.Adapter<CateAdapter.CateViewHolder> {
    private Context context;
    private List<ThemeSummary> cates;
    private int itemSize;

    public CateAdapter(Context context, List<ThemeSummary> data) {
        this.context = context;
        cates = data;
        // Two squares fill the screen width less 10dp; on a 1080px screen at density 3 this is
        // (1080 - 30) / 2 = 525px.
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 10.0F)) / 2;
        // refresh new label
        if (WallpaperConstants.CACHED_WALLPAPER_NAMES != null) {
            // Matching is by name with List.contains, so every summary sharing a listed name is
            // marked, and a summary whose name is absent keeps its earlier visible flag.
            List<String> cachedNames = WallpaperConstants.CACHED_WALLPAPER_NAMES;
            for (ThemeSummary summary : cates) {
                if (cachedNames.contains(summary.name)) {
                    summary.visible = true;
                }
            }
            // Because the static list is cleared here, only the first adapter built after it is
            // set marks badges; later adapters see null and leave the flags as they are.
            WallpaperConstants.CACHED_WALLPAPER_NAMES = null;
        }
    }

    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent, so the explicit size set next is the only layout
        // params it gets.
        View convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.wallpaper_cate_item_layout, null, false);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new CateViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(CateViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero items.
        return (cates == null || cates.isEmpty()) ? 0 : cates.size();
    }

    public void bindItem(CateViewHolder holder, int position) {
        ThemeSummary category = cates.get(position);
        // description is used as the thumbnail url. A recycled holder that already shows this url
        // is not reloaded. An empty description clears the image the holder had.
        if (!TextUtils.isEmpty(category.description) && !category.description.equals(holder.thumb.getTag(AppResources.IdRes.tag_url))) {
            holder.thumb.setTag(AppResources.IdRes.tag_url, category.description);
            ImageLoaderHelper.getImageLoader(context)
                    .displayImage(category.description,
                            new ImageViewAware(holder.thumb),
                            ImageLoaderHelper.getImageOptions(),
                            new ImageSize(itemSize, itemSize),
                            null, null
                    );
        } else if (TextUtils.isEmpty(category.description)) {
            // Cancelling first stops a pending load for an earlier url from landing in this
            // recycled view after it has been cleared.
            ImageLoaderHelper.getImageLoader(context).cancelDisplayTask(holder.thumb);
            holder.thumb.setTag(AppResources.IdRes.tag_url, null);
            holder.thumb.setImageDrawable(null);
        }
        holder.nameView.setText(category.code);
        // GONE rather than INVISIBLE, so a card without the badge reserves no space for it.
        holder.newLabel.setVisibility(category.visible ? View.VISIBLE : View.GONE);
        bindClick(holder, position, category);
    }

    private void bindClick(CateViewHolder holder, int position, ThemeSummary category) {
        // The listener stored under tag_listener is reused instead of creating a new one per bind;
        // setData swaps in the current item, so a tap opens what the card shows now.
        CateClickListener listener = (CateClickListener) holder.baseView.getTag(AppResources.IdRes.tag_listener);
        if (listener == null) {
            listener = new CateClickListener(context);
            holder.baseView.setTag(AppResources.IdRes.tag_listener, listener);
        }
        listener.setData(position, category);
        holder.baseView.setOnClickListener(listener);
    }

    public static class CateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameView;
        public View baseView;
        public ImageView newLabel;

        public CateViewHolder(View convertView) {
            super(convertView);
            thumb = convertView.findViewById(AppResources.IdRes.cate_thumb_iv);
            nameView = convertView.findViewById(AppResources.IdRes.cate_name_tv);
            baseView = convertView.findViewById(AppResources.IdRes.cate_base_view);
            newLabel = convertView.findViewById(AppResources.IdRes.iv_wallpaper_new);
        }

    }

    /**
     * Static, so it holds no reference to the adapter; it launches with whatever category setData
     * was last given.
     */
    public static class CateClickListener implements View.OnClickListener {
        private Context context;
        private int position;
        private ThemeSummary category;

        public CateClickListener(Context context) {
            this.context = context;
        }

        public void setData(int position, ThemeSummary category) {
            this.position = position;
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            Log.e("devtag", "position>>" + position);
            Intent intent = new Intent(context, CateDetailActivity.class);
            // The whole summary object is passed as the extra under this key.
            intent.putExtra("cur_wallpaper_cate", category);
            context.startActivity(intent);
        }
    }

}
