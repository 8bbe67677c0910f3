/*
 * A downloader whose success step first unzips the file into the template directory, passing the
 * download id, and then reports success. An exception in unzipping or in reporting becomes a file
 * error result instead. If the activity is gone, the unzip is skipped but success is still
 * reported.
 */
package com.torrorex.musicalbum.ui.template;

import android.app.Activity;

import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.collage.util.ZipUtil;
import com.torrorex.photo.httplibrary.download.Downloader;
import com.torrorex.photo.httplibrary.download.Downloader2;

public class TemplateZipDownloader extends Downloader {

    @Override
    public void download(Activity context, DownloadListener2 downloadListener, int downloadId, String urlPath, String targetFilePath) {
        super.download(context, downloadListener, downloadId, urlPath, targetFilePath);
    }

    @Override
    protected void reportSuccess(int downloadId, String targetFilePath) {
        try {
            Activity activity = activityRef.get();
            if (activity != null) {
                ZipUtil.unzipAndDelete(targetFilePath, TempletStorage.getTempletDirPath(activity), downloadId, true);
            }
            super.reportSuccess(downloadId, targetFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            reportResult(downloadId, Downloader2.ErrorCode.ERROR_CODE_FILE_OPTION);
        }
    }
}
