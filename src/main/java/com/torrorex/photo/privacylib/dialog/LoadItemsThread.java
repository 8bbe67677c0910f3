package com.torrorex.photo.privacylib.dialog;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileRecord;

import java.util.List;

/**
 * Runs listPrivacyFolders off the main thread, then sends message 1 to owner.handler.
 */
class LoadItemsThread extends Thread {
    final PrivacyListDialog owner;

     LoadItemsThread(PrivacyListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        owner.items.clear();

        // the last folder in the list is moved to the front
        List<FileRecord> list = PrivacyFiles.listPrivacyFolders();
        // Expects at least one folder. get(size - 1) on an empty list throws.
        owner.items.add(list.get(list.size() - 1));
        list.remove(list.size() - 1);
        owner.items.addAll(list);

        owner.handler.sendEmptyMessage(1);
    }
}
