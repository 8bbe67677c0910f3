package com.ralralia.photo.app;

/** What the page showing the toolbar does with its buttons: an action code or a tag action. */
public interface ActionBarListener {
    void onAction(int action);

    void onTagAction(int type);
}
