/*
 * Runs the vault screen, which shows either a grid of folders (folderList in gvFolder) or a grid
 * of items (photoList in gvPrivacy), chosen by privacyType and viewMode. Loads run on new threads
 * started by switchToAlbumList, openFolder, switchToRetrieveMode and loadFolder, and results
 * arrive as messages in dispatchMessage, which refills the shared lists and switches views.
 * Selection lives in each item's checked flag or each folder's selected flag; click handlers
 * gather these into selectedPhotos or selectedFolders before opening dialogs whose callback
 * objects receive this activity. PhotoBin tasks report back through the listener methods, and
 * refreshIfNeeded reloads the current view whenever PrivacyConfig.isHideMode is set.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.hidden.HiddenFileScanner;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.FolderAdapter;
import com.torrorex.photo.privacylib.adapter.PrivacyGridAdapter;
import com.torrorex.photo.privacylib.broadcast.LockScreenReceiver;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.dialog.PrivacyListDialog;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.DeviceUtils;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.image.StorageVolumes;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.FileRecord;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.PicListCache;
import com.torrorex.photo.privacylib.task.DeleteItemsTask;
import com.torrorex.photo.privacylib.task.PhotoBin;
import com.torrorex.photo.privacylib.task.TransferItemsTask;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看保险箱里的所有照片
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, PhotoBin.PhotoBinListener, ItemActionListener {

    /**
     * ====================== 复制
     */
    private LinearLayout layoutCopy;
    private ImageView ivCopy;
    private TextView tvCopy;
    /**
     * ============================================================== 解密
     */
    private LinearLayout layoutReduction;
    private ImageView ivReduction;
    private TextView tvReduction;

    /**
     * ====================== 删除
     */
    private LinearLayout layoutDel;
    private ImageView ivDel;
    private TextView tvDel;

    /**
     * ====================== 加密/解密照片列表
     */
    private GridViewWithHeaderAndFooter gvPrivacy;

    /**
     * ====================== 检索中 空界面
     */
    private RelativeLayout layoutEmpty;

    /**
     * Built in onCreate over photoList and albumAction, and refreshed through updateData plus
     * notifyDataSetChanged after each load.
     */
    PrivacyGridAdapter photoAdapter;
    /**
     * From the intent, default 0. Value 1 starts with switchToRetrieveMode, hides move and copy,
     * and keeps the iv_right icon hidden; any other value starts on the folder list.
     */
    int privacyType;
    /**
     * From the intent, default 8. With 8 an item tap opens MediaPagerActivity, with 32 it opens
     * the editor, and with any other value it enters multi-select. With 16 a different layout is
     * inflated, the move, copy and folder views are never bound, and btn_add_privacy returns
     * checked images instead of adding. 16 and 32 both start in multi-select with the right-hand
     * header controls hidden.
     */
    private int albumAction;

    /**
     * True only while the bottom toolbar for checked items is shown. Only toggleSelectMode flips
     * it, and leaving also unchecks every item.
     */
    private boolean selectMode;
    /**
     * Kept by refreshSelectionState and the iv_left handler; decides whether the next iv_left tap
     * checks or unchecks everything.
     */
    private boolean allSelected;
    /**
     * The task started by startReductionTask or startDeleteTask. Both cancel the previous task
     * first, and onDestroy cancels it as well.
     */
    PhotoBin currentTask;

    /**
     * Registered in onCreate through registerLockReceiver and unregistered in onDestroy.
     */
    LockScreenReceiver lockScreenReceiver;

    /**
     * ====================== 加密/解密无图片提示和布局
     */
    private TextView tvEmpty;
    private TextView tvRetrieve;

    /**
     * ====================== 加密/解密图片文件列表
     */
    private GridView gvFolder;
    /**
     * Adapter for gvFolder over folderList; also repainted after long-press selection changes.
     */
    FolderAdapter folderAdapter;
    /**
     * Shown as the title after an item load and when leaving select mode with privacyType 0; set
     * to null together with folderPath when backing out of a folder.
     */
    String folderTitle;//文件夹title
    /**
     * Passed to MediaActivity by addPrivacy and reopened by refreshIfNeeded in folder mode. When
     * privacyType is 0, a null value stops that reload.
     */
    String folderPath;//文件夹路径

    /**
     * Set by the four load methods; read by onBackPressed, refreshIfNeeded and
     * refreshSelectionState.
     */
    private int viewMode;//文件夹或者图片列表模式

    /**
     * Set by onItemLongClick and cleared by onBackPressed or a list reload. While it is true,
     * tv_right acts as a back press instead of toggling select mode.
     */
    boolean longPressMode;//加密模式长按列表后

    /**
     * Handed to the grid adapter and used by pickPhotos as the key for PicListCache.
     */
    String albumPath;//相册路径

    /**
     * Looked up lazily on the first call to updateSelectedTip.
     */
    private TextView tvSelectedTip;//已选数量提示
    boolean flagFromStorage;

    private RelativeLayout layoutRoot;           //跟布局
    private LinearLayout layoutHeader;            //头部布局
    private ImageView ivLeft;            //返回按钮
    private TextView tvTitle;            //头部标题
    private TextView tvRight;

    private ImageView ivRight;
    /**
     * Shown only when the folder list loads empty and privacyType is not 1.
     */
    private LinearLayout layoutRetrieving;
    private Button btnRetrieve;

    /**
     * With albumAction 32 its height is forced to 1 pixel in onCreate, and message 36 still sets
     * it visible.
     */
    private RelativeLayout layoutAddPrivacy;
    private Button btnAddPrivacy;

    DialogManager dialogManager;

    /**
     * Bottom toolbar for restore, delete, move and copy; toggleSelectMode slides it in and out.
     */
    private LinearLayout layoutTooler;
    /**
     * ====================== 文件夹
     */
    private LinearLayout layoutFolderTooler;
    /**
     * ====================== 文件夹重命名
     */
    private LinearLayout layoutFolderRename;
    private ImageView ivFolderRename;
    private TextView tvFolderRename;
    /**
     * ====================== 文件夹删除
     */
    private LinearLayout layoutFolderDel;
    private ImageView ivFolderDel;
    private TextView tvFolderDel;
    /**
     * ====================== 移动
     */
    private LinearLayout layoutMove;
    private ImageView ivMove;
    private TextView tvMove;

    /**
     * Items now shown in gvPrivacy. It is replaced in place, by clear then addAll, so the adapter
     * and other holders keep the same list object. It is also given to MediaPagerActivity through
     * PrivacyConfig.fakeItems and to the transfer and delete tasks.
     */
    List<MediaItem> photoList = new ArrayList<>();

    /**
     * Rebuilt as a new list by each toolbar click from the checked flags; the tasks get only its
     * size, along with photoList itself.
     */
    List<MediaItem> selectedPhotos = new ArrayList<>();

    List<FileRecord> folderList = new ArrayList<>();

    /**
     * Rebuilt as a new list by the folder rename and folder delete clicks.
     */
    List<FileRecord> selectedFolders = new ArrayList<>();

    /**
     * Values for viewMode: MODE_LIST for the folder or all-items list, MODE_FOLDER for one opened
     * folder.
     */
    private int MODE_LIST = 0;
    private int MODE_FOLDER = 1;

    /**
     * Action tags given to tasks and echoed back to the listener methods; onTaskStart checks only
     * DEL_PHOTO_ACTION.
     */
    private static final String MOVE_PHOTO_ACTION = "move_photo";
    private static final String COPY_PHOTO_ACTION = "copy_photo";
    private static final String REDUCTION_PHOTO_ACTION = "reduction_photo";
    private static final String DEL_PHOTO_ACTION = "del_photo";
    private static final String DEL_FOLDER_PHOTO_ACTION = "del_folder_photo";

    /**
     * super runs first, then the code switches on msg.what. For 26 and 36, msg.obj must hold a
     * List of FileRecord or MediaItem, because it is cast without a check.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            // Folder result. A non-empty list shows gvFolder; an empty one shows the empty layout,
            // plus the retrieve prompt unless privacyType is 1.
            case 26:
                // The loader's folders replace folderList here, on the main thread, all at once.
                folderList.clear();
                folderList.addAll((List<FileRecord>) msg.obj);
                if (folderList == null || folderList.isEmpty()) {
                    if (folderList != null) {
                        folderAdapter.setData(folderList);
                        folderAdapter.notifyDataSetChanged();
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                    if (privacyType == 1) {
                        layoutRetrieving.setVisibility(View.GONE);
                    } else {
                        layoutRetrieving.setVisibility(View.VISIBLE);
                    }
                } else {
                    folderAdapter.setData(folderList);
                    folderAdapter.notifyDataSetChanged();
                    layoutEmpty.setVisibility(View.GONE);
                    gvFolder.setVisibility(View.VISIBLE);
                }
                // The add button stays hidden for albumAction 16 and 32 because those modes never
                // add items.
                layoutAddPrivacy.setVisibility(albumAction == 16 || albumAction == 32 ? View.GONE : View.VISIBLE);
                if (privacyType == 0) {
                    ivRight.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(PrivacyLibResources.String.txt_hide);
                tvRight.setVisibility(View.GONE);
                break;
            // Dismisses the waiting dialog and restarts whichever load privacyType begins with:
            // all items for 1, folders otherwise.
            case 37:
                dialogManager.dismissWaiting();
                if (privacyType == 1) {
                    switchToRetrieveMode();
                } else {
                    switchToAlbumList();
                }
                break;
            // Item result. A non-empty list shows gvPrivacy and hides gvFolder; an empty one shows
            // the empty layout with no retrieve prompt.
            case 36:
                // The loader's items replace photoList here, on the main thread, all at once.
                photoList.clear();
                photoList.addAll((List<MediaItem>) msg.obj);
                if (photoList != null && !photoList.isEmpty()) {
                    photoAdapter.updateData(photoList, albumPath);
                    photoAdapter.notifyDataSetChanged();
                    layoutEmpty.setVisibility(View.GONE);
                    gvPrivacy.setVisibility(View.VISIBLE);
                    gvFolder.setVisibility(View.GONE);
                    btnAddPrivacy.setVisibility(View.VISIBLE);
                } else {
                    if (photoList != null) {
                        photoAdapter.updateData(photoList, albumPath);
                        photoAdapter.notifyDataSetChanged();
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                    layoutRetrieving.setVisibility(View.GONE);
                    gvPrivacy.setVisibility(View.GONE);
                    gvFolder.setVisibility(View.GONE);
                }
                // Recounts checks against the new list. If the list is now empty while selecting,
                // select mode is left so the toolbar does not stay up over nothing.
                refreshSelectionState();
                if (photoList.size() == 0 && selectMode) {
                    toggleSelectMode();
                }
                if (privacyType == 0 || privacyType == 1) {
                    tvTitle.setText(folderTitle);
                }
                ivRight.setVisibility(View.GONE);
                tvRight.setVisibility(albumAction == 16 || albumAction == 32 ? View.GONE : View.VISIBLE);
                tvRight.setText(PrivacyLibResources.String.title_edit);
                layoutAddPrivacy.setVisibility(View.VISIBLE);
                // Queued instead of called directly, so updateSelectedTip runs on a later handler
                // turn, after this message.
                handler.sendEmptyMessage(1026);
                break;
            case 1026:
                updateSelectedTip();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Storage roots are worked out before any load starts. PrivacyFiles.storageRoot is read
        // later by onItemLongClick to recognise the default privacy folder.
        StorageVolumes storage = new StorageVolumes(context);
        storage.saveSdPaths(context);
        List<String> volumePaths = storage.getDistinctVolumePaths();
        PrivacyFiles.rootPaths = volumePaths;
        PrivacyFiles.storageRoot = PrivacyFiles.findWritableRoot(volumePaths);

        privacyType = getIntent().getIntExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 0);
        albumAction = getIntent().getIntExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, 8);
        // Value 16 inflates a separate layout that lacks the move and copy views, so those are
        // looked up only when albumAction is not 16.
        if (albumAction == 16) {
            setContentView(PrivacyLibResources.Layout2.activity_privacy_collage_layout);
        } else {
            setContentView(PrivacyLibResources.Layout2.activity_privacy);
        }
        layoutRoot = findViewById(PrivacyLibResources.Id.layout_root_privacy);
        layoutHeader = findViewById(PrivacyLibResources.Id.layout_header);
        ivLeft = findViewById(PrivacyLibResources.Id.iv_left);
        ivRight = findViewById(PrivacyLibResources.Id.iv_right);
        tvRight = findViewById(PrivacyLibResources.Id.tv_right);

        tvTitle = findViewById(PrivacyLibResources.Id.tv_title);
        layoutTooler = findViewById(PrivacyLibResources.Id.layout_tooler);

        layoutFolderTooler = findViewById(PrivacyLibResources.Id.layout_privacy_folder_tooler);

        /**
         *========================文件夹重命名
         */
        layoutFolderRename = findViewById(PrivacyLibResources.Id.layout_folder_rename);
        ivFolderRename = findViewById(PrivacyLibResources.Id.iv_folder_rename);
        tvFolderRename = findViewById(PrivacyLibResources.Id.tv_folder_rename);

        /**
         *========================文件夹删除
         */
        layoutFolderDel = findViewById(PrivacyLibResources.Id.layout_folder_del);
        ivFolderDel = findViewById(PrivacyLibResources.Id.iv_folder_del);
        tvFolderDel = findViewById(PrivacyLibResources.Id.tv_folder_del);

        // Under albumAction 16 these fields stay null. Every later use of them in this class sits
        // behind the same albumAction != 16 check.
        if (albumAction != 16) {

            /**
             *========================移动
             */
            layoutMove = findViewById(PrivacyLibResources.Id.layout_move);
            ivMove = findViewById(PrivacyLibResources.Id.iv_move);
            tvMove = findViewById(PrivacyLibResources.Id.tv_move);

            /**
             *========================复制
             */
            layoutCopy = findViewById(PrivacyLibResources.Id.layout_copy);
            ivCopy = findViewById(PrivacyLibResources.Id.iv_copy);
            tvCopy = findViewById(PrivacyLibResources.Id.tv_copy);
        }

        /**
         *========================解密
         */
        layoutReduction = findViewById(PrivacyLibResources.Id.layout_reduction);
        ivReduction = findViewById(PrivacyLibResources.Id.iv_reduction);
        tvReduction = findViewById(PrivacyLibResources.Id.tv_reduction);

        /**
         *========================删除
         */
        layoutDel = findViewById(PrivacyLibResources.Id.layout_del);
        ivDel = findViewById(PrivacyLibResources.Id.iv_del);
        tvDel = findViewById(PrivacyLibResources.Id.tv_del);

        layoutRetrieving = findViewById(PrivacyLibResources.Id.layout_retrieving);
        btnRetrieve = findViewById(PrivacyLibResources.Id.btn_retrieve);

        layoutAddPrivacy = findViewById(PrivacyLibResources.Id.layout_add_privacy);
        btnAddPrivacy = findViewById(PrivacyLibResources.Id.btn_add_privacy);

        gvPrivacy = findViewById(PrivacyLibResources.Id.gv_privacy);
        layoutEmpty = findViewById(PrivacyLibResources.Id.layout_empty);
        tvEmpty = findViewById(PrivacyLibResources.Id.tv_empty);
        tvRetrieve = findViewById(PrivacyLibResources.Id.tv_retrieve);
        gvFolder = findViewById(PrivacyLibResources.Id.gv_folder);

        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        // Empty full-width spacer rows, 56dp tall, are added above and below the item grid.
        View view = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPx(context, 56.0F));
        view.setLayoutParams(params);
        gvPrivacy.addHeaderView(view);

        View footerView = new View(context);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPx(context, 56.0F));
        footerView.setLayoutParams(footerParams);
        gvPrivacy.addFooterView(footerView);


        dialogManager = new DialogManager(context);

        // The all-items mode has no settings icon and no retrieve prompt.
        if (privacyType == 1) {
            ivRight.setVisibility(View.GONE);
            layoutRetrieving.setVisibility(View.GONE);
        }

        btnRetrieve.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        btnAddPrivacy.setOnClickListener(this);

        if (albumAction != 16) {
            layoutMove.setOnClickListener(this);
            layoutCopy.setOnClickListener(this);
            layoutFolderRename.setOnClickListener(this);
            layoutFolderDel.setOnClickListener(this);
        }

        layoutReduction.setOnClickListener(this);
        layoutDel.setOnClickListener(this);

        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        // For albumAction 32 the title becomes the edit-picture text and the add area collapses to
        // 1 pixel high; every other mode uses the vault title.
        if (albumAction == 32) {
            tvTitle.setText(PrivacyLibResources.String.txt_edit_pic);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutAddPrivacy.getLayoutParams();
            lp.height = 1;
            layoutAddPrivacy.setLayoutParams(lp);
        } else {
            tvTitle.setText(PrivacyLibResources.String.txt_hide);
        }

        tvRight.setText(PrivacyLibResources.String.title_edit);

        // Both adapters are wired to the empty shared lists before any load starts, so the later
        // messages only need to refill and notify.
        photoList.clear();
        if (photoAdapter == null) {
            photoAdapter = new PrivacyGridAdapter(context, photoList, albumPath, albumAction);
            photoAdapter.setListener(this);
        } else {
            photoAdapter.updateData(photoList, albumPath);
        }
        gvPrivacy.setAdapter(photoAdapter);
        gvPrivacy.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);

        ivRight.setVisibility(View.VISIBLE);
        folderList.clear();
        if (folderAdapter == null) {
            folderAdapter = new FolderAdapter(context, folderList);
        } else {
            folderAdapter.setData(folderList);
        }
        gvFolder.setAdapter(folderAdapter);
        // Folder taps go to PrivacyItemClickListener and long presses go to onItemLongClick.
        gvFolder.setOnItemClickListener(new PrivacyItemClickListener(this));
        gvFolder.setOnItemLongClickListener(this);
        // The first load depends on privacyType. Value 1 loads every item and hides move and copy
        // with their dividers, and the other values load folders.
        if (privacyType == 1) {
            switchToRetrieveMode();
            if (albumAction != 16) {
                findViewById(PrivacyLibResources.Id.view_copy).setVisibility(View.GONE);
                findViewById(PrivacyLibResources.Id.view_move).setVisibility(View.GONE);
            }
            if (albumAction != 16) {
                layoutMove.setVisibility(View.GONE);
                layoutCopy.setVisibility(View.GONE);
            }
        } else {
            switchToAlbumList();
        }
        registerLockReceiver();
        checkCompatibility();
        // Modes 16 and 32 turn on adapter multi-select through enterMultiSelect without setting
        // selectMode, so the bottom toolbar does not appear.
        if (albumAction == 16 || albumAction == 32) {
            tvRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            gvPrivacy.setSelect(true);
            enterMultiSelect(0);
        } else {
            gvPrivacy.setSelect(false);
        }

    }


    /**
     * Returns to the folder list. It hides the item grid, shows the settings icon, slides the
     * folder toolbar out if it is showing, and starts a new PrivacyListLoadThread.
     */
    final void switchToAlbumList() {
        viewMode = MODE_LIST;
        gvPrivacy.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        if (albumAction != 16) {
            if (layoutFolderTooler.getVisibility() == View.VISIBLE) {
                AnimUtils.playBottomOut(context, layoutFolderTooler);
            }
        }
        PrivacyListLoadThread thread = new PrivacyListLoadThread(PrivacyActivity.this);
        thread.start();
    }

    /**
     * Opens one folder in the privacyType 0 flow with PrivacyAlbumLoadThread and shows tv_right as
     * the edit toggle.
     */
    void openFolder(String path) {
        viewMode = MODE_FOLDER;
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        PrivacyAlbumLoadThread thread = new PrivacyAlbumLoadThread(PrivacyActivity.this, path);
        thread.start();
    }

    /**
     * Stays in MODE_LIST but loads every item across folders with PrivacyAllLoadThread; both
     * header buttons stay hidden.
     */
    private void switchToRetrieveMode() {
        viewMode = MODE_LIST;
        gvPrivacy.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        PrivacyAllLoadThread thread = new PrivacyAllLoadThread(PrivacyActivity.this);
        thread.start();
    }

    /**
     * The privacyType 1 counterpart of openFolder, using PrivacyFolderLoadThread; refreshIfNeeded
     * picks between the two by privacyType.
     */
    void loadFolder(String path) {
        viewMode = MODE_FOLDER;
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        PrivacyFolderLoadThread thread = new PrivacyFolderLoadThread(PrivacyActivity.this, path);
        thread.start();
    }

    /**
     * Opens the restore confirmation and progress dialog. The cancel listener and confirm callback
     * each receive this activity, and selectedPhotos must already be filled by the click handler.
     */
    void showRestoreProgress() {
        dialogManager.showProgress(new PrivacyDialogCancelListener(this),
                new PrivacyConfirmCallback(this), false);
    }


    /**
     * Same dialog for moving to the given path, handled by PrivacyMoveCallback.
     */
    void showMoveProgress(String path) {
        dialogManager.showProgress(new PrivacyCancelListener2(this),
                new PrivacyMoveCallback(this, path), false);
    }


    /**
     * Same dialog for copying to the given path, handled by CopyConfirmListener.
     */
    final void showCopyProgress(String path) {
        dialogManager.showProgress(new PrivacyCancelListener3(this),
                new CopyConfirmListener(this, path), false);
    }

    /**
     * Replaces any running task with a TransferItemsTask over the whole photoList and the selected
     * count; the last flag is true when privacyType is 1. Progress and completion come back
     * through the listener methods below.
     */
    final void startReductionTask() {
        cancelCurrentTask();
        currentTask = new TransferItemsTask(context, REDUCTION_PHOTO_ACTION, photoList, selectedPhotos.size(), privacyType == 1);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Nulls the field after cancel so a later call does nothing and a new task can take its place.
     */
    final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Expects selectedPhotos to be filled already. The confirm dialog receives the counts and the
     * first checked item, and PrivacyRefreshCallback handles the answer.
     */
    void deleteSelectedPhotos() {
        if (selectedPhotos.size() > 0) {
            MediaItem first = null;
            int imageCount = 0;
            int videoCount = 0;
            // Counts checked items by kind: type 1 counts as an image, anything else as a video.
            // Example: checked types 1, 0, 0 give imageCount 1 and videoCount 2. The first checked
            // item in list order goes to the dialog.
            for (MediaItem item : photoList) {
                if (item.checked) {
                    if (first == null) {
                        first = item;
                    }
                    if (item.type == MediaItem.TYPE_IMAGE) {
                        imageCount++;
                    } else {
                        videoCount++;
                    }
                }
            }
            if (first != null) {
                dialogManager.showDelete(imageCount, videoCount, first,
                        true,
                        false,
                        new PrivacyRefreshCallback(this));
            }
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
        }
    }

    /**
     * Same lifecycle as startReductionTask but with a DeleteItemsTask. onTaskStart opens its
     * progress dialog because of DEL_PHOTO_ACTION.
     */
    final void startDeleteTask() {
        cancelCurrentTask();
        currentTask = new DeleteItemsTask(context, DEL_PHOTO_ACTION, photoList, selectedPhotos.size(), privacyType == 1);
        currentTask.setListener(this);
        currentTask.start();
    }


    /**
     * In select mode, counts the checked items to set allSelected, the iv_left icon and a title
     * with the count. For example, 3 of 3 checked gives allSelected true and the checked icon,
     * while 2 of 3 gives false. An empty list never counts as all selected. Outside select mode,
     * and for an empty list, the vault title is set unless albumAction is 32 or a folder is open,
     * in which case the title is left alone.
     */
    void refreshSelectionState() {
        if (selectMode) {
            int count = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).checked) {
                    count++;
                }
            }
            if (photoList.size() > 0 && count == photoList.size()) {
                allSelected = true;
                ivLeft.setImageResource(ThemeUtils.getSelectAllCheckedIcon());
            } else {
                allSelected = false;
                ivLeft.setImageResource(ThemeUtils.getSelectAllIcon());
            }
            if (photoList.size() > 0) {
                tvTitle.setText(getString(PrivacyLibResources.String.text_chosed_num, count));
            } else {
                if (albumAction == 32 || viewMode == MODE_FOLDER) {
                } else {
                    tvTitle.setText(PrivacyLibResources.String.txt_hide);
                }
            }
        } else {
            if (albumAction == 32 || viewMode == MODE_FOLDER) {
            } else {
                tvTitle.setText(PrivacyLibResources.String.txt_hide);
            }
        }
    }

    /**
     * Out-of-range positions are ignored; for example, position 5 in a 5-item list returns at
     * once.
     */
    public void onPhotoClicked(int position) {
        if (position < 0 || position > photoList.size() - 1) {
            return;
        }
        if (albumAction == 8) {
            openMediaPager(position);
        } else if (albumAction == 32) {//编辑图片
            openPhoto(position);
        } else {
            enterMultiSelect(position);
        }
    }


    /**
     * Checks the list and position again before handing off, showing a not-found toast instead.
     * The analytics event is sent after every hand-off.
     */
    private void openPhoto(int position) {
        if (photoList == null || photoList.isEmpty() || position < 0 || position >= photoList.size()) {
            ToastUtils.showShortRes(this, PrivacyLibResources.String.tip_no_exist);
            return;
        }
        openPhotoForEdit(photoList.get(position));
        reportDecorateEvent();
    }

    /**
     * Only non-GIF images are edited; GIFs and videos get their own toasts. The editor receives a
     * file URI built from thumbPath under the intent_uri_edit_image key, and a missing file gets
     * the not-found toast.
     */
    private void openPhotoForEdit(MediaItem media) {
        if (media.isImage()) {
            if (MediaStoreUtils.isGifItem(media)) {
                ToastUtils.showShortRes(this, PrivacyLibResources.String.tip_gif_nowrite);
                return;
            }
            File file = new File(media.thumbPath);
            if (file.exists()) {
                Intent intent = new Intent(this, MainEditActivity.class);
                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                intent.putExtra("intent_uri_edit_image", uri);
                startActivity(intent);
            } else {
                ToastUtils.showShortRes(this, PrivacyLibResources.String.tip_no_exist);
            }
        } else {
            ToastUtils.showShortRes(this, PrivacyLibResources.String.tip_video_nowrite);
        }
    }


    /**
     * Turns on selection in the adapter and grid and refreshes the count badge. It leaves
     * selectMode false, so the bottom toolbar is not shown.
     */
    private void enterMultiSelect(int position) {
        setSelectable();
        updateSelectedTip();
    }


    /**
     * Attaches PrivacyGridDragListener, while toggleSelectMode attaches PrivacyGridDragHandler
     * instead.
     */
    private void setSelectable() {
        photoAdapter.multiSelect = true;
        gvPrivacy.setSelect(true);
        gvPrivacy.setOnChangeListener(new PrivacyGridDragListener(this));
    }


    /**
     * Does anything only for albumAction 16, where a count badge sits over the add button. If
     * looking up the badge view throws, the method returns with nothing changed.
     */
    private void updateSelectedTip() {
        if (albumAction != 16) {
            return;
        }

        int len;
        try {
            if (tvSelectedTip == null) {
                tvSelectedTip = findViewById(PrivacyLibResources.Id.has_selected_pic_tip);
            }
            len = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).checked) {
                len++;
            }
        }
        // The font shrinks as digits grow: 1 digit is 14sp, 2 digits 13sp, 3 or more 12sp. For
        // example, 12 checked shows "12" at 13sp. The badge is a square whose side is the larger
        // of the text's width and height plus 10dp.
        if (len > 0) {
            String tip = String.valueOf(len);
            int tipLen = tip.length();
            if (tipLen <= 1) {
                tvSelectedTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (tipLen == 2) {
                tvSelectedTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                tvSelectedTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            tvSelectedTip.setText(tip);
            tvSelectedTip.setVisibility(View.VISIBLE);

            Rect tipBolds = new Rect();
            tvSelectedTip.getPaint().getTextBounds(tip, 0, tip.length(), tipBolds);
            int size = Math.max(tipBolds.right - tipBolds.left, tipBolds.bottom - tipBolds.top);
            RelativeLayout.LayoutParams lpTip = (RelativeLayout.LayoutParams) tvSelectedTip.getLayoutParams();
            lpTip.width = size + ScreenUtils.dpToPx(this, 10);
            lpTip.height = size + ScreenUtils.dpToPx(this, 10);

            // 右下位置
            int btnWidth = btnAddPrivacy.getWidth();
            Rect rt = new Rect();
            String text = btnAddPrivacy.getText().toString();
            btnAddPrivacy.getPaint().getTextBounds(text, 0, text.length(), rt);
            int textSize = Math.max(rt.right - rt.left, rt.bottom - rt.top);
            int margin = ScreenUtils.dpToPx(this, 14);
            lpTip.setMargins(0, 0, btnWidth / 2 + margin - textSize / 2 - lpTip.width, 0);
            tvSelectedTip.setLayoutParams(lpTip);
        } else {
            tvSelectedTip.setText("0");
            tvSelectedTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The pager gets the whole photoList through the static PrivacyConfig.fakeItems plus the start
     * position, and only when not in select mode.
     */
    private void openMediaPager(int position) {
        if (!selectMode) {
            Intent intent = new Intent(context, MediaPagerActivity.class);
            intent.putExtra(PrivacyConfig.POSITION_KEY, position);
            intent.putExtra(PrivacyConfig.PRIVACY_TYPE_KEY, privacyType);
            PrivacyConfig.fakeItems = photoList;
            startActivity(intent);
        }
        refreshSelectionState();
    }

    /**
     * Backs isSelectable. It returns false for albumAction 16 and 32, and true otherwise, entering
     * select mode as a side effect for a valid position. For example, albumAction 8, position 2 of
     * 5 and selectMode false turns select mode on and returns true, while position -1 returns true
     * with no change.
     */
    public boolean shouldEnterSelect(int position) {
        if (albumAction == 16 || albumAction == 32) {
            return false;
        }
        if (position >= 0 && position <= photoList.size() - 1 && !selectMode) {
            toggleSelectMode();
        }
        return true;
    }


    /**
     * Leaving select mode unchecks every item, slides the toolbar out, restores the add area, and
     * sets the title to the vault title for privacyType 1 or to folderTitle otherwise. Entering it
     * makes tv_right a cancel button and slides the toolbar in. In both cases
     * refreshSelectionState at the end sets allSelected and the iv_left icon from the real counts,
     * so the icon set at entry is replaced.
     */
    void toggleSelectMode() {
        if (selectMode) {
            selectMode = false;
            photoAdapter.multiSelect = false;
            tvRight.setText(PrivacyLibResources.String.title_edit);
            if (privacyType == 1) {
                AnimUtils.playBottomIn(context, layoutAddPrivacy);
            }
            AnimUtils.playBottomOut(context, layoutTooler);
            layoutAddPrivacy.setVisibility(albumAction == 16 || albumAction == 32 ? View.GONE : View.VISIBLE);
            ivLeft.setImageResource(ThemeUtils.getBackIcon());
            for (int i = 0; i < photoList.size(); i++) {
                photoList.get(i).checked = false;
            }
            photoAdapter.notifyDataSetChanged();
            gvPrivacy.setSelect(true);
            gvPrivacy.setOnChangeListener(null);
            if (privacyType == 1) {
                tvTitle.setText(PrivacyLibResources.String.txt_hide);
            } else {
                tvTitle.setText(folderTitle);
            }
        } else {
            selectMode = true;
            photoAdapter.multiSelect = true;
            tvRight.setText(PrivacyLibResources.String.btn_cancel);
            if (privacyType == 1) {
                AnimUtils.playBottomOut(context, layoutAddPrivacy);
            }
            layoutAddPrivacy.setVisibility(View.GONE);
            AnimUtils.playBottomIn(context, layoutTooler);
            ivLeft.setImageResource(ThemeUtils.getSelectAllCheckedIcon());
            gvPrivacy.setSelect(true);
            gvPrivacy.setOnChangeListener(new PrivacyGridDragHandler(this));
        }
        refreshSelectionState();
    }


    /**
     * All actions are dispatched here by view id, and each toolbar action rebuilds its selection
     * list before acting.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == PrivacyLibResources.Id.btn_add_privacy) {
            addPrivacy();
        } else if (id == PrivacyLibResources.Id.iv_left) {
            // In select mode iv_left is a select-all toggle driven by allSelected; otherwise it is
            // the back button.
            if (selectMode) {
                if (allSelected) {
                    for (int i = 0; i < photoList.size(); i++) {
                        photoList.get(i).checked = false;
                    }
                    allSelected = false;
                    ivLeft.setImageResource(ThemeUtils.getSelectAllIcon());
                } else {
                    for (int i = 0; i < photoList.size(); i++) {
                        photoList.get(i).checked = true;
                    }
                    allSelected = true;
                    ivLeft.setImageResource(ThemeUtils.getSelectAllCheckedIcon());
                }
                photoAdapter.notifyDataSetChanged();
                refreshSelectionState();
            } else {
                onBackPressed();
            }
        } else if (id == PrivacyLibResources.Id.tv_right) {
            // After a folder long press, tv_right reads cancel and goes through onBackPressed,
            // which clears that mode.
            if (longPressMode) {
                onBackPressed();
            } else {
                toggleSelectMode();
            }

        } else if (id == PrivacyLibResources.Id.layout_reduction) {
            // Restore collects checked items into a fresh selectedPhotos; with none checked only a
            // toast is shown.
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).checked) {
                    selectedPhotos.add(photoList.get(i));
                }
            }
            if (selectedPhotos.size() > 0) {
                showRestoreProgress();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.layout_del) {
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).checked) {
                    selectedPhotos.add(photoList.get(i));
                }
            }
            if (selectedPhotos.size() > 0) {
                deleteSelectedPhotos();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.iv_right) {
            // The settings icon opens SetPwdActivity.
            Intent setPwdIntent = new Intent(PrivacyActivity.this, SetPwdActivity.class);
            startActivity(setPwdIntent);
        } else if (id == PrivacyLibResources.Id.btn_retrieve) {
            Intent retrieveIntent = new Intent(PrivacyActivity.this, RetrieveActivity.class);
            startActivity(retrieveIntent);

        } else if (id == PrivacyLibResources.Id.layout_move) {
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).checked) {
                    selectedPhotos.add(photoList.get(i));
                }
            }
            if (selectedPhotos.size() > 0) {
                movePhotos();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.layout_copy) {
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).checked) {
                    selectedPhotos.add(photoList.get(i));
                }
            }
            if (selectedPhotos.size() > 0) {
                copyPhotos();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.layout_folder_rename) {
            // Rename needs exactly one selected folder. Zero selected and two or more selected
            // each show a different toast.
            selectedFolders = new ArrayList<FileRecord>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i).selected) {
                    selectedFolders.add(folderList.get(i));
                }
            }
            //重命名一个文件夹
            if (selectedFolders.size() == 1) {
                dialogManager.showRename(new PrivacyRenameCallback(this), selectedFolders.get(0).folderPath);
            } else {
                if (selectedFolders.size() == 0) {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
                } else {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_only_one);
                }
            }

        } else if (id == PrivacyLibResources.Id.layout_folder_del) {
            // Folder delete needs at least one selected folder, then asks for confirmation through
            // deleteFolders.
            selectedFolders = new ArrayList<FileRecord>();
            for (int i = 0; i < folderList.size(); i++) {
                if (folderList.get(i).selected) {
                    selectedFolders.add(folderList.get(i));
                }
            }
            if (selectedFolders.size() > 0) {
                deleteFolders();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        }

    }

    /**
     * Opens a PrivacyListDialog titled with the copy text; PrivacyDirCallback receives this
     * activity.
     */
    private void copyPhotos() {
        PrivacyListDialog dialog = new PrivacyListDialog(context, new PrivacyDirCallback(this), context.getString(PrivacyLibResources.String.txt_privacy_copy));
        dialog.show();
    }


    /**
     * Opens the same dialog titled with the move text, with PrivacyDeleteCallback.
     */
    private void movePhotos() {
        PrivacyListDialog dialog = new PrivacyListDialog(context, new PrivacyDeleteCallback(this), context.getString(PrivacyLibResources.String.txt_privacy_move));
        dialog.show();
    }

    /**
     * Does nothing if the old path is missing. Otherwise it renames, then sets isHideMode just
     * before refreshIfNeeded, which clears the flag and reloads the current view.
     */
    void renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
            PrivacyConfig.isHideMode = true;
            refreshIfNeeded();
        }
    }

    /**
     * Passes zero counts and no item, so the dialog has no file details; PrivacyDeleteRequest
     * handles the answer.
     */
    private void deleteFolders() {
        dialogManager.showDelete(0, 0,
                null,
                true,
                false,
                new PrivacyDeleteRequest(this));
    }


    /**
     * Value 16 returns checked images, 32 does nothing, and any other value opens MediaActivity
     * with privacyType and, if a folder is open, its path.
     */
    private void addPrivacy() {
        if (albumAction == 16) {
            pickPhotos();
        } else if (albumAction != 32) {
            Intent intent = new Intent(PrivacyActivity.this, MediaActivity.class);
            intent.putExtra(PrivacyConfig.PRIVACY_TYPE_KEY, privacyType);
            if (folderPath != null) {
                intent.putExtra(PrivacyConfig.PRIVACY_FOLDER_PATH_KEY, folderPath);
            }
            startActivity(intent);
        }
    }

    /**
     * Collects at most 5 checked images in list order and skips checked videos. For example, 7
     * checked images give the first 5. The list is stored in PicListCache under albumPath before
     * the activity finishes.
     */
    private void pickPhotos() {
        List<MediaItem> selected = new ArrayList<MediaItem>();
        for (MediaItem item : photoList) {
            if (item.checked && item.isImage()) {
                selected.add(item);
                if (selected.size() >= 5) {
                    break;
                }
            }
        }
        PicListCache.getInstance().putFolder(albumPath, selected);
        finish();
    }

    @Override
    public void onItemSelected(int position, View view, MediaItem media) {
        onPhotoClicked(position);
    }

    @Override
    public boolean isSelectable(int position) {
        return shouldEnterSelect(position);
    }

    /**
     * Updates the badge for albumAction 16 and the title for the other values except 32;
     * totalSelected is not read.
     */
    @Override
    public void onSelectAllChanged(boolean totalSelected) {
        if (albumAction == 16) {
            updateSelectedTip();
        } else if (albumAction != 32) {
            refreshSelectionState();
        }
    }


    /**
     * Only the delete task opens its progress dialog here; restore uses the dialog already opened
     * by showRestoreProgress.
     */
    @Override
    public void onTaskStart(String action) {
        if (DEL_PHOTO_ACTION.equals(action)) {
            dialogManager.showProgress(new PrivacyCancelListener(this), null, true);
        }
    }

    /**
     * Expects values[0] to be an Integer percentage; any other type fails the cast.
     */
    @Override
    public void onTaskProgress(String action, Object... values) {
        int percent = (Integer) values[0];
        dialogManager.updateProgress(percent);
    }

    /**
     * The lists reload only if PrivacyConfig.isHideMode is set by this point.
     */
    @Override
    public void onTaskComplete(String action) {
        dialogManager.dismissProgress();
        refreshIfNeeded();
    }


    @Override
    public void onTaskCancel(String action) {
    }

    /**
     * Unwinds one level per press, in this order: folder long-press selection, select mode, an
     * open folder back to its list, and finally the default back action. For an open folder,
     * privacyType 1 returns to all items, while other values clear folderTitle and folderPath and
     * return to folders.
     */
    @Override
    public void onBackPressed() {
        if (longPressMode) {
            longPressMode = false;
            for (FileRecord folder : folderList) {
                folder.selected = false;
            }
            folderAdapter.notifyDataSetChanged();
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            layoutAddPrivacy.setVisibility(albumAction == 16 || albumAction == 32 ? View.GONE : View.VISIBLE);
            AnimUtils.playBottomOut(context, layoutFolderTooler);
        } else if (selectMode) {
            toggleSelectMode();
        } else if (viewMode == MODE_FOLDER) {
            if (privacyType == 1) {
                switchToRetrieveMode();
            } else {
                folderTitle = null;
                folderPath = null;
                switchToAlbumList();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The theme is reapplied on every resume, so theme changes made elsewhere take effect, then
     * the lock state is checked and a pending reload runs.
     */
    @Override
    public void onResume() {
        applyTheme();
        checkLockScreen();
        refreshIfNeeded();
        super.onResume();
    }

    /**
     * Unregisters the receiver, stops any running task and removes this activity from
     * ActivityStack.
     */
    @Override
    protected void onDestroy() {
        if (lockScreenReceiver != null) {
            lockScreenReceiver.unregister(context);
            lockScreenReceiver = null;
        }
        cancelCurrentTask();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }


    /**
     * The flag is cleared before reloading, so only one reload happens per set. In folder mode the
     * same folder reloads with the loader for privacyType; otherwise the top list reloads. Select
     * mode is always left, because the reloaded list has no checks to keep.
     */
    private void refreshIfNeeded() {
        if (PrivacyConfig.isHideMode) {
            PrivacyConfig.isHideMode = false;
            if (privacyType == 1) {
                if (viewMode == MODE_FOLDER) {
                    loadFolder(folderPath);
                } else {
                    switchToRetrieveMode();
                }
                if (selectMode) {
                    toggleSelectMode();
                }
            } else {
                if (viewMode == MODE_FOLDER) {
                    if (folderPath != null) {
                        openFolder(folderPath);
                    }
                } else {
                    longPressMode = false;
                    switchToAlbumList();
                }
                if (selectMode) {
                    toggleSelectMode();
                }
            }
        }
    }

    /**
     * Sends the decorate_with_privacy_album analytics event through MobclickAgent with the device
     * id as user_id.
     */
    private void reportDecorateEvent() {
        String userId = DeviceUtils.getDeviceId(PrivacyActivity.this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", userId);
        MobclickAgent.onEvent(context, "decorate_with_privacy_album", map);
    }

    /**
     * Unregisters any earlier receiver first, so repeated calls leave just one registered.
     */
    public void registerLockReceiver() {
        if (lockScreenReceiver != null) {
            lockScreenReceiver.unregister(context);
            lockScreenReceiver = null;
        }
        lockScreenReceiver = new LockScreenReceiver();
        lockScreenReceiver.register(context);
    }


    /**
     * Runs only when PrivacyFiles reports no upgrade yet and legacy list files exist; it then
     * shows a notice and scans on a new thread with PrivacyScanTask.
     */
    public void checkCompatibility() {
        if (!PrivacyFiles.isUpgraded()) {
            if (hasLegacyFiles()) {
                dialogManager.showTextDialog(getString(PrivacyLibResources.String.txt_upgrade_compatible), new PrivacyDismissListener(this));
                new Thread(new PrivacyScanTask(this)).start();
            }
        }
    }

    /**
     * Checks four files in turn, the scanner's list file and a hide file on the internal and then
     * the external SD path, and returns true at the first one found.
     */
    public boolean hasLegacyFiles() {
        String internalSd = SecurityPrefs.getInternalSdPath(context);
        String externalSd = SecurityPrefs.getExternalSdPath(context);
        String internalListPath = internalSd + File.separator + HiddenFileScanner.FILE_LIST_NAME;
        if (new File(internalListPath).exists()) {
            return true;
        }
        String externalListPath = externalSd + File.separator + HiddenFileScanner.FILE_LIST_NAME;
        if (new File(externalListPath).exists()) {
            return true;
        }
        String internalHidePath = internalSd + File.separator + ".greengallery_hide.xml";
        if (new File(internalHidePath).exists()) {
            return true;
        }
        String externalHidePath = externalSd + File.separator + ".greengallery_hide.xml";
        return new File(externalHidePath).exists();
    }

    /**
     * The move, copy and folder views are themed only when albumAction is not 16, since they are
     * never bound otherwise.
     */
    private void applyTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyRootBackground(context, layoutRoot);
        ThemeUtils.applyHeaderBackground(context, layoutHeader);
        if (albumAction != 16) {
            ThemeUtils.applyHeaderBackground(context, layoutFolderTooler);
            ThemeUtils.applyTextColors(context, new TextView[]{tvMove, tvCopy, tvFolderDel, tvFolderRename, tvRight});
            ivMove.setImageResource(ThemeUtils.getMoveIcon());
            ivCopy.setImageResource(ThemeUtils.getCopyIcon());
            ivFolderRename.setImageResource(ThemeUtils.getRenameIcon());
            ivFolderDel.setImageResource(ThemeUtils.getDeleteIcon());
        }

        ThemeUtils.applyToolbarBackgrounds(context, new View[]{layoutTooler});
        ThemeUtils.applyTextColors(context, new TextView[]{tvTitle, tvRight, tvEmpty, tvRetrieve, tvDel, tvReduction});
        ivLeft.setImageResource(ThemeUtils.getBackIcon());
        ivRight.setImageResource(ThemeUtils.getSettingIcon());
        ivReduction.setImageResource(ThemeUtils.getRestoreIcon());
        ivDel.setImageResource(ThemeUtils.getDeleteIcon());
    }

    /**
     * Works only with privacyType 0 and albumAction other than 16; returning true consumes the
     * long press. It enters longPressMode and shows the folder toolbar if that is hidden. For
     * example, a folder with count -1 enters the mode but stays unselected.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (privacyType != 0 || albumAction == 16) {
            return false;
        }
        longPressMode = true;
        ivRight.setVisibility(View.GONE);
        layoutAddPrivacy.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(PrivacyLibResources.String.btn_cancel);

        // the default privacy folder and placeholder entries are not selectable
        if (!(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir).equals(folderList.get(position).folderPath)
                && folderList.get(position).count >= 0) {
            folderList.get(position).selected = true;
            folderAdapter.notifyDataSetChanged();
        }
        if (layoutFolderTooler.getVisibility() == View.GONE) {
            AnimUtils.playBottomIn(context, layoutFolderTooler);
        }
        return true;
    }
}
