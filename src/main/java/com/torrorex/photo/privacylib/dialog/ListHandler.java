package com.torrorex.photo.privacylib.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.privacylib.model.FileRecord;

import java.util.List;

/**
 * Puts the folders that LoadItemsThread sends with message 1 into the dialog's list and shows them.
 */
final class ListHandler extends Handler {
    final PrivacyListDialog owner;

    ListHandler(PrivacyListDialog owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && owner.adapter != null) {
            owner.items.clear();
            owner.items.addAll((List<FileRecord>) msg.obj);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
