/*
 * Picker for an album that needs an exact number of photos, passed in the albumPages extra. A
 * missing or non-positive count finishes the activity at once. Its MediaActivity overrides keep
 * the add button's label in step with the selection and block picks past the limit with a toast.
 * It returns the chosen paths only when their count matches. Paths from the phone gallery and the
 * private album are merged, and the result goes back to the caller through setResult.
 */
package com.torrorex.musicalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torrorex.musicalbum.R;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.MediaDataManager;
import com.torrorex.photo.privacylib.session.PicListCache;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectMediaActivity extends MediaActivity {

    private int albumPageCount; // 相册所需图片张数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the count before super.onCreate, so albumPageCount is already set if base setup
        // reaches any override here.
        readAlbumPages();
        super.onCreate(savedInstanceState);
        refreshCount();
    }

    /**
     * 读取相册所需图片张数
     */
    private void readAlbumPages() {
        Intent intent = getIntent();
        albumPageCount = intent.getIntExtra("albumPages", -1);
        if (albumPageCount <= 0) {
            // finish only schedules the close; onCreate still goes on to super.onCreate and
            // refreshCount.
            finish();
        }
    }

    private void refreshCount() {
        // A null adapter counts as nothing selected.
        int selected = collageAdapter != null ? collageAdapter.getItemCount() : 0;
        updateAddButton(selected);
    }

    private void updateAddButton(int selected) {
        // Only the exact required count shows the next label; any other count, including too many,
        // shows the required-count text.
        if (selected == albumPageCount) {
            addButton.setText(R.string.album_select_next);
        } else {
            String tip = getPageCountText();
            addButton.setText(tip);
        }
    }

    @Override
    protected void resetSelectedCount() {
        super.resetSelectedCount();
        refreshCount();
    }

    @Override
    protected boolean isCollageFull(MediaItem item, int selected) {
        // Unchecking an item that is already checked is never blocked; a new pick is blocked once
        // selected reaches the limit and collageSelected exists.
        if (!item.checked) {
            if (collageSelected != null && selected >= albumPageCount) {
                // Shows the next label while the extra pick is refused, since the limit is already
                // met.
                updateAddButton(albumPageCount);
                ToastUtils.showShort(context, getPageCountText());
                return true;
            }
        }
        return false;
    }

    @Override
    protected int updateSelectedCount() {
        int selected = MediaDataManager.getInstance().getSelectedPics().size();
        // For privacyType 3, pictures counted in PicListCache are added to the gallery selection
        // before the label updates.
        if (privacyType == 3) {
            selected += PicListCache.getInstance().countAll(false);
        }
        updateAddButton(selected);
        return super.updateSelectedCount();
    }

    @Override
    protected void launchCollage(boolean isFromPrivacy, ArrayList<String> paths) {
        Intent intent = new Intent();
        // A wrong number of paths still returns RESULT_OK, but without the photoPaths extra, so
        // callers must check that it is present.
        if (paths != null && paths.size() == albumPageCount) {
            intent.putStringArrayListExtra("photoPaths", paths);
        }
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void openLockActivity() {
        int size = collageSelected != null ? collageSelected.size() : 0;
        // Opens the lock screen only while slots remain. It passes the required total as
        // album_max, and 16 or 32 as the action, depending on privacyType.
        if (albumPageCount - size > 0) {
            folderListShown = true;
            toggleCatalog();
            currentActivity = this;
            Intent intent = new Intent(this, LockActivity.class);
            int from = privacyType == 3 ? 16 : 32;
            intent.putExtra("privacy_album_action", from);
            intent.putExtra("album_max", albumPageCount);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Calls super first so the base class refreshes its own state before the label is
        // recomputed.
        super.onResume();
        // Refreshes the button label from the current selection on every resume.
        refreshCount();
    }


    /**
     * 开始新建相册
     */
    @Override
    protected void startCollage(List<MediaItem> collageSelectedPhotos) {
        int count = 0;
        boolean isFromPrivacy = false; // 选择的图片是否有隐私图片
        ArrayList<String> paths = new ArrayList<String>();
        // 手机相册中选中图片
        List<MediaItem> photos = MediaDataManager.getInstance().getSelectedPics();
        if (photos != null && !photos.isEmpty()) {
            for (MediaItem mp : photos) {
                paths.add(mp.path);
            }
            count += photos.size();
        }
        // 隐私相册图片
        List<MediaItem> items = PicListCache.getInstance().getAll(true);
        if (items != null && !items.isEmpty()) {
            for (MediaItem item : items) {
                // Private-album items add their thumbPath, not their path, and mark the result as
                // including private pictures.
                paths.add(item.thumbPath);
                isFromPrivacy = true;
            }
            count += items.size();
        }
        // 通过判断素材张数决定是否进入编辑界面
        if (count == albumPageCount && count > 0) {
            launchCollage(isFromPrivacy, paths);
        } else {
            showCollageTip();
        }
    }

    /**
     * 更新拼图选中图片
     *
     * @param mediaItem 点中的图片
     */
    @Override
    protected void updateCollageSelection(MediaItem mediaItem) {
        super.updateCollageSelection(mediaItem);
        if (mediaItem != null && collageAdapter != null) {
            // Uses the adapter count after super has updated the selection, so the label reflects
            // the click just made.
            updateAddButton(collageAdapter.getItemCount());
        }
    }


    @Override
    protected void showCollageTip() {
        ToastUtils.showShort(context, getPageCountText());
    }

    private String getPageCountText() {
        // The count is passed to the format string as text.
        return getResources().getString(R.string.album_select_pic_count, String.valueOf(albumPageCount));
    }


}
