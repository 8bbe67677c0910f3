package com.ralralia.photo.ui;

/** Toolbar buttons of a page: its action and back. */
public class ActionBarUi {
    public interface ActionBarListener {
        default void onActionClicked() {
        }

        default void onBack() {
        }
    }
}
