/*
 * Background job that snapshots the privacy folder's file tree as JSON, saves it Base64-encoded as
 * a new text file in the log folder, and hands that file's path to the activity's handler with
 * MSG_UPLOAD_START.
 */
package com.ralralia.photo.activity;

import android.os.Message;
import android.util.Base64;

import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.ralralia.photo.util.FileTreeJson;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;

import org.json.JSONArray;

class FeedbackUploadThread extends Thread {
    final RalraLiaFeedbackActivity activity;

    FeedbackUploadThread(RalraLiaFeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        super.run();
        // findRoots is called before storageRoot is read to build both paths below.
        PrivacyFiles.findRoots(activity);
        String pathSrc = PrivacyFiles.storageRoot + PrivacyFiles.privacyDir;
        JSONArray result = new JSONArray();
        FileTreeJson.addFileTree(result, pathSrc);
        DebugLog.logInfo("123", "json:" + result.toString());
        String pathSave = PrivacyFiles.storageRoot + PrivacyFiles.logDir;
        File file = new File(pathSave);
        // mkdirs also creates missing parents, so the log folder exists before the file is written
        // into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        pathSave = pathSave + StorageUtils2.generateTxtName();
        // getBytes uses the platform charset, which is UTF-8 on Android.
        StorageUtils2.saveTextToFile(pathSave, new String(Base64.encode(result.toString().getBytes(), Base64.DEFAULT)));
        Message msg = new Message();
        msg.obj = pathSave;
        msg.what = RalraLiaFeedbackActivity.MSG_UPLOAD_START;
        activity.mHandler.sendMessage(msg);
    }
}
