/*
 * Shows the images stored in the intruder-photo folder in a grid. Each one opens in the media
 * pager, and all of them can be deleted at once. `onCreate` binds the views and the adapter, then
 * `loadFiles` turns every file in the folder into a `MediaItem` and pushes the list to the
 * adapter. The header's right text marks every item checked and asks for confirmation through
 * `DialogManager`, passing an `InvadeActivityCallback`. `startTask` runs a `DeleteFileTask` over
 * the whole list. Its `PhotoBin` listener callbacks drive a progress dialog and then refresh the
 * grid and the empty view. On each resume the theme is reapplied and fake mode is checked.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.PhotoListAdapter;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.task.DeleteFileTask;
import com.torrorex.photo.privacylib.task.PhotoBin;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 入侵者页面
 */
public class InvadeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoBin.PhotoBinListener {
    /**
     * Tag given to the delete task, which hands it back in each listener callback.
     */
    private static final String DELETE_TAG = "del_photo";
    RelativeLayout rootLayout;
    LinearLayout headerLayout;
    ImageView backIcon;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;
    TextView emptyText;
    GridViewWithHeaderAndFooter gridView;
    RelativeLayout emptyLayout;
    /**
     * Still null when the adapter is built in `onCreate`. `loadFiles` replaces it with a fresh
     * list and passes that to the adapter through `setItems`.
     */
    private List<MediaItem> photoList;
    private PhotoListAdapter adapter;
    DialogManager dialogManager;
    private PhotoBin deleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        this.setContentView(PrivacyLibResources.Layout2.activity_invade);
        this.rootLayout = this.findViewById(PrivacyLibResources.Id.layout_root_invade);
        this.emptyLayout = this.findViewById(PrivacyLibResources.Id.layout_empty);
        this.gridView = this.findViewById(PrivacyLibResources.Id.invade_gridview);
        this.headerLayout = this.findViewById(PrivacyLibResources.Id.layout_header);
        this.backIcon = this.findViewById(PrivacyLibResources.Id.iv_left);
        this.titleText = this.findViewById(PrivacyLibResources.Id.tv_title);
        this.rightText = this.findViewById(PrivacyLibResources.Id.tv_right);
        this.rightIcon = this.findViewById(PrivacyLibResources.Id.iv_right);
        this.emptyText = this.findViewById(PrivacyLibResources.Id.tv_empty);
        this.backIcon.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        this.backIcon.setOnClickListener(this);
        this.rightIcon.setVisibility(View.GONE);
        this.rightText.setText(PrivacyLibResources.String.invade_empty);
        this.rightText.setOnClickListener(this);
        this.titleText.setText(PrivacyLibResources.String.invade_text);
        // `photoList` is null at this point because `loadFiles` runs later. The adapter receives
        // the real list only through `setItems`, and only if the folder has files.
        this.adapter = new PhotoListAdapter(this.context, this.photoList);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
        this.dialogManager = new DialogManager(this.context);
        applyBarBackground(this.headerLayout);
        loadFiles();
    }

    /**
     * Each file is treated as a PNG image with id 0, using its name, absolute path, size and
     * modification time. If the folder does not exist, the list stays empty and neither the grid
     * nor the empty view changes.
     */
    public void loadFiles() {
        this.photoList = new ArrayList<>();
        File invadeDir = new File(FileUtil.getInvadePath(this.context));
        if (invadeDir.exists()) {
            File[] files = invadeDir.listFiles();
            if ((files != null) && (files.length > 0)) {
                // The loop ends through `return` after the last file, so the empty-view line below
                // is skipped whenever files were found. With 3 files, `setItems` runs three times
                // and the method returns at i = 3.
                for (int i = 0; ; i++) {
                    if (i >= files.length) {
                        return;
                    }
                    File file = files[i];
                    MediaItem item = new MediaItem(0L, "image/png", file.getName(), "", file.getAbsolutePath(), file.length(), file.lastModified(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    this.photoList.add(item);
                    this.adapter.setItems(this.photoList);
                }
            }
            // Reached only when the folder exists but `listFiles` returned null or an empty array.
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            finish();
        } else if (id == PrivacyLibResources.Id.tv_right) {
            deleteSelected();
        }
    }

    /**
     * Every item is marked checked and counted as image or other. Items from `loadFiles` are all
     * images, so with 4 files `imageCount` is 4 and `videoCount` is 0. The first item goes to the
     * dialog together with the counts. An empty list only shows a toast.
     */
    void deleteSelected() {
        if (this.photoList.size() > 0) {
            int videoCount = 0;
            int imageCount = 0;
            for (MediaItem photo : this.photoList) {
                photo.checked = true;
                if (photo.type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    imageCount ++;
                } else {
                    videoCount ++;
                }
            }
            MediaItem item = this.photoList.get(0);
            if (item != null) {
                this.dialogManager.showDelete(imageCount, videoCount, item, true, false, new InvadeActivityCallback(this));
            }
        } else {
            ToastUtils.showShortRes(this.context, PrivacyLibResources.String.tip_select_one);
        }
    }

    /**
     * Cancels and forgets any running delete task, so `startTask` never runs two at once and
     * `onDestroy` leaves none behind.
     */
    final void cancelTask() {
        if (this.deleteTask != null) {
            this.deleteTask.cancel();
            this.deleteTask = null;
        }
    }

    final void startTask() {
        cancelTask();
        // The whole list and its current size are handed to the task. Afterwards, the completion
        // callbacks decide the empty view from the size of this same list.
        this.deleteTask = new DeleteFileTask(this.context, DELETE_TAG, this.photoList, this.photoList.size());
        this.deleteTask.setListener(this);
        this.deleteTask.start();
    }

    @Override
    public void onTaskStart(String tag) {
        // The progress dialog gets an `InvadeCancelListener` tied to this activity; the second
        // argument is passed as null.
        this.dialogManager.showProgress(new InvadeCancelListener(this), null, true);
    }

    @Override
    public void onTaskProgress(String tag, Object... params) {
        // Expects an `Integer` as the first parameter. A call with no parameters or with another
        // type would throw.
        int progress = ((Integer) params[0]).intValue();
        this.dialogManager.updateProgress(progress);
    }

    @Override
    public void onTaskComplete(String tag) {
        // Redraws the grid, then shows the empty view only if no items remain in `photoList`.
        this.adapter.notifyDataSetChanged();
        if (photoList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskCancel(String tag) {
        // Same refresh as on completion, so a cancelled run still shows whatever remains in the
        // list.
        this.adapter.notifyDataSetChanged();
        if (photoList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position and privacy type 2 go in the intent, but the list itself is shared
        // through the static `PrivacyConfig.fakeItems` rather than through an extra.
        Intent intent = new Intent(this.context, MediaPagerActivity.class);
        intent.putExtra(PrivacyConfig.POSITION_KEY, position);
        intent.putExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 2);
        PrivacyConfig.fakeItems = this.photoList;
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Theme and the fake-mode check run before `super.onResume`, which records the page in
        // analytics.
        applyTheme();
        checkLockScreen();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops any delete task before the activity leaves the `ActivityStack` and the base class
        // clears the handler.
        cancelTask();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void applyTheme() {
        // Reloaded on every resume, so theme changes made on other screens take effect here. The
        // themed back icon replaces the selector set in `onCreate`.
        ThemeUtils.loadTheme(this.context);
        ThemeUtils.applyRootTheme(this.context, this.rootLayout);
        ThemeUtils.applyHeaderTheme(this.context, this.headerLayout);
        ThemeUtils.applyTextTheme(this.context, new TextView[]{this.titleText, this.rightText, this.emptyText});
        this.backIcon.setImageResource(ThemeUtils.getBackIcon());
    }
}
