/*
 * Home page of the gallery: onCreate builds a RelativeLayout holding a GridView that AlbumAdapter
 * fills from the albums list, and registers the page as a content listener of the album set.
 * reloadAlbums runs on resume, after sort changes and after content changes. It copies the album
 * set's members, reads counts and covers on a worker thread, sorts them, and posts the result back
 * to the main thread. There a generation check drops stale results before albums is replaced and
 * the selection cleared. In selection mode, selected holds grid positions. The bottom controls
 * receive the matching album paths from getSelectedRefs, and once their action changes content the
 * page leaves selection mode and reloads.
 */
package com.ralralia.photo.albumset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.photo.activity.LikeActivity;
import com.ralralia.photo.activity.SearchActivity;
import com.ralralia.photo.activity.ShowOrHideActivity;
import com.ralralia.photo.app.ActionBarListener;
import com.ralralia.photo.app.ActivityState;
import com.ralralia.photo.app.AlbumInfo;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.app.GalleryActionBarBase;
import com.ralralia.photo.app.PhotoActionBar;
import com.ralralia.photo.data.LocalAlbumSet;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data.MediaSet;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.GalleryTopMenuDialog;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.ui.SelectionMenu;
import com.ralralia.photo.util.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * The home: the albums (buckets) of the device, each with its cover and its number of items, in
 * the order the gallery sort setting gives. A tap opens the album's grid; a long tap, or "select
 * gallery", selects albums for the bottom controls (rename, delete, hide, move).
 */
public class AlbumSetPage extends ActivityState implements ActionBarListener, AlbumInfo,
        SelectionMenu.SelectionMenuHost, MediaObject.MediaItemListener {
    /**
     * Bundle key naming the album set to show; without it the local image set's path is used.
     */
    public static final String KEY_MEDIA_PATH = "media-path";
    /**
     * Codes that onAction switches on; any other code is ignored.
     */
    static final int ACTION_MENU = 0;
    static final int ACTION_SELECT = 1;
    static final int ACTION_SHOW_ALL = 2;
    static final int ACTION_NEW_FOLDER = 3;
    static final int ACTION_SELECT_ALL = 30;
    static final int ACTION_SELECT_DONE = 31;
    private static final String TAG = "AlbumSetPage";

    /** One album as the grid shows it. */
    static final class AlbumEntry {
        /**
         * reloadAlbums skips albums without items, so count is at least 1; coverPath is null when
         * the album has no cover item.
         */
        final MediaSet album;
        final String name;
        final int count;
        final String coverPath;

        AlbumEntry(MediaSet album, String name, int count, String coverPath) {
            this.album = album;
            this.name = name;
            this.count = count;
            this.coverPath = coverPath;
        }
    }

    GalleryActionBarBase actionBar;
    boolean active;
    boolean albumSetLoaded;
    final Rect insets = new Rect();
    boolean showDetails;
    int offsetX;
    int offsetY;
    float rotation;
    int lastSystemUiFlags;
    PageListener pageListener;
    final LayoutManager layoutManager = new LayoutManager();
    final GLView contentLayout = new GLView();
    final DetailsView contentView = new DetailsView();
    final GLView pageView = new GLView();

    private MediaSet albumSet;
    private RelativeLayout root;
    private GridView grid;
    private AlbumAdapter adapter;
    private AlbumSetBottomControls bottomControls;
    private DialogManager dialogManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RefreshHandler refreshHandler = new RefreshHandler(this);
    private PageMessageHandler pageHandler;
    /**
     * Index equals grid position; the list is replaced only on the main thread, inside the posted
     * result of reloadAlbums.
     */
    private final ArrayList<AlbumEntry> albums = new ArrayList<AlbumEntry>();
    /**
     * Grid positions, not albums, so the set is cleared whenever albums is replaced or the mode
     * changes; otherwise it would point at other albums.
     */
    private final HashSet<Integer> selected = new HashSet<Integer>();
    private boolean selectionMode;
    /**
     * Version of the album set last taken in; -1 makes the next reloadAlbums rebuild even when the
     * set reports an unchanged version.
     */
    private long shownVersion = -1;
    /**
     * Bumped for each started load; a worker's result is applied only if its number is still
     * current, so an older, slower load cannot overwrite a newer one.
     */
    private int loadGeneration;
    private int currentPage;

    /** Told when the grid's content was updated. */
    interface PageListener {
        void onPageUpdated();
    }

    /** Keeps the grid's columns in step with the width. */
    final class LayoutManager {
        void refresh() {
            if (grid != null && grid.getWidth() > 0) {
                // One column per 160 dp of width, at least 2: 1440 px at density 2 gives 1440 /
                // 320 = 4, and 1080 px at density 3 gives 1080 / 480 = 2.
                int columns = Math.max(2, grid.getWidth() / (int) (160 * activity.getResources().getDisplayMetrics().density));
                grid.setNumColumns(columns);
            }
        }
    }

    /** The details panel of an album: shows the album it is given. */
    static final class DetailsView extends GLView {
        MediaObjectRef item;

        void setItem(MediaObjectRef ref) {
            item = ref;
        }
    }

    @Override
    protected void onCreate(Bundle data) {
        // Without the path key, the local image album set is shown.
        String path = data.getString(KEY_MEDIA_PATH, LocalAlbumSet.IMAGE_PATH.toString());
        albumSet = activity.getGalleryApp().getDataManager().getMediaSet(path);
        actionBar = new PhotoActionBar(activity);
        dialogManager = new DialogManager(activity);
        pageHandler = new PageMessageHandler(this, activity.getGLRoot());

        root = new RelativeLayout(activity);
        root.setBackgroundColor(0xFF202020);
        grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setVerticalSpacing(8);
        grid.setHorizontalSpacing(8);
        adapter = new AlbumAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAlbumTap(position);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Entering the mode clears selected first, so the long-pressed album ends up the
                // only one selected.
                if (!selectionMode) {
                    setSelectionMode(true);
                }
                toggleSelected(position);
                return true;
            }
        });
        root.addView(grid, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bottomControls = new AlbumSetBottomControls(this, activity, root);
        bottomControls.setContentListener(new SelectionMenu.ContentListener() {
            @Override
            public void onContentChanged(boolean changed) {
                // A bottom-control action changed the albums, so selection ends and the set is
                // read again from the media store.
                setSelectionMode(false);
                refreshAlbumSet();
            }
        });
        // The page opens outside selection mode, so the controls start hidden.
        bottomControls.hide();
        activity.setContentView(root);
        root.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        AlbumSetGLView glView = new AlbumSetGLView(this);
        glView.addComponent(contentLayout);
        glView.addComponent(pageView);
        activity.getGLRoot().setContentPane(glView);
        // Paired with removeContentListener in onDestroy; changes arrive in onItemUpdated.
        albumSet.addContentListener(this);
    }

    @Override
    protected void onResume() {
        active = true;
        showAlbumSetBar();
        // Runs on every resume; reloadAlbums returns early when the version is unchanged and
        // albumSetLoaded is set.
        reloadAlbums();
    }

    @Override
    protected void onPause() {
        active = false;
        actionBar.hideBar(true);
    }

    @Override
    protected void onDestroy() {
        albumSet.removeContentListener(this);
    }

    @Override
    protected boolean onBackPressed() {
        // Back first leaves selection mode; otherwise false hands back handling to the caller.
        if (selectionMode) {
            setSelectionMode(false);
            return true;
        }
        return false;
    }

    private void showAlbumSetBar() {
        if (selectionMode) {
            actionBar.showSelectBar(this);
            updateSelectionBar();
        } else {
            actionBar.showAlbumSetBar(GalleryActionBarBase.galleryGroupModeOf(
                    AppSettings.getGalleryGroupMode(activity)), this, this);
        }
    }

    void logSync(String message) {
        DebugLog.logDebug(TAG, message);
    }

    /** 1 while albums load (the toolbar's loading icon turns), 2 once they are shown. */
    void updateLoadState(int state) {
        if (actionBar instanceof PhotoActionBar) {
            ((PhotoActionBar) actionBar).setLoading(state == 1);
        }
    }

    /** Takes in the album set's current albums, reading covers and counts off the main thread. */
    void reloadAlbums() {
        final long version = albumSet.reload();
        // While the set is still loading, only the loading icon turns; a later call, for example
        // after onItemUpdated, takes the albums in.
        if (albumSet.isLoading()) {
            updateLoadState(1);
            return;
        }
        // Skips rebuilding when this version is already shown.
        if (version == shownVersion && albumSetLoaded) {
            return;
        }
        shownVersion = version;
        final int generation = ++loadGeneration;
        // The members are copied on the calling thread, and the worker walks only this copy.
        final ArrayList<MediaSet> sets = new ArrayList<MediaSet>();
        for (int i = 0, n = albumSet.getCount(); i < n; i++) {
            sets.add(albumSet.getItem(i));
        }
        // The sort order is read here, before the thread starts, so one load uses a single order
        // throughout.
        final int order = GalleryActionBarBase.galleryGroupModeOf(AppSettings.getGalleryGroupMode(activity));
        updateLoadState(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AlbumEntry> entries = new ArrayList<AlbumEntry>();
                for (MediaSet set : sets) {
                    int count = set.getMediaItemCount();
                    // Albums with no items are left out of the grid.
                    if (count <= 0) {
                        continue;
                    }
                    MediaItem cover = set.getCoverItem();
                    entries.add(new AlbumEntry(set, set.getName(), count, cover == null ? null : cover.getFilePath()));
                }
                sortAlbums(entries, order);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer load started meanwhile, so this result is dropped.
                        if (generation != loadGeneration) {
                            return;
                        }
                        albums.clear();
                        albums.addAll(entries);
                        // Positions now refer to the new list, so any old selection is dropped.
                        selected.clear();
                        pageHandler.sendEmptyMessage(7);
                        // The load task runs synchronously on the main thread, between messages 7
                        // and 8 to the page handler.
                        new AlbumSetLoadTask(AlbumSetPage.this, albumSet, 0).run();
                        pageHandler.sendEmptyMessage(8);
                    }
                });
            }
        }, TAG).start();
    }

    /** The gallery's own order (the album set's), by name, or by number of items. */
    static void sortAlbums(List<AlbumEntry> entries, int order) {
        // By name, compared case-insensitively, with a null name compared as "null". By count,
        // largest first, e.g. 40, 12, 3. Any other order keeps the album set's own sequence.
        if (order == GalleryActionBarBase.GALLERY_ORDER_NAME) {
            Collections.sort(entries, new Comparator<AlbumEntry>() {
                @Override
                public int compare(AlbumEntry a, AlbumEntry b) {
                    return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
                }
            });
        } else if (order == GalleryActionBarBase.GALLERY_ORDER_COUNT) {
            Collections.sort(entries, new Comparator<AlbumEntry>() {
                @Override
                public int compare(AlbumEntry a, AlbumEntry b) {
                    return b.count - a.count;
                }
            });
        }
    }

    /** Loads the albums again from the media store. */
    void refreshAlbumSet() {
        if (albumSet instanceof LocalAlbumSet) {
            ((LocalAlbumSet) albumSet).requestReload();
        }
        // Clearing the version stops reloadAlbums from skipping when the set reports the same
        // version.
        shownVersion = -1;
        reloadAlbums();
    }

    /** The album set changed: take in its new albums. */
    @Override
    public void onItemUpdated(MediaObject item, boolean first, boolean second) {
        // The change is passed to refreshHandler as message 1040 instead of reloading here.
        refreshHandler.sendEmptyMessage(1040);
    }

    List<String> getAlbumNames() {
        List<String> names = new ArrayList<String>();
        for (AlbumEntry entry : albums) {
            // Same "name (count)" text as the grid labels, e.g. "Camera (42)".
            names.add(entry.name + " (" + entry.count + ")");
        }
        return names;
    }

    GridView getGrid() {
        return grid;
    }

    void selectPage(int index) {
        setPageIndex(index);
    }

    void setModeEnabled(boolean withBar) {
        setSelectionMode(withBar);
    }

    void scrollTo(int offset) {
        offsetX = offset;
        // Negative offsets scroll to the top.
        grid.smoothScrollToPosition(Math.max(0, offset));
    }

    void changeSlot(int slot) {
        // Slots outside the current albums are ignored, e.g. after the list shrank.
        if (slot >= 0 && slot < albums.size()) {
            grid.setSelection(slot);
        }
    }

    void setPageIndex(int index) {
        currentPage = index;
        changeSlot(index);
    }

    void showContent() {
        grid.setVisibility(View.VISIBLE);
    }

    void hideContent() {
        grid.setVisibility(View.INVISIBLE);
    }

    void updateContent() {
        adapter.notifyDataSetChanged();
    }

    void refreshLayout() {
        layoutManager.refresh();
        root.requestLayout();
    }

    void loadPage(int page) {
        setPageIndex(page);
        reloadAlbums();
    }

    void onBarsRestored() {
        showAlbumSetBar();
    }

    // ---- the grid ----

    void onAlbumTap(int position) {
        if (selectionMode) {
            toggleSelected(position);
            return;
        }
        AlbumEntry entry = albums.get(position);
        // The favorites album opens its own activity instead of the album grid.
        if (entry.album.isFavoriteAlbum()) {
            activity.startActivity(new Intent(activity, LikeActivity.class));
            return;
        }
        Bundle data = new Bundle();
        // Other albums open as a PhotoPage state, given the album's path under PhotoPage's key.
        data.putString(PhotoPage.KEY_MEDIA_PATH, entry.album.path.toString());
        activity.getStateManager().startState(new PhotoPage(), data);
    }

    void toggleSelected(int position) {
        // remove returns false when the position was absent, so each call flips exactly one
        // position.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        adapter.notifyDataSetChanged();
        updateSelectionBar();
    }

    private void setSelectionMode(boolean enabled) {
        // Repeated calls with the same mode change nothing, so, for example, ACTION_SELECT while
        // selecting keeps the selection.
        if (selectionMode == enabled) {
            return;
        }
        selectionMode = enabled;
        selected.clear();
        adapter.notifyDataSetChanged();
        if (enabled) {
            bottomControls.show();
        } else {
            bottomControls.hide();
        }
        // The bar is hidden, then showAlbumSetBar shows the select bar or the album set bar for
        // the new mode.
        actionBar.hideBar(true);
        showAlbumSetBar();
    }

    private void updateSelectionBar() {
        if (!selectionMode) {
            return;
        }
        int count = selected.size();
        actionBar.setSelectedCount(count, 0);
        // Select-all shows as on only when at least one album exists and all are selected; rename
        // needs exactly one album, the other actions at least one.
        actionBar.setSelectAllState(count > 0 && count == albums.size());
        bottomControls.setRenameEnabled(count == 1);
        bottomControls.setDeleteEnabled(count > 0);
        bottomControls.setPrivacyEnabled(count > 0);
        bottomControls.setForwardEnabled(count > 0);
    }

    List<MediaObjectRef> getSelectedRefs() {
        List<MediaObjectRef> refs = new ArrayList<MediaObjectRef>();
        // Paths come in grid order, not in the order the albums were picked.
        for (int i = 0; i < albums.size(); i++) {
            if (selected.contains(i)) {
                refs.add(albums.get(i).album.path);
            }
        }
        return refs;
    }

    // ---- toolbar and bottom controls ----

    @Override
    public void onAction(int action) {
        switch (action) {
            case ACTION_MENU:
                new GalleryTopMenuDialog(activity).show();
                break;
            case ACTION_SELECT:
                setSelectionMode(true);
                break;
            case ACTION_SHOW_ALL:
                activity.startActivity(new Intent(activity, ShowOrHideActivity.class));
                break;
            case ACTION_NEW_FOLDER:
                // The new-folder dialog starts from the external storage root.
                dialogManager.showInfoDialog(new PrivacyFolderListener(this), null, true,
                        Environment.getExternalStorageDirectory().getAbsolutePath());
                break;
            case ACTION_SELECT_ALL:
                // Select all toggles: when everything is selected it clears, otherwise it selects
                // every position. With no albums, 0 equals 0, so the selection stays empty.
                boolean all = selected.size() == albums.size();
                selected.clear();
                if (!all) {
                    for (int i = 0; i < albums.size(); i++) {
                        selected.add(i);
                    }
                }
                adapter.notifyDataSetChanged();
                updateSelectionBar();
                break;
            case ACTION_SELECT_DONE:
                setSelectionMode(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTagAction(int type) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /** A pick of the home sort menu: the bar of that group mode, and the albums in its order. */
    @Override
    public void switchToItem(int id) {
        // The bar switches to the picked group mode, and the reset version makes reloadAlbums
        // re-sort even when the album set is unchanged.
        actionBar.showAlbumSetBar(GalleryActionBarBase.galleryGroupModeOf(id), this, this);
        shownVersion = -1;
        reloadAlbums();
    }

    @Override
    public void onMenuAction(int action) {
        bottomControls.onAction(action, getSelectedRefs());
    }

    @Override
    public void setActive(boolean value) {
        active = value;
    }

    private final class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as built below, so getView relies on the cover being child
            // 0 and the label child 1.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(activity);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setPadding(6, 6, 6, 6);
                ImageView cover = new ImageView(activity);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cover.setBackgroundColor(0xFF505050);
                // The cover is 150 dp tall and as wide as its column.
                int size = (int) (150 * activity.getResources().getDisplayMetrics().density);
                cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                TextView label = new TextView(activity);
                label.setTextColor(0xFFFFFFFF);
                label.setSingleLine(true);
                cell.addView(label);
            }
            AlbumEntry entry = albums.get(position);
            ImageView cover = (ImageView) cell.getChildAt(0);
            // A missing cover clears the image, so a recycled cell does not keep another album's
            // cover.
            cover.setImageBitmap(entry.coverPath == null ? null : decodeThumbnail(entry.coverPath));
            ((TextView) cell.getChildAt(1)).setText(entry.name + " (" + entry.count + ")");
            // The background is set in both cases, because recycled cells keep the last album's
            // highlight.
            cell.setBackgroundColor(selected.contains(position) ? 0xFF2E7D32 : 0x00000000);
            return cell;
        }
    }

    /** A small copy of the image, about 256 pixels wide. */
    static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling by width over 256: a 4000-pixel-wide photo gives 15, which the decoder
        // rounds down to a power of two (8, about 500 px). Widths below 512, or an unreadable
        // file, give 1, which means full size.
        options.inSampleSize = Math.max(1, bounds.outWidth / 256);
        return BitmapFactory.decodeFile(path, options);
    }
}
