package com.ralralia.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaObjectRef;

import java.util.List;

/**
 * A page's bottom bar of actions on its selection. The layout is inflated into the page's
 * container (at its bottom, or its top); a click on one of the menu's items (isMenuItem) goes to
 * onItemClick, which usually tells the host; the host then hands the action back to onAction with
 * the selection.
 */
public abstract class SelectionMenu implements View.OnClickListener {
    /** The page that owns the menu. */
    public interface SelectionMenuHost {
        void onMenuAction(int action);

        void setActive(boolean active);
    }

    /** Told when an action changed the page's content. */
    public interface ContentListener {
        void onContentChanged(boolean changed);
    }

    /** Told of the menu's own requests (show the toolbar, go back...). */
    public interface ActionListener {
        void dispatch(int action);
    }

    protected final SelectionMenuHost host;
    protected final Context context;
    protected final View rootView;
    protected final RelativeLayout container;
    /** Which row of the menu shows (0 the main row). */
    protected int menuState;
    /** The kind of selected content: 1 folders, 2 images, 4 videos, 8 others. */
    public int folderType = 1;
    public ContentListener contentListener;
    public ActionListener actionListener;

    public SelectionMenu(SelectionMenuHost host, Context context, RelativeLayout container, int layoutId,
            boolean atBottom) {
        this.host = host;
        this.context = context;
        this.container = container;
        rootView = LayoutInflater.from(context).inflate(layoutId, container, false);
        RelativeLayout.LayoutParams params = rootView.getLayoutParams() instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) rootView.getLayoutParams()
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(atBottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(rootView, params);
        bindClicks(rootView);
    }

    private void bindClicks(View view) {
        if (view.getId() != View.NO_ID && isMenuItem(view.getId())) {
            view.setOnClickListener(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isMenuItem(v.getId())) {
            onItemClick(v.getId());
        }
    }

    public View getView() {
        return rootView;
    }

    public void setFolderType(int type) {
        folderType = type;
    }

    public void setContentListener(ContentListener listener) {
        contentListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /** Re-applies the theme to the menu's views. */
    public void onThemeChanged() {
    }

    /** The selection changed: count items, the one shown when there is one. */
    public void updateSelection(int count, MediaObject object) {
    }

    /** Whether this view id is one of the menu's items. */
    protected abstract boolean isMenuItem(int id);

    public abstract void onItemClick(int id);

    /** Performs an action on the selected albums or items. */
    public void onAction(int action, List<MediaObjectRef> selected) {
    }

    /** Performs an action on the item shown. */
    public void onAction(int action, MediaObject item) {
    }
}
