package com.ralralia.photo.ui;

/** One entry of an ActionMenu. */
public class ActionItem {
    /** Told which entry of a toolbar menu was picked; true when it was handled. */
    public interface ToolbarCallback {
        boolean onMenuSelected(int id);
    }

    public final int id;
    public final String title;

    public ActionItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
