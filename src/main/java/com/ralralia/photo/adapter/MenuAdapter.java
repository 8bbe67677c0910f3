/*
 * RecyclerView adapter for a row of menu entries, each with an icon, a name tinted with the
 * theme's menu color, and a dot shown when the entry's checked flag is set. Clicks report the
 * MenuItem2 id, not the adapter position, to the OnMenuItemClickListener given at construction.
 * Each row's click listener is created once, cached in the base layout's tag and pointed at the
 * current item on every bind.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表Adapter.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its argument. getItemCount treats null as empty, but
     * setPointVisible and bindItem need a non-null list.
     */
    private List<MenuItem2> items = new ArrayList<MenuItem2>();
    private OnMenuItemClickListener listener;
    private int selected = 1;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 定义列表Item的点击事件监听接口.
     */
    public interface OnMenuItemClickListener {
        /**
         * 定义列表Item的点击事件.
         */
        public void onItemClick(int position);
    }

    public MenuAdapter(Context context, OnMenuItemClickListener listener, List<MenuItem2> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;

    }

    public void setSelected(int pos) {
        if (selected != pos) {
            this.selected = pos;
        }
    }

    /**
     * Matches on MenuItem2.id, not on list index. For example, setPointVisible(3, true) marks
     * every item whose id is 3 and refreshes the whole list once for each match.
     */
    public void setPointVisible(int position, boolean visible) {
        for (MenuItem2 item : items) {
            if (item.id == position) {
                item.checked = visible;
                notifyDataSetChanged();
            }
        }
    }

    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_menu_item_layout, null);
        return new MenuHolder(root);
    }

    public void bindItem(MenuHolder holder, int position) {
        // The cast means the base layout must sit in a FrameLayout. Its gravity is set to centre
        // again on each bind.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.baseLayout.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        holder.baseLayout.setLayoutParams(lp);

        MenuItem2 item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.name);
        holder.name.setTextColor(context.getResources().getColor(ThemeUtils.getMenuColor()));
        // INVISIBLE, unlike GONE, keeps the dot's space, so the dot can be toggled without moving
        // the icon and the name.
        holder.pointView.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
        bindClick(holder, item);
    }

    private void bindClick(MenuHolder holder, MenuItem2 item) {
        if (holder != null) {
            // Reusing the tagged listener avoids a new object on each bind; setPosition then
            // points it at this row's item id.
            MenuClickListener listener = (MenuClickListener) holder.baseLayout.getTag(R.id.tag_listener);
            if (listener == null) {
                listener = new MenuClickListener();
                holder.baseLayout.setTag(R.id.tag_listener, listener);
            }

            listener.setPosition(item.id);
            holder.baseLayout.setOnClickListener(listener);
        }
    }

    /**
     * 菜单项点击事件监听.
     */
    private class MenuClickListener implements View.OnClickListener {
        /**
         * Holds the bound item's MenuItem2 id, which is what onItemClick receives despite the
         * name.
         */
        private int position;

        public void setPosition(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // With no outer listener, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }


    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /**
     * 菜单项的ViewHolder 包含图标,名字和一个提示点
     */
    public class MenuHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public ImageView pointView;
        public View itemLayout;
        public View baseLayout;

        /**
         * 构造函数.
         *
         * @param v 对应的View
         */
        public MenuHolder(View v) {
            super(v);
            this.icon = v.findViewById(R.id.menu_icon_iv);
            this.name = v.findViewById(R.id.menu_name_tv);
            this.baseLayout = v.findViewById(R.id.base_item_layout);
            this.pointView = v.findViewById(R.id.menu_point_iv);
            this.itemLayout = v.findViewById(R.id.layout_item);
        }

    }
}
