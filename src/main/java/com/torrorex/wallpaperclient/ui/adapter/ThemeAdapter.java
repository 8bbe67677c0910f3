/*
 * Lists themes as full-width cards with a golden-ratio height, each showing a thumbnail, the name,
 * the path text and a count label whose opening characters are enlarged. Thumbnails load
 * asynchronously from a url built by a string resource, and the load is skipped when a recycled
 * card already holds the same raw url. Tapping a card logs an analytics event and opens the theme
 * detail screen with the theme attached. Each card keeps one click listener in a view tag, which
 * is refreshed on every bind.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.torrorex.wallpaperclient.imageloader.ImageLoaderHelper;
import com.torrorex.wallpaperclient.ui.activity.ThemeDetailActivity;
import com.torrorex.wallpaperclient.util.DensityUtils;
import com.torrorex.wallpaperclient.util.WallpaperAnalytics;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private Context context;
    private List<Wallpaper> themes;
    private int itemWidth, itemHeight;

    public ThemeAdapter(Context context, List<Wallpaper> data) {
        this.context = context;
        this.themes = data;
        // One card spans the screen width less 16dp; on a 1080px screen at density 3 that is 1080
        // - 48 = 1032px.
        itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 16.0F);
        // 0.618 approximates the golden ratio; 1032 * 0.618 = 637.78, which the cast truncates to
        // 637px.
        itemHeight = (int) (itemWidth * 0.618);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.cate_theme_item_layout, null, false);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        return new ThemeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return (themes == null || themes.isEmpty()) ? 0 : themes.size();
    }

    public void bindItem(ThemeViewHolder holder, int position) {
        Wallpaper theme = themes.get(position);
        if (!TextUtils.isEmpty(theme.url) && !theme.url.equals(holder.thumb.getTag(AppResources.IdRes.tag_url))) {
            // The tag keeps the raw url while the request uses the formatted thumbnail url, so a
            // rebind compares raw values.
            holder.thumb.setTag(AppResources.IdRes.tag_url, theme.url);
            ImageLoaderHelper.getImageLoader(context)
                    .displayImage(buildThumbUrl(theme.url, itemWidth, itemHeight),
                            new ImageViewAware(holder.thumb),
                            ImageLoaderHelper.getImageOptions(),
                            new ImageSize(itemWidth, itemHeight),
                            null, null
                    );
        } else if (TextUtils.isEmpty(theme.url)) {
            // Clearing cancels any pending load, so an earlier theme's image cannot land in a
            // recycled card.
            ImageLoaderHelper.getImageLoader(context).cancelDisplayTask(holder.thumb);
            holder.thumb.setTag(AppResources.IdRes.tag_url, null);
            holder.thumb.setImageDrawable(null);
        }
        holder.nameView.setText(theme.name);
        holder.introView.setText(theme.path);
        // The version number is formatted into the count string resource.
        String label = context.getString(AppResources.StringRes.theme_pic_count_str, theme.version);
        SpannableString spannableString = new SpannableString(label);
        // Sets 24sp on the span from index 0 whose length is that of the version's decimal text;
        // for version 25 that covers characters 0 and 1. INCLUSIVE_EXCLUSIVE lets text inserted at
        // the span's start take the size, but not text added at its end.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 24.0F)), 0,  String.valueOf(theme.version).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.picCountView.setText(spannableString);
        bindClick(holder, position, theme);
    }

    private String buildThumbUrl(String url, int width, int height) {
        // Formats the raw url with the card width and height through a string resource, for
        // example 1032 and 637 for the sizes above.
        return context.getString(AppResources.StringRes.thumb_url_format_str, url, width, height);
    }

    private void bindClick(ThemeViewHolder holder, int position, Wallpaper theme) {
        // The listener stored under tag_listener is reused for each card; setData swaps in the
        // current theme, so a tap opens what the card shows now.
        ThemeClickListener listener = (ThemeClickListener) holder.baseLayout.getTag(AppResources.IdRes.tag_listener);
        if (listener == null) {
            listener = new ThemeClickListener(context);
            holder.baseLayout.setTag(AppResources.IdRes.tag_listener, listener);
        }
        listener.setData(position, theme);
        holder.baseLayout.setOnClickListener(listener);
    }

    private class ThemeClickListener implements View.OnClickListener {
        private Context context;
        private int position;
        private Wallpaper theme;

        public ThemeClickListener(Context context) {
            this.context = context;
        }

        public void setData(int position, Wallpaper theme) {
            this.position = position;
            this.theme = theme;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ThemeDetailActivity.class);
            intent.putExtra("cur_cate_theme", theme);
            // The analytics event is logged with the theme's author and timestamp before the
            // detail screen is started.
            WallpaperAnalytics.logThemeClick(context, theme.author, theme.timestamp);
            context.startActivity(intent);
        }
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameView, picCountView, introView;
        public View baseLayout;

        public ThemeViewHolder(View convertView) {
            super(convertView);
            baseLayout = convertView.findViewById(AppResources.IdRes.item_base_layout);
            thumb = convertView.findViewById(AppResources.IdRes.item_thumb_iv);
            introView = convertView.findViewById(AppResources.IdRes.theme_intro_tv);
            nameView = convertView.findViewById(AppResources.IdRes.theme_name_tv);
            picCountView = convertView.findViewById(AppResources.IdRes.theme_pic_count_tv);
        }
    }

}
