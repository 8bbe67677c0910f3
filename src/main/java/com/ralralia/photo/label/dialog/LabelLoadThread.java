/*
 * Reads the text labels on a worker thread, replaces the dialog's labelList with them, then
 * signals the dialog's handler to process them on its own thread.
 */
package com.ralralia.photo.label.dialog;

import com.ralralia.photo.data2.MediaDao;

class LabelLoadThread extends Thread {
    final EditLabelDialog dialog;

    LabelLoadThread(EditLabelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void run() {
        dialog.labelList = MediaDao.getTextLabels();
        dialog.handler.sendEmptyMessage(EditLabelDialog.MSG_LABELS_LOADED);
    }
}
