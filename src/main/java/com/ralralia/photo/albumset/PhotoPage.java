/*
 * Shows one album as a three-column grid and routes taps, selection and toolbar actions. onCreate
 * builds the Android grid and bottom controls, sets a GL content pane and registers for album
 * changes; onResume shows the right bar and calls onRefresh. onRefresh checks the album's version,
 * loads the items on a worker thread and swaps them into items on the main thread, clearing
 * selected because it holds positions into that list. Taps and long taps toggle positions in
 * selected, getSelectedRefs turns them into paths for the bottom controls, and when those controls
 * report a change the page leaves selection mode and messages its handler.
 */
package com.ralralia.photo.albumset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralralia.photo.app.ActionBarListener;
import com.ralralia.photo.app.AlbumInfo;
import com.ralralia.photo.app.GalleryActionBarBase;
import com.ralralia.photo.app.PhotoActionBar;
import com.ralralia.photo.app.ViewActivity;
import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data.MediaSet;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.ui.SelectionMenu;
import com.ralralia.photo.utils.SortConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The grid of one album: its photos in the order of the album sort setting. A tap opens the
 * viewer on that photo; "select" (or a long tap) selects photos for the bottom controls (share,
 * move, copy, delete, like, tag, hide, collage). The toolbar's menu sorts (the same entry twice
 * turns the order), plays a slideshow, organizes and selects.
 */
public class PhotoPage extends PageHolder implements ActionBarListener, AlbumInfo,
        SelectionMenu.SelectionMenuHost, MediaObject.MediaItemListener, PageHolder.RefreshListener {
    /**
     * Key in the onCreate bundle whose string is the album path passed to the data manager's
     * getMediaSet.
     */
    public static final String KEY_MEDIA_PATH = "media-path";
    /**
     * Action codes handled by onAction; ACTION_SELECT and ACTION_ORGANIZE both enter selection
     * mode.
     */
    static final int ACTION_SELECT = 2;
    static final int ACTION_SLIDESHOW = 90;
    static final int ACTION_ORGANIZE = 99;
    static final int ACTION_SELECT_ALL = 30;
    static final int ACTION_SELECT_DONE = 31;

    /** The page's toolbar as a GL view: placed on layout, shown or hidden. */
    static final class ToolbarView extends GLView {
        int topOffset;

        void setShown(boolean shown) {
            setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    /** Where the slot grid sits. */
    static final class SlotBounds {
        final android.graphics.Rect bounds = new android.graphics.Rect();

        void setBounds(int left, int top, int right, int bottom) {
            bounds.set(left, top, right, bottom);
        }
    }

    /** Which slot is picked, and where the opening animation goes. */
    static final class Controller {
        MediaObjectRef selectedItem;
        PageAnimation.Target target;

        void setSelectedItem(MediaObjectRef ref) {
            selectedItem = ref;
        }

        void setAnimationTarget(PageAnimation.Target value) {
            target = value;
        }
    }

    /** The page indicator's position. */
    static final class PageBar {
        int x;
        int y;

        void setPosition(int px, int py) {
            x = px;
            y = py;
        }
    }

    /** The overlay drawn over the grid, as wide as the page. */
    static final class Overlay {
        int width;

        void setWidth(int value) {
            width = value;
        }
    }

    /** Told when the theme changes. */
    interface ThemeListener {
        void onThemeChanged();
    }

    /**
     * Bound to the main looper: onRefresh posts the loaded items back through it, so items,
     * selected and the adapter change only on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    GalleryActionBarBase topControls;
    final ToolbarView toolbar = new ToolbarView();
    final SlotBounds slotView = new SlotBounds();
    boolean slotVisible = true;
    final Controller controller = new Controller();
    final PageBar pageBar = new PageBar();
    final GLView contentView = new GLView();
    Overlay overlay = new Overlay();
    PageAnimation animation;
    ThemeListener listener;
    int offsetY;
    boolean hasSystemUi = true;
    int systemUiFlags;
    int toolbarPadStart;
    int toolbarPadEnd;
    int toolbarTopPortrait;
    int toolbarTopLandscape;
    /**
     * Any pending run of this task is removed in onPause.
     */
    final Runnable hideRunnable = new HideControlsTask(this);
    boolean hideScheduled;
    long hideTimeout = 3000;
    long hideDelay = 1000;
    /**
     * Wall-clock milliseconds of the last slot touch or tap, set by onSlotDown and onSlotTap.
     */
    long lastInteraction;
    /**
     * Makes the next onRefresh reload even when the album version has not changed; switchState(2)
     * sets it and onRefresh clears it once used.
     */
    boolean forceRefresh;
    int pendingMode;
    int pendingAction;

    private MediaSet album;
    /**
     * Snapshot of the album's items in grid order; grid positions index into it and it is replaced
     * as a whole by onRefresh.
     */
    private final ArrayList<MediaItem2> items = new ArrayList<MediaItem2>();
    /**
     * Positions into items, not item references, so it must be cleared whenever items is replaced
     * or a position would point at a different photo.
     */
    private final HashSet<Integer> selected = new HashSet<Integer>();
    private boolean selectionMode;
    private boolean slotsEnabled = true;
    private int currentIndex;
    private GridView grid;
    private ItemAdapter adapter;
    private AlbumBottomControls bottomControls;
    private AlbumSetMessageHandler messageHandler;
    private PageMessageHandler2 pageHandler;
    /**
     * Album version last loaded; onRefresh compares the value from reload against it to skip
     * reloading unchanged content.
     */
    private long shownVersion = -1;

    @Override
    protected void onCreate(Bundle data) {
        // The bundle must carry KEY_MEDIA_PATH; the path resolves to the album through the app's
        // data manager.
        album = activity.getGalleryApp().getDataManager().getMediaSet(data.getString(KEY_MEDIA_PATH));
        topControls = new PhotoActionBar(activity);
        messageHandler = new AlbumSetMessageHandler(this, activity.getGLRoot());
        pageHandler = new PageMessageHandler2(this, activity.getGLRoot());
        // Points the inherited listener at this page, so refresh requests routed through
        // PageHolder reach onRefresh.
        refreshListener = this;

        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(0xFF202020);
        grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setVerticalSpacing(4);
        grid.setHorizontalSpacing(4);
        adapter = new ItemAdapter();
        grid.setAdapter(adapter);
        // A tap toggles the slot in selection mode or opens the viewer on it otherwise, unless
        // slots are disabled.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSlotTap(position);
            }
        });
        // A long tap enters selection mode and toggles the slot; returning true consumes it so the
        // click listener does not also fire.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onSlotSelected(position);
                return true;
            }
        });
        root.addView(grid, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bottomControls = new AlbumBottomControls(this, activity, root);
        bottomControls.setFolderType(MediaObject.MEDIA_TYPE_IMAGE);
        // Selected refs are computed at dispatch time, so the action sees the selection current
        // when it runs.
        bottomControls.setActionListener(new SelectionMenu.ActionListener() {
            @Override
            public void dispatch(int action) {
                bottomControls.onAction(action, getSelectedRefs());
            }
        });
        // After a bottom-controls task changes the album, the page drops selection mode and sends
        // message 1 to its handler rather than refreshing here.
        bottomControls.setContentListener(new SelectionMenu.ContentListener() {
            @Override
            public void onContentChanged(boolean changed) {
                setSelectionMode(false);
                messageHandler.sendEmptyMessage(1);
            }
        });
        // Stays hidden until setSelectionMode(true) shows it.
        bottomControls.hide();
        root.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        activity.setContentView(root);

        // The GL content pane carries contentView and the toolbar, apart from the Android view
        // tree set just above.
        PageRootView rootView = new PageRootView(this);
        rootView.addComponent(contentView);
        rootView.addComponent(toolbar);
        activity.getGLRoot().setContentPane(rootView);
        // Paired with removeContentListener in onDestroy; updates arrive through onItemUpdated.
        album.addContentListener(this);
        // PageAnimation records its start time when built, so the fade is timed from here.
        animation = new PageAnimation();
    }

    @Override
    protected void onResume() {
        // The bar is shown before the refresh; the refresh itself may return early if the album
        // version is unchanged.
        showBar();
        onRefresh();
    }

    @Override
    protected void onPause() {
        // Drops any pending hide and hides the bar while the page is paused.
        handler.removeCallbacks(hideRunnable);
        topControls.hideBar(true);
    }

    @Override
    protected void onDestroy() {
        album.removeContentListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves selection mode and consumes the press; false lets the caller handle
        // it.
        if (selectionMode) {
            setSelectionMode(false);
            return true;
        }
        return false;
    }

    private void showBar() {
        // Selection mode gets the select bar with its count; otherwise the album bar with the
        // stored sort field and the album name as title.
        if (selectionMode) {
            topControls.showSelectBar(this);
            updateSelectionBar();
        } else {
            topControls.showAlbumBar(SortConfig.getSortField(), this, this);
            topControls.setTitle(album.getName());
        }
    }

    /** Reads the album's items again. */
    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    @Override
    public void onRefresh(boolean keepPosition) {
        // Same version with no force means nothing changed, so items, selection and scroll stay;
        // for example, shown version 7 and reload returning 7 returns here, unless switchState(2)
        // set forceRefresh.
        long version = album.reload();
        if (version == shownVersion && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        shownVersion = version;
        // Read on the calling thread before the worker starts; without keepPosition the grid goes
        // back to the top.
        final int position = keepPosition ? grid.getFirstVisiblePosition() : 0;
        // getMediaItems runs on a new thread so loading does not block the UI; its result is
        // handed back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaItem2> loaded = album.getMediaItems(0, album.getMediaItemCount());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Items are replaced and the selection emptied together, since old
                        // positions would not match the new list.
                        items.clear();
                        items.addAll(loaded);
                        selected.clear();
                        adapter.notifyDataSetChanged();
                        grid.setSelection(position);
                        // After the grid is updated, messages 2 and 5 go to the page handler in
                        // that order.
                        pageHandler.sendEmptyMessage(2);
                        pageHandler.sendEmptyMessage(5);
                    }
                });
            }
        }, "PhotoPage").start();
    }

    @Override
    public void onItemUpdated(MediaObject item, boolean first, boolean second) {
        // Any item update is forwarded as message 1 to the message handler rather than reloading
        // here.
        messageHandler.sendEmptyMessage(1);
    }

    List<MediaItem2> getItems() {
        return items;
    }

    GridView getGrid() {
        return grid;
    }

    boolean isLocked() {
        return selectionMode;
    }

    /**
     * Only records the time; it does not change selection or open anything.
     */
    void onSlotDown(int position) {
        lastInteraction = System.currentTimeMillis();
    }

    void onSlotTap(int position) {
        // Set false by setSlotsEnabled or setActive; long taps go through onSlotSelected, which
        // does not check this flag.
        if (!slotsEnabled) {
            return;
        }
        lastInteraction = System.currentTimeMillis();
        if (selectionMode) {
            toggleSelected(position);
        } else {
            openViewer(position, false);
        }
    }

    void onSlotSelected(int position) {
        if (!selectionMode) {
            setSelectionMode(true);
        }
        toggleSelected(position);
    }

    void onSlotScroll(int dx, int dy) {
        // Only dy is used: smoothScrollBy takes it as the distance in pixels, and 0 as the
        // duration.
        grid.smoothScrollBy(dy, 0);
    }

    void setSlotsEnabled(boolean enabled) {
        slotsEnabled = enabled;
    }

    /** 2 shows the grid again after a switch of sort or mode. */
    void switchState(int state) {
        // Any other state is ignored; 2 forces a reload even if the album version is unchanged.
        if (state == 2) {
            forceRefresh = true;
            onRefresh();
        }
    }

    void performAction(int action) {
        // Action 0 is dropped rather than passed to onAction.
        if (action != 0) {
            onAction(action);
        }
    }

    void onPhotoLoaded() {
        if (listener != null) {
            listener.onThemeChanged();
        }
    }

    void setCurrentIndex(int index) {
        currentIndex = index;
        // Also scrolls the grid so that the index is at the top.
        grid.setSelection(index);
    }

    void updatePhotoInfo() {
        // Title plus item count, for example an album named Trip with 12 items shows "Trip (12)".
        topControls.setTitle(album.getName() + " (" + items.size() + ")");
    }

    void refreshLayout() {
        grid.requestLayout();
    }

    private void openViewer(int position, boolean slideshow) {
        // The viewer gets the album path, the tapped position as an index hint and the slideshow
        // flag.
        currentIndex = position;
        Intent intent = new Intent(activity, ViewActivity.class);
        intent.putExtra(ViewActivity.KEY_MEDIA_SET_PATH, album.path.toString());
        intent.putExtra(ViewActivity.KEY_INDEX_HINT, position);
        intent.putExtra(ViewActivity.KEY_SLIDESHOW, slideshow);
        activity.startActivity(intent);
    }

    private void toggleSelected(int position) {
        // HashSet.remove returns false when the position was absent, so one call toggles it: 3
        // absent is added, 3 present is removed.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        adapter.notifyDataSetChanged();
        updateSelectionBar();
    }

    private void setSelectionMode(boolean enabled) {
        // Entering or leaving always clears the selection; the early return keeps a repeated call
        // from clearing it.
        if (selectionMode == enabled) {
            return;
        }
        selectionMode = enabled;
        selected.clear();
        adapter.notifyDataSetChanged();
        if (enabled) {
            bottomControls.show();
        } else {
            bottomControls.hideMoreTooler();
            bottomControls.hide();
        }
        // Hides the current bar before showBar puts up the one matching the new mode.
        topControls.hideBar(true);
        showBar();
    }

    private void updateSelectionBar() {
        if (selectionMode) {
            topControls.setSelectedCount(selected.size(), 0);
            // All selected only when the album has items and every position is in selected; an
            // empty album never shows as all selected.
            topControls.setSelectAllState(!items.isEmpty() && selected.size() == items.size());
        }
    }

    List<MediaObjectRef> getSelectedRefs() {
        // Refs come out in grid order, not in the order they were selected, because the loop walks
        // items and tests membership.
        List<MediaObjectRef> refs = new ArrayList<MediaObjectRef>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.contains(i)) {
                refs.add(items.get(i).path);
            }
        }
        return refs;
    }

    @Override
    public void onAction(int action) {
        switch (action) {
            case ACTION_SELECT:
            case ACTION_ORGANIZE:
                setSelectionMode(true);
                break;
            case ACTION_SLIDESHOW:
                if (!items.isEmpty()) {
                    openViewer(0, true);
                }
                break;
            case ACTION_SELECT_ALL:
                // Select all toggles: with 5 items and 2 selected it selects all 5, with all 5
                // selected it clears them; with no items it stays empty.
                boolean all = selected.size() == items.size();
                selected.clear();
                if (!all) {
                    for (int i = 0; i < items.size(); i++) {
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
        // A tag action of any type just enters selection mode.
        onAction(ACTION_SELECT);
    }

    /** A pick of the sort menu: the toolbar has stored the order; the bar stores the field, and the grid sorts by both. */
    @Override
    public void switchToItem(int id) {
        // The album bar is rebuilt with the group mode derived from the picked id, then the title
        // is set again.
        topControls.showAlbumBar(GalleryActionBarBase.albumGroupModeOf(id), this, this);
        topControls.setTitle(album.getName());
        // The renderer stays locked while the state switch runs, and the finally unlocks it even
        // if the task throws.
        activity.getGLRoot().lockRenderer();
        try {
            new StateSwitchTask(this, 0).run();
        } finally {
            activity.getGLRoot().unlockRenderer();
        }
    }

    @Override
    public void onMenuAction(int action) {
        // Menu picks go to the bottom controls with the refs selected at that moment.
        bottomControls.onAction(action, getSelectedRefs());
    }

    @Override
    public void setActive(boolean active) {
        // Shares the flag with setSlotsEnabled, so an inactive page ignores taps.
        slotsEnabled = active;
    }

    /**
     * Reads items and selected directly, so every change to either is followed by
     * notifyDataSetChanged.
     */
    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching how selected identifies slots.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            // Only newly created views get the scale type and height; recycled ones keep theirs.
            if (view == null) {
                view = new ImageView(activity);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 110 dp converted to pixels: at density 2.0 each cell is 220 px tall.
                int size = (int) (110 * activity.getResources().getDisplayMetrics().density);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            MediaItem2 item = items.get(position);
            // Videos get no bitmap; other items are decoded on the UI thread each time the cell is
            // bound.
            view.setImageBitmap(item.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO ? null
                    : AlbumSetPage.decodeThumbnail(item.getFilePath()));
            // Selected cells get a different background and 8 px padding, so the background shows
            // as a frame around the image.
            view.setBackgroundColor(selected.contains(position) ? 0xFF2E7D32 : 0xFF505050);
            view.setPadding(selected.contains(position) ? 8 : 0, selected.contains(position) ? 8 : 0,
                    selected.contains(position) ? 8 : 0, selected.contains(position) ? 8 : 0);
            return view;
        }
    }
}
