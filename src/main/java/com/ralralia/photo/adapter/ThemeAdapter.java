/*
 * Grid adapter that shows each Theme as a preview picture half the screen wide, with a check icon
 * on the theme whose type equals ThemeUtils.checkedThemeId. Row views are inflated once, given a
 * ThemeHolder tag and a fixed cell size, and reused through convertView.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.model.Theme;
import com.ralralia.photo.util.ScreenUtils;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {
    private Context context;
    private List<Theme> themes;
    private LayoutInflater inflater;

    private int itemWidth;
    private int itemHeight;

    public ThemeAdapter(Context context, List<Theme> themes) {
        this.context = context;
        this.themes = themes;
        inflater = LayoutInflater.from(context);

        // two columns, each item keeps a 52:42 width to height ratio
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 8)) / 2;
        // Example: on a 1080 px screen where 8 dp is 24 px, the width is (1080 - 24) / 2 = 528 and
        // the height is 528 * 42 / 52 = 426 after integer division.
        itemHeight = itemWidth * 42 / 52;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is needed to redraw.
     */
    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public Object getItem(int position) {
        return getTheme(position);
    }

    public Theme getTheme(int position) {
        // No bounds or null check, so callers must pass a position below getCount.
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_theme, parent, false);
            holder = new ThemeHolder(convertView);
            convertView.setTag(holder);
            // The fixed cell size is set only when a view is first inflated; reused views already
            // carry it.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
            convertView.setLayoutParams(lp);
        } else {
            holder = (ThemeHolder) convertView.getTag();
        }
        // The preview resource is looked up from the theme's type through ThemeUtils on every
        // bind.
        holder.thumb.setImageResource(ThemeUtils.getThemeRes(themes.get(position).type));
        // The check icon is shown only for checkedThemeId. It is set to GONE otherwise, so recycled
        // rows do not keep it.
        if (themes.get(position).type==ThemeUtils.checkedThemeId) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(ThemeUtils.getCheckIconRes());
        } else {
            holder.check.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Views of one theme cell, looked up once and kept in the row's tag.
     */
    public class ThemeHolder {
        RelativeLayout root;
        ImageView thumb;
        ImageView check;

        public ThemeHolder(View itemView) {
            root = itemView.findViewById(R.id.layout_theme);
            thumb = itemView.findViewById(R.id.iv_theme);
            check = itemView.findViewById(R.id.iv_check);
        }
    }
}
