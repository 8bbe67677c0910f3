/*
 * Runs bitmap filter and deform jobs on one shared thread pool and shows each result in an
 * ImageView. loadImage looks in the BitmapCache first and queues a CachedLoadTask only on a miss,
 * while loadRegion always queues a RegionLoadTask. Both tasks post the bitmap back through
 * BitmapDisplayTask with runOnUiThread, so the context kept here must be an Activity.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torrorex.photo.editor.util.BitmapCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {

    private static int corePoolSize;
    private static int keepAliveSeconds;
    private static int maxPoolSize;
    public static volatile AsyncImageLoader instance;
    Context context;
    public BitmapCache cache;

    private Executor executor = null;

    private AsyncImageLoader(Context context) {

        int cpuNums = Runtime.getRuntime().availableProcessors();// 获取手机处理机数

        // A maxPoolSize below 1 makes ThreadPoolExecutor throw IllegalArgumentException, hence the
        // floor of 1.
        if (cpuNums < 1) {

            cpuNums = 1;

        }

        corePoolSize = cpuNums; // corePoolSize:设置为CPU数目

        maxPoolSize = cpuNums; // maxPoolSize:设置为CPU数目

        keepAliveSeconds = 4; // keepAliveTime:设置为4秒

        this.context = context;

        cache = new BitmapCache();

        NamedThreadFactory threadFactory = new NamedThreadFactory("thread-pool", 10);

        // The queue is unbounded, so jobs beyond the busy threads wait here in order and the pool
        // stays at corePoolSize threads.
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingDeque<Runnable>();// 无界队列

        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, blockingQueue, threadFactory);

    }

    public static AsyncImageLoader getInstance(Context context) {

        // Double-checked locking on the volatile field; the context from the first call is kept
        // and later ones are ignored.
        if (instance == null) {

            synchronized (AsyncImageLoader.class) {

                if (instance == null) {

                    instance = new AsyncImageLoader(context);

                }

            }

        }

        return instance;

    }

    private void execute(Runnable r) {

        executor.execute(r);

    }

    public void loadImage(Bitmap bitmap, ImageView imageView, int tag, int selectIndex, String path) {

        // This is the same key CachedLoadTask stores under, e.g. path "a.jpg", tag 3 and
        // selectIndex 7 give "a.jpg37".
        Bitmap bm = cache.get(path + tag + selectIndex);

        if (bm != null) {

            imageView.setImageBitmap(bm);

        } else {

            execute(new CachedLoadTask(this, imageView, selectIndex, bitmap, tag, path));

        }

    }


    public void loadRegion(Bitmap bitmap, ImageView imageView, int startX, int startY, int endX, int endY) {
        execute(new RegionLoadTask(this, bitmap, startX, startY, endX, endY, imageView));
    }

    class BitmapDisplayTask implements Runnable {
        Bitmap bitmap;
        ImageView view;

        public BitmapDisplayTask(Bitmap bitmap, ImageView imageView) {

            this.bitmap = bitmap;
            view = imageView;

        }

        @Override
        public void run() {
            view.setImageBitmap(bitmap);
        }

    }


}
