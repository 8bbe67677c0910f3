package com.ralralia.photo.app;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.ralralia.myphoto.R;
import com.ralralia.photo.albumset.AlbumSetPage;

/**
 * The toolbar of the gallery pages, on the screen's Sherlock action bar. The sort menus list
 * albumSetItems on the home (its group modes: 1 the albums in the gallery's own order, the mode
 * whose toolbar offers new folder, show all, sort and select; 0 by name; 2 by number of photos)
 * and albumItems in an album (the fields of SortConfig).
 */
public abstract class GalleryActionBarBase {
    public static final int GALLERY_ORDER_NAME = 0;
    public static final int GALLERY_ORDER_DEFAULT = 1;
    public static final int GALLERY_ORDER_COUNT = 2;

    protected final AbstractGalleryActivity activity;
    protected final Context context;
    protected final ActionBar actionBar;
    /** 1 album set, 2 album, 3 photo, 4 selection. */
    protected int mode;
    protected AlbumInfo albumInfo;
    protected boolean isVideo;
    protected boolean readOnly;
    protected int selectedId;
    protected int selectedPosition;
    protected final ItemInfo[] albumItems;
    protected final ItemInfo[] albumSetItems;

    public GalleryActionBarBase(AbstractGalleryActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.actionBar = activity.getSupportActionBar();
        albumSetItems = new ItemInfo[] {
                new ItemInfo(GALLERY_ORDER_NAME, activity.getString(R.string.gallery_sort_name)),
                new ItemInfo(GALLERY_ORDER_DEFAULT, activity.getString(R.string.gallery_sort_default)),
                new ItemInfo(GALLERY_ORDER_COUNT, activity.getString(R.string.gallery_sort_count)) };
        albumItems = new ItemInfo[] {
                new ItemInfo(com.ralralia.photo.utils.SortConfig.FIELD_DATE, activity.getString(R.string.gallery_sort_time)),
                new ItemInfo(com.ralralia.photo.utils.SortConfig.FIELD_NAME, activity.getString(R.string.gallery_sort_name)),
                new ItemInfo(com.ralralia.photo.utils.SortConfig.FIELD_SIZE, activity.getString(R.string.gallery_sort_size)),
                new ItemInfo(com.ralralia.photo.utils.SortConfig.FIELD_MODIFIED, activity.getString(R.string.gallery_sort_modified)) };
    }

    /** The album sort field of an albumItems id; unknown ids give the date. */
    public static int albumGroupModeOf(int id) {
        return id >= com.ralralia.photo.utils.SortConfig.FIELD_DATE
                && id <= com.ralralia.photo.utils.SortConfig.FIELD_MODIFIED ? id : com.ralralia.photo.utils.SortConfig.FIELD_DATE;
    }

    /** The gallery order of an albumSetItems id; unknown ids give the default order. */
    public static int galleryGroupModeOf(int id) {
        return id >= GALLERY_ORDER_NAME && id <= GALLERY_ORDER_COUNT ? id : GALLERY_ORDER_DEFAULT;
    }

    public int getBarHeight() {
        View view = actionBar == null ? null : actionBar.getCustomView();
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return actionBar == null ? 0 : actionBar.getHeight();
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public void refresh() {
    }

    protected abstract void updateHomeDisplay(int buttonCount);

    public abstract void showGalleryBar(int mode, ActionBarListener listener);

    /** Closes the toolbar's open menu. */
    public void dismissPopup() {
    }

    /** Hides the page's own toolbar view. */
    public void hideCustomView() {
        View view = actionBar == null ? null : actionBar.getCustomView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public abstract void showAlbumBar(int index, AlbumInfo info, ActionBarListener listener);

    public abstract void onPrepareState(boolean visible);

    public abstract void hideBar(boolean dismissPopup);

    public abstract void refreshMenu();

    public abstract void showAlbumSetBar(int index, AlbumInfo info, ActionBarListener listener);

    public abstract void onBarHidden();

    public abstract void showSelectBar(ActionBarListener listener);

    public abstract void setSelectedCount(int count, int level);

    public abstract void onSelectionAction(boolean selectionMode, AlbumSetPage albumSetPage);

    public abstract void setSelectAllState(boolean selectAll);

    public abstract void updateMenuState(boolean enabled, boolean visible);

    public abstract void setSubtitle(String subtitle);

    public abstract void setLoveState(boolean loved, boolean visible);

    public abstract void setTitle(String title);
}
