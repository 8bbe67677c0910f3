package com.ralralia.photo.app;

/** One entry of a toolbar menu: its id and its title. */
public class ItemInfo {
    public final int id;
    public final String title;

    public ItemInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
