package com.torrorex.photo.privacylib.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the folders that LoadItemsThread put into the dialog's list once it sends message 1.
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
            owner.adapter.notifyDataSetChanged();
        }
    }
}
