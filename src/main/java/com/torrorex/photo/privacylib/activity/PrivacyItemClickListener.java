/*
 * Handles taps on the folder grid. It first stores the tapped folder's name and path on the
 * activity as the current folder. With privacy type 0, long-press mode toggles the folder's
 * selection, an entry with a negative count opens the new-folder dialog, and any other folder is
 * opened. With any other privacy type the folder is loaded instead.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileRecord;

/**
 * 相册文件夹Item点击事件
 */
class PrivacyItemClickListener implements AdapterView.OnItemClickListener {

    final PrivacyActivity activity;

    PrivacyItemClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.folderTitle = activity.folderList.get(position).folderName;
        activity.folderPath = activity.folderList.get(position).folderPath;

        FileRecord item = activity.folderList.get(position);

        if (activity.privacyType == 0) {
            if (activity.longPressMode) {
                // Only entries with a count of 0 or more can be selected, and the default privacy
                // folder, whose path is storageRoot joined with privacyDir, never changes
                // selection.
                if (activity.folderList.get(position).count >= 0) {
                    if (!(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir).equals(activity.folderList.get(position).folderPath)) {// 不是默认文件夹
                        activity.folderList.get(position).selected = !activity.folderList.get(position).selected;
                        activity.folderAdapter.notifyDataSetChanged();
                    }
                }
            } else if (item.count < 0) {
                activity.dialogManager.showNewFolder(new ItemPasswordCallback(this));
            } else {
                activity.openFolder(item.folderPath);
            }
        } else {
            activity.loadFolder(item.folderPath);
        }
    }
}
