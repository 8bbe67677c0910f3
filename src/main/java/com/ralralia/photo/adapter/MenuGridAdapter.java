/*
 * Feeds a RecyclerView grid of menu entries, each with an icon, a label, a background and a dot
 * marker. Entries come either from a caller's list or from a default set of eleven. Binding aligns
 * each cell by its column: one pattern for a span count of 3, and two alternating columns
 * otherwise. A per-view click listener reports the entry's type, not its position, to
 * OnMenuItemClickListener. setItemSelected shows or hides the dot by type.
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

import com.ralralia.myphoto.R;
import com.ralralia.photo.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuGridAdapter extends RecyclerView.Adapter {

    /**
     * Entry type ids reported to OnMenuItemClickListener on click. Not all of them appear in the
     * default menu.
     */
    public static final int MENU_CLEAN = 0;
    public static final int MENU_SIMILAR = 1;
    public static final int MENU_PRIVACY = 2;
    public static final int MENU_ANALYSIS = 3;
    public static final int MENU_COLLAGE = 4;
    public static final int MENU_DELETE = 5;
    public static final int MENU_USELESS = 6;
    public static final int MENU_CLOUD = 7;
    public static final int MENU_TYPE_8 = 8;
    public static final int MENU_RESPKG = 9;
    public static final int MENU_WALLPAPER = 10;
    public static final int MENU_CHANGE_WALLPAPER = 11;
    public static final int MENU_ORGANIZE = 12;
    public static final int MENU_TYPE_15 = 15;
    public static final int MENU_MUSIC_ALBUM = 16;
    public static final int MENU_PIP = 17;

    public static final int MENU_FACE_SCORE = 18;
    public static final int MENU_FIRE = 19;
    /**
     * The list constructor replaces this outright, so the initial empty list is used only by the
     * default-menu constructor.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener listener;
    /**
     * Only 3 selects the three-column alignment in bindMenuItem; any other value aligns cells as
     * two alternating columns.
     */
    private int spanCount = 1;

    private Context context;

    public MenuGridAdapter(Context context, OnMenuItemClickListener listener, List<MenuItem> menuItems) {
        this.context = context;
        this.listener = listener;
        this.menuItems = menuItems;
    }

    public MenuGridAdapter(Context context, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        loadDefaultMenu();
    }

    /**
     * Does not refresh existing rows; the new alignment applies as rows are bound again.
     */
    public void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
        }
    }

    /**
     * The order of the add calls, not the order of creation, sets the on-screen order: organize
     * first and analysis last.
     */
    private void loadDefaultMenu() {
        MenuItem wallpaperItem = new MenuItem(MENU_WALLPAPER, R.drawable.btn_wallpaperenter, R.string.menu_wallpaper);
        MenuItem respkgItem = new MenuItem(MENU_RESPKG, R.drawable.btn_respkg_icon, R.string.menu_respkg);
        MenuItem privacyItem = new MenuItem(MENU_PRIVACY, R.drawable.btn_privacy_icon, R.string.menu_privacy);
        MenuItem collageItem = new MenuItem(MENU_COLLAGE, R.drawable.btn_puzzle_icon, R.string.menu_collage);
        MenuItem cleanItem = new MenuItem(MENU_CLEAN, R.drawable.btn_photocleaning_icon, R.string.menu_clean);
        MenuItem similarItem = new MenuItem(MENU_SIMILAR, R.drawable.btn_similar_icon, R.string.menu_similar);
        MenuItem uselessItem = new MenuItem(MENU_USELESS, R.drawable.btn_useless_icon, R.string.menu_useless);
        MenuItem deleteItem = new MenuItem(MENU_DELETE, R.drawable.btn_deleted_icon, R.string.menu_delete);
        MenuItem analysisItem = new MenuItem(MENU_ANALYSIS, R.drawable.btn_analysis_icon, R.string.menu_analysis);
        MenuItem changeWallpaperItem = new MenuItem(MENU_CHANGE_WALLPAPER, R.drawable.btn_wallpaper_icon, R.string.menu_change_wallpaper);
        MenuItem organizeItem = new MenuItem(MENU_ORGANIZE, R.drawable.btn_organize_icon, R.string.menu_organize);

        menuItems.add(organizeItem);
        menuItems.add(changeWallpaperItem);
        menuItems.add(wallpaperItem);
        menuItems.add(respkgItem);
        menuItems.add(privacyItem);
        menuItems.add(collageItem);
        menuItems.add(cleanItem);
        menuItems.add(similarItem);
        menuItems.add(uselessItem);
        menuItems.add(deleteItem);
        menuItems.add(analysisItem);
    }

    /**
     * Notifies once for each entry with a matching type. With duplicate types the grid is notified
     * more than once, and with no match nothing redraws.
     */
    public void setItemSelected(int type, boolean selected) {
        for (MenuItem item : menuItems) {
            if (item.type == type) {
                item.selected = selected;
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_layout, null);
        return new MenuViewHolder(view);
    }

    public void bindMenuItem(MenuViewHolder viewHolder, int position) {
        // baseLayout must sit inside a FrameLayout or this cast fails. The gravity is changed on
        // its existing params.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)viewHolder.baseLayout.getLayoutParams();
        // align each cell towards the middle of its row
        if (spanCount == 3) {
        	// With spanCount 3 the pattern repeats every three cells. Positions 0 and 3 go right,
        	// 1 and 4 go centre, 2 and 5 go left.
        	if (position % 3 == 0) {
                frameLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else if ((position % 3) == 2) {
                frameLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            } else {
                frameLayoutParams.gravity = Gravity.CENTER;
            }
        } else {
            // Two-column case: even positions go right and odd ones go left, so 4 goes right and 7
            // goes left.
            if (position % 2 == 0) {
                frameLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else {
                frameLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        }
        // The params are set again so the changed gravity takes effect.
        viewHolder.baseLayout.setLayoutParams(frameLayoutParams);

        MenuItem item = menuItems.get(position);
        viewHolder.icon.setImageResource(item.iconRes);
        viewHolder.label.setText(item.labelRes);
        // INVISIBLE keeps the dot's space when the entry is not selected.
        viewHolder.pointIcon.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemLayout.setBackgroundResource(item.backgroundRes);
        bindItemClick(viewHolder, item);
    }

    private void bindItemClick(MenuViewHolder holder, MenuItem item) {
        if (holder != null) {
            // One listener is cached per view under tag_listener and reused when the holder is
            // recycled; only its stored value changes.
            MenuItemClickListener menuItemClickListener = (MenuItemClickListener) holder.baseLayout.getTag(R.id.tag_listener);
            if (menuItemClickListener == null) {
                menuItemClickListener = new MenuItemClickListener();
                holder.baseLayout.setTag(R.id.tag_listener, menuItemClickListener);
            }
            // The listener gets the entry's type, so clicks report a MENU_ constant rather than
            // the adapter position.
            menuItemClickListener.setPosition(item.type);
            holder.baseLayout.setOnClickListener(menuItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return menuItems == null || menuItems.isEmpty() ? 0 : menuItems.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public View baseLayout;
        public ImageView pointIcon;
        public View itemLayout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon_iv);
            label = itemView.findViewById(R.id.menu_name_tv);
            baseLayout = itemView.findViewById(R.id.base_item_layout);
            pointIcon = itemView.findViewById(R.id.menu_point_iv);
            itemLayout = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * As an inner class it reads the adapter's listener at click time. A null listener makes
     * clicks do nothing.
     */
    private class MenuItemClickListener implements View.OnClickListener {
        /**
         * Holds the entry type that bindItemClick passes in.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int menuId);
    }
}
