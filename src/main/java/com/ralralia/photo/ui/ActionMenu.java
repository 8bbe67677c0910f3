/*
 * Builds a popup menu of text rows in a vertical LinearLayout held by a focusable PopupWindow.
 * addItem appends an ActionItem and its row, so rows show in the order they were added. A row
 * click closes the window, then passes the entry's id to the callback; the callback's boolean
 * result is ignored. show puts the window under the anchor, or at the bottom end of the screen
 * when isUpDir is set and horizontalOnly is not.
 */
package com.ralralia.photo.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A drop-down menu of a toolbar button: its entries are listed under (or, isUpDir, over) the
 * anchor, and picking one tells the callback its id.
 */
public class ActionMenu {
    protected final Context context;
    private final View anchor;
    private final ActionItem.ToolbarCallback callback;
    private final boolean isUpDir;
    private final boolean horizontalOnly;
    private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
    private final LinearLayout list;
    private final PopupWindow window;

    /**
     * Shorthand with horizontalOnly false, so isUpDir alone picks the placement.
     */
    public ActionMenu(Context context, View anchor, ActionItem.ToolbarCallback callback, boolean isUpDir) {
        this(context, anchor, callback, isUpDir, false);
    }

    public ActionMenu(Context context, View anchor, ActionItem.ToolbarCallback callback, boolean isUpDir,
            boolean horizontalOnly) {
        this.context = context;
        this.anchor = anchor;
        this.callback = callback;
        this.isUpDir = isUpDir;
        this.horizontalOnly = horizontalOnly;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF424242);
        // The last argument makes the window focusable; with a background drawable set and outside
        // touches allowed, a touch outside closes it.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFF424242));
        window.setOutsideTouchable(true);
    }

    public void addItem(int id, String title) {
        ActionItem item = new ActionItem(id, title);
        items.add(item);
        setupActionItem(item);
    }

    /** Adds the entry's row to the list. */
    protected void setupActionItem(final ActionItem item) {
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        // Padding is in pixels and the text size is in scaled pixels.
        row.setPadding(32, 24, 48, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes first, so the callback already sees isShowing as false.
                dismiss();
                if (callback != null) {
                    callback.onMenuSelected(item.id);
                }
            }
        });
        list.addView(row);
    }

    public int getItemCount() {
        return items.size();
    }

    public View getContentView() {
        return list;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show() {
        // A null window token means the anchor isn't attached and PopupWindow can't be shown over
        // it, so nothing happens.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (isUpDir && !horizontalOnly) {
            // The y offset lifts the window by the anchor's height from the bottom edge.
            window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
        } else {
            window.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
