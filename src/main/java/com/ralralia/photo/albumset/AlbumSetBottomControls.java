/*
 * Bottom selection toolbar for the album grid: it rename, delete, hide (privacy) and move the
 * selected albums. A tapped button sends a type code to the host, and onAction later receives that
 * code with the selection. onAction then checks the selection, confirms through dialogs or
 * DialogManager, and starts one MediaTask at a time. This class listens to that task. Progress
 * drives a shared progress dialog, errorCount carries failures from progress to finish, and
 * contentListener is told to refresh when a task ends. Buttons can only become clickable while
 * folderType is 1.
 */
package com.ralralia.photo.albumset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.image.StringUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.NameInfo;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.CheckItemTask;
import com.ralralia.photo.task.DeleteMediaTask;
import com.ralralia.photo.task.ExportToGalleryTask;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.task.MoveToPrivacyTask;
import com.ralralia.photo.activity.PhotoMoveActivity;
import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.data.FavoriteAlbum;
import com.ralralia.photo.data.LocalAlbum;
import com.ralralia.photo.data.MediaSet;
import com.ralralia.photo.data.LocalClusterAlbum;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data.MergedAlbum;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.PrivacyTipDialog;
import com.ralralia.photo.ui.SelectionMenu;
import com.ralralia.photo.util.FileUtils;
import com.ralralia.photo.util.StatEvents;
import com.ralralia.photo.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class AlbumSetBottomControls extends SelectionMenu implements MediaTask.MediaActionListener {
    /**
     * Type codes passed to host.onMenuAction by onItemClick and expected back as the type argument
     * of onAction.
     */
    public static final int TYPE_RENAME = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_PRIVACY = 3;
    public static final int TYPE_FORWARD = 4;
    /**
     * Package-visible so MoveDismissListener can read the agreed flag of the dialog when it is
     * dismissed.
     */
    PrivacyTipDialog confirmDialog;
    /**
     * The one running task. Every starter calls cancelOperation first, so a new action cancels the
     * previous one.
     */
    private MediaTask operation;
    /**
     * Reset to 0 in onTaskStart, overwritten by each progress update, and read in onTaskFinish to
     * decide on failure handling.
     */
    private int errorCount = 0;

    /**
     * These initializers run after the SelectionMenu constructor returns, so rootView must already
     * be inflated there or each lookup would throw.
     */
    RelativeLayout toolerLayout = rootView.findViewById(R.id.layout_catalog_tooler);
    private View renameLayout = rootView.findViewById(R.id.layout_catalog_rename);
    private ImageView renameIcon = rootView.findViewById(R.id.iv_rename);
    private TextView renameText = rootView.findViewById(R.id.tv_rename);
    private View deleteLayout = rootView.findViewById(R.id.layout_catalog_del);
    private ImageView deleteIcon = rootView.findViewById(R.id.iv_catalog_del);
    private TextView privacyText = rootView.findViewById(R.id.tv_catalog_privacy);
    private View privacyLayout = rootView.findViewById(R.id.layout_catalog_privacy);
    private ImageView privacyIcon = rootView.findViewById(R.id.iv_catalog_privacy);
    private TextView deleteText = rootView.findViewById(R.id.tv_catalog_del);
    private View forwardLayout = rootView.findViewById(R.id.layout_catalog_fw);
    private ImageView forwardIcon = rootView.findViewById(R.id.iv_catalog_fw);
    private TextView forwardText = rootView.findViewById(R.id.tv_catalog_fw);
    private DialogManager inputDialog;

    /**
     * All four buttons start disabled; the host has to enable them through the setters once a
     * selection exists.
     */
    public AlbumSetBottomControls(SelectionMenuHost host, Context context, RelativeLayout layoutTools) {
        super(host, context, layoutTools, R.layout.albumset_bottom_controls, true);
        setRenameEnabled(false);
        setDeleteEnabled(false);
        setPrivacyEnabled(false);
        setForwardEnabled(false);

        // One DialogManager is reused for the rename input, the delete confirmations and the
        // progress dialog.
        inputDialog = new DialogManager(context);
        hideToolbar();
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        hideToolbar();
    }

    /**
     * Enabling only takes effect when folderType is 1; for any other folder type the button stays
     * unclickable with the disabled icon and text color, even when enable is true.
     */
    public void setRenameEnabled(boolean enable) {
        if (enable && folderType == 1) {
            renameLayout.setClickable(true);
            renameIcon.setImageResource(ThemeUtils.getRenameIcon());
            ThemeUtils.setEnabledTextColor(context, new TextView[]{renameText});
        } else {
            renameLayout.setClickable(false);
            renameIcon.setImageResource(ThemeUtils.getRenameIconDisabled());
            ThemeUtils.setDisabledTextColor(context, new TextView[]{renameText});
        }
    }

    /**
     * Same rule as rename: clickable only when enabled and folderType is 1.
     */
    public void setDeleteEnabled(boolean enable) {
        if (enable && folderType == 1) {
            deleteLayout.setClickable(true);
            deleteIcon.setImageResource(ThemeUtils.getDeleteIcon());
            ThemeUtils.setEnabledTextColor(context, new TextView[]{deleteText});
        } else {
            deleteLayout.setClickable(false);
            deleteIcon.setImageResource(ThemeUtils.getDeleteIconDisabled());
            ThemeUtils.setDisabledTextColor(context, new TextView[]{deleteText});
        }
    }

    /**
     * Same folderType 1 rule applies to the move button.
     */
    public void setForwardEnabled(boolean enable) {
        if (enable && folderType == 1) {
            forwardLayout.setClickable(true);
            forwardIcon.setImageResource(ThemeUtils.getForwardIcon());
            ThemeUtils.setEnabledTextColor(context, new TextView[]{forwardText});
        } else {
            forwardLayout.setClickable(false);
            forwardIcon.setImageResource(ThemeUtils.getForwardIconDisabled());
            ThemeUtils.setDisabledTextColor(context, new TextView[]{forwardText});
        }
    }

    /**
     * Same folderType 1 rule applies to the hide button.
     */
    public void setPrivacyEnabled(boolean enable) {
        if (enable && folderType == 1) {
            privacyLayout.setClickable(true);
            privacyIcon.setImageResource(ThemeUtils.getPrivacyIcon());
            ThemeUtils.setEnabledTextColor(context, new TextView[]{privacyText});
        } else {
            privacyLayout.setClickable(false);
            privacyIcon.setImageResource(ThemeUtils.getPrivacyIconDisabled());
            ThemeUtils.setDisabledTextColor(context, new TextView[]{privacyText});
        }
    }

    @Override
    protected boolean isMenuItem(int id) {
        if (id == R.id.layout_catalog_rename || id == R.id.layout_catalog_del
                || id == R.id.layout_catalog_privacy || id == R.id.layout_catalog_fw) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int id) {
        if (id == R.id.layout_catalog_rename) {
            host.onMenuAction(AlbumSetBottomControls.TYPE_RENAME);
        } else if (id == R.id.layout_catalog_del) {
            host.onMenuAction(AlbumSetBottomControls.TYPE_DELETE);
        } else if (id == R.id.layout_catalog_privacy) {
            host.onMenuAction(AlbumSetBottomControls.TYPE_PRIVACY);
        } else if (id == R.id.layout_catalog_fw) {
            host.onMenuAction(AlbumSetBottomControls.TYPE_FORWARD);
        }
    }

    @Override
    public void onAction(int type, List<MediaObjectRef> selected) {
        switch (type) {
            case TYPE_RENAME:
                StatEvents.recordFunction(context, StatEvents.functionAlbumSetRename);

                renameAlbum(selected);
                break;
            case TYPE_DELETE:
                StatEvents.recordFunction(context, StatEvents.functionAlbumSetDelete);

                // Any exception raised while building the delete list is printed and swallowed, so
                // the menu keeps working.
                try {
                    deleteAlbums(selected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_PRIVACY:
                StatEvents.recordFunction(context, StatEvents.functionAlbumSetPrivacy);

                // The password is checked before any confirmation. Without one, the lock screen
                // opens instead and nothing is hidden.
                if (selected != null && !selected.isEmpty()) {
                    NameInfo pwdInfo = KeyFileStore.loadKeyInfo(context);
                    if (pwdInfo.password == null || pwdInfo.password.isEmpty()) {
                        ToastUtil.show(context, R.string.txt_check_create_pwd);
                        Intent lockIntent = new Intent(context, LockActivity.class);
                        lockIntent.putExtra("start_lock_type", 0);
                        context.startActivity(lockIntent);
                    } else {
                        confirmHide(selected);
                    }
                } else {
                    ToastUtil.show(context, R.string.tip_select_one);
                }
                break;
            case TYPE_FORWARD:
                StatEvents.recordFunction(context, StatEvents.functionAlbumSetFerriswheel);

                moveAlbums(selected);
                break;

            default:
                break;
        }

    }

    /**
     * When the privacy tip is enabled, hiding waits for the dialog. MoveDismissListener calls
     * hideAlbums only if the user agreed. Any dialog still showing is dismissed first so only one
     * is open.
     */
    private void confirmHide(final List<MediaObjectRef> selected) {
        if (AppSettings.isShowPrivacyDialog(context)) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            confirmDialog = new PrivacyTipDialog(context);
            confirmDialog.setOnDismissListener(new MoveDismissListener(this, selected));
            confirmDialog.show();
        } else {
            hideAlbums(selected);
        }

    }

    /**
     * Only folderType 1 does anything; the other types fall through with no effect. Any favorite,
     * merged or cluster album in the selection aborts the whole move with a toast before anything
     * is stored.
     */
    private void moveAlbums(List<MediaObjectRef> selected) {

        if (selected != null && !selected.isEmpty()) {
            if (folderType == 1) {
                List<MediaItem> mediaItems = new ArrayList<MediaItem>();
                MediaObject album = null;
                LocalAlbum localAlbum;
                for (MediaObjectRef ref : selected) {
                    album = ref.getObject();
                    if (album instanceof FavoriteAlbum || album instanceof MergedAlbum) {
                        ToastUtil.show(context, R.string.can_not_move_favorite);
                        return;
                    }
                    if (album instanceof LocalClusterAlbum) {
                        ToastUtil.show(context, R.string.can_not_move_video_folder);
                        return;
                    }
                    if (album != null && (album instanceof LocalAlbum)) {
                        localAlbum = (LocalAlbum) album;

                        // Reads every item of the album, from index 0 to its count, and keeps only
                        // MediaItem instances, so the items of all selected albums end up in one
                        // flat list.
                        ArrayList<MediaItem2> result = localAlbum.getMediaItems(0, localAlbum.getMediaItemCount());
                        for (MediaItem2 info : result) {
                            if (info instanceof MediaItem) {
                                mediaItems.add((MediaItem) info);
                            }
                        }
                    }
                }
                // The list travels to PhotoMoveActivity through the application instance rather
                // than the intent.
                GalleryAppImpl.instance.setMoveItems(mediaItems);
                Intent intent = new Intent(context, PhotoMoveActivity.class);
                context.startActivity(intent);
            } else if (folderType == 2) {
            } else if (folderType == 4) {
            } else if (folderType == 8) {
            }
        } else {
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }

    /**
     * With folderType 1, one FileItem is built per local album from its first item. Albums with no
     * items are skipped silently. A blocked album type stops the whole delete. Types 2, 4 and 8
     * delete the individual items instead.
     */
    private void deleteAlbums(List<MediaObjectRef> selected) {
        if (selected != null && !selected.isEmpty()) {
            if (folderType == 1) {
                List<FileItem> folders = new ArrayList<FileItem>();
                MediaObject album = null;
                LocalAlbum localAlbum;
                for (MediaObjectRef ref : selected) {
                    album = ref.getObject();
                    if (album instanceof FavoriteAlbum || album instanceof MergedAlbum) {
                        ToastUtil.show(context, R.string.can_not_delete_favorite);
                        return;
                    }
                    if (album instanceof LocalClusterAlbum) {
                        ToastUtil.show(context, R.string.can_not_delete_video_folder);
                        return;
                    }
                    if (album != null && (album instanceof LocalAlbum)) {
                        localAlbum = (LocalAlbum) album;

                        // Only the first item is fetched; its file path locates the album folder.
                        ArrayList<MediaItem2> result = localAlbum.getMediaItems(0, 1);
                        if (result == null || result.isEmpty()) {
                            continue;
                        }
                        MediaItem2 info = result.get(0);
                        FileItem folder = new FileItem();
                        // The bucket id becomes the key, and the folder path is derived from the
                        // first item's file path.
                        folder.key = String.valueOf(localAlbum.bucketId);
                        folder.path = info.getFilePath();
                        folder.folderPath = StringUtils.getParentPath(folder.path);
                        folders.add(folder);
                    }
                }
                confirmDeleteAlbums(folders);
            } else if (folderType == 2 || folderType == 4 || folderType == 8) {
                // For these folder types every item of each selected set is collected and
                // confirmed as a media delete, not a folder delete.
                List<MediaItem> medias = new ArrayList<MediaItem>();
                MediaObject album;
                MediaSet mediaSet;
                for (MediaObjectRef ref : selected) {
                    album = ref.getObject();
                    if (album != null && (album instanceof MediaSet)) {
                        mediaSet = (MediaSet) album;
                        ArrayList<MediaItem2> result = mediaSet.getMediaItems(0, mediaSet.getMediaItemCount());
                        if (result != null) {
                            for (MediaItem2 info : result) {
                                medias.add((MediaItem) info);
                            }
                        }
                    }
                }
                confirmDeleteMedia(medias);
            }
        } else {
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }

    /**
     * Package-visible because MoveDismissListener calls it after the tip dialog. The whole
     * selection is validated before anything starts, and the password is checked again, since this
     * can run without going through onAction.
     */
    void hideAlbums(List<MediaObjectRef> selected) {

        if (selected != null && !selected.isEmpty()) {
            for (MediaObjectRef ref : selected) {
                MediaObject album = ref.getObject();
                if (album instanceof FavoriteAlbum || album instanceof MergedAlbum) {
                    ToastUtil.show(context, R.string.can_not_hide_favorite);
                    return;
                }
                if (album instanceof LocalClusterAlbum) {
                    ToastUtil.show(context, R.string.can_not_hide_video_folder);
                    return;
                }
            }

            NameInfo pwdInfo = KeyFileStore.loadKeyInfo(context);
            if (pwdInfo.password == null || pwdInfo.password.isEmpty()) {
                ToastUtil.show(context, R.string.txt_check_create_pwd);
                Intent lockIntent = new Intent(context, LockActivity.class);
                lockIntent.putExtra("start_lock_type", 0);
                context.startActivity(lockIntent);
            } else {
                hideFolderMedia(selected);
            }
        } else {
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }

    /**
     * Collects every item of each local album, counting with getTotalMediaItemCount. No task
     * starts when the combined list is empty.
     */
    private void hideFolderMedia(List<MediaObjectRef> refs) {
        List<MediaItem> medias = new ArrayList<MediaItem>();
        if (refs != null) {
            for (MediaObjectRef ref : refs) {
                MediaObject album = ref.getObject();
                if (album != null && album instanceof LocalAlbum) {
                    LocalAlbum albumSet = (LocalAlbum) album;
                    List<MediaItem2> albumMedias = albumSet.getMediaItems(0, albumSet.getTotalMediaItemCount());
                    if (albumMedias != null && albumMedias.size() > 0) {
                        for (MediaItem2 media : albumMedias) {
                            medias.add((MediaItem) media);
                        }
                    }
                }
            }
        }
        if (medias.size() > 0) {
            hideMedia(medias);
        }
    }

    /**
     * Starts an ExportToGalleryTask tagged hide_photo; progress and completion come back through
     * the MediaActionListener methods below.
     */
    private void hideMedia(List<MediaItem> medias) {
        cancelOperation();
        operation = new ExportToGalleryTask(context, "hide_photo", medias);
        operation.setListener(this);
        operation.start();
    }

    /**
     * Rename needs exactly one selected album. More than one gives a tip toast. Favorite, merged
     * and cluster albums are refused, and an album with no items leads to no dialog at all.
     */
    private void renameAlbum(List<MediaObjectRef> selected) {

        if (selected != null && !selected.isEmpty()) {
            if (selected.size() == 1) {

                MediaObject album = selected.get(0).getObject();
                if (album instanceof FavoriteAlbum || album instanceof MergedAlbum) {
                    ToastUtil.show(context, R.string.can_not_rename_favorite);
                } else if (album instanceof LocalClusterAlbum) {
                    ToastUtil.show(context, R.string.can_not_rename_video_folder);
                } else if (album != null && (album instanceof LocalAlbum)) {
                    LocalAlbum albumSet = (LocalAlbum) album;
                    // The first item supplies the path that identifies the folder, as in
                    // deleteAlbums.
                    if (albumSet.getMediaItems(0, 1) != null && albumSet.getMediaItems(0, 1).size() > 0) {
                        MediaItem2 info = albumSet.getMediaItems(0, 1).get(0);
                        FileItem folder = new FileItem();
                        folder.key = String.valueOf(albumSet.bucketId);
                        folder.path = info.getFilePath();
                        folder.folderPath = StringUtils.getParentPath(folder.path);

                        renameFolder(folder);
                    }
                } else {
                    ToastUtil.show(context, R.string.folder_path_empty);
                }
            } else {
                ToastUtil.show(context, R.string.tip_select_only_one);
            }
        } else {
            ToastUtil.show(context, R.string.tip_select_one);
        }
    }

    /**
     * If folderPath is missing but a file path exists, the folder path is derived from it. The
     * input dialog opens only when a folder path is then available, and RenameCallback forwards
     * the typed name to performRename.
     */
    private void renameFolder(FileItem folder) {
        if (folder == null) {
            ToastUtil.showLong(context, R.string.tip_select_one);
        } else {
            if (StringUtils.isEmpty(folder.folderPath) && !StringUtils.isEmpty(folder.path)) {
                folder.folderPath = StringUtils.getParentPath(folder.path);
            }

            if (StringUtils.isEmpty(folder.folderPath)) {
                ToastUtil.show(context, R.string.folder_path_empty);
            } else {
                inputDialog.showInfoDialog(new RenameCallback(this,
                        folder), null, false, folder.getFolderPath());
            }
        }
    }

    /**
     * Cancels and drops the current task so a later action never runs beside it.
     */
    final void cancelOperation() {
        if (operation != null) {
            operation.cancel();
            operation = null;
        }
    }

    /**
     * The TAG_RENAME_FOLDER tag must match the string checked in onTaskFinish for rename failures
     * to be reported.
     */
    protected void performRename(FileItem folder, String name) {
        cancelOperation();
        operation = new CheckItemTask(context, "TAG_RENAME_FOLDER", folder, name);
        operation.setListener(this);
        operation.start();
    }

    /**
     * The loop leaves count equal to the list size and folder set to the first entry. For three
     * folders, count is 3 and folder is the first one. An empty list still opens the dialog, with
     * count 0 and a null folder.
     */
    private void confirmDeleteAlbums(List<FileItem> selected) {
        FileItem folder = null;
        int count = 0;
        for (FileItem obj : selected) {
            ++count;
            if (count == 1) {
                folder = obj;
            }
        }
        inputDialog.showCatalogDeleteDialog(count, folder, new ShowItemsCallback(
                this, selected));
    }

    /**
     * Starts a DeleteMediaTask tagged del_medias. onTaskFinish matches that tag to request storage
     * access when deletes fail.
     */
    final void deleteFolders(List<FileItem> fileItems) {
        cancelOperation();
        operation = new DeleteMediaTask(context, "del_medias", fileItems);
        operation.setListener(this);
        operation.start();
    }

    /**
     * Returns early on an empty list. Items are split by type, and anything not a video counts as
     * a photo: for one video and two images the dialog gets photoCount 2 and videoCount 1. The
     * first item is passed as the sample.
     */
    private void confirmDeleteMedia(List<MediaItem> selectedMedias) {
        if (selectedMedias.isEmpty()) {
            return;
        }
        MediaItem media = selectedMedias.get(0);
        int photoCount = 0;
        int videoCount = 0;
        for (MediaItem item : selectedMedias) {
            if (item.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO) {
                ++videoCount;
            } else {
                ++photoCount;
            }
        }
        inputDialog.showMediaDeleteDialog(photoCount, videoCount, media, new RemoveItemsCallback(
                this, selectedMedias));
    }

    /**
     * Starts a MoveToPrivacyTask tagged rename_medias. Its finish only triggers the shared content
     * refresh.
     */
    final void deleteMedia(List<MediaItem> imageItems) {
        cancelOperation();
        operation = new MoveToPrivacyTask(context, "rename_medias", imageItems);
        operation.setListener(this);
        operation.start();
    }

    @Override
    public void onTaskStart(String action) {
        errorCount = 0;
        inputDialog.showProgressDialog(new CancelDialogListener(this), null, false);

    }

    @Override
    public void onTaskProgress(String action, Object... values) {
        int progress = (Integer) values[0];
        errorCount = (Integer) values[1];
        inputDialog.updateProgress(progress);
    }

    @Override
    public void onTaskFinish(String action) {
        if ("TAG_RENAME_FOLDER".equals(action)) {
            if (errorCount > 0) {
                ToastUtil.show(context, R.string.txt_operation_failure);
            }
        } else if ("del_medias".equals(action)) {
            if (errorCount > 0) {
                FileUtils.requestStorageAccess(context, false);
            }
        }
        if (contentListener != null) {
            contentListener.onContentChanged(true);
        }
    }

    @Override
    public void onTaskCancel(String action) {

    }

    /**
     * Reapplies the themed background to the toolbar container. It runs at construction and after
     * each theme change.
     */
    private void hideToolbar() {
        ThemeUtils.applyBackground(context, new View[]{toolerLayout});
    }

}
