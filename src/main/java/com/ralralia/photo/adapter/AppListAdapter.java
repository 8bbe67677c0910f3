/*
 * Binds a list of AppItem entries into RecyclerView rows inflated from item_rec_app.
 * onCreateViewHolder and onBindViewHolder only delegate to the public createAppViewHolder and
 * bindAppItem. On each bind the row loads its icon, fills in the name and text, shows download
 * progress and reapplies the theme colours.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.model.AppItem;

import java.util.List;

/**
 * List of app entries. A row shows a progress bar only while item.downloading is set.
 */
public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is held by reference and never copied, so the caller must notify the
     * adapter after changing it.
     */
    List<AppItem> items;
    Context context;
    OnAppItemClickListener listener;

    public AppListAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnAppItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces AppViewHolder instances.
        bindAppItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_app, parent, false);
        return new AppViewHolder(view);
    }

    public void bindAppItem(AppViewHolder holder, int position) {
        AppItem item = items.get(position);
        // The icon URL is kept as the ImageView tag, so a recycled row that already shows this
        // icon skips the reload. item.icon must not be null, or equals throws.
        Object tag = holder.icon.getTag();
        if (!item.icon.equals(tag)) {
            holder.icon.setTag(item.icon);
            ImageLoaderConfigs.getLoader(context).displayImage(item.icon, holder.icon);
        }
        holder.name.setText(item.name);
        holder.description.setText(item.txt);

        // INVISIBLE keeps the bar's space reserved, unlike GONE.
        holder.progressBar.setVisibility(item.downloading ? View.VISIBLE : View.INVISIBLE);
        // Progress is set even while the bar is hidden, so it already shows the right value when
        // it becomes visible.
        holder.progressBar.setProgress(item.progress);

        // Theme styling is reapplied on every bind, so a recycled view picks up the current theme
        // colours.
        ThemeUtils.applyBackground(context, new View[] { holder.rootLayout });
        ThemeUtils.applyTextColor(context, new TextView[] { holder.name });
        ThemeUtils.applySubTextColor(context, new TextView[] { holder.description });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return items == null ? 0 : (items.isEmpty() ? 0 : items.size());
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the hierarchy again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;
        ProgressBar progressBar;
        LinearLayout rootLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            description = itemView.findViewById(R.id.tv_txt);
            progressBar = itemView.findViewById(R.id.progressBar);
            rootLayout = itemView.findViewById(R.id.layout_root_item_app);
        }
    }

    public interface OnAppItemClickListener {
        void onItemClick(int position);
    }
}
