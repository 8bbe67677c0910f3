package com.torrorex.musicalbum.ui.template;

import android.app.Activity;

import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.collage.util.ZipUtil;
import com.torrorex.photo.httplibrary.download.Downloader;
import com.torrorex.photo.httplibrary.download.Downloader2;

public class TemplateZipDownloader extends Downloader {

    @Override
    public void download(Activity context, DownloadListener2 downloadListener, int urlDown, String urlPath, String targetFilePath) {
        super.download(context, downloadListener, urlDown, urlPath, targetFilePath);
    }

    @Override
    protected void reportSuccess(int urlDown, String targetFilePath) {
        try {
            Activity activity = activityRef.get();
            if (activity != null) {
                ZipUtil.unzipAndDelete(targetFilePath, TempletStorage.getTempletDirPath(activity), urlDown, true);
            }
            super.reportSuccess(urlDown, targetFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while unzipping or reporting is sent as a file-operation error instead.
            reportResult(urlDown, Downloader2.ErrorCode.ERROR_CODE_FILE_OPTION);
        }
    }
}
