/*
 * Downloads a URL to a file on a background thread using Apache HttpClient. Progress, success and
 * error callbacks go to a listener on the Activity's UI thread. download() stores the activity and
 * listener on the instance, so a later call redirects callbacks from any download still running.
 * The activity is held weakly. Once it has been collected, or while the listener is null,
 * callbacks are dropped.
 */
package com.torrorex.photo.httplibrary.download;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;

public class Downloader {
    protected DownloadListener2 listener;
    protected WeakReference<Activity> activityRef;

    public void download(Activity activity, DownloadListener2 listener, int task, String url, String savePath) {
        // These fields are shared by every download started on this instance.
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        new DownloadThread(this, task, url, savePath).start();
    }

    protected void reportSuccess(int task, String savePath) {
        postSuccess(task, savePath);
    }

    /**
     * This posts ErrorNotifier, whose run calls listener.onSuccess.
     */
    protected void postSuccess(int task, String savePath) {
        Activity activity = activityRef.get();
        if (activity != null && listener != null)
            activity.runOnUiThread(new ErrorNotifier(this, task, savePath));
    }

    /**
     * This runs on the download thread and posts a new Runnable for each report.
     */
    protected void reportProgress(int task, long downloaded, long total) {
        Activity activity = this.activityRef.get();
        if (activity != null && listener != null)
            activity.runOnUiThread(new ProgressNotifier(this, task, downloaded, total));
    }

    protected void reportResult(int task, Downloader2.ErrorCode code) {
        Activity activity = activityRef.get();
        if (activity != null && listener != null)
            activity.runOnUiThread(new ResultNotifier(this, task, code));
    }

    /**
     * Returns false for a status of 400 or more, or for any IO or protocol failure.
     */
    protected boolean fetchFile(int task, String url, String savePath) {
        boolean success = false;
        HttpClient httpClient = new DefaultHttpClient();
        // the system's HTTP proxy, as the platform's connections use it
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // The port falls back to 80 when http.proxyPort is unset or not a number.
            ConnRouteParams.setDefaultProxy(httpClient.getParams(), new HttpHost(proxyHost, Integer.getInteger("http.proxyPort", 80)));
        }
        HttpGet httpGet = new HttpGet(url);
        BufferedInputStream is = null;
        FileOutputStream out = null;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            // Statuses below 400 continue. A status of 400 or more returns before the target file
            // is touched, and the finally block still runs with both streams null.
            if (response.getStatusLine().getStatusCode() >= 400) {
                return false;
            }
            is = new BufferedInputStream(response.getEntity().getContent());
            byte[] buffer = new byte[1024];
            int size;
            long received = 0;
            long lastNotified = 0;
            long total = 0;
            File download = new File(savePath);
            // An existing file is renamed to savePath followed by the current milliseconds and
            // then deleted, which frees the path before writing.
            if (download.exists()) {
                File temp = new File(download.getAbsolutePath() + System.currentTimeMillis());
                download.renameTo(temp);
                temp.delete();
            } else {
                // When no file exists yet, missing parent folders are created first.
                File parent = download.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            out = new FileOutputStream(download);
            Header[] headers = response.getHeaders("Content-Length");
            if (headers.length > 0) {
                // Stays 0 when the server sends no Content-Length; listeners then see total as 0.
                total = Long.valueOf(headers[0].getValue());
            }
            while ((size = is.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, size);
                received += size;
                // The first report fires only once more than 16384 bytes have arrived since the
                // last one. With full 1 KiB reads, that first report comes at 17408 bytes. Bytes
                // after the last report produce no progress call.
                if (received - lastNotified > 16 * 1024) {
                    lastNotified = received;
                    reportProgress(task, received, total);
                }
            }
            // Reached only when the whole body was written; an IO failure leaves success false and the
            // partial file in place.
            success = true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Sends a HEAD request and returns the Content-Length header as a number. It returns 0 for a
     * status of 400 or more, or when no header matches that exact spelling.
     */
    private long fetchContentLength(String uriString) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uriString).openConnection();
            conn.setRequestMethod("HEAD");
            if (conn.getResponseCode() >= 400) {
                return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Index 0 is the status line, whose key is null, so the scan starts at 1. The first null
        // key past it ends the headers.
        for (int i = 1; ; i++) {
            String headerName = conn.getHeaderFieldKey(i);
            if (headerName == null)
                break;
            if (headerName.equals("Content-Length")) {
                System.out.println("文件大小ContentLength:" + conn.getContentLength());
                return Long.parseLong(conn.getHeaderField(headerName));
            }
        }
        return 0;
    }

    /**
     * Every callback runs on the activity's UI thread through runOnUiThread.
     */
    public interface DownloadListener2 {
        public void onProgress(int task, long downloaded, long total);

        public void onResult(int task, Downloader2.ErrorCode code);

        public void onSuccess(int task, String savePath);
    }
}
