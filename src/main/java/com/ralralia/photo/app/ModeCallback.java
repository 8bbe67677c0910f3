package com.ralralia.photo.app;

/** A page that switches modes from the toolbar's navigation list. */
public interface ModeCallback {
    void onModeSelected(int id);
}
