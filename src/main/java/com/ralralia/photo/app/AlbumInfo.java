package com.ralralia.photo.app;

/** The page whose sort menu the toolbar shows; told which sort item was picked. */
public interface AlbumInfo {
    void switchToItem(int id);
}
