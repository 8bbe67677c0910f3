package com.ralralia.photo.albumset;

import com.ralralia.photo.app.ActivityState;

/** A page that reloads when told: its refresh listener runs on AlbumSetMessageHandler's messages. */
abstract class PageHolder extends ActivityState {
    interface RefreshListener {
        void onRefresh();

        void onRefresh(boolean keepPosition);
    }

    RefreshListener refreshListener;
}
