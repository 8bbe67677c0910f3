/*
 * Lets the user pick a single photo from a folder-filtered grid and opens `FaceScoreActivity` with
 * that photo's id and path. `initData` shows a loading dialog and asks `PhotoListLoader` for
 * albums. `onAlbumsLoaded` fills `folders` and posts a message, and `handCustomMessage` then runs
 * `selectCurrentFolder`, which restores the last bucket and calls `selectFolder` to request that
 * folder's photos. `onPhotosLoaded` fills `photos` and posts the message that `refreshPhotos`
 * handles. The loader callbacks only copy data and post through `mHandler`, and the views are
 * updated from `handCustomMessage`.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.AnimUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.FolderAdapter;
import com.ralralia.photo.adapter.PhotoGridAdapter;
import com.ralralia.photo.ads.PhotoListLoader;
import com.ralralia.photo.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo selection page for choosing a single image to score.
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoListLoader.PhotosCallback, PhotoListLoader.AlbumsCallback {

    private RelativeLayout rootLayout;
    private RelativeLayout headerLayout;
    private ImageView backIcon;
    private TextView titleText;

    private GridView gridView;
    protected PhotoGridAdapter gridAdapter;
    private LinearLayout catalogLayout;
    private ListView folderList;
    private FolderAdapter folderAdapter;

    DialogManager loadingHelper;

    /**
     * Starts at -1 so the first `selectFolder` call is never skipped as a repeat.
     */
    private int currentFolder = -1;
    private List<FileItem> folders = new ArrayList<>();
    private List<MediaItem> photos = new ArrayList<>();
    /**
     * Rebuilt from the checked flags by `collectSelected`, and read by `openFaceScore`.
     */
    private List<MediaItem> selectedPhotos = new ArrayList<>();
    protected Button selectButton;
    protected boolean catalogShown;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOLDER = 1;

    public static final int TYPE_FACE_SCORE = 2;

    protected int selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        rootLayout = findViewById(R.id.layout_root);
        headerLayout = findViewById(R.id.layout_header);
        backIcon = findViewById(R.id.iv_left);
        titleText = findViewById(R.id.tv_title);
        selectButton = findViewById(R.id.btn_selected);
        gridView = findViewById(R.id.gridView);
        catalogLayout = findViewById(R.id.layout_catalog);
        folderList = findViewById(R.id.lv_fold);

        backIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        initData();
        applyTheme();
    }

    @Override
    protected void handCustomMessage(Message msg) {
        super.handCustomMessage(msg);
        switch (msg.what) {
            // 1041 follows a non-empty album load, 1042 an empty one, and 1043 a finished photo
            // load.
            case 1041:
                selectCurrentFolder();
                break;
            case 1042:
                loadingHelper.hideLoading();
                break;
            case 1043:
                refreshPhotos();
                break;
            default:
                break;
        }
    }

    protected void updateSelectButton() {
        selectButton.setText(R.string.single_photo_menu_face_score);
    }

    protected void initData() {
        // Defaults to `TYPE_ALL`, and only that type sets the title and button text here.
        selectType = getIntent().getIntExtra("INTENT_SELECT_PICTURE_TYPE_KEY", 0);
        if (selectType == TYPE_ALL) {
            titleText.setText(R.string.txt_all_pictures);
            selectButton.setText(R.string.single_photo_menu_face_score);
        }
        folderAdapter = new FolderAdapter(mContext, folders);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(this);

        gridAdapter = new PhotoGridAdapter(mContext, photos);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        loadingHelper = new DialogManager(mContext);
        loadingHelper.showLoading();

        PhotoListLoader.getInstance().loadAlbums(mContext, false, SelectPictureActivity.this);

        updateSelectButton();
    }

    public void selectCurrentFolder() {
        // With no folders the loading dialog closes and the title falls back to `camera_name`.
        if (folders == null || folders.isEmpty()) {
            loadingHelper.hideLoading();
            titleText.setText(R.string.camera_name);
            return;
        }
        String lastBucket = AppSettings.getBucketLastSelect(mContext);
        int row = -1;
        // Folder rows are offset by one, since row 0 is all pictures. If `lastBucket` equals
        // `folders[2].key`, row is 3.
        if (!lastBucket.isEmpty()) {
            for (int index = 0; index < folders.size(); index++) {
                if (lastBucket.equals(folders.get(index).key)) {
                    row = index + 1;
                    break;
                }
            }
        }
        // No match, or an empty saved key, selects row 1, the first folder. Choosing all pictures
        // stores "", so the next launch opens the first folder.
        if (row == -1) {
            row = 1;
        }
        folderList.setSelection(row);
        folderAdapter.notifyDataSetChanged();
        selectFolder(row);
    }

    private void refreshPhotos() {
        gridAdapter.setPhotos(photos);
        // Setting the adapter again rebinds the grid to the refreshed list.
        gridView.setAdapter(gridAdapter);
        folderAdapter.notifyDataSetChanged();
        loadingHelper.hideLoading();

        catalogShown = false;
        catalogLayout.setVisibility(View.GONE);
        selectButton.setClickable(true);
        collectSelected();
    }

    protected int collectSelected() {
        selectedPhotos.clear();
        for (MediaItem item : photos) {
            if (item.checked) {
                selectedPhotos.add(item);
            }
        }
        return selectedPhotos.size();
    }

    private void selectFolder(int position) {
        // Tapping the folder already shown does nothing, so no reload happens.
        if (position == currentFolder) {
            return;
        }
        currentFolder = position;
        folderAdapter.setSelectedIndex(position);
        // Unchecks the old photos, since `onPhotosLoaded` will clear this list anyway.
        for (int index = 0; index < photos.size(); index++) {
            if (photos.get(index).checked) {
                photos.get(index).checked = false;
            }
        }

        loadingHelper.showLoading();

        String bucketKey = null;
        // Row 0 passes a null bucket to the loader. Row n maps to `folders[n-1]`.
        if (position == 0) {
            titleText.setText(R.string.txt_all_pictures);
            AppSettings.setBucketLastSelect(mContext, "");
        } else {
            FileItem item = folders.get(position - 1);
            bucketKey = item.key;
            titleText.setText(item.extension);
            AppSettings.setBucketLastSelect(mContext, bucketKey);
        }

        PhotoListLoader.getInstance().loadPhotosInDir(mContext, bucketKey, false, SelectPictureActivity.this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.tv_title) {
            toggleCatalog();
        } else if (id == R.id.btn_selected) {
            confirmSelection();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == folderList.getId()) {
            if (folderAdapter != null) {
                selectFolder(position);
            }
        } else if (parent.getId() == gridView.getId()) {
            // Keeps at most one photo checked. Tapping a checked photo unchecks it, and tapping
            // another clears all flags and checks that one.
            if (photos.get(position).checked) {
                photos.get(position).checked = false;
            } else {
                for (MediaItem item : photos) {
                    item.checked = false;
                }
                photos.get(position).checked = true;
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the folder list is open the select button is not clickable.
     */
    protected void toggleCatalog() {
        if (catalogShown) {
            catalogShown = false;
            AnimUtils.playTopOut(mContext, folderList);
            catalogLayout.setVisibility(View.GONE);
            selectButton.setClickable(true);
        } else {
            catalogShown = true;
            AnimUtils.playTopIn(mContext, folderList);
            catalogLayout.setVisibility(View.VISIBLE);
            selectButton.setClickable(false);
        }
    }

    private void confirmSelection() {
        // `openFaceScore` reads the id from `selectedPhotos.get(0)`, so the list must be rebuilt
        // just before, as `collectSelected` does here.
        if (collectSelected() > 0) {
            openFaceScore(selectedPhotos.get(0).path);
        } else {
            ToastUtil.show(mContext, R.string.tip_select_one);
        }
    }

    protected void openFaceScore(String path) {
        long photoID = selectedPhotos.get(0).id;
        Intent intent = new Intent(mContext, FaceScoreActivity.class);
        intent.putExtra("INTENT_KEY_FACE_SCORE_IMAGE_ID", photoID);
        intent.putExtra("INTENT_KEY_FACE_SCORE_IMAGE_PATH", path);
        mContext.startActivity(intent);
    }

    @Override
    public void onAlbumsLoaded(List<FileItem> loadedFolders) {
        folders.clear();
        // The old folders are cleared first. An empty result only closes the loading dialog, and
        // the title stays as set.
        if (loadedFolders == null || loadedFolders.isEmpty()) {
            mHandler.sendEmptyMessage(1042);
            return;
        }
        folders.addAll(loadedFolders);
        mHandler.sendEmptyMessage(1041);
    }

    @Override
    public void onPhotosLoaded(List<MediaItem> photos) {
        this.photos.clear();
        // A null or empty result leaves the grid empty but still posts 1043, so the loading dialog
        // closes.
        if (photos != null && !photos.isEmpty()) {
            this.photos.addAll(photos);
        }
        mHandler.sendEmptyMessage(1043);
    }

    @Override
    protected void onDestroy() {
        // The shared loader is released before the activity is torn down.
        PhotoListLoader.getInstance().release();
        super.onDestroy();
    }

    private void applyTheme() {
        ThemeUtils.applyWindowStyle(mContext);
        ThemeUtils.applyRootBackground(mContext, rootLayout);
        ThemeUtils.applyBarBackground(mContext, headerLayout);
        ThemeUtils.applyTextColors(mContext, new TextView[]{titleText});
        ThemeUtils.applyBarBackground(mContext, selectButton);
        selectButton.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColorRes()));
        backIcon.setImageResource(ThemeUtils.getBackIconRes());
        Drawable drawable = ThemeUtils.getBackDrawable(mContext);
        // `setCompoundDrawables` draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
    }
}
