/*
 * Builds a horizontal strip of text tabs from EffectCatalog tabs and tracks which one is selected.
 * createTabView builds the LinearLayout on its first call, then clicks the first tab, so selection
 * and the listener call happen before the view is returned. Later calls return the same view and
 * ignore their argument. Each TabItem is its own click listener; it walks the shared items list,
 * marks the matching tab selected and then reports its key. The adapter holds a list of blend
 * modes and reports its size as the item count.
 */
package com.torrorex.photo.editor.visualedit.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;

public class TabPanel {
    private Context context;
    private TabSelectListener listener;

    private LinearLayout tabLayout;
    private ArrayList<TabItem> items;

    private RecyclerView recyclerView;

    TabPanel(Context context, TabSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * On the first call, tabs must be non-empty, or items.get(0) throws.
     */
    View createTabView(ArrayList<EffectCatalog.Tab> tabs) {
        if (this.tabLayout == null) {
            buildTabs(tabs);

            // select the first tab
            this.items.get(0).textView.performClick();
        }
        return this.tabLayout;
    }

    View getView() {
        if (this.recyclerView == null) {
            initRecyclerView();
        }
        return this.recyclerView;
    }

    private void initRecyclerView() {
    }

    private void buildTabs(ArrayList<EffectCatalog.Tab> tabs) {
        this.tabLayout = new LinearLayout(context);
        this.items = new ArrayList<>();
        int tabWidth = DensityUtil.dpToPx(this.context, 64.0F);
        // All tabs share one LayoutParams: a 64dp base width with weight 1. In a horizontal
        // LinearLayout each tab therefore gets 64dp plus an equal share of any leftover space.
        LinearLayout.LayoutParams tabViewLayoutParams = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        for (EffectCatalog.Tab tab : tabs) {
            TabItem item = new TabItem();
            item.tab = tab;
            item.textView = new TextView(context);
            item.textView.setGravity(Gravity.CENTER);
            item.textView.setText(tab.label);
            // A color state list resource, so the text color can vary with the selected state that
            // TabItem.onClick toggles.
            item.textView.setTextColor(context.getResources().getColorStateList(AppResources.ColorResources.ve_text_color_white));
            item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The item itself handles the click, so onClick already knows its tab without looking
            // up the view.
            item.textView.setOnClickListener(item);

            this.tabLayout.addView(item.textView, tabViewLayoutParams);

            this.items.add(item);
        }
    }

    /**
     * Pairs a catalog tab with its TextView, and selection compares keys rather than object
     * identity. Clicking the mask tab sets selected true on it and false on the effect tab, then
     * passes TAB_MASK to the listener.
     */
    class TabItem implements View.OnClickListener {
        EffectCatalog.Tab tab;
        TextView textView;

        @Override
        public void onClick(View v) {
            for (TabItem item : TabPanel.this.items) {
                item.textView.setSelected(this.tab.key.equals(item.tab.key));
            }
            // The listener runs after the selected states are updated, on every click, including a
            // click on the tab that is already selected.
            TabPanel.this.listener.onTabSelected(this.tab.key);
        }
    }

    interface TabSelectListener {
        void onTabSelected(String tabKey);
    }


    class TabViewHolder extends RecyclerView.ViewHolder {

        public TabViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * The item count is the size of the list given to the constructor, for example 25 for
     * EffectCatalog.getBlendModes().
     */
    class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        ArrayList<EffectCatalog.BlendMode> blendModes;

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public TabAdapter(ArrayList<EffectCatalog.BlendMode> blendModes) {
            this.blendModes = blendModes;
        }

        public TabViewHolder createHolder(ViewGroup parent, int viewType) {
            return null;
        }

        public void bindHolder(TabViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return this.blendModes.size();
        }

    }

}
