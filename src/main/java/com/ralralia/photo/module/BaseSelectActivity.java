/*
 * Lets the user browse device media by folder, check pictures, run hide, fake or copy tasks on
 * them, and keep a strip of picked pictures. onCreate starts MediaDataManager.loadAll; onAllLoaded
 * fills folders and sends message 1026, whose handling builds the folder list and calls
 * selectFolder, whose onLoaded callback refills pictures and sends 1025 so dispatchMessage
 * refreshes the grid. The loader callbacks only refill lists and post messages, and the view work
 * happens in dispatchMessage. Tasks run one at a time in operation, which is cancelled before a
 * new one starts and on destroy. The selection lives in the shared MediaDataManager and
 * PicListCache singletons, which onDestroy releases.
 */
package com.ralralia.photo.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.activity.BaseActivity;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.adapter.CollageSelectAdapter;
import com.torrorex.photo.privacylib.adapter.FolderSelectAdapter;
import com.torrorex.photo.privacylib.adapter.PhotoGridAdapter;
import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.dialog.PrivacyGuideDialog;
import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.image.DeviceUtils;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.ralralia.photo.util.ScreenUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseSelectActivity extends BaseActivity
        implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener, PhotoBin.PhotoBinListener, CollageSelectAdapter.OnItemSelectListener, MediaDataManager.AllLoadCallback, MediaDataManager.LoadCallback, BaseDialog.OnCreatedListener, ItemActionListener, GridViewWithHeaderAndFooter.GridDragListener {

    /**
     * Set to this just before LockActivity is started from openPrivacyAlbum and cleared in
     * onDestroy.
     */
    public static BaseActivity currentActivity;
    DialogManager dialogManager;
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;
    private GridViewWithHeaderAndFooter gridView;
    private RelativeLayout addPrivacyLayout;
    private Button addPrivacyButton;
    private TextView selectedCountView;
    private ListView foldList;
    private LinearLayout catalogLayout;
    private PhotoGridAdapter gridAdapter;
    private FolderSelectAdapter folderAdapter;
    /**
     * The same list instance goes to PhotoGridAdapter in initViews and is cleared and refilled in
     * place by onLoaded; each item's checked flag is its grid selection.
     */
    private List<MediaItem> pictures = new ArrayList<MediaItem>();
    /**
     * Folder list position 0 stands for all pictures, so list position p maps to folders.get(p -
     * 1).
     */
    List<FileItem> folders = new ArrayList<FileItem>();
    /**
     * Rebuilt from the checked pictures on each add click; its size becomes the item count given
     * to the task.
     */
    private List<MediaItem> selectedItems = new ArrayList<MediaItem>();
    private PhotoBin operation;
    /**
     * Mirrors whether the folder catalog is visible; while it is, addPrivacyButton is not
     * clickable.
     */
    private boolean catalogShown;
    /**
     * Set to 8 in onCreate before initViews reads it; branches below compare it with 0, 1, 3, 5
     * and 6.
     */
    private int selectMode;
    boolean showVideos = true;
    private String targetAlbum = null;
    /**
     * Starts at -1 so the first selectFolder call never matches and always loads.
     */
    private int currentFolder = -1;
    private boolean needsRefresh = false;
    private boolean measured = false;
    private RecyclerView selectedRecycler;
    private List<MediaItem> latestList;
    LinearLayoutManager layoutManager;
    private CollageSelectAdapter selectedAdapter;
    /**
     * Pictures shown in the selection strip; created on first use and given to the strip adapter.
     */
    private List<MediaItem> collageSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Must be set before initViews, which uses it for the footer height and the grid adapter.
        selectMode = 8;
        setContentView(PrivacyLibResources.Layout2.activity_select_single);
        dialogManager = new DialogManager(context);
        initViews();
        gridView.setSelect(true);
        gridView.setOnChangeListener(this);
        // Stays up until onFoldersLoaded finds no folders or onPicturesLoaded hides it.
        dialogManager.showLoading();
        showVideos = selectMode != 3 && selectMode != 5;
        // Passing this as the callback routes the folder result to onAllLoaded.
        MediaDataManager.getInstance().loadAll(this, showVideos, this);
    }

    private void initViews() {
        rootLayout = findViewById(PrivacyLibResources.Id.layout_root);
        headerLayout = findViewById(PrivacyLibResources.Id.layout_header);
        leftButton = findViewById(PrivacyLibResources.Id.iv_left);
        rightButton = findViewById(PrivacyLibResources.Id.iv_right);
        titleView = findViewById(PrivacyLibResources.Id.tv_title);
        gridView = findViewById(PrivacyLibResources.Id.gridView);
        addPrivacyLayout = findViewById(PrivacyLibResources.Id.layout_add_privacy);
        addPrivacyButton = findViewById(PrivacyLibResources.Id.btn_add_privacy);
        selectedCountView = findViewById(PrivacyLibResources.Id.has_selected_pic_tip);
        catalogLayout = findViewById(PrivacyLibResources.Id.layout_catalog);
        foldList = findViewById(PrivacyLibResources.Id.lv_fold);
        titleView.setText(PrivacyLibResources.String.txt_all_pictures);
        leftButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        rightButton.setVisibility(View.GONE);
        View view = new View(context);
        // A 48dp spacer at the top of the grid. onDragSelect treats this header row as grid
        // positions 0-3.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dipToPx(context, 48));
        view.setLayoutParams(params);
        gridView.addHeaderView(view);
        view = new View(context);
        // Footer below the last row: 4dp in mode 3, 68dp in every other mode.
        params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dipToPx(context, selectMode == 3 ? 4 : 68));
        view.setLayoutParams(params);
        gridView.addFooterView(view);
        // The adapter starts with the still empty pictures list.
        gridAdapter = new PhotoGridAdapter(context, pictures, selectMode);
        gridAdapter.setSelectListener(this);
        gridView.setAdapter(gridAdapter);
        titleView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        addPrivacyButton.setOnClickListener(this);
        foldList.setOnItemClickListener(this);
        gridView.setVisibility(View.VISIBLE);
        applyBarBackground(new View[]{headerLayout});
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Base handling runs first, then the codes this screen sends to itself.
        super.dispatchMessage(msg);
        switch (msg.what) {
            // Posted 300 ms after the window loses focus.
            case 1024: {
                clearSelectedCount();
                break;
            }
            // Sent by onLoaded once pictures has been refilled.
            case 1025: {
                onPicturesLoaded();
                if (selectMode == 5) {
                    new PrivacyGuideDialog(this).showIfFirstEnter();
                }
                break;
            }
            // Sent by onAllLoaded once folders has been filled.
            case 1026: {
                onFoldersLoaded();
                break;
            }
        }
    }

    private void onPicturesLoaded() {
        gridAdapter.replaceItems(pictures);
        gridView.setAdapter(gridAdapter);
        // folderAdapter is set here, since pictures load only through selectFolder, which is
        // reached after onFoldersLoaded creates the adapter.
        folderAdapter.notifyDataSetChanged();
        dialogManager.hideLoading();
        // Each finished load also closes the catalog, so picking a folder hides the list.
        catalogLayout.setVisibility(View.GONE);
        addPrivacyButton.setClickable(true);
        catalogShown = false;
        updateSelectedCount();
    }

    @Override
    public void onAllLoaded(List<FileItem> allFolders) {
        folders.clear();
        folders.addAll(allFolders);
        handler.sendEmptyMessage(1026);
    }

    @Override
    public void onAllFailed() {
    }

    private void onFoldersLoaded() {
        // With no folders no adapter is made, so onItemClick ignores folder clicks and no picture
        // load starts.
        if (folders == null || folders.isEmpty()) {
            dialogManager.hideLoading();
            titleView.setText(PrivacyLibResources.String.camera_name);
        } else {
            folderAdapter = new FolderSelectAdapter(context, folders, selectMode);
            foldList.setAdapter(folderAdapter);
            // Position 1 is the first real folder; 0 is the all pictures row, so with three
            // folders the list reads all, then folders 1 to 3.
            foldList.setSelection(1);
            folderAdapter.notifyDataSetChanged();
            selectFolder(1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            onBackPressed();
        } else if (id == PrivacyLibResources.Id.tv_title) {
            toggleCatalog();
        } else if (id == PrivacyLibResources.Id.layout_catalog) {
        } else if (id == PrivacyLibResources.Id.btn_add_privacy) {
            onAddPrivacyClick();
        }
    }

    private void toggleCatalog() {
        if (catalogShown) {
            catalogShown = false;
            AnimUtils.playTopOut(context, foldList);
            catalogLayout.setVisibility(View.GONE);
            addPrivacyButton.setClickable(true);
        } else {
            catalogShown = true;
            AnimUtils.playTopIn(context, foldList);
            catalogLayout.setVisibility(View.VISIBLE);
            addPrivacyButton.setClickable(false);
        }
    }

    private void onAddPrivacyClick() {
        // Mode 6 copies the shared MediaDataManager selection; other modes collect pictures whose
        // checked flag is set.
        if (selectMode == 6) {
            startCopyPhotos();
        } else {
            selectedItems = new ArrayList<MediaItem>();
            int count = pictures.size();
            for (int i = 0; i < count; i++) {
                if (pictures.get(i).checked) {
                    selectedItems.add(pictures.get(i));
                }
            }
            if (!selectedItems.isEmpty()) {
                // The task itself starts from onCreated once the progress dialog exists.
                showCopyDialog();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }
        }
    }

    private void openCollage(List<MediaItem> selectList) {
        // Set when privacy cache pictures are included, which decides whether an analytics event
        // is sent.
        boolean fromPrivacy = false;
        ArrayList<String> resultList = new ArrayList<String>();
        List<MediaItem> list = MediaDataManager.getInstance().getSelectedPics();
        if (list != null && !list.isEmpty()) {
            for (MediaItem item : list) {
                resultList.add(item.path);
            }
        }
        // Cached privacy pictures add their thumbPath, after the MediaDataManager selection's path
        // values.
        list = PicListCache.getInstance().getAll(true);
        if (list != null && !list.isEmpty()) {
            fromPrivacy = true;
            for (MediaItem item : list) {
                resultList.add(item.thumbPath);
            }
        }

        // Between 2 and 5 paths in total open the collage screen and finish this one; any other
        // count shows a tip.
        if (resultList.size() <= 5 && resultList.size() >= 2) {
            if (resultList.size() == 1) {
                Intent pipIntent = new Intent(this, ActivityRouter.getPipActivityClass());
                pipIntent.putStringArrayListExtra(ActivityRouter.EXTRA_PICTURE_PATH, resultList);
                startActivity(pipIntent);
                if (fromPrivacy) {
                    reportPipEvent();
                }
                finish();
            } else {
                Intent intent = new Intent(this, ActivityRouter.getCollageActivityClass());
                intent.putStringArrayListExtra(ActivityRouter.EXTRA_PICTURE_PATH, resultList);
                startActivity(intent);
                if (fromPrivacy) {
                    reportCollageEvent();
                }
                finish();
            }
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.select_collage_picture_tip);
        }
    }

    private void releaseOperation() {
        if (operation != null) {
            operation.cancel();
            operation = null;
        }
    }

    /**
     * The task ids passed here must match the strings that onTaskProgress and onTaskCancel compare
     * against.
     */
    private void startOperation() {
        releaseOperation();
        switch (selectMode) {
            case 0: {
                // Each task gets the whole pictures list plus the number of checked items.
                operation = new ProcessItemsTask(context, "hide_photo", pictures, selectedItems.size());
                break;
            }
            case 1: {
                operation = new VerifyItemsTask(context, "fake_photo", pictures, selectedItems.size());
                break;
            }
        }
        // Only modes 0 and 1 assign operation in the switch above; otherwise the dialog closes once
        // it is shown.
        if (operation == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialogManager.dismissProgress();
                }
            });
            return;
        }
        // The listener is attached before start, so progress and completion reach this activity's
        // PhotoBin callbacks.
        operation.setListener(this);
        operation.start();
    }

    private void startCopyPhotos() {
        // Uses the shared MediaDataManager selection, not the checked flags in pictures, and shows
        // no progress dialog.
        List<MediaItem> list = MediaDataManager.getInstance().getSelectedPics();
        if (list != null && !list.isEmpty()) {
            releaseOperation();
            operation = new FilterItemsTask(context, "copy_photo", list, targetAlbum);
            operation.setListener(this);
            operation.start();
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
        }
    }

    private void showCopyDialog() {
        // This activity is passed as both listeners: it implements
        // DialogInterface.OnCancelListener and BaseDialog.OnCreatedListener, whose callbacks
        // cancel and start the task.
        dialogManager.showProgress(this, this, false);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        releaseOperation();
    }

    @Override
    public void onCreated() {
        startOperation();
    }

    private void selectFolder(int position) {
        // Picking the current folder again only closes the catalog: catalogShown is forced true so
        // toggleCatalog takes its hide branch.
        if (position == currentFolder) {
            catalogShown = true;
            toggleCatalog();
            return;
        }
        currentFolder = position;
        folderAdapter.setSelectedPosition(position);
        // Checks are cleared on a folder switch except in mode 3, so they do not carry into the
        // new folder's pictures.
        if (selectMode != 3) {
            for (int index = 0; index < pictures.size(); index++) {
                if (pictures.get(index).checked)
                    pictures.get(index).checked = false;
            }
        }
        String folderPath = null;
        dialogManager.showLoading();
        // Position 0 sends a null folder path to loadPics; other positions send the folder's key.
        if (position == 0) {
            titleView.setText(PrivacyLibResources.String.txt_all_pictures);
        } else {
            // For example position 2 reads folders.get(1), whose key is loaded and whose extension
            // becomes the title.
            FileItem folder = folders.get(position - 1);
            folderPath = folder.key;
            titleView.setText(folder.extension);
        }
        MediaDataManager.getInstance().loadPics(context, folderPath, showVideos, this);
    }

    @Override
    public void onLoaded(List<MediaItem> media) {
        // Cleared even for a null or empty result, so an empty folder shows an empty grid.
        pictures.clear();
        if (media != null && !media.isEmpty()) {
            pictures.addAll(media);
        }
        handler.sendEmptyMessage(1025);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Folder clicks are ignored until onFoldersLoaded has created the adapter.
        if (folderAdapter != null) {
            if (selectMode == 3 || selectMode == 5) {
                // In modes 3 and 5 the last row opens the privacy album instead of a folder.
                if (position == folderAdapter.getCount() - 1) {
                    openPrivacyAlbum();
                } else {
                    selectFolder(position);
                }
            } else {
                selectFolder(position);
            }
        }
    }

    private void openPrivacyAlbum() {
        // Closes the catalog first by forcing the hide branch of toggleCatalog.
        catalogShown = true;
        toggleCatalog();
        currentActivity = this;
        Intent intent = new Intent(this, LockActivity.class);
        // The action extra is 16 in mode 3 and 32 otherwise.
        intent.putExtra("privacy_album_action", selectMode == 3 ? 16 : 32);
        startActivity(intent);
    }

    void updateSelectedCount() {
        // Counts the shared selection; mode 3 adds PicListCache.countAll(false).
        int count = MediaDataManager.getInstance().getSelectedPics().size();
        if (selectMode == 3)
            count += PicListCache.getInstance().countAll(false);
        if (count > 0) {
            String text = String.valueOf(count);
            int length = text.length();
            // Text shrinks with digit count: one digit 14sp, two 13sp, three or more 12sp.
            if (length <= 1) {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else if (length == 2) {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            } else {
                selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
            selectedCountView.setText(text);
            selectedCountView.setVisibility(View.VISIBLE);
            Rect textRect = new Rect();
            Paint paint = selectedCountView.getPaint();
            paint.getTextBounds(text, 0, text.length(), textRect);
            // The badge is square, its side the larger of the text's width and height plus 10dp.
            int width = Math.max(textRect.right - textRect.left, textRect.bottom - textRect.top);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedCountView.getLayoutParams();
            params.height = width + ScreenUtils.dipToPx(this, 10);
            params.width = width + ScreenUtils.dipToPx(this, 10);
            int buttonWidth = addPrivacyButton.getWidth();
            Rect buttonRect = new Rect();
            text = addPrivacyButton.getText().toString();
            paint = addPrivacyButton.getPaint();
            paint.getTextBounds(text, 0, text.length(), buttonRect);
            width = Math.max(buttonRect.right - buttonRect.left, buttonRect.bottom - buttonRect.top);
            int offset = ScreenUtils.dipToPx(this, 14);
            // Right margin is half the button width plus 14dp, minus half the button text width,
            // minus the badge side; for example 300px, 42px, 120px and 50px give 150 + 42 - 60 -
            // 50 = 82px. getWidth is 0 before layout.
            params.setMargins(0, 0, (buttonWidth / 2) + offset - width / 2 - params.width, 0);
            selectedCountView.setLayoutParams(params);
        } else {
            selectedCountView.setText("0");
            selectedCountView.setVisibility(View.INVISIBLE);
        }
    }

    private void clearSelectedCount() {
        // Acts only when needsRefresh is set and clears it first, so repeated 1024 messages do
        // nothing more.
        if (needsRefresh) {
            needsRefresh = false;
            selectedCountView.setText("0");
            selectedCountView.setVisibility(View.INVISIBLE);
            gridAdapter.notifyDataSetChanged();
        }
    }

    float buttonTextWidth = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured once, on the first focus gain, when the button has been laid out.
        if ((hasFocus) && (!measured)) {
            measured = true;
            buttonTextWidth = addPrivacyButton.getPaint().measureText(addPrivacyButton.getText().toString());
        }
        if (!hasFocus) {
            handler.sendEmptyMessageDelayed(1024, 300);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Last item count reported by a hide or fake task; onTaskComplete decides on it.
     */
    int resultCount = 0;

    @Override
    public void onTaskStart(String taskId) {
    }

    @Override
    public void onTaskProgress(String taskId, Object... params) {
        if ("hide_photo".equals(taskId) || "fake_photo".equals(taskId)) {
            // params[0] is progress and params[1] the result count; both must be Integer or the
            // casts throw.
            int progress = (Integer) params[0];
            dialogManager.updateProgress(progress);
            resultCount = (Integer) params[1];
        }
    }

    @Override
    public void onTaskComplete(String taskId) {
        // Runs for every task id, but only hide and fake tasks set resultCount; a value of 0
        // finishes the screen.
        if (resultCount > 0) {
            gridAdapter.notifyDataSetChanged();
            updateSelectedCount();
            FileCopier.setModified(this, false);
        } else {
            finish();
        }
    }

    @Override
    public void onTaskCancel(String taskId) {
        if ("hide_photo".equals(taskId) || "fake_photo".equals(taskId)) {
            gridAdapter.notifyDataSetChanged();
        }
        // The badge is refreshed for every cancelled task, the grid only for hide and fake.
        updateSelectedCount();
    }

    @Override
    protected void onResume() {
        // Theme and lock check run before super.onResume.
        applyTheme();
        checkLockScreen();
        super.onResume();

        // The cache is read again on each resume, so the strip shows picks made on other screens.
        latestList = PicListCache.getInstance().getAll(true);
        if (latestList != null && !latestList.isEmpty()) {
            showSelectedStrip(latestList);
        } else if (selectedAdapter != null) {
            selectedAdapter.setSelectedItems(latestList);
            selectedAdapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }

    @Override
    protected void onDestroy() {
        releaseOperation();
        currentActivity = null;
        ActivityStack.getInstance().removeActivity(this);
        // These are shared singletons, so their held selection is released for every screen that
        // uses them.
        MediaDataManager.getInstance().release();
        PicListCache.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(int position, View view, MediaItem item) {
        openPicture(item);
    }

    private void openPicture(MediaItem item) {
        // Only existing non GIF images reach onFileSelected; videos, GIFs and missing files each
        // show their own toast.
        if (item.isImage()) {
            if (!MediaStoreUtils.isGifItem(item)) {
                final File file = new File(item.path);
                if (file.exists()) {
                    onFileSelected(file);
                } else {
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_no_exist);
                }
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_gif_nowrite);
            }
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_video_nowrite);
        }
    }

    /**
     * The base version only finishes; subclasses override it to use the picked file.
     */
    protected void onFileSelected(File file) {
        finish();
    }

    @Override
    public boolean isSelectable(int position) {
        MediaItem item = gridAdapter.getItemAt(position);
        if (item != null)
            openPicture(item);
        return true;
    }

    @Override
    public void onSelectAllChanged(boolean selectAll) {

    }

    @Override
    public void onDragSelect(int minPosition, int maxPosition) {
        // Picture i sits at grid position i + 4, so with 10 pictures valid positions are 4 to 13;
        // a drag from 9 back to 5 selects items 1 to 5, and a drag touching the header or footer
        // is ignored.
        if (minPosition >= 4 && minPosition <= pictures.size() + 3 && maxPosition >= 4 && maxPosition <= pictures.size() + 3) {
            int min = minPosition - 4;
            int max = maxPosition - 4;
            gridAdapter.setSelectionRange(Math.min(min, max), Math.max(min, max));
        }
    }

    @Override
    public void onDragEnd() {
        gridAdapter.clearSelectionRange();
    }


    private void updateSelectedStrip(MediaItem selectItem) {
        if (selectItem != null) {
            if (selectedRecycler == null) {
                selectedRecycler = findViewById(PrivacyLibResources.Id.selected_collage_pic_rv);
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                selectedRecycler.setLayoutManager(layoutManager);
                selectedRecycler.setHasFixedSize(true);
            }

            if (collageSelected == null)
                collageSelected = new ArrayList<MediaItem>();

            int notifyPos = -1;
            int removePos = -1;
            // An item already in the strip is not added twice.
            if (selectItem.checked && !collageSelected.contains(selectItem)) {
                collageSelected.add(selectItem);
                notifyPos = collageSelected.indexOf(selectItem);
            } else if (!selectItem.checked && collageSelected.contains(selectItem)) {
                // The index is taken before removal so notifyItemRemoved gets the old position.
                removePos = collageSelected.indexOf(selectItem);
                collageSelected.remove(selectItem);
            }

            // The first call builds the adapter over the list, so no per item notify is needed.
            if (selectedAdapter == null) {
                selectedAdapter = new CollageSelectAdapter(this, collageSelected);
                selectedAdapter.setSelectListener(this);
                selectedRecycler.setAdapter(selectedAdapter);
            } else {
                if (removePos >= 0)
                    selectedAdapter.notifyItemRemoved(removePos);
                else if (notifyPos >= 0)
                    selectedAdapter.notifyItemInserted(notifyPos);
            }
        }
    }

    private void showSelectedStrip(List<MediaItem> list) {
        if (selectedRecycler == null) {
            selectedRecycler = findViewById(PrivacyLibResources.Id.selected_collage_pic_rv);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            selectedRecycler.setLayoutManager(layoutManager);
            selectedRecycler.setHasFixedSize(true);
        }

        if (collageSelected == null)
            collageSelected = new ArrayList<MediaItem>();

        if (selectedAdapter == null) {
            selectedAdapter = new CollageSelectAdapter(this, collageSelected);
            // The adapter is built over collageSelected and then given the cache list.
            selectedAdapter.setSelectedItems(list);
            selectedAdapter.setSelectListener(this);
            selectedRecycler.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.setSelectedItems(list);
            selectedAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
    }

    @Override
    public void onItemSelected(MediaItem selectItem) {
        if (selectItem != null) {
            // Unchecking first makes updateSelectedStrip below take its removal branch.
            selectItem.checked = false;
            if (pictures != null && !pictures.isEmpty()) {
                // contains and indexOf use MediaItem equality, so an equal grid item that is a
                // different object is also unchecked.
                if (pictures.contains(selectItem)) {
                    int position = pictures.indexOf(selectItem);
                    pictures.get(position).checked = false;
                    gridAdapter.notifyDataSetChanged();
                }
            }
            updateSelectedStrip(selectItem);
            updateSelectedCount();
        } else {
            updateSelectedCount();
        }
    }

    private void reportCollageEvent() {
        HashMap<String, String> map = new HashMap<>();
        // The device id is sent as user_id with the named event through MobclickAgent.
        map.put("user_id", DeviceUtils.getDeviceId(this));
        MobclickAgent.onEvent(context, "collage_with_privacy_album", map);
    }


    private void reportPipEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", DeviceUtils.getDeviceId(this));
        MobclickAgent.onEvent(context, "pip_with_privacy_album", map);
    }

    private void applyTheme() {
        ThemeUtils.applyBaseTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyHeaderTheme(context, headerLayout);
        ThemeUtils.applyTextColors(context, new TextView[]{titleView});
        leftButton.setImageResource(ThemeUtils.getLeftIconRes());
        rightButton.setImageResource(ThemeUtils.getRightIconRes());
        Drawable arrow = ThemeUtils.getTitleArrowDrawable(context);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, arrow, null);
    }
}
