package com.torrorex.musicalbum.model;

/**
 * One track of the server's music list: its id, name and the URL it plays from, plus a UI
 * selection flag.
 */
public class MusicItem {
    private String id;
    private String name;
    private String path;
    public boolean selected;

    public MusicItem(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
