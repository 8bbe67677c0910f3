/*
 * Lets the user pick photos from device folders and then hide, fake-protect, copy or collage them,
 * with the behaviour chosen by the privacyType int from the intent. Loading is a two-stage
 * callback chain. onCreate asks MediaDataManager for all folders, and onAllLoaded posts 1026 so
 * onFoldersLoaded picks a folder. selectFolder then asks for that folder's pictures, and onLoaded
 * posts 1025 so onPhotosLoaded refreshes the grid. Selection lives in each MediaItem's checked
 * flag, in MediaDataManager's selected list and in PicListCache. Confirming either starts a
 * PhotoBin task, which reports back through the onTask callbacks, or launches the collage screen.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.ActivityRouter;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.CollageSelectAdapter;
import com.torrorex.photo.privacylib.adapter.FolderSelectAdapter;
import com.torrorex.photo.privacylib.adapter.PhotoGridAdapter;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.listener.PathCallback;
import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.dialog.PrivacyGuideDialog;
import com.torrorex.photo.privacylib.dialog.PrivacyListDialog;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.photo.privacylib.image.DeviceUtils;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.MediaDataManager;
import com.torrorex.photo.privacylib.session.PicListCache;
import com.torrorex.photo.privacylib.task.FilterItemsTask;
import com.torrorex.photo.privacylib.task.PhotoBin;
import com.torrorex.photo.privacylib.task.ProcessItemsTask;
import com.torrorex.photo.privacylib.task.VerifyItemsTask;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for dialogs, clicks, folder taps, background tasks, collage strip taps,
 * data loads, the destination-folder picker, grid item taps and drag selection, so almost all flow
 * returns to methods of this class.
 */
public class MediaActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        AdapterView.OnItemClickListener, PhotoBin.PhotoBinListener, CollageSelectAdapter.OnItemSelectListener, MediaDataManager.AllLoadCallback, MediaDataManager.LoadCallback, BaseDialog.OnCreatedListener,
        PathCallback, ItemActionListener, GridViewWithHeaderAndFooter.GridDragListener {

    /**
     * Set when the lock screen is opened and cleared in onDestroy, so other code can reach the
     * live instance while LockActivity is on top.
     */
    public static BaseActivity currentActivity = null;
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout, catalogLayout;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, rightText;
    private GridViewWithHeaderAndFooter photoGrid;
    private RelativeLayout addPrivacyLayout;
    protected Button addButton;
    private ListView folderList;
    private FolderSelectAdapter folderAdapter;
    DialogManager dialogManager;
    /**
     * Mirrors whether the right header text currently reads as cancel; toggleSelectAll flips on it
     * and updateSelectedCount recomputes it from counts.
     */
    private boolean allSelected;
    protected boolean folderListShown;
    /**
     * Mode read from the intent (default 0). Values used here: 0 and 1 pick the task in
     * startPrivacyTask, 3 is collage mode, 5 hides the bottom button, 6 copies into newFolderPath.
     */
    protected int privacyType;
    /**
     * folderPath is the destination for the hide task; when it is null, confirmSelection asks for
     * one through a dialog. newFolderPath is only read in mode 6.
     */
    private String folderPath, newFolderPath;

    /**
     * 拼图已选图片列表
     */
    RecyclerView selectedPicRecycler;
    /**
     * Collage-only views; they stay null in other modes, and updateSelectedCount and
     * updateCollageSelection test selectedPicRecycler before touching them.
     */
    View collageLayout;
    LinearLayoutManager selectedLayoutManager;
    protected CollageSelectAdapter collageAdapter;
    /**
     * Items shown in the collage strip, in tap order; created lazily by updateCollageSelection or
     * setCollageItems.
     */
    protected List<MediaItem> collageSelected;
    /**
     * Snapshot of PicListCache taken on each resume and handed to the collage adapter.
     */
    private List<MediaItem> lastList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared stack; onDestroy removes it again, so the two must stay
        // paired.
        ActivityStack.getInstance().addActivity(this);
        privacyType = getIntent().getIntExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 0);
        folderPath = getIntent().getStringExtra(PrivacyConfig.PRIVACY_FOLDER_PATH_KEY);

        // Collage mode uses its own layout, which must contain the layout_rv and
        // selected_collage_pic_rv views looked up below.
        if (privacyType == 3) {
            setContentView(PrivacyLibResources.Layout2.activity_media_collage_layout);
        } else {
            setContentView(PrivacyLibResources.Layout2.activity_media);
        }
        // Created before initViews and before loading starts, because showLoading is called at the
        // end of onCreate.
        dialogManager = new DialogManager(context);

        initViews();
        if (privacyType == 3) {
            addButton.setText(PrivacyLibResources.String.btn_collage);
            rightText.setVisibility(View.INVISIBLE);
            // Collage and mode 5 turn off the grid's multi-select and drag listener; taps arrive
            // through onItemSelected instead.
            photoGrid.setSelect(false);
            photoGrid.setOnChangeListener(null);
            collageLayout = findViewById(PrivacyLibResources.Id.layout_rv);
            selectedPicRecycler = findViewById(PrivacyLibResources.Id.selected_collage_pic_rv);
            selectedLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            selectedPicRecycler.setLayoutManager(selectedLayoutManager);
            selectedPicRecycler.setHasFixedSize(true);
        } else if (privacyType == 5) {
            rightText.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addPrivacyLayout.getLayoutParams();
            // Shrinks the bottom bar to 1 px rather than removing it, so mode 5 has no usable add
            // button.
            layoutParams.height = 1;
            addPrivacyLayout.setLayoutParams(layoutParams);
            photoGrid.setSelect(false);
            photoGrid.setOnChangeListener(null);
        } else if (privacyType == 6) {
            newFolderPath = getIntent().getStringExtra(PrivacyConfig.MEDIA_NEW_FOLDER_PATH_DATA);
            // Without a destination path, mode 6 returns before showLoading and loadAll, so
            // nothing is loaded.
            if (newFolderPath == null) return;
            int index = newFolderPath.lastIndexOf("/");
            // Takes the last path segment as the folder name, e.g. "/sdcard/Pics/Trip" gives
            // "Trip". A slash only at index 0, or no slash at all, falls back to the generic
            // button text.
            if (index > 0) {
                String newFolderName = newFolderPath.substring(index + 1);
                addButton.setText(getString(PrivacyLibResources.String.btn_copy_new_folder_of, newFolderName));
            } else {
                addButton.setText(PrivacyLibResources.String.btn_copy_new_folder);
            }
            photoGrid.setSelect(true);
            photoGrid.setOnChangeListener(this);
        } else {
            photoGrid.setSelect(true);
            photoGrid.setOnChangeListener(this);
        }
        dialogManager.showLoading();
        // Collage and mode 5 load with loadAll false; the same flag is passed again on every
        // loadPics call in selectFolder.
        loadAll = (privacyType == 3 || privacyType == 5) ? false : true;
        MediaDataManager.getInstance().loadAll(this, loadAll, this);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        rootLayout = findViewById(PrivacyLibResources.Id.layout_root);
        headerLayout = findViewById(PrivacyLibResources.Id.layout_header);
        // 头部三个元素
        leftIcon = findViewById(PrivacyLibResources.Id.iv_left);
        rightIcon = findViewById(PrivacyLibResources.Id.iv_right);
        rightText = findViewById(PrivacyLibResources.Id.tv_right);
        titleText = findViewById(PrivacyLibResources.Id.tv_title);
        // 图片列表
        photoGrid = findViewById(PrivacyLibResources.Id.gridView);
        // 底部添加按钮
        addPrivacyLayout = findViewById(PrivacyLibResources.Id.layout_add_privacy);
        addButton = findViewById(PrivacyLibResources.Id.btn_add_privacy);
        // 已选图片数量提示
        selectedCountView = findViewById(PrivacyLibResources.Id.has_selected_pic_tip);
        // 文件夹列表
        catalogLayout = findViewById(PrivacyLibResources.Id.layout_catalog);
        folderList = findViewById(PrivacyLibResources.Id.lv_fold);

        // 初始化头部元素
        titleText.setText(PrivacyLibResources.String.txt_all_pictures);
        leftIcon.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(PrivacyLibResources.String.hide_pic_list_choose_button_text);

        // GridView设置添加头布局和尾布局
        View headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),
                ScreenUtils.dpToPx(context, 56.0F)));
        photoGrid.addHeaderView(headerView);
        View footView = new View(context);
        footView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),
                ScreenUtils.dpToPx(context, privacyType == 3 ? 4.0F : 68.0F)));
        photoGrid.addFooterView(footView);

        // The adapter shares the photoList instance, which onLoaded refills in place.
        photoAdapter = new PhotoGridAdapter(context, photoList, privacyType);
        photoAdapter.setSelectListener(this);
        photoGrid.setAdapter(photoAdapter);

        titleText.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        folderList.setOnItemClickListener(this);
        photoGrid.setVisibility(View.VISIBLE);

        applyBarBackground(new View[]{headerLayout});
    }


    @Override
    protected void dispatchMessage(Message msg) {
        // Message codes are private to this class: 1025 comes from onLoaded, 1026 from onAllLoaded
        // and 1024 from onWindowFocusChanged. The load callbacks post here rather than touching
        // views themselves.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1025:
                onPhotosLoaded();
                if (privacyType == 5) {
                    // The guide dialog is requested on every photo load in mode 5;
                    // showIfFirstEnter decides whether it actually appears.
                    new PrivacyGuideDialog(MediaActivity.this).showIfFirstEnter();
                }
                break;
            case 1026:
                onFoldersLoaded();
                break;
            case 1024:
                resetSelectedCount();
                break;
        }
    }

    /**
     * 恢复已选图片相关显示
     */
    protected void resetSelectedCount() {
        // Runs only while needsReset is true and clears it first, so each set of the flag causes
        // one reset.
        if (needsReset) {
            needsReset = false;
            selectedCountView.setText("0");
            selectedCountView.setVisibility(View.INVISIBLE);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片加载回调
     */
    private void onPhotosLoaded() {
        // Relies on folderAdapter already existing: pictures are only requested from selectFolder,
        // which runs after onFoldersLoaded has created it.
        photoAdapter.replaceItems(photoList);
        photoGrid.setAdapter(photoAdapter);
        folderAdapter.notifyDataSetChanged();

        dialogManager.hideLoading();

        catalogLayout.setVisibility(View.GONE);
        // Closes the catalog and re-enables the button that toggleCatalog disabled, since a new
        // folder's photos are now showing.
        addButton.setClickable(true);
        folderListShown = false;
        updateSelectedCount();
    }

    /**
     * 全部加载回调
     */
    @Override
    public void onAllLoaded(final List<FileItem> fileItems) {
        // Copies into the existing list instance so the folder adapter built later sees the same
        // data.
        folderItems.clear();
        folderItems.addAll(fileItems);
        handler.sendEmptyMessage(1026);
    }

    @Override
    public void onAllFailed() {

    }

    /**
     * 文件夹加载回调
     */
    private void onFoldersLoaded() {
        // With no folders, the loading dialog is dismissed and the camera name shown. No picture
        // load is started, so the grid stays empty.
        if (folderItems == null || folderItems.isEmpty()) {
            dialogManager.hideLoading();
            titleText.setText(PrivacyLibResources.String.camera_name);
        } else {
            folderAdapter = new FolderSelectAdapter(context, folderItems, privacyType);
            folderList.setAdapter(folderAdapter);

            String folder = SecurityPrefs.getBucketLastSelect(context);
            // Folder list position 0 means all pictures, and position n maps to folderItems[n -
            // 1]. The default 1 is therefore the first folder, used when no key is stored or none
            // matches. Example: folders A, B, C with B remembered gives i = 1, index 2, and
            // selectFolder reads folderItems.get(1), which is B.
            int index = 1;
            if (!folder.isEmpty()) {
                for (int i = 0; i < folderItems.size(); i++) {
                    if (folder.equals(folderItems.get(i).key)) {
                        index = i + 1;
                        break;
                    }
                }
            }
            folderList.setSelection(index);

            folderAdapter.notifyDataSetChanged();
            selectFolder(index);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            onBackPressed();
        } else if (id == PrivacyLibResources.Id.tv_title) {
            toggleCatalog();
        } else if (id != PrivacyLibResources.Id.layout_catalog) {
            if (id == PrivacyLibResources.Id.btn_add_privacy) {
                confirmSelection();
            } else if (id == PrivacyLibResources.Id.tv_right) {
                toggleSelectAll();
            }
        }
    }

    protected void toggleCatalog() {
        if (folderListShown) {
            // Disabling the add button while the catalog overlay is open keeps taps from
            // confirming a selection underneath it.
            folderListShown = false;
            AnimUtils.playTopOut(context, folderList);
            catalogLayout.setVisibility(View.GONE);
            addButton.setClickable(true);
        } else {
            folderListShown = true;
            AnimUtils.playTopIn(context, folderList);
            catalogLayout.setVisibility(View.VISIBLE);
            addButton.setClickable(false);
        }
    }

    /**
     * 全选逻辑
     */
    private void toggleSelectAll() {
        if (allSelected) {
            // Clearing runs even on an empty list, but select-all needs at least one photo, so
            // allSelected can't become true on an empty folder here.
            for (int i = 0; i < photoList.size(); i++) {
                photoList.get(i).checked = false;
            }
            allSelected = false;
            rightText.setText(PrivacyLibResources.String.hide_pic_list_choose_button_text);
        } else {
            if (photoList != null && photoList.size() > 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    photoList.get(i).checked = true;
                }
                allSelected = true;
                rightText.setText(PrivacyLibResources.String.btn_cancel);
            }
        }
        photoAdapter.notifyDataSetChanged();
        // The badge and allSelected are then recomputed from MediaDataManager's selected list, not
        // from the loop above.
        updateSelectedCount();
    }

    /**
     * 确认按钮点击事件
     */
    protected void confirmSelection() {
        if (privacyType == 6) {
            // Copy mode takes its items from MediaDataManager's selected list, not from the
            // checked flags of photoList.
            startCopyTask();
        } else {
            selectedItems = new ArrayList<>();
            if (privacyType == 3) {
                if (collageSelected != null && !collageSelected.isEmpty()) {
                    selectedItems.addAll(collageSelected);
                }
                // Collage mode continues only in startCollage. The checks after it do nothing for
                // mode 3: no dialog or toast appears.
                startCollage(selectedItems);
            } else {
                int size = photoList.size();
                for (int i = 0; i < size; i++) {
                    if (photoList.get(i).checked) {
                        selectedItems.add(photoList.get(i));
                    }
                }
            }

            if (!selectedItems.isEmpty()) {
                if (privacyType != 3) {
                    DebugLog.logInfo("123", "showFolderPath:" + folderPath);
                    // Mode 1 never needs a destination. Other modes without folderPath first pick
                    // one, and onPathChosen then shows the progress dialog. Either way, the task
                    // itself starts in onCreated.
                    if (folderPath == null && privacyType != 1) {
                        showFolderDialog();
                    } else {
                        showProgressDialog();
                    }
                }
            } else {
                if (privacyType != 3) {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
                }
            }
        }
    }

    private void showFolderDialog() {
        new PrivacyListDialog(context, this, context.getString(PrivacyLibResources.String.dialog_txt_privacy_to)).show();
    }

    /**
     * 开启拼图界面
     */
    protected void startCollage(List<MediaItem> lastList) {
        // 开启图片拼图处理
        ArrayList<String> selectPaths = new ArrayList<String>();
        // Builds the path list from two sources: full paths of MediaDataManager's selected
        // pictures, then thumbnail paths of items held in PicListCache. The flag records whether
        // the cache added any.
        List<MediaItem> list = MediaDataManager.getInstance().getSelectedPics();
        if (list != null && !list.isEmpty()) {
            for (MediaItem mediaItem : list) {
                selectPaths.add(mediaItem.path);
            }
        }

        // 是否来源与图片选择列表
        boolean flagByGridList = false;
        List<MediaItem> selectList = PicListCache.getInstance().getAll(true);
        if (selectList != null && !selectList.isEmpty()) {
            for (MediaItem mediaItem : selectList) {
                selectPaths.add(mediaItem.thumbPath);
                flagByGridList = true;
            }
        }
        // The combined count must be 2 to 5. For example, 3 selected plus 2 cached gives 5 and
        // launches, 4 plus 2 gives 6 and shows the tip, and 1 plus 0 shows the tip.
        if (selectPaths.size() > 5 || selectPaths.size() < 2) {// 限2到5张
            showCollageTip();
        } else {
            launchCollage(flagByGridList, selectPaths);
        }
    }

    /**
     * 显示选择张数限制提示
     */
    protected void showCollageTip() {
        ToastUtils.showShortRes(context, PrivacyLibResources.String.select_collage_picture_tip);
    }

    protected void launchCollage(boolean flagByGridList, ArrayList<String> selectPaths) {
        Intent intent = new Intent(this, ActivityRouter.getCollageActivityClass());
        // The collage screen reads the list under the key "select_picture_path".
        intent.putStringArrayListExtra("select_picture_path", selectPaths);
        startActivity(intent);
        if (flagByGridList) {
            reportCollageEvent();
        }
        // Finishes after launching, so returning from the collage does not land here.
        finish();
    }

    private void cancelCurrentTask() {
        if (currentTask != null) {
            // Cancels and drops the reference, so a later start or a dialog cancel never acts on a
            // finished task.
            currentTask.cancel();
            currentTask = null;
        }
    }

    private void startPrivacyTask() {
        cancelCurrentTask();
        switch (privacyType) {
            case 0:
                // The task receives the whole photoList plus the number of selected items, not the
                // selected list itself. Mode 0 also gets folderPath as its destination.
                currentTask = new ProcessItemsTask(context, PrivacyConfig.HIDE_PHOTO_TYPE, photoList, selectedItems.size(), folderPath);
                break;
            case 1:
                currentTask = new VerifyItemsTask(context, PrivacyConfig.FAKE_PHOTO_TYPE, photoList, selectedItems.size());
                break;
            default:
                break;
        }
        currentTask.setListener(this);
        currentTask.start();
    }

    private void startCopyTask() {
        List<MediaItem> list = MediaDataManager.getInstance().getSelectedPics();
        if (list != null && !list.isEmpty()) {
            cancelCurrentTask();
            // Copies the MediaDataManager selection into newFolderPath; the task's progress tag is
            // COPY_PHOTO_TYPE.
            currentTask = new FilterItemsTask(context, PrivacyConfig.COPY_PHOTO_TYPE, list, newFolderPath);
            currentTask.setListener(this);
            currentTask.start();
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
        }
    }

    private void showProgressDialog() {
        // Passes this activity as both the cancel listener and the created listener, so dismissing
        // the dialog cancels the task and creating it starts the task.
        dialogManager.showProgress(this, this, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelCurrentTask();
    }

    @Override
    public void onCreated() {
        // Starting from here means a task only runs once its progress dialog exists to receive
        // updateProgress calls.
        startPrivacyTask();
    }

    private List<MediaItem> photoList = new ArrayList<MediaItem>();
    List<FileItem> folderItems = new ArrayList<FileItem>();
    private List<MediaItem> selectedItems = new ArrayList<MediaItem>();
    protected PhotoGridAdapter photoAdapter;
    private PhotoBin currentTask;
    /**
     * Starts at -1 so the first selectFolder call never counts as a repeat of the current folder.
     */
    private int currentFolderIndex = -1;

    boolean loadAll = true;

    private void selectFolder(int position) {
        // Picking the already-shown folder just closes the catalog. folderListShown is forced true
        // so toggleCatalog takes its hide branch.
        if (position == currentFolderIndex) {
            folderListShown = true;
            toggleCatalog();
        } else {
            currentFolderIndex = position;
            folderAdapter.setSelectedPosition(position);

            // Outside collage mode, switching folders clears checks. Collage mode keeps them so
            // picks from earlier folders survive.
            if (privacyType != 3) {
                // 选中图片清除状态
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).checked) {
                        photoList.get(i).checked = false;
                    }
                }
            }

            dialogManager.showLoading();
            // A null key asks MediaDataManager for all pictures. An empty string is stored as the
            // remembered choice for all pictures, but onFoldersLoaded only restores a non-empty
            // key.
            String key = null;
            if (position == 0) {
                titleText.setText(PrivacyLibResources.String.txt_all_pictures);
                SecurityPrefs.setBucketLastSelect(context, "");
            } else {
                FileItem item = folderItems.get(position - 1);
                key = item.key;
                titleText.setText(item.extension);
                SecurityPrefs.setBucketLastSelect(context, key);
            }
            MediaDataManager.getInstance().loadPics(context, key, loadAll, this);
        }

    }

    @Override
    public void onLoaded(final List<MediaItem> list) {
        // Cleared and refilled in place because photoAdapter holds this same list; a null or empty
        // result leaves the grid empty.
        photoList.clear();
        if (list != null && !list.isEmpty()) {
            photoList.addAll(list);
        }
        handler.sendEmptyMessage(1025);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (folderAdapter != null) {
            // In modes 3 and 5 the last catalog row opens the lock screen instead of selecting a
            // folder. Every other position, and every position in the other modes, goes to
            // selectFolder.
            if (privacyType != 3 && privacyType != 5) {
                selectFolder(position);
            } else if (position == folderAdapter.getCount() - 1) {
                openLockActivity();
            } else {
                selectFolder(position);
            }
        }
    }

    /**
     * 打开隐私箱验证
     */
    protected void openLockActivity() {
        // Closes the catalog first, using the same forced-true trick as selectFolder.
        folderListShown = true;
        toggleCatalog();
        currentActivity = this;
        Intent intent = new Intent(this, LockActivity.class);
        // Tells LockActivity which album action to take: 16 in collage mode and 32 otherwise.
        intent.putExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, privacyType == 3 ? 16 : 32);
        startActivity(intent);
    }

    protected int updateSelectedCount() {
        // In collage mode the count also includes items held in PicListCache.
        int size = MediaDataManager.getInstance().getSelectedPics().size() + (privacyType == 3 ? PicListCache.getInstance().countAll(false) : 0);
        if (size > 0) {
            String countText = String.valueOf(size);
            final int length = countText.length();
            // Font size shrinks with the digit count: one digit is 14 sp, two are 13 sp and three
            // or more are 12 sp.
            if (length <= 1) {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (length == 2) {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            selectedCountView.setText(countText);
            selectedCountView.setVisibility(View.VISIBLE);
            Rect bounds = new Rect();
            selectedCountView.getPaint().getTextBounds(countText, 0, countText.length(), bounds);
            // The badge is a square whose side is the larger of the text's width and height plus
            // 10 dp; e.g. 30 by 40 px text bounds with 10 dp = 30 px gives a 70 px square.
            int selectedWidth = Math.max(bounds.right - bounds.left, bounds.bottom - bounds.top);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedCountView.getLayoutParams();
            params.width = params.height = selectedWidth + ScreenUtils.dpToPx(this, 10.0F);
            int buttonWidth = addButton.getWidth();
            Rect buttonBounds = new Rect();
            final String buttonText = addButton.getText().toString();
            addButton.getPaint().getTextBounds(buttonText, 0, buttonText.length(), buttonBounds);
            int buttonHeight = Math.max(buttonBounds.right - buttonBounds.left, buttonBounds.bottom - buttonBounds.top);
            int margin = ScreenUtils.dpToPx(this, 14.0F);
            // The right margin places the badge relative to the button's text. For example, a 400
            // px button, 120 px text, 42 px for 14 dp and a 60 px badge give 200 + 42 - 60 - 60 =
            // 122 px.
            params.setMargins(0, 0, buttonWidth / 2 + margin - buttonHeight / 2 - params.width, 0);
            selectedCountView.setLayoutParams(params);
            // Only in collage mode, where the strip exists: it slides in when the first item is
            // picked and out when the count drops to 0. The visibility checks stop repeated
            // animations.
            if (selectedPicRecycler != null && collageLayout.getVisibility() == View.GONE) {
                AnimUtils.playBottomInWith(context, collageLayout, new MediaAnimationEndListener(this));
            }
        } else {
            selectedCountView.setText("0");
            selectedCountView.setVisibility(View.INVISIBLE);
            if (selectedPicRecycler != null && collageLayout.getVisibility() == View.VISIBLE) {
                AnimUtils.playBottomOutWith(context, collageLayout, new MediaAnimationStartListener(this));
            }
        }

        // Equal counts, including 0 of 0, mark everything selected and switch the header text to
        // cancel.
        if (size == photoList.size()) {
            allSelected = true;
            rightText.setText(PrivacyLibResources.String.btn_cancel);
        } else {
            allSelected = false;
            rightText.setText(PrivacyLibResources.String.hide_pic_list_choose_button_text);
        }
        return size;
    }

    protected boolean needsReset = false;
    protected TextView selectedCountView;

    /**
     * Set on the first focus gain so the button text width is measured once, after layout.
     */
    protected boolean textWidthMeasured = false;
    float textWidth = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !textWidthMeasured) {
            textWidthMeasured = true;
            textWidth = addButton.getPaint().measureText(addButton.getText().toString());
        }
        if (!hasFocus) {
            // Losing focus schedules the 1024 reset 300 ms later; it only takes effect if
            // needsReset was set.
            handler.sendEmptyMessageDelayed(1024, 300L);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onTaskStart(String tag) {
    }

    @Override
    public void onTaskProgress(String tag, Object... params) {
        if (PrivacyConfig.HIDE_PHOTO_TYPE.equals(tag) || PrivacyConfig.FAKE_PHOTO_TYPE.equals(tag)) {
            // For the hide and fake tasks, params[0] is the progress value and params[1] the
            // running result count. Other tags, such as the copy task's, leave resultCount as it
            // was.
            int progress = (Integer) params[0];
            dialogManager.updateProgress(progress);
            resultCount = (Integer) params[1];
        }
    }

    int resultCount = 0;


    @Override
    public void onTaskComplete(String tag) {
        // With no results, for example after a copy task where resultCount stays 0, the activity
        // finishes; otherwise it refreshes in place and resets the FileCopier modified flag.
        if (resultCount > 0) {
            photoAdapter.notifyDataSetChanged();
            updateSelectedCount();
            FileCopier.setModified(this, false);
        } else {
            finish();
        }
    }

    @Override
    public void onTaskCancel(String tag) {
        if (PrivacyConfig.HIDE_PHOTO_TYPE.equals(tag) || PrivacyConfig.FAKE_PHOTO_TYPE.equals(tag)) {
            photoAdapter.notifyDataSetChanged();
        }
        // The count is refreshed for every cancelled task, including the copy task.
        updateSelectedCount();
    }

    @Override
    protected void onResume() {
        // Theme and lock check run on every resume, before super.onResume, so changes made on
        // other screens show on return.
        applyTheme();
        checkLockScreen();
        super.onResume();
        lastList = PicListCache.getInstance().getAll(true);
        if (lastList != null && !lastList.isEmpty()) {
            setCollageItems(lastList);
        } else if (collageAdapter != null) {
            collageAdapter.setSelectedItems(lastList);
            collageAdapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }

    @Override
    protected void onDestroy() {
        cancelCurrentTask();
        currentActivity = null;
        ActivityStack.getInstance().removeActivity(this);
        // Releases the shared singletons, so their loaded data and selections do not outlive this
        // screen.
        MediaDataManager.getInstance().release();
        PicListCache.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int position, View view, MediaItem mediaItem) {
        if (privacyType == 3) { // 拼图处理
            // Only images can join a collage; videos are refused before any state changes.
            if (!mediaItem.isImage()) {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.hint_video_can_not_collage);
                return;
            }

            int size = MediaDataManager.getInstance().getSelectedPics().size();
            // The limit is checked against MediaDataManager's selection plus the PicListCache
            // count, before the item's flag is flipped.
            if (isCollageFull(mediaItem, (privacyType == 3 ? PicListCache.getInstance().countAll(false) : 0) + size)) return;

            // Flag first, then count and grid, then the strip, because updateCollageSelection adds
            // or removes based on the new flag.
            mediaItem.checked = !mediaItem.checked;
            updateSelectedCount();
            photoAdapter.notifyDataSetChanged();
            updateCollageSelection(mediaItem);
        }
    }

    protected boolean isCollageFull(MediaItem mediaItem, int size) {
        // Only adding is blocked: an already-checked item can always be unchecked. Example: 3
        // selected plus 2 cached is 5, so tapping an unchecked photo shows the tip. While
        // collageSelected is still null, no limit applies.
        if (!mediaItem.checked && collageSelected != null && size >= 5) {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.select_collage_picture_tip);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectable(int position) {
        return true;
    }

    @Override
    public void onSelectAllChanged(boolean selected) {
        updateSelectedCount();
    }

    @Override
    public void onDragSelect(int firstIndex, int endIndex) {
        // Both ends must land inside photoList after the shift, or the drag is ignored.
        firstIndex -= 4;// 减去头部偏移
        endIndex -= 4;
        if (firstIndex >= 0 && firstIndex <= photoList.size() - 1
                && endIndex >= 0 && endIndex <= photoList.size() - 1) {
            // Drags can run backwards, so the ends are ordered. For example, grid positions 10 and
            // 6 become indices 6 and 2, giving range 2 to 6.
            int start = Math.min(firstIndex, endIndex);
            int end = Math.max(firstIndex, endIndex);
            photoAdapter.setSelectionRange(start, end);
        }
    }

    @Override
    public void onDragEnd() {
        photoAdapter.clearSelectionRange();
    }

    protected void updateCollageSelection(MediaItem mediaItem) {
        int insertPosition = -1;
        int removePosition = -1;
        if (mediaItem == null) return;
        // Created lazily so this also works when onCreate did not set up the strip.
        if (selectedPicRecycler == null) {
            selectedPicRecycler = findViewById(PrivacyLibResources.Id.selected_collage_pic_rv);
            selectedLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            selectedPicRecycler.setLayoutManager(selectedLayoutManager);
            selectedPicRecycler.setHasFixedSize(true);
        }

        if (collageSelected == null) {
            collageSelected = new ArrayList<MediaItem>();//RecyclerView拼图适配器显示列表
        }

        // contains and indexOf use MediaItem equality, so a duplicate tap never adds twice.
        if (mediaItem.checked && !collageSelected.contains(mediaItem)) { // 添加进拼图列表
            collageSelected.add(mediaItem);
            insertPosition = collageSelected.indexOf(mediaItem);
        } else if (!mediaItem.checked && collageSelected.contains(mediaItem)) { // 从拼图列表删除
            // The position is read before removal so notifyItemRemoved targets the right row.
            removePosition = collageSelected.indexOf(mediaItem);
            collageSelected.remove(mediaItem);
        }

        // On first use the adapter is built over the whole list, so no insert notification is
        // needed.
        if (collageAdapter == null) {
            collageAdapter = new CollageSelectAdapter(this, collageSelected);
            collageAdapter.setSelectListener(this);
            selectedPicRecycler.setAdapter(collageAdapter);
        } else {
            if (removePosition >= 0) {
                collageAdapter.notifyItemRemoved(removePosition);
            } else if (insertPosition >= 0) {
                collageAdapter.notifyItemInserted(insertPosition);
            }
        }

    }

    private void setCollageItems(List<MediaItem> lastList) {
        if (collageSelected == null) {
            collageSelected = new ArrayList<MediaItem>();//RecyclerView拼图适配器显示列表
        }

        if (collageAdapter == null) {
            collageAdapter = new CollageSelectAdapter(this, collageSelected);
            // Passes the cached list to the adapter; collageSelected stays the adapter's own list
            // and is not filled from the cache here.
            collageAdapter.setSelectedItems(lastList);
            collageAdapter.setSelectListener(this);
            selectedPicRecycler.setAdapter(collageAdapter);
        } else {
            collageAdapter.setSelectedItems(lastList);
            collageAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    @Override
    public void onItemSelected(MediaItem mediaItem) {
        if (mediaItem != null) {
            mediaItem.checked = false;
            if (photoList != null && !photoList.isEmpty() && photoList.contains(mediaItem)) {
                int index = photoList.indexOf(mediaItem);
                photoList.get(index).checked = false;
                photoAdapter.notifyDataSetChanged();
            }
            updateCollageSelection(mediaItem);
            updateSelectedCount();
        } else {
            updateSelectedCount();
        }
    }

    @Override
    public void onPathChosen(String newFolderPath) {
        // Stores the picked destination for startPrivacyTask, then opens the progress dialog whose
        // creation starts the task.
        this.folderPath = newFolderPath;
        showProgressDialog();
    }

    // -----------友盟事件上传-----------
    private void reportCollageEvent() {
        // Umeng event tagged with the device id; it is only reported when the collage used cached
        // items.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", DeviceUtils.getDeviceId(this));
        MobclickAgent.onEvent(context, "collage_with_privacy_album", hashMap);
    }

    protected void reportPipEvent() {
        // Same payload as the collage event, under the pip event name.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", DeviceUtils.getDeviceId(this));
        MobclickAgent.onEvent(context, "pip_with_privacy_album", hashMap);
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyStyle(context, headerLayout);
        ThemeUtils.applyTextColors(context, new TextView[]{titleText, rightText});
        ThemeUtils.applyStyle(context, addPrivacyLayout);
        ThemeUtils.applyStyle(context, addButton);
        addButton.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorRes()));

        leftIcon.setImageResource(ThemeUtils.getBackIconRes());
        rightIcon.setImageResource(ThemeUtils.getRightIconRes());
        Drawable drawable = ThemeUtils.getArrowDrawable(context);
        // setCompoundDrawables draws nothing without bounds, so the arrow gets its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
    }


}
