package com.ralralia.photo.ui;

/** The toolbar as a page's content sees it. */
public class ActionBarView {
    public interface ActionBarListener {
        void onRefresh();
    }
}
