/*
 * Shows the recycle bin as a selectable grid and lets the user restore or permanently delete the
 * checked items. Each item in binPhotos carries its own checked flag. Clicks on grid cells and on
 * the select-all icon flip those flags, and updateSelectionTitle recounts them after every change
 * to set the title and the icon. Loading runs on a background thread started from onCreate, and
 * again from onResume whenever the shared PrivacyConfig.isHideMode flag has been raised. Restoring
 * runs a PhotoBin task whose listener callbacks come back to this activity, driving the progress
 * bar and the final refreshView.
 */
package com.torrorex.photo.privacylib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.adapter.RecycleGridAdapter;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.task.ArchiveItemsTask;
import com.torrorex.photo.privacylib.task.PhotoBin;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站
 */

public class RecycleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoBin.PhotoBinListener {

    View rootLayout;

    LinearLayout headerLayout;
    ImageView backImage;
    TextView titleText;
    TextView rightText;
    ImageView rightImage;

    TextView contentText;
    RelativeLayout emptyLayout;
    TextView emptyText;

    GridViewWithHeaderAndFooter gridView;
    RecycleGridAdapter photoAdapter;

    LinearLayout toolerLayout;

    LinearLayout reductionLayout;
    ImageView reductionImage;
    TextView reductionText;

    LinearLayout delLayout;
    ImageView delImage;
    TextView delText;

    DisplayImageOptions imageOptions;

    /**
     * Rebuilt from the checked items of binPhotos on each restore or delete click, so it is a
     * snapshot of the selection at that moment; startRestoreTask uses only its size.
     */
    List<MediaItem> selectedPhotos = new ArrayList<MediaItem>();
    List<MediaItem> unusedPhotos = new ArrayList<MediaItem>();
    /**
     * The items shown in the grid; the checked flag on each item is the only record of selection,
     * read by isAllSelected, updateSelectionTitle, deleteSelected and the click handlers.
     */
    List<MediaItem> binPhotos = new ArrayList<MediaItem>();
    List<MediaItem> pendingPhotos = new ArrayList<MediaItem>();

    Handler uiHandler = new RecycleHandler(this);

    DialogManager dialogManager;
    /**
     * Tag given to the restore task; the listener callbacks below receive a tag but do not branch
     * on it.
     */
    private static final String REDUCTION_BIN_PHOTO = "reductionbin_photo";
    private static final String DEL_PHOTO = "del_photo";
    /**
     * The restore task currently held, or null; cancelTask clears it before a new one is created,
     * so at most one is held at a time.
     */
    PhotoBin photoBin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PrivacyLibResources.Layout2.activity_recycle);
        PrivacyFiles.findRoots(context);

        rootLayout = this.findViewById(PrivacyLibResources.Id.layout_root_recycle);
        gridView = this.findViewById(PrivacyLibResources.Id.recycle_gridview);
        headerLayout = this.findViewById(PrivacyLibResources.Id.layout_header);
        backImage = this.findViewById(PrivacyLibResources.Id.iv_left);
        titleText = this.findViewById(PrivacyLibResources.Id.tv_title);
        rightText = this.findViewById(PrivacyLibResources.Id.tv_right);
        rightImage = this.findViewById(PrivacyLibResources.Id.iv_right);

        contentText = this.findViewById(PrivacyLibResources.Id.tv_content);
        emptyLayout = this.findViewById(PrivacyLibResources.Id.layout_empty);
        toolerLayout = this.findViewById(PrivacyLibResources.Id.layout_tooler);
        emptyText = this
                .findViewById(PrivacyLibResources.Id.tv_empty);

        delLayout = this
                .findViewById(PrivacyLibResources.Id.layout_del);
        reductionLayout = this
                .findViewById(PrivacyLibResources.Id.layout_reduction);

        reductionImage = this
                .findViewById(PrivacyLibResources.Id.iv_reduction);
        reductionText = this
                .findViewById(PrivacyLibResources.Id.tv_reduction);

        delImage = this.findViewById(PrivacyLibResources.Id.iv_del);
        delText = this.findViewById(PrivacyLibResources.Id.tv_del);

        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleText.setText(PrivacyLibResources.String.btn_recycle);

        dialogManager = new DialogManager(context);
        toolerLayout.setVisibility(View.VISIBLE);
        contentText.setTextColor(getResources().getColor(PrivacyLibResources.Color2.txt_normal));
        emptyText.setTextColor(getResources().getColor(PrivacyLibResources.Color2.txt_normal));

        backImage.setOnClickListener(this);
        reductionLayout.setOnClickListener(this);
        delLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // Clearing isHideMode before the first load keeps reloadIfNeeded, in the onResume that
        // follows, from starting a second load for the same flag.
        try {
            PrivacyConfig.isHideMode = false;
            this.loadPhotosAsync();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Switches the grid into selection mode and attaches the adapter and grid listeners;
     * photoAdapter is dereferenced here, so it must exist before this is called.
     */
    void showContent() {
        contentText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        toolerLayout.setVisibility(View.VISIBLE);
        gridView.setSelect(true);
        photoAdapter.setListener(new RecycleGridCallback(this));
        gridView.setOnChangeListener(new RecycleGridListener(this));
        updateSelectionTitle();
    }

    /**
     * Hides the content text, select-all icon and action bar, leaving the empty-state layout
     * visible.
     */
    void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        toolerLayout.setVisibility(View.GONE);
    }

    /**
     * Runs RecycleCleanupTask on a new thread; each call starts a separate thread.
     */
    void deleteExpiredAsync() {
        Thread thread = new Thread(new RecycleCleanupTask(this));

        thread.start();
    }

    /**
     * Runs RecycleLoadTask on a new thread; each call starts a separate thread.
     */
    void loadPhotosAsync() {
        Thread thread = new Thread(new RecycleLoadTask(this));

        thread.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == PrivacyLibResources.Id.iv_left) {
            this.onBackPressed();

        } else if (id == PrivacyLibResources.Id.layout_reduction) {
            // Checked items are collected afresh here; if none are checked, a toast asks for at
            // least one and nothing else happens.
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < binPhotos.size(); i++) {
                if (binPhotos.get(i).checked) {
                    selectedPhotos.add(binPhotos.get(i));
                }
            }

            if (selectedPhotos.size() > 0) {
                restoreSelected();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.layout_del) {
            // Same collection as for restore, this time feeding deleteSelected.
            selectedPhotos = new ArrayList<MediaItem>();
            for (int i = 0; i < binPhotos.size(); i++) {
                if (binPhotos.get(i).checked) {
                    selectedPhotos.add(binPhotos.get(i));
                }
            }

            if (selectedPhotos.size() > 0) {
                deleteSelected();
            } else {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
            }

        } else if (id == PrivacyLibResources.Id.iv_right) {
            toggleSelectAll();
        }
    }

    /**
     * If every item is checked, all are unchecked; otherwise all are checked, so a partial
     * selection becomes full. For an empty bin isAllSelected is true, and the loop has nothing to
     * clear.
     */
    void toggleSelectAll() {
        if (isAllSelected()) {
            for (int i = 0; i < binPhotos.size(); i++) {
                binPhotos.get(i).checked = false;
            }

            photoAdapter.notifyDataSetChanged();

        } else {
            for (int i = 0; i < binPhotos.size(); i++) {
                binPhotos.get(i).checked = true;
            }

            photoAdapter.notifyDataSetChanged();
        }

        updateSelectionTitle();
    }

    /**
     * True for an empty list, since no unchecked item is found.
     */
    boolean isAllSelected() {
        for (int i = 0; i < binPhotos.size(); i++) {
            if (!binPhotos.get(i).checked) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only opens the progress dialog, handing it a cancel listener and a confirm callback that
     * both hold this activity.
     */
    void restoreSelected() {
        dialogManager.showProgress(new RecycleCancelListener(this), new RecycleConfirmCallback(this), false);
    }

    /**
     * Counts the checked items by type for the delete dialog. Any item that is not TYPE_IMAGE
     * counts as video, and the first checked item in list order is passed as the sample. For
     * example, checked image, video, image gives showDelete(2, 1, firstImage, ...).
     */
    void deleteSelected() {
        if (selectedPhotos.size() > 0) {
            MediaItem single = null;
            int image = 0;
            int video = 0;
            for (MediaItem item : binPhotos) {
                if (item.checked) {
                    if (single == null) {
                        single = item;
                    }
                    if (item.type == MediaItem.TYPE_IMAGE) {
                        image++;
                    } else {
                        video++;
                    }
                }
            }
            // single stays null only when no item in binPhotos is checked any more; then no dialog
            // is shown.
            if (single != null) {
                dialogManager.showDelete(image, video, single, false, true, new RecycleDoneCallback(this));
            }
        } else {
            ToastUtils.showShortRes(context, PrivacyLibResources.String.tip_select_one);
        }
    }

    final void clearBin() {
        dialogManager.showProgress(new RecycleCancelListener2(this), new RecycleDeleteCallback(this), false);
    }

    /**
     * Cancels any earlier task first, so two tasks never hold binPhotos together. The new task
     * gets the whole binPhotos list plus the number of selected items, and reports back through
     * this activity's PhotoBin listener methods.
     */
    final void startRestoreTask() {
        cancelTask();
        photoBin = new ArchiveItemsTask(context, REDUCTION_BIN_PHOTO, binPhotos, selectedPhotos.size());
        photoBin.setListener(this);
        photoBin.start();
    }

    /**
     * Does nothing when no task is held; nulling the field means a second call does not cancel the
     * same task again.
     */
    final void cancelTask() {
        if (photoBin != null) {
            photoBin.cancel();
            photoBin = null;
        }
    }

    @Override
    public void onTaskStart(String tag) {

    }

    @Override
    public void onTaskProgress(String tag, Object... values) {
        // The first value must be an Integer; any other type fails the cast.
        int progress = (Integer) values[0];
        dialogManager.updateProgress(progress);
    }

    @Override
    public void onTaskComplete(String tag) {
        // Completion and cancellation both end in the same grid redraw and dialog dismissal.
        refreshView();
    }

    @Override
    public void onTaskCancel(String tag) {
        refreshView();
    }

    /**
     * Redraws the grid, closes the progress dialog and switches to the empty view when no items
     * remain; the title is recounted last because the task may have changed the list.
     */
    private void refreshView() {
        photoAdapter.notifyDataSetChanged();
        dialogManager.dismissProgress();
        if (binPhotos.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            showEmpty();
        }
        updateSelectionTitle();
    }

    /**
     * Counts the checked items. With 3 of 5 checked, the title shows the count text with 3 and the
     * icon is unchecked; with 5 of 5, the icon is checked. An empty bin gives 0 == 0, so it shows
     * the checked icon while the title reads btn_recycle.
     */
    void updateSelectionTitle() {
        int chosed = 0;
        for (int i = 0; i < binPhotos.size(); i++) {
            if (binPhotos.get(i).checked) {
                chosed++;
            }
        }
        if (chosed > 0) {
            titleText.setText(getString(
                    PrivacyLibResources.String.text_chosed_num, chosed));
        } else {
            titleText.setText(PrivacyLibResources.String.btn_recycle);
        }

        if (chosed == binPhotos.size()) {
            this.rightImage.setImageResource(ThemeUtils.getCheckedIcon());
        } else {
            this.rightImage
                    .setImageResource(ThemeUtils.getUncheckedIcon());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are ignored, so the lookup never indexes past
        // binPhotos.
        if (position < binPhotos.size()) {
            MediaItem item = binPhotos.get(position);
            item.checked = !item.checked;
            photoAdapter.notifyDataSetChanged();
            updateSelectionTitle();
        }
    }

    @Override
    public void onResume() {
        // applyTheme resets the select-all icon to unchecked; updateSelectionTitle sets it again from
        // the current selection.
        applyTheme();
        updateSelectionTitle();
        reloadIfNeeded();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels any restore task still held before the activity is torn down.
        cancelTask();
        super.onDestroy();
    }

    private void reloadIfNeeded() {
        // The flag is cleared before loading, so one raise leads to exactly one reload;
        // RetrieveActivity raises it each time it recovers a file.
        if (PrivacyConfig.isHideMode) {
            PrivacyConfig.isHideMode = false;
            this.loadPhotosAsync();
        }
    }

    /**
     * Called on every resume; initTheme runs first so that the ThemeUtils getters and applyTheme
     * calls after it use the current theme.
     */
    private void applyTheme() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTheme(context, headerLayout);
        ThemeUtils.applyTheme(context, new View[]{toolerLayout});
        ThemeUtils.applyTheme(context,
                titleText, emptyText, contentText, delText, reductionText);
        backImage.setImageResource(ThemeUtils.getBackIcon());
        reductionImage.setImageResource(ThemeUtils.getReductionIcon());
        delImage.setImageResource(ThemeUtils.getDeleteIcon());
        rightImage.setImageResource(ThemeUtils.getUncheckedIcon());
    }
}
