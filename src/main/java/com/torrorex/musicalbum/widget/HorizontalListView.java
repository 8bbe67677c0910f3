/*
 * Lays out adapter-supplied item views in one horizontal row and rebuilds every child whenever the
 * data changes, with no view recycling. setAdapter registers a ListDataObserver whose callbacks
 * call refreshViews. refreshViews clears the layout and re-adds, in order: header, header divider,
 * one view per item, footer divider, footer. Divider, header and footer setters only store values,
 * which take effect on the next refreshViews.
 */
package com.torrorex.musicalbum.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class HorizontalListView extends LinearLayout{

    private View headerView;
    private View footerView;
    private BaseAdapter adapter;
    private ListDataObserver dataObserver;

    private int dividerWidth;
    /**
     * Minus one marks "no colour"; because a colour is a packed ARGB int, passing -1 to
     * setDividerColor likewise leaves the divider without a colour background.
     */
    private int dividerColor = -1;
    private int dividerResource = -1;
    private Drawable dividerDrawable;

    private boolean dividerEnabled;
    private boolean headerDividersEnabled;
    private boolean footerDividersEnabled;

    /**
     * A single LayoutParams instance is shared by every divider view; createDividerView creates it
     * lazily with WRAP_CONTENT if none was set.
     */
    private LayoutParams dividerLayoutParams;

    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    //創建分隔符視圖
    private View createDividerView() {
        // Background precedence is colour, then resource, then drawable; each setter clears the
        // other two, so normally only one is set, and with none the divider gets no background.
        View divider = new View(getContext());
        if (dividerLayoutParams == null) {//dividerLayoutParams屬性定義了分隔符在listView中的佈局屬性
            dividerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        divider.setLayoutParams(dividerLayoutParams);

        if (dividerColor != -1) {
            divider.setBackgroundColor(dividerColor);
        } else {
            if (dividerResource != -1) {
                divider.setBackgroundResource(dividerResource);
            } else {
                if (dividerDrawable != null) {
                    divider.setBackgroundDrawable(dividerDrawable);
                }
            }
        }
        return divider;
    }

    public void setDividerEnabled(boolean enabled) {
        this.dividerEnabled = enabled;
    }

    public void setDivider(Drawable divider) {
        this.dividerDrawable = divider;
        this.dividerResource = -1;
        this.dividerColor = -1;
    }

    // set the divider bg
    public void setDividerColor(int color) {
        this.dividerColor = color;
        this.dividerDrawable = null;
        this.dividerResource = -1;
    }

    // set the divider bg res
    public void setDividerResource(int resource){
        this.dividerResource = resource;
        this.dividerColor = -1;
        this.dividerDrawable = null;
    }

    // set the divider layout param
    public void setDividerLayoutParams(LayoutParams dividerLayoutParams) {
        this.dividerLayoutParams = dividerLayoutParams;
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        this.headerDividersEnabled = headerDividersEnabled;
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        this.footerDividersEnabled = footerDividersEnabled;
    }

    public void setFooterView(View footerView) {
        if (this.footerView != null) {
            removeView(this.footerView);
        }
        this.footerView = footerView;
    }

    /**
     * The old header leaves the layout at once, but the new one appears only on the next
     * refreshViews.
     */
    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeView(this.headerView);
        }
        this.headerView = headerView;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops the previous adapter's notifications from rebuilding this
        // view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
        this.adapter = adapter;
        if (this.adapter == null) {
            // With no adapter, the header and footer are removed as well, and refreshViews must
            // not run because it reads adapter.
            removeAllViews();
        } else {
            dataObserver = new ListDataObserver(this);
            this.adapter.registerDataSetObserver(dataObserver);//当数据更改时，触发重画listView
            refreshViews();
        }
    }

    //listView重画的时候，首先是将所有视图删除。然后再依次按顺序添加
    final void refreshViews() {
        // Package-private so ListDataObserver can call it; it needs a non-null adapter. Every
        // child is discarded and re-added, never reused.
        removeAllViews();

        if (headerView != null) {
            addView(headerView);
            if (headerDividersEnabled) {
                // Header and footer dividers are real child views and do not depend on
                // dividerEnabled.
                addView(createDividerView());
            }
        }

        for(int i=0; i<this.adapter.getCount(); ++i) {
            // convertView and parent are null, so the adapter builds each item view afresh on
            // every refresh.
            View view = this.adapter.getView(i, null, null);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            itemParams.gravity = Gravity.CENTER_VERTICAL;
            // the first item gets no divider spacing
            if (dividerEnabled && i > 0) {
                // Item spacing is a left margin, not a divider view: with three items and
                // dividerWidth 8 the margins are 0, 8 and 8.
                itemParams.leftMargin = dividerWidth;
            }
            addView(view, itemParams);
        }

        if (footerView != null) {
            if (footerDividersEnabled) {
                addView(createDividerView());
            }
            addView(footerView);
        }
    }
}
