/*
 * Takes the path of a folder just created from MoveImageDialog's new-folder row and passes it to
 * the dialog's operator. The dialog's copyMode decides between copying and moving; rename events
 * are ignored.
 */
package com.ralralia.photo.dialog;

import com.ralralia.photo.callback.DualStringListener;

class MoveDialogCallback implements DualStringListener {
    final MoveImageDialog dialog;

    MoveDialogCallback(MoveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFolderCreated(String path) {
        if (dialog.copyMode) {
            dialog.operator.copyTo(path);
        } else {
            dialog.operator.moveTo(path);
        }
    }

    @Override
    public void onRenamed(String path) {
    }

}
