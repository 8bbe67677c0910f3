/*
 * Downloads URLs to files through one lazily created OkHttp client, acting as the callback of each
 * call it enqueues. Each download wraps its id and save path in a DownloadTask, adds it to a
 * shared list and tags the request with it. The callbacks recover the task from the tag, report
 * progress, success or an ErrorCode to the single listener, then remove the task. Callbacks run on
 * OkHttp's worker threads, and the list is copy-on-write so cancelAll can iterate while they
 * remove tasks.
 */
package com.torrorex.photo.httplibrary.download;

import com.torrorex.photo.httplibrary.util.FileUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载
 */
public class Downloader2 implements Callback {
    private OkHttpClient client;
    private Request.Builder requestBuilder;

    /**
     * The client, with 60-second timeouts, and the builder are created once and reused; each
     * download overwrites the builder's tag and url before building.
     */
    private void initClient() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(60 , TimeUnit.SECONDS);
            client.setWriteTimeout(60 , TimeUnit.SECONDS) ;
            client.setReadTimeout(60 , TimeUnit.SECONDS) ;
        }
        
        if (requestBuilder == null) {
            requestBuilder = new Request.Builder() ;
        }
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    private DownloadListener2 listener ;

    public interface DownloadListener2 {
        /**
         * @param id 任务ID
         * @param progress 进度
         * @param total 总体进度
         */
        public abstract void onProgress(int id, long progress, long total) ;
        /**
         * @param id 任务ID
         * @param errorCode 错误码
         */
        public abstract void onError(int id, ErrorCode errorCode) ;

        /**
         * @param id 任务ID
         * @param filePath  下载文件路径
         */
        public abstract void onSuccess(int id, String filePath) ;
    }

    public enum ErrorCode{
        ERROR_CODE_NETWORK,
        ERROR_CODE_DOWNLOAD,
        ERROR_CODE_FILE_OPTION,
        ERROR_CODE_SAVE_PATH_EMPTY,
        ERROR_CODE_URL_EMPTY,
    }

    /**
     * @param id  任务ID
     * @param url   下载路径
     * @param savePath  保存路径
     */
    public void download(int id, String url, String savePath) {
        // When both are empty, the url error is the one reported.
        if (FileUtils.isEmpty(url) || FileUtils.isEmpty(savePath)) {
            if (listener != null) {
                listener.onError(id , FileUtils.isEmpty(url)?ErrorCode.ERROR_CODE_URL_EMPTY:ErrorCode.ERROR_CODE_SAVE_PATH_EMPTY);
            }
            return;
        }
        initClient();
        // currentTask names the latest download, which is what cancel() without arguments targets.
        currentTask = new DownloadTask(id, savePath);
        if (tasks == null) {
            tasks = new CopyOnWriteArrayList<>();
        }
        tasks.add(currentTask) ;

        requestBuilder.tag(currentTask) ;
        Request request = requestBuilder.url(url).build();
        client.newCall(request).enqueue(this);
    }

    private DownloadTask currentTask;
    private List<DownloadTask> tasks;

    public class DownloadTask {
        public int id;
        public String savePath;

        public DownloadTask(int id, String savePath) {
            this.savePath = savePath;
            this.id = id;
        }

        /**
         * Tasks are equal by id alone, so removing a finished task from the list removes the first
         * task with that id, even one with another save path.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (o instanceof DownloadTask) {
                return this.id == ((DownloadTask) o).id;
            }

            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * Targets only the task of the most recent download call.
     */
    public void cancel() {
        if (client != null) {
            client.cancel(currentTask);
        }
    }

    public void cancel(Object tag) {
        if (client != null) {
            client.cancel(tag) ;
        }
    }

    public void cancelAll() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        // The copy-on-write iterator walks a snapshot, so tasks removed by callbacks meanwhile do
        // not disturb the loop.
        for (DownloadTask task : tasks) {
            cancel(task);
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();
        DownloadTask task = (DownloadTask) request.tag();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.remove(task);
        }

        if (listener != null) {
            // Any IOException from the call is reported as a network error.
            listener.onError(task.id,ErrorCode.ERROR_CODE_NETWORK);
        }
    }

    @Override
    public void onResponse(Response response) {
        handleResponse(response);
    }


    private void handleResponse(Response response) {
        DownloadTask curTask = (DownloadTask) response.request().tag();
        File file = new File(curTask.savePath);
        try {
            // A status outside 2xx is reported as a download error without touching the file.
            if (!response.isSuccessful()) {
                if (listener != null) {
                    listener.onError(curTask.id,ErrorCode.ERROR_CODE_DOWNLOAD);
                }
            } else if (file.exists() && file.delete() && file.createNewFile()) {
                // An existing file is deleted and recreated before writing; if delete succeeds but
                // createNewFile fails, the next branch still writes because the file is then gone.
                writeFile(file, response, curTask.id);
                if (listener != null) {
                    listener.onSuccess(curTask.id,curTask.savePath);
                }
            } else if (!file.exists()) {
            	writeFile(file, response, curTask.id);
                if (listener != null) {
                    listener.onSuccess(curTask.id,curTask.savePath);
                }
            } else if (listener != null) {
                // Reached when the file exists and cannot be deleted.
                listener.onError(curTask.id,ErrorCode.ERROR_CODE_FILE_OPTION);
            }
            
        } catch (Exception e) {
            // Write failures, including a read error mid-download, also map to a file error and
            // may leave a partial file.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(curTask.id,ErrorCode.ERROR_CODE_FILE_OPTION);
            }
        } finally {
            // The body is closed and the task removed on every path, success or not.
            closeQuietly(response.body());
            if (tasks != null && !tasks.isEmpty()) {
                tasks.remove(curTask);
            }
        }
    }

    private void writeFile(File file, Response response, int id) throws  IOException {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(file);
            // contentLength is -1 when unknown, which makes every progress call but the final one
            // pass 0.
            long total = response.body().contentLength();
            long sum = 0;
            is = response.body().byteStream();
            byte[] buffer = new byte[5 * 1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                if (listener != null) {
                    // The percentage goes in the third argument with 0 in the second; for total
                    // 10240 and sum 5120 it passes 50.
                    listener.onProgress(id,0,total > 0 ? sum*100/total : 0);
                }
            }

            if (listener != null) {
                // Completion is signalled as 100 of 100 before the caller reports onSuccess.
                listener.onProgress(id,100,100);
            }
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Closes quietly.
     *
     * @param closeable the closeable
     */
    private void closeQuietly(Closeable closeable) {
        // An IOException from close is only printed, so it does not mask an exception already
        // propagating from writeFile or handleResponse.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
