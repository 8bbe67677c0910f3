package com.torrorex.photo.privacylib.image;

import android.content.Context;

import java.io.File;

/**
 * Run when the vault's viewer closes: deletes the plain copies that sharing left in the thumbnail
 * folder, so that no copy of a hidden file stays in the open.
 */
public class StringUtil extends Thread {

    private final Context context;

    public StringUtil(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File[] files = new File(PrivacyFiles.storageRoot + PrivacyFiles.thumbnailDir).listFiles();
        if (files != null) {
            for (File file : files) {
                FileCopier.deleteFile(context, file);
            }
        }
    }
}
