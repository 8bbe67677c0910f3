package com.torrorex.photo.privacylib.dialog;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs listPrivacyFolders off the main thread, then sends the folders with message 1 to
 * owner.handler.
 */
class LoadItemsThread extends Thread {
    final PrivacyListDialog owner;

     LoadItemsThread(PrivacyListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        List<FileRecord> items = new ArrayList<>();

        // the last folder in the list is moved to the front
        List<FileRecord> list = PrivacyFiles.listPrivacyFolders();
        // Expects at least one folder. get(size - 1) on an empty list throws.
        items.add(list.get(list.size() - 1));
        list.remove(list.size() - 1);
        items.addAll(list);

        // message 1 refills owner.items on the main thread, where the adapter reads it
        owner.handler.obtainMessage(1, items).sendToTarget();
    }
}
