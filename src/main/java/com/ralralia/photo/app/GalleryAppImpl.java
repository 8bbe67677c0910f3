package com.ralralia.photo.app;

import android.app.Application;
import android.content.Context;

import com.ralralia.photo.common.concurrent.ThreadPool;
import com.ralralia.photo.data.DataManager;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.ids.ResourceSetup;
import com.ralralia.photo.util.UpdateAlarm;
import com.ralralia.photo.utils.FavoriteNotifier;
import com.torrorex.photo.editor.EditConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the process-wide instance and context, and runs the set-up that nothing else calls.
 */
public class GalleryAppImpl extends Application implements GalleryApp {

    public static GalleryAppImpl instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ResourceSetup.initResourceIds();
        MediaDao.registerListeners();
        MediaDao.registerCacheListener();
        MediaDao.migrateDatabase(this);
        EditConstants.application = this;
        UpdateAlarm.startUpdateAlarm(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Items picked on one screen for the next one (the gallery picker's result). */
    public static class Selection {
        private List<MediaItem> items = new ArrayList<MediaItem>();

        public synchronized void setItems(List<MediaItem> value) {
            items = new ArrayList<MediaItem>(value);
        }

        public synchronized List<MediaItem> getItems() {
            return items;
        }
    }

    /** State of the face engine: 0 once it is set up. */
    public static class State {
        public int attrFlag = -1;
    }

    public static final Selection selection = new Selection();
    public static final State state = new State();

    private DataManager dataManager;
    private ThreadPool threadPool;
    private List<MediaItem> moveItems = new ArrayList<MediaItem>();

    @Override
    public synchronized DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new DataManager(this);
        }
        return dataManager;
    }

    @Override
    public synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    /** The items that PhotoMoveActivity moves, handed over by the screen that opens it. */
    public List<MediaItem> getMoveItems() {
        return moveItems;
    }

    public void setMoveItems(List<MediaItem> items) {
        moveItems = items == null ? new ArrayList<MediaItem>() : items;
    }

    /** A like was added or removed: the favorite albums count again on the next reload. */
    public void notifyLikeAdded(int type, int id) {
        FavoriteNotifier.getInstance().beginFavoriting();
    }

    public void notifyLikeRemoved(long id) {
        FavoriteNotifier.getInstance().beginFavoriting();
    }
}
