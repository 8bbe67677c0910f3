/*
 * Path listener for renaming: a removed-path event renames the first selected folder to the given
 * path, and added-path events are ignored.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.PathChangeListener;

class PrivacyRenameCallback implements PathChangeListener {

    final PrivacyActivity activity;

    PrivacyRenameCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathAdded(String path) {

    }

    @Override
    public void onPathRemoved(String path) {
        activity.renameFile(activity.selectedFolders.get(0).folderPath, path);
    }
}
