/*
 * Provides the bottom selection bar for an album screen. The bar has a main row and an expandable
 * "more" panel. Clicks become ACTION_* codes sent through actionListener, and onAction receives a
 * code together with the selected refs, which it stores in selectedItems before routing. Handlers
 * keep only MediaItem objects and open DialogManager dialogs, and the dialog callbacks later call
 * the package-private starters. Each starter cancels the current MediaTask before launching a new
 * one, so at most one task runs at a time. Task progress drives a progress dialog, and finishing
 * posts delayed work.
 */
package com.ralralia.photo.albumset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.collagewiz.ui.activity.CollageActivity;
import com.torrorex.photo.collagewiz.ui.activity.PipActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.model.NameInfo;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.task.ExportToGalleryTask;
import com.ralralia.photo.task.HideItemsTask;
import com.ralralia.photo.task.MoveToPrivacyTask;
import com.ralralia.photo.task.RemoveFromAlbumTask;
import com.ralralia.photo.task.RemoveMatchingTask;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.PrivacyTipDialog;
import com.ralralia.photo.label.dialog.EditLabelDialog;
import com.ralralia.photo.ui.SelectionMenu;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.util.FileUtils;
import com.ralralia.photo.util.ShareUtils;
import com.ralralia.photo.util.StatEvents;
import com.ralralia.photo.util.StorageUtils2;

import java.util.ArrayList;
import java.util.List;

public class AlbumBottomControls extends SelectionMenu implements MediaTask.MediaActionListener {
    
    /**
     * The single running background task. Every starter calls cancelTask first, so starting a new
     * operation cancels the one in flight.
     */
    private MediaTask currentTask;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this object; onTaskFinish uses it for the one-second delayed finish.
     */
    private Handler uiHandler = new Handler();
    
    ImageView moveIcon;
    ImageView copyIcon;
    ImageView shareIcon;
    ImageView addTagIcon;
    ImageView collageIcon;
    ImageView hideIcon;
    TextView moveText;
    TextView copyText;
    TextView shareText;
    TextView addTagText;
    TextView collageText;
    TextView hideText;
    RelativeLayout moreToolerRoot;
    LinearLayout moreToolerLayout;
    View moreBlankView;
    DialogManager dialogHelper;
    RelativeLayout toolerLayout;
    View moreToolView;
    ImageView moreIcon;
    TextView moreText;
    ImageView likeIcon;
    View deleteLayout;
    ImageView deleteIcon;
    TextView deleteText;
    LinearLayout moveLayout;
    LinearLayout copyLayout;
    LinearLayout shareLayout;
    LinearLayout addTagLayout;
    LinearLayout collageLayout;
    LinearLayout hideLayout;
    
    
    /**
     * The selection from the most recent onAction. hidePhotos and the dialog flows read it later,
     * so it must be set before those dialogs open. It starts as an empty list so the loops over it
     * do not fail before the first action.
     */
    List<MediaObjectRef> selectedItems = new ArrayList<>();
    /**
     * Kept so that a privacy tip dialog already on screen can be dismissed before a new one
     * replaces it.
     */
    PrivacyTipDialog passwordDialog;

    /**
     * Codes travel out through actionListener.dispatch and come back in onAction, which reacts
     * only to codes 1 and 3 through 10.
     */
    public static final int ACTION_MODE_SHOW_TOOLBAR = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_COLLAGE = 3;
    public static final int ACTION_SHARE = 4;
    public static final int ACTION_MOVE = 5;
    public static final int ACTION_COPY = 6;
    public static final int ACTION_DELETE = 7;
    public static final int ACTION_LIKE = 8;
    public static final int ACTION_ADD_TAG = 9;
    public static final int ACTION_HIDE = 10;
    public static final int ACTION_RENAME = 11;
    public static final int ACTION_SPECIAL = 18;


    public AlbumBottomControls(SelectionMenu.SelectionMenuHost host, Context context, RelativeLayout layout) {
        // The superclass inflates album_bottom_controls into the given layout. bindViews must run
        // before initIcons, because initIcons sets images and colours on the views that bindViews
        // looks up.
        super(host, context, layout, R.layout.album_bottom_controls, false);
        bindViews();
        initIcons();
    }
    
    @Override
    protected boolean isMenuItem(int id) {
        // Lists exactly the ids that onItemClick distinguishes, including the blank view inside
        // the expanded panel.
        return id == R.id.layout_album_more_tooler_root
                || id == R.id.layout_collage || id == R.id.layout_share
                || id == R.id.layout_move || id == R.id.layout_copy
                || id == R.id.layout_add_tag || id == R.id.layout_hide
                || id == R.id.layout_more_second_blank_view
                || id == R.id.layout_del || id == R.id.layout_more_tool
                || id == R.id.iv_like;
    }
    
    
    @Override
    public void onItemClick(int menuId) {
        // Only a click on the panel root is handled locally. Every other matched click becomes an
        // action code for actionListener, and the real work happens in onAction.
        if(menuId == R.id.layout_more_tool){
            actionListener.dispatch(ACTION_MODE_SHOW_TOOLBAR);
        }else if(menuId == R.id.layout_album_more_tooler_root){
            hideMoreTooler();
        }else if(menuId == R.id.layout_collage){
            actionListener.dispatch(ACTION_COLLAGE);
        }else if(menuId == R.id.layout_share){
            actionListener.dispatch(ACTION_SHARE);
        }else if(menuId == R.id.layout_move){
            actionListener.dispatch(ACTION_MOVE);
        }else if(menuId == R.id.layout_copy){
            actionListener.dispatch(ACTION_COPY);
        }else if(menuId == R.id.layout_del){
            actionListener.dispatch(ACTION_DELETE);
        }else if(menuId == R.id.iv_like){
            actionListener.dispatch(ACTION_LIKE);
        }else if(menuId == R.id.layout_add_tag){
            actionListener.dispatch(ACTION_ADD_TAG);
        }else if(menuId == R.id.layout_hide){
            actionListener.dispatch(ACTION_HIDE);
        }else if(menuId == R.id.layout_more_second_blank_view){

        }
    }
    
    /**
     * Reverses showToolbar: the expanded panel disappears at once and the main bar animates back
     * in.
     */
    public void hideMoreTooler(){
        moreToolerRoot.setVisibility(View.INVISIBLE);
        AnimHelper.pushBottomIn(context, toolerLayout);
    }
    
    
    @Override
    @SuppressWarnings("unchecked")
    public void onAction(int action, List<MediaObjectRef> items) {
        // Only the hide branch builds an Intent.
        Intent intent = null;
        // Each branch stores items in selectedItems before acting, so later dialog callbacks work
        // on this same selection. Every branch except the toolbar one also records a statistics
        // event first.
        if (action == ACTION_MODE_SHOW_TOOLBAR) {
            selectedItems = items;
            showToolbar();
        } else if (action == ACTION_COLLAGE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumCollage);
            selectedItems = items;
            openCollage(selectedItems);
        } else if (action == ACTION_SHARE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumShare);
            selectedItems = items;
            shareSelected(selectedItems);
        } else if (action == ACTION_MOVE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumMove);
            selectedItems = items;
            moveSelected();
        } else if (action == ACTION_COPY) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumCopy);
            selectedItems = items;
            copySelected();
        } else if (action == ACTION_DELETE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumDelete);
            selectedItems = items;
            deleteSelected();
        } else if (action == ACTION_LIKE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumLike);
            selectedItems = items;
            likeSelected();
        } else if (action == ACTION_ADD_TAG) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumAddTag);
            selectedItems = items;
            showTagDialog();
        } else if (action == ACTION_HIDE) {
            StatEvents.recordFunction(context, StatEvents.functionAlbumHide);
            selectedItems = items;
            // Hiding requires a stored password. With a null or empty one, the user is sent to
            // LockActivity with start_lock_type 0, and nothing is hidden on this call.
            NameInfo nameinfo = KeyFileStore.loadKeyInfo(context);
            if (nameinfo.password == null || nameinfo.password.isEmpty()) {
                ToastUtil.show(context, R.string.txt_check_create_pwd);
                intent = new Intent(context, LockActivity.class);
                intent.putExtra("start_lock_type", 0);
                context.startActivity(intent);
            } else {
                hideWithPrivacyCheck();
            }
        }
    }
    
    /**
     * When AppSettings asks for the privacy tip, this shows it and leaves the next step to
     * PasswordDismissListener when it closes. Otherwise it goes straight to confirmation. Any tip
     * already showing is dismissed first so two never stack.
     */
    private void hideWithPrivacyCheck() {
        if (AppSettings.isShowPrivacyDialog(context)) {
            if (passwordDialog != null && passwordDialog.isShowing()) {
                passwordDialog.dismiss();
                passwordDialog = null;
            }
            passwordDialog = new PrivacyTipDialog(context);
            passwordDialog.setOnDismissListener(new PasswordDismissListener(this));
            passwordDialog.show();
        } else {
            showConfirmDialog();
        }
    }
    
    
    /**
     * The answer to the progress dialog is delivered to ConfirmCallback or CancelCallback; the
     * trailing false is passed through unchanged.
     */
    final  void showConfirmDialog() {
        dialogHelper.showProgressDialog(new ConfirmCallback(this), new CancelCallback(this), false);
    }
    
    /**
     * Keeps only MediaItem objects from selectedItems. It starts ExportToGalleryTask under the tag
     * "hide_photo", the tag onTaskProgress checks for the hiding message. TaskListener, not this
     * object, receives the callbacks.
     */
    final  void hidePhotos() {
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (MediaObjectRef ref : selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                items.add((MediaItem) ref.getObject());
            }
        }
        cancelTask();
        currentTask = new ExportToGalleryTask(context, "hide_photo", items);
        currentTask.setListener(new TaskListener(this));
        currentTask.start();
    }
    
    EditLabelDialog tagDialog;
    /**
     * An empty or null selection opens nothing. Otherwise a fresh EditLabelDialog replaces the
     * field, and TagDismissListener handles what happens after it closes.
     */
    private void showTagDialog() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        tagDialog = new EditLabelDialog(context, null);
        tagDialog.setOnDismissListener(new TagDismissListener(this));
        tagDialog.show();
    }
    
    // random value between a quarter and three quarters of bound
    public int pickRandomIndex(int bound) {
        // Integer division happens before the multiply. For bound 10: floor is 2 and ceil is 2*3=6
        // rather than 7. The width is 5, and Math.random() in [0,1) gives 2.0 up to just under
        // 7.0, which the cast truncates to 2..6.
        int floor = bound / 4;
        int ceil = bound / 4 * 3;
        return (int) ((ceil - floor + 1) * Math.random() + floor);
    }
    
    /**
     * Same arithmetic as pickRandomIndex. For bound 4 the result is 1..3. For bound 0, floor and
     * ceil are 0 and the width is 1, so the result is always 0.
     */
    public int pickRandomOffset(int bound) {
        int floor = bound / 4;
        int ceil = bound / 4 * 3;
        return (int) ((ceil - floor + 1) * Math.random() + floor);
    }
    
    /**
     * A null or empty selection returns silently. A selection holding no MediaItem shows the
     * tip_select_one toast instead.
     */
    private void likeSelected() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (MediaObjectRef ref : selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                items.add((MediaItem) ref.getObject());
            }
        }
        if (items.isEmpty()) {
            ToastUtil.show(context, R.string.tip_select_one);
            return;
        }
        likeMedias(items);
    }
    
    /**
     * Unlike copy and delete, this marks each MediaItem selected before offering the destination
     * list. MoveCallback is handed the filtered items for the later move.
     */
    private void moveSelected() {
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (MediaObjectRef ref : selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                MediaItem item = (MediaItem) ref.getObject();
                item.markSelected();
                items.add(item);
            }
        }
        if(!items.isEmpty()){
            dialogHelper.showListDialog(new MoveCallback(this, items), null, false);
        }else{
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }
    
    /**
     * The same filtering as move, without markSelected. CopyCallback receives the items together
     * with the destination chosen in the list dialog.
     */
    private void copySelected() {
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (MediaObjectRef ref : selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                items.add((MediaItem) ref.getObject());
            }
        }
        if(!items.isEmpty()){
            dialogHelper.showListDialog(new CopyCallback(this,  items), null, false);
        }else{
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }
    
    
    /**
     * Requires at least one MediaItem, because confirmDelete reads items.get(0).
     */
    private void deleteSelected() {
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (MediaObjectRef ref : selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                items.add((MediaItem) ref.getObject());
            }
        }
        if(!items.isEmpty()){
            confirmDelete(items);
        }else{
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }
    
    /**
     * Collects the URIs of non-null objects and skips any object whose URI is null. It toasts
     * share_failed_hint when the input is empty or no URI remains.
     */
    private void shareSelected(List<MediaObjectRef> list) {
        if (list == null || list.isEmpty()) {
            ToastUtil.show(context, R.string.share_failed_hint);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        boolean isVideo = false;
        for (MediaObjectRef ref : list) {
            MediaObject obj = ref.getObject();
            if (obj == null) {
                continue;
            }
            // Overwritten on every pass, so it ends as the type of the last non-null object. For
            // [video, image] it is false, and ShareUtils receives that single flag for all URIs.
            isVideo = (obj.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO);
            Uri uri = obj.getUri();
            if (uri != null) {
                uris.add(uri);
            }
        }
        if (uris.isEmpty()) {
            ToastUtil.show(context, R.string.share_failed_hint);
            return;
        }
        ShareUtils.shareFiles(context, isVideo, uris);
    }
    
    // for collage
    private void openCollage(List<MediaObjectRef> list) {
        // Accepts only images whose URI resolves to a non-empty real path through StorageUtils2.
        if (list == null || list.isEmpty()) {
            ToastUtil.show(context, R.string.select_collage_picture_tip);
            return;
        }
        // Collection stops once five paths are gathered. With seven usable images, only the first
        // five are passed on.
        ArrayList<String> selectList = new ArrayList<String>();
        for (MediaObjectRef objRef : list) {
            MediaObject item = objRef.getObject();
            if (item == null) {
                continue;
            }
            if (item.getMediaType() != MediaObject.MEDIA_TYPE_IMAGE) {
                continue;
            }
            Uri uri = item.getUri();
            String path = StorageUtils2.getRealPathFromUri(context, uri);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            selectList.add(path);
            if (selectList.size() >= 5) {
                break;
            }
        }
        int size = selectList.size();
        // Because the loop stops at five, size never exceeds 5 here. Fewer than two paths ends
        // with the tip toast; for example, one image plus two videos yields one path and is
        // rejected.
        if (size > 5 || size < 2) {
            ToastUtil.show(context, R.string.select_collage_picture_tip);
            return;
        }
        if (selectList.size() == 1) {
            Intent intent = new Intent(context, PipActivity.class);
            intent.putStringArrayListExtra(PipActivity.SELECT_PICTURE_PATH_KEY, selectList);
            context.startActivity(intent);
        } else {
            // CollageActivity receives the gathered paths under its own SELECT_PICTURE_PATH_KEY.
            Intent intent = new Intent(context, CollageActivity.class);
            intent.putStringArrayListExtra(CollageActivity.SELECT_PICTURE_PATH_KEY, selectList);
            context.startActivity(intent);
        }
    }
    
    
    /**
     * Every lookup goes through rootView from the superclass. likeIcon gets its fixed btn_like
     * image here, while the other icons are set in initIcons. The DialogManager created at the end
     * is used by every dialog-based action.
     */
    private void bindViews() {
        moreToolerLayout = rootView.findViewById(R.id.layout_album_more_tooler);
        moreToolerRoot = rootView.findViewById(R.id.layout_album_more_tooler_root);
        moreBlankView = rootView.findViewById(R.id.layout_more_second_blank_view);
        toolerLayout = rootView.findViewById(R.id.layout_album_tooler);
        moreToolView = rootView.findViewById(R.id.layout_more_tool);
        moreIcon = rootView.findViewById(R.id.iv_album_more);
        moreText = rootView.findViewById(R.id.tv_more);
        
        likeIcon = rootView.findViewById(R.id.iv_like);
        likeIcon.setImageResource(R.drawable.btn_like);
        deleteLayout = rootView.findViewById(R.id.layout_del);
        deleteIcon = rootView.findViewById(R.id.iv_del);
        deleteText = rootView.findViewById(R.id.tv_del);
        
        moveLayout = rootView.findViewById(R.id.layout_move);
        copyLayout = rootView.findViewById(R.id.layout_copy);
        collageLayout = rootView.findViewById(R.id.layout_collage);
        addTagLayout = rootView.findViewById(R.id.layout_add_tag);
        hideLayout = rootView.findViewById(R.id.layout_hide);
        shareLayout = rootView.findViewById(R.id.layout_share);
        
        moveIcon = rootView.findViewById(R.id.iv_move);
        copyIcon = rootView.findViewById(R.id.iv_copy);
        collageIcon = rootView.findViewById(R.id.iv_collage);
        addTagIcon = rootView.findViewById(R.id.iv_add_tag);
        hideIcon = rootView.findViewById(R.id.iv_hide);
        shareIcon = rootView.findViewById(R.id.iv_share);
        
        moveText = rootView.findViewById(R.id.tv_move);
        copyText = rootView.findViewById(R.id.tv_copy);
        collageText = rootView.findViewById(R.id.tv_collage);
        addTagText = rootView.findViewById(R.id.tv_add_tag);
        hideText = rootView.findViewById(R.id.tv_hide);
        shareText = rootView.findViewById(R.id.tv_share);
        dialogHelper = new DialogManager(context);
    }
    
    /**
     * Animates the main bar out and the expanded panel in. It makes the root visible so a click on
     * it can collapse the panel through hideMoreTooler. All six option layouts are set visible on
     * each call.
     */
    private void showToolbar() {
        AnimHelper.pushBottomOut(context, toolerLayout);
        moreToolerRoot.setVisibility(View.VISIBLE);
        AnimHelper.pushBottomIn(context, moreToolerLayout);
        moveLayout.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.VISIBLE);
        addTagLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        collageLayout.setVisibility(View.VISIBLE);
        hideLayout.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * Starts HideItemsTask under the tag "TAG_LIKE_MEDIAS", with this object as listener so
     * progress reaches the dialog.
     */
    private void likeMedias(List<MediaItem> items) {
        cancelTask();
        currentTask = new HideItemsTask("TAG_LIKE_MEDIAS", items);
        currentTask.setListener(this);
        currentTask.start();
    }
    
    /**
     * Package-private so callback classes in this package can call it. It starts
     * RemoveFromAlbumTask with the chosen destination path.
     */
    final void moveMedias(List<MediaItem> items, String path) {
        cancelTask();
        currentTask = new RemoveFromAlbumTask(context, "move_medias", items, path);
        currentTask.setListener(this);
        currentTask.start();
    }
    
    /**
     * Starts RemoveMatchingTask under the tag "copy_medias" with the chosen destination path.
     */
    final  void copyMedias(List<MediaItem> items, String path) {
        cancelTask();
        currentTask = new RemoveMatchingTask(context, "copy_medias", items, path);
        currentTask.setListener(this);
        currentTask.start();
    }
    
    /**
     * Anything that is not a video counts as a photo. For 3 images and 2 videos, the dialog gets
     * photoCount 3 and videoCount 2, plus the first item, and DeleteCallback keeps the list.
     */
    private void confirmDelete(List<MediaItem> items) {
        MediaItem first = items.get(0);
        int photoCount = 0;
        int videoCount = 0;
        for (MediaItem mi : items) {
            if (mi.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO) {
                videoCount++;
            } else {
                photoCount++;
            }
        }
        dialogHelper.showMediaDeleteDialog(photoCount, videoCount, first, new DeleteCallback(this,  items));
    }

    /**
     * Starts MoveToPrivacyTask under the tag "rename_medias".
     */
    final void deleteMedias(List<MediaItem> items) {
        cancelTask();
        currentTask = new MoveToPrivacyTask(context, "rename_medias", items);
        currentTask.setListener(this);
        currentTask.start();
    }
    
    
    /**
     * The second value from the latest progress report, read by onTaskFinish. It is never reset,
     * so onTaskFinish sees whatever any task reported last.
     */
    int pendingCount;
    
    /**
     * Does nothing when no task is running. Otherwise it cancels the task and clears the
     * reference.
     */
    final  void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }
    
    @Override
    public void onTaskStart(String action) {
        // Opens the progress dialog for every task action. It passes no cancel callback and false
        // as the last argument.
        dialogHelper.showProgressDialog(new TaskStartCallback(this), null, false);
    }
    
    @Override
    public void onTaskProgress(String action, Object... args) {
        // Expects two Integers, progress then pending count. Fewer arguments or other types throw
        // before the dialog is updated.
        int progress = (Integer) args[0];
        pendingCount = (Integer) args[1];
        // Only the "hide_photo" action gets the hiding message. All other actions update the bare
        // progress value.
        if ("hide_photo".equals(action)) {
            dialogHelper.updateProgressMessage(context.getString(R.string.txt_hiding), progress);
        } else {
            dialogHelper.updateProgress(progress);
        }
    }
    
    @Override
    public void onTaskFinish(String action) {
        // A positive pending count from the last progress report requests storage access, passing
        // true.
        if (pendingCount > 0) {
            FileUtils.requestStorageAccess(context, true);
        }
        // The host is reactivated immediately. DelayedFinishTask runs about 1000 ms later through
        // uiHandler.
        if (host != null) {
            host.setActive(true);
        }
        uiHandler.postDelayed(new DelayedFinishTask(this), 1000);
    }
    
    @Override
    public void onTaskCancel(String action) {
    }
    
    /**
     * initTheme runs before the apply calls. The more and delete labels use applyTextColor, while
     * the six option labels use applyTextColors.
     */
    private void initIcons() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBarTheme(context, toolerLayout, moreToolerLayout);
        ThemeUtils.applyTextColor(context, new TextView[] {moreText, deleteText});
        ThemeUtils.applyTextColors(context, new TextView[] {moveText, copyText, shareText,
                addTagText, collageText, hideText});
        moveIcon.setImageResource(ThemeUtils.getMoveIconRes());
        copyIcon.setImageResource(ThemeUtils.getCopyIconRes());
        shareIcon.setImageResource(ThemeUtils.getShareIconRes());
        addTagIcon.setImageResource(ThemeUtils.getAddTagIconRes());
        collageIcon.setImageResource(ThemeUtils.getCollageIconRes());
        hideIcon.setImageResource(ThemeUtils.getHideIconRes());
        moreIcon.setImageResource(ThemeUtils.getMoreIconRes());
        deleteIcon.setImageResource(ThemeUtils.getDeleteIconRes());
    }
}
