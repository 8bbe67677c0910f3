/*
 * Pages through a media set one photo at a time in an ImageView: the set is read on a worker
 * thread, then handed to PhotoDataModel on the handler, whose PageChangeListener reports page and
 * content changes back here. Swipes and the slideshow runnable both move the model's index, and
 * showCurrent decodes the new item, starts a GifPlayer for GIFs and tells the bottom bar. GIF
 * frames and the undo bar are GL views rendered into a software canvas and painted over the bitmap
 * in the image view's onDraw. Toolbar and bottom bar actions come in through onAction, onTagAction
 * and onMenuAction, which toggle likes in MediaDao or forward to the bottom bar.
 */
package com.ralralia.photo.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralralia.photo.app.ActionBarListener;
import com.ralralia.photo.app.ActivityState;
import com.ralralia.photo.app.PhotoActionBar;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaSet;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.task.RestoreOriginalTask;
import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.glrenderer.SoftwareGLCanvas;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.ui.SelectionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer: one photo of a set at a time, a swipe shows the next or the previous one.
 * The toolbar has label, face, like and more (details, rename, wallpaper, slim, copy); the bottom
 * bar shares, moves, copies, renames, deletes, shows details, labels and edits. GIFs play, drawn by
 * GifPlayer on the GL stand-in's canvas, and so does the undo bar that follows a delete.
 */
public class PhotoPage extends ActivityState implements SelectionMenu.SelectionMenuHost, ActionBarListener {
    /**
     * Keys read from onCreate's Bundle; the set path must be present, the others fall back to
     * index 0, no uri and no slideshow.
     */
    public static final String KEY_MEDIA_SET_PATH = "media-set-path";
    public static final String KEY_INDEX_HINT = "index-hint";
    public static final String KEY_ITEM_URI = "item-uri";
    public static final String KEY_SLIDESHOW = "slideshow";
    /**
     * Milliseconds between slideshow steps.
     */
    static final long SLIDE_DELAY = 3000;
    static final int ACTION_LOVE = 10;
    /**
     * More-menu entries arrive at onAction as this base plus a PopupMenuHelper item, so any action
     * at or above it is a more-menu pick.
     */
    static final int ACTION_MORE_BASE = 40;

    /** The film strip under the photo: whether it animates, and which item it points at. */
    static final class FilmStrip extends GLView {
        private boolean animating;
        int current;

        boolean isAnimating() {
            return animating;
        }

        void setAnimating(boolean value) {
            animating = value;
        }

        void setCurrentItem(int index) {
            current = index;
        }
    }

    /** Starts what the share and launch intents of an item name. */
    final class Launcher {
        /**
         * A share intent wins over a launch intent and goes through a chooser with no title; with
         * both null nothing starts.
         */
        void launch(Intent shareIntent, Intent launchIntent, PhotoPage page) {
            if (shareIntent != null) {
                activity.startActivity(Intent.createChooser(shareIntent, null));
            } else if (launchIntent != null) {
                activity.startActivity(launchIntent);
            }
        }

        int getHeight() {
            return toolbar.getBarHeight();
        }
    }

    /** The slide being shown: redraws the current item. */
    final class SlideView {
        void update() {
            showCurrent();
        }
    }

    /** The filmstrip stage of a camera review; opened when the user swipes away from the first item. */
    static final class StageController {
        private boolean opened;

        void open(boolean animate) {
            opened = true;
        }

        void close(boolean animate) {
            opened = false;
        }

        boolean isOpened() {
            return opened;
        }

        void refresh() {
        }
    }

    /** 0 while the viewer shows a page at rest. */
    static final class Viewer {
        int state;

        int getState() {
            return state;
        }
    }

    static final class DialogState {
        boolean visible;
    }

    /** Told whether the caller's request succeeded. */
    interface ResultListener {
        void onResult(boolean ok);
    }

    /** Gives items by position of the set. */
    final class Adapter {
        MediaItem2 getItem(int offset) {
            return model.getMediaItem(offset);
        }
    }

    public Context context;
    ActionHandler handler;
    MediaItem2 currentItem;
    int currentIndex;
    MediaSet mediaSet;
    PhotoDataModel model;
    PageModel pageModel;
    final Adapter adapter = new Adapter();
    final FilmStrip bottomBar = new FilmStrip();
    final Launcher actionBar = new Launcher();
    final GLView overlay = new GLView();
    boolean overlayVisible;
    final SlideView slideView = new SlideView();
    final StageController stageController = new StageController();
    final Viewer viewer = new Viewer();
    DialogManager dialogManager;
    final DialogState dialogState = new DialogState();
    ResultListener resultListener;
    Uri[] beamUris;
    Object appBridge;
    boolean isActive;
    boolean trackStages;
    boolean atInitialStage;
    long nextUpdateTime;
    boolean pendingFinish;
    boolean switching;
    long lastSwipeTime;
    long deadline;
    boolean waitingDeadline;
    boolean forceReload;
    boolean isPreview;
    int hideResult;
    int lastSystemUiVisibility;

    PhotoActionBar toolbar;
    SelectionMenu bottomControls;
    private ImageView photoView;
    private GifPlayer gifPlayer;
    /**
     * Reused by every draw so a GIF frame needs no new Rect.
     */
    private final Rect gifBounds = new Rect();
    private UndoBarView undoBar;
    private boolean slideshow;
    /**
     * Moves one item forward and reposts itself while the slideshow runs and the page is active;
     * with 5 items at index 3 it moves to 4 and reposts, and at 4 the check 5 < 5 fails and the
     * slideshow ends.
     */
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (!slideshow || !isActive) {
                return;
            }
            if (model.getCurrentIndex() + 1 < model.size()) {
                model.moveTo(model.getCurrentIndex() + 1);
                handler.postDelayed(this, SLIDE_DELAY);
            } else {
                slideshow = false;
            }
        }
    };
    /**
     * Only one delete can be undone; a second delete replaces this.
     */
    private MediaItem lastDeleted;
    /**
     * Invalidating matters because the bar is only ever drawn inside the image view's onDraw.
     */
    private final Runnable hideUndo = new Runnable() {
        @Override
        public void run() {
            undoBar.setVisibility(GLView.INVISIBLE);
            photoView.invalidate();
        }
    };

    @Override
    protected void onCreate(Bundle data) {
        // The handler, model and its listener must exist before load at the end, whose posted step
        // uses both.
        context = activity;
        handler = new ActionHandler(this, activity.getGLRoot());
        dialogManager = new DialogManager(activity);
        mediaSet = activity.getGalleryApp().getDataManager().getMediaSet(data.getString(KEY_MEDIA_SET_PATH));
        model = new PhotoDataModel(mediaSet);
        model.setListener(new PageChangeListener(this));
        pageModel = new PageModel(this);
        toolbar = new PhotoActionBar(activity);

        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(0xFF000000);
        // Draws the GL overlay after the bitmap so GIF frames and the undo bar sit on top of the
        // photo.
        photoView = new ImageView(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawGif(canvas);
            }
        };
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector gestures = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture
                // and report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings page; a leftward fling (negative velocityX) shows
                // the next item, a rightward one the previous.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    swipe(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The undo bar gets the touch first so a tap on it never turns into a swipe.
                if (touchUndoBar(event)) {
                    return true;
                }
                return gestures.onTouchEvent(event);
            }
        });
        undoBar = new UndoBarView(activity);
        // Hidden until a delete is reported.
        undoBar.setVisibility(GLView.INVISIBLE);
        undoBar.setListener(new GLView.OnClickListener() {
            @Override
            public void onClick(GLView view) {
                undoDelete();
            }
        });
        bottomControls = createBottomControls(root);
        root.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        activity.setContentView(root);
        activity.getGLRoot().setContentPane(new OverlayView(this));
        activity.setRenderView(photoView);
        // Read before load so the step posted after loading can start the slideshow.
        slideshow = data.getBoolean(KEY_SLIDESHOW, false);
        // The index hint is used only when no item matches the uri.
        load(data.getInt(KEY_INDEX_HINT, 0), (Uri) data.getParcelable(KEY_ITEM_URI));
    }

    /** The bottom bar of the page; subclasses give a smaller one. */
    protected SelectionMenu createBottomControls(RelativeLayout layout) {
        return new PhotoBottomBar(this, context, layout);
    }

    /**
     * Reads on a thread named "PhotoPage" and applies the result on the handler; setItems runs
     * before indexOf and moveTo because both read the new list.
     */
    private void load(final int index, final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem2> items = model.load();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        model.setItems(items);
                        int found = model.indexOf(uri);
                        // indexOf returns -1 for a null uri, so reloads fall back to the index;
                        // moveTo clamps it into the list.
                        model.moveTo(found >= 0 ? found : index);
                        if (slideshow) {
                            // Removing first keeps repeated loads from queuing several slide
                            // runnables at once.
                            handler.removeCallbacks(nextSlide);
                            handler.postDelayed(nextSlide, SLIDE_DELAY);
                        }
                    }
                });
            }
        }, "PhotoPage").start();
    }

    /** Reads the set again, keeping the shown position. */
    void reloadCurrentItem() {
        // A null uri keeps the shown position; if items were removed, setItems has already pulled
        // the index back inside the list.
        load(model.getCurrentIndex(), null);
    }

    @Override
    protected void onResume() {
        isActive = true;
        // Recreates the GIF player that onPause released, and only when the shown item is a GIF.
        if (gifPlayer == null && currentItem != null
                && currentItem.getMediaType() == MediaObject.MEDIA_TYPE_GIF) {
            gifPlayer = GifPlayer.newInstance(activity, currentItem);
            photoView.invalidate();
        }
        toolbar.showGalleryBar(3, this);
        updateUi();
    }

    @Override
    protected void onPause() {
        isActive = false;
        releaseGif();
        toolbar.hideBar(true);
    }

    void swipe(int direction) {
        // Any swipe ends the slideshow; a swipe past either end stays on the end item since moveTo
        // clamps.
        slideshow = false;
        lastSwipeTime = android.os.SystemClock.uptimeMillis();
        model.moveTo(model.getCurrentIndex() + direction);
    }

    int getCurrentIndex() {
        return model.getCurrentIndex();
    }

    MediaItem2 getCurrentItem() {
        return currentItem;
    }

    void showItem(MediaItem2 item) {
        if (item != null) {
            updateCurrentItem(item);
        }
    }

    void updateCurrentItem(MediaItem2 item) {
        // Compared by identity: the same object is not redrawn, but a fresh object for the same
        // file is.
        if (currentItem == item) {
            return;
        }
        currentItem = item;
        showCurrent();
        updateActions();
    }

    private void showCurrent() {
        // The previous player is released first so at most one GIF plays.
        releaseGif();
        if (currentItem == null) {
            photoView.setImageBitmap(null);
            return;
        }
        if (currentItem.getMediaType() == MediaObject.MEDIA_TYPE_GIF) {
            gifPlayer = GifPlayer.newInstance(activity, currentItem);
        }
        // Videos show no bitmap; before layout the width is 0, so the decode aims at 1080 pixels.
        photoView.setImageBitmap(currentItem.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO ? null
                : decode(currentItem.getFilePath(), Math.max(photoView.getWidth(), 1080)));
        // The bottom bar is told about the new item and asked to show its labels on each change.
        bottomControls.updateSelection(1, currentItem);
        bottomControls.onAction(PhotoBottomBar.ACTION_LABEL_ITEM, currentItem);
    }

    /**
     * Draws what the GL views of the page show, through the GL stand-in's canvas, over the photo:
     * the GIF's current frame and the undo bar.
     */
    private void drawGif(Canvas target) {
        boolean undoShown = undoBar != null && undoBar.getVisibility() == GLView.VISIBLE;
        // Nothing to paint when neither a GIF nor the undo bar is showing, or before the view has
        // a width.
        if ((gifPlayer == null && !undoShown) || photoView.getWidth() == 0) {
            return;
        }
        // A new canvas sized to the view is made for every draw, then its bitmap is painted at 0,0
        // over the photo.
        SoftwareGLCanvas gl = new SoftwareGLCanvas();
        gl.setSize(photoView.getWidth(), photoView.getHeight());
        if (gifPlayer != null) {
            gifBounds.set(0, 0, photoView.getWidth(), photoView.getHeight());
            gifPlayer.draw(gl, gifBounds);
        }
        if (undoShown) {
            // Measured and laid out on each draw so the bar always sits along the bottom edge,
            // whatever the view's size.
            undoBar.measure(0, 0);
            int top = photoView.getHeight() - undoBar.getMeasuredHeight();
            undoBar.layout(0, top, photoView.getWidth(), photoView.getHeight());
            // The translate is saved and restored so only the bar is shifted down to its top.
            gl.save(GLCanvas.SAVE_FLAG_MATRIX);
            gl.translate(0, top);
            undoBar.render(gl);
            gl.restore();
        }
        target.drawBitmap(gl.getBitmap(), 0, 0, null);
    }

    /** A touch on the shown undo bar goes to it. */
    private boolean touchUndoBar(MotionEvent event) {
        if (undoBar == null || undoBar.getVisibility() != GLView.VISIBLE) {
            return false;
        }
        // The bounds come from the layout done in drawGif, so they are in the image view's
        // coordinates.
        Rect bounds = undoBar.bounds();
        if (!bounds.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        MotionEvent local = MotionEvent.obtain(event);
        // The copy is moved into the bar's own coordinates: with the bar's top at 1800, a touch at
        // y 1830 arrives at y 30.
        local.offsetLocation(-bounds.left, -bounds.top);
        undoBar.dispatchTouchEvent(local);
        // The copy is recycled after use; the original event stays with the caller.
        local.recycle();
        return true;
    }

    /** The shown photo went to the recycle bin: offer to undo that for a few seconds. */
    private void onDeleted(MediaItem item) {
        lastDeleted = item;
        undoBar.setVisibility(GLView.VISIBLE);
        photoView.invalidate();
        // Cancelling the pending hide restarts the 3000 ms window on each delete.
        handler.removeCallbacks(hideUndo);
        handler.postDelayed(hideUndo, 3000);
        // The set is read again half a second later so the deleted item leaves the list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadCurrentItem();
            }
        }, 500);
    }

    /** Puts the photo last deleted back where it was. */
    void undoDelete() {
        if (lastDeleted == null) {
            return;
        }
        handler.removeCallbacks(hideUndo);
        undoBar.setVisibility(GLView.INVISIBLE);
        List<MediaItem> items = new ArrayList<MediaItem>();
        items.add(lastDeleted);
        // Cleared before the task starts so a second tap restores nothing.
        lastDeleted = null;
        MediaTask task = new RestoreOriginalTask(activity, "undo_delete", items);
        task.setListener(new MediaTask.MediaActionListener() {
            @Override
            public void onTaskStart(String action) {
            }

            @Override
            public void onTaskProgress(String action, Object... values) {
            }

            @Override
            public void onTaskFinish(String action) {
                // The restored item reappears once the set is read again.
                reloadCurrentItem();
            }

            @Override
            public void onTaskCancel(String action) {
            }
        });
        task.start();
    }

    private void releaseGif() {
        if (gifPlayer != null) {
            gifPlayer.release();
            gifPlayer = null;
        }
    }

    static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size; no pixels are decoded.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The longer side divided by maxSize: a 4000 by 3000 image with maxSize 1080 gives 3, and
        // the decoder may round that down to a power of two; images smaller than maxSize, or an
        // unreadable file, give 1.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / Math.max(1, maxSize));
        return BitmapFactory.decodeFile(path, options);
    }

    void resetActions() {
        updateActions();
    }

    void switchToPhotoMode() {
        stageController.close(false);
        atInitialStage = false;
    }

    void refreshBottomBar() {
        if (currentItem != null) {
            bottomControls.updateSelection(1, currentItem);
        }
    }

    void updateActionState(boolean enabled) {
        toolbar.updateMenuState(enabled, true);
    }

    void afterLaunch(Uri uri) {
        beamUris = new Uri[] { uri };
    }

    void updateCurrentState() {
        currentIndex = model.getCurrentIndex();
    }

    /** The title shows the position in the set. */
    void updateUi() {
        if (currentItem != null) {
            // Shows the 1-based position, so index 2 of 10 items reads "3/10".
            toolbar.setTitle((model.getCurrentIndex() + 1) + "/" + model.size());
        }
    }

    /** The like icon shows whether the current item is liked. */
    void updateActions() {
        // Only MediaItem instances carry the id and mime type the like store is keyed by.
        if (currentItem instanceof MediaItem) {
            MediaItem item = (MediaItem) currentItem;
            toolbar.setLoveState(MediaDao.isLiked(item.id, item.getMimeType()), true);
        }
    }

    void refreshHidingMessage() {
        handler.removeMessages(1);
    }

    void updateView() {
        updateView(0);
    }

    public void updateView(int type) {
        photoView.invalidate();
    }

    void onSystemBarsShown() {
        toolbar.refresh();
    }

    void onProgressCancelled() {
        dialogManager.dismissProgressDialog();
    }

    void onDialogDismissed() {
        dialogState.visible = false;
        reloadCurrentItem();
    }

    void refreshAfterCreate() {
        dialogManager.refreshListDialog();
    }

    void onActionBarClicked() {
        toolbar.refresh();
    }

    static Intent buildShareIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    static Intent buildLaunchIntent(MediaItem2 item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(item.getUri(), item.getMimeType());
        return intent;
    }

    // ---- toolbar and bottom bar ----

    @Override
    public void onAction(int action) {
        if (currentItem == null) {
            return;
        }
        if (action == ACTION_LOVE && currentItem instanceof MediaItem) {
            MediaItem item = (MediaItem) currentItem;
            // The like store is read first and then flipped: a liked item loses its like, others
            // are added with their file path, and the icon is refreshed after.
            if (MediaDao.isLiked(item.id, item.getMimeType())) {
                MediaDao.removeLike(item.id, item.getMimeType());
            } else {
                MediaDao.addLike(item.id, item.getMimeType(), item.getFilePath());
            }
            updateActions();
        } else if (action >= ACTION_MORE_BASE) {
            // The base is taken off to get the popup item; unknown items are ignored.
            switch (action - ACTION_MORE_BASE) {
                case com.ralralia.photo.ui.PopupMenuHelper.ITEM_DETAILS:
                    onMenuAction(PhotoBottomBar.ACTION_INFO);
                    break;
                case com.ralralia.photo.ui.PopupMenuHelper.ITEM_RENAME:
                    onMenuAction(PhotoBottomBar.ACTION_RENAME);
                    break;
                case com.ralralia.photo.ui.PopupMenuHelper.ITEM_WALLPAPER:
                    onMenuAction(PhotoBottomBar.ACTION_WALLPAPER);
                    break;
                case com.ralralia.photo.ui.PopupMenuHelper.ITEM_SLIM:
                    onMenuAction(PhotoBottomBar.ACTION_SLIM);
                    break;
                case com.ralralia.photo.ui.PopupMenuHelper.ITEM_COPY:
                    onMenuAction(PhotoBottomBar.ACTION_COPY);
                    break;
                default:
                    break;
            }
        }
    }

    /** 1 adds a text label to the photo, 2 shows its face labels. */
    @Override
    public void onTagAction(int type) {
        if (currentItem == null) {
            return;
        }
        // Any type other than 2 opens the text label.
        onMenuAction(type == 2 ? PhotoBottomBar.ACTION_FACE_TAG : PhotoBottomBar.ACTION_LABEL);
    }

    @Override
    public void onMenuAction(int action) {
        // ACTION_DELETING reports a delete that has already gone ahead, so it shows the undo bar
        // rather than going to the bottom bar.
        if (action == PhotoBottomBar.ACTION_DELETING) {
            if (currentItem instanceof MediaItem) {
                onDeleted((MediaItem) currentItem);
            }
            return;
        }
        if (currentItem != null) {
            bottomControls.onAction(action, currentItem);
        }
    }

    @Override
    public void setActive(boolean active) {
        // The set is read again only when the page becomes active, keeping the shown position.
        if (active) {
            reloadCurrentItem();
        }
    }
}
