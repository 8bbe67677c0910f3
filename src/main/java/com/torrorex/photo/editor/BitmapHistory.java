/*
 * Keeps an undo/redo history of edits to one image. load decodes the source Uri into currentBitmap
 * and turns it upright; each push or replace writes a new step as a numbered JPEG in a temp folder
 * and moves index onto it. previous and next move index between -1 (the loaded original) and
 * maxIndex, and getCurrentBitmap decodes the file for the current step, caching the last decoded
 * one. Report data handed to push is stored per step file path, and uploadAll later collects it
 * for the steps not undone.
 */
package com.torrorex.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.editor.util.ImageLoaderConfig;
import com.torrorex.photo.httplibrary.report.ReportBuilder;
import com.torrorex.photo.httplibrary.report.ShareHelper;
import com.torrorex.photo.httplibrary.core.ShareType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapHistory {

    /**
     * Created lazily by getInstance; the constructor is public too, so separate histories can also
     * exist.
     */
    private static BitmapHistory instance;
    /**
     * Longest edge allowed by shrinkToMaxEdge; public and mutable, so a change applies to every
     * later call.
     */
    public static int maxEdge = 1500;

    /**
     * The loaded image, used as the state at index -1 and as the last fallback in
     * getCurrentBitmap.
     */
    protected Bitmap currentBitmap;
    /**
     * Orientation in degrees read from the source Uri during load; kept even when no rotation was
     * applied.
     */
    public int rotation;

    /**
     * Bitmap of the step named by loadedIndex, or the bitmap last passed to push or replace;
     * getCurrentBitmap hands out copies of it.
     */
    private Bitmap cache;
    private String tempDir = FileUtil.getPhotoOutputDir() + File.separator + ".temp" + File.separator;
    /**
     * index is the step shown (-1 means the original), maxIndex the highest step reachable by
     * next, loadedIndex the step whose bitmap sits in cache.
     */
    private int index = -1, maxIndex = -1, loadedIndex = -1;
    private boolean changed = false;
    private Context context;
    public String path;
    private Uri uri;

    /**
     * Keyed by step file path (tempDir + step + ".jpg"); holds the data passed to push, and
     * nothing for steps added by replace.
     */
    private Map<String, Object> entries;

    /**
     * Builds the shared instance on the first call and returns that same object afterwards.
     */
    public static BitmapHistory getInstance() {
        if (instance == null)
            instance = new BitmapHistory();
        return instance;
    }

    public BitmapHistory() {
        index = -1;
        entries = new HashMap<>();
    }

    /**
     * Deletes every step file with the temp folder and recycles the cache; bitmaps already
     * returned by getCurrentBitmap are copies, so recycling here leaves them usable.
     */
    public void reset() {
        File temp = new File(tempDir);
        if (temp.exists()) {
            FileUtil.deleteRecursively(temp);
        }

        if (cache != null && !cache.isRecycled())
            cache.recycle();
        cache = null;

        index = -1;
        maxIndex = -1;
        entries.clear();
    }

    /**
     * A null Uri leaves all state as it was. Otherwise the old history is cleared first so step
     * files from the previous image are not mixed with the new one.
     */
    public void load(Context context, Uri path) {
        if (path != null) {
            reset();
            tempDir = FileUtil.getPhotoOutputDir() + File.separator + ".temp" + File.separator;
            this.uri = path;
            this.context = context;
            currentBitmap = loadBitmap(context, path.toString());
            if (currentBitmap != null) {
                rotation = BitmapUtils.getOrientationFromUri(context, path);
                // Only quarter turns are applied; 0 or any other value leaves the bitmap as
                // decoded. If decoding failed, currentBitmap stays null and rotation keeps its old
                // value.
                if (rotation == 90 || rotation == 180 || rotation == 270) {
                    currentBitmap = BitmapUtils.rotateBitmap(currentBitmap, rotation);
                }

            }
        }
    }

    /**
     * Scales the longer side down to maxEdge and keeps the aspect ratio, truncating the other
     * side; for example 3000x2000 gives s = 0.5 and 1500x1000. Square and portrait images take the
     * height branch, and images within the limit are left untouched.
     */
    public void shrinkToMaxEdge() {
        if (currentBitmap != null) {
            int w = currentBitmap.getWidth(), h = currentBitmap.getHeight();
            if (w > maxEdge || h > maxEdge) {
                int smallW, smallH;
                float s;

                if (w > h) {
                    smallW = maxEdge;
                    s = (float) smallW / w;
                    smallH = (int) (s * h);
                } else {
                    smallH = maxEdge;
                    s = (float) smallH / h;
                    smallW = (int) (s * w);
                }

                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, smallW, smallH, true);
            }
        }
    }

    /**
     * Same scaling with a fixed limit of 1000; for example 1200x4000 gives s = 0.25 and 300x1000.
     */
    public void limitSizeTo1000() {
        if (currentBitmap != null) {
            int w = currentBitmap.getWidth(), h = currentBitmap.getHeight();
            if (w > 1000 || h > 1000) {
                int smallW, smallH;
                float s;

                if (w > h) {
                    smallW = 1000;
                    s = (float) smallW / w;
                    smallH = (int) (s * h);
                } else {
                    smallH = 1000;
                    s = (float) smallH / h;
                    smallW = (int) (s * w);
                }

                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, smallW, smallH, true);
            }
        }
    }

    /**
     * Landscape images (w/h above 1) are fitted to the screen width and all others, squares
     * included, to the screen height. Images are only shrunk, never enlarged; for example
     * 2160x1080 on a 1080-wide screen gives s = 0.5 and 1080x540. The deprecated Display size
     * getters explain the annotation.
     */
    @SuppressWarnings("deprecation")
    public void fitToScreen(Context context) {
        if (currentBitmap != null) {
            int w = currentBitmap.getWidth(), h = currentBitmap.getHeight();
            int smallW, smallH;
            float s;
            float deltaW, deltaH;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenW = wm.getDefaultDisplay().getWidth();
            int screenH = wm.getDefaultDisplay().getHeight();

            deltaW = (float) w / h;

            if (deltaW > 1) {
                if (w > screenW) {
                    s = (float) screenW / w;
                    smallW = (int) (s * w);
                    smallH = (int) (s * h);
                } else {
                    smallW = w;
                    smallH = h;
                }
            } else {
                if (h > screenH) {
                    s = (float) screenH / h;
                    smallW = (int) (s * w);
                    smallH = (int) (s * h);
                } else {
                    smallW = w;
                    smallH = h;
                }
            }
            Log.e("123", "smallW:" + smallW + " smallH:" + smallH);
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, smallW, smallH, true);
        }
    }

    /**
     * 获取原始bitmap
     */
    public Bitmap loadBitmap(Context context, String filePath) {
        Bitmap bitmap = null;
        try {
            // Any exception during the synchronous load is printed and becomes a null result, so
            // callers must check for null.
            bitmap = ImageLoaderConfig.getImageLoader(context).loadImageSync(filePath, ImageLoaderConfig.getDisplayOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取缩略图bitmap
     */
    public Bitmap loadThumbnail(Context context, String filePath) {
        Bitmap bitmap = null;
        try {
            // Same null-on-failure rule as loadBitmap, with the loader's preview options.
            bitmap = ImageLoaderConfig.getImageLoader(context).loadImageSync(filePath, ImageLoaderConfig.getPreviewOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Resolves the Uri to a file path; any failure, including a null path that makes the File
     * constructor throw, is reported as false.
     */
    public boolean hasFile(Context context, Uri uri) {
        try {
            String path = FileUtil.getPathFromUri(context, uri);
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * When a step is shown, the path of that step's JPEG; at index -1 the original's file path,
     * even when redo steps exist.
     */
    public String getSavePath() {
        String path;
        if (hasHistory()) {
            path = tempDir + index + ".jpg";
        } else {
            path = FileUtil.getPathFromUri(context, uri);
        }
        return path;
    }

    /**
     * Always returns a mutable copy, so callers may draw on or recycle it without touching the
     * cache or currentBitmap. Sources are tried in order: the cached bitmap when it belongs to the
     * current step, then the step file decoded from disk, then currentBitmap. A failed copy (Error
     * is caught as well, e.g. OutOfMemoryError) calls System.gc and moves on to the next source.
     */
    public Bitmap getCurrentBitmap() {
        if (index >= 0 && index <= maxIndex) {
            if (loadedIndex == index && cache != null && !cache.isRecycled()) {
                try {
                    return cache.copy(cache.getConfig(), true);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    System.gc();
                }
            }

            String path = tempDir + index + ".jpg";
            // The path becomes a file URI string because the image loader takes URIs; a decoded
            // step replaces the cache.
            Bitmap bm = loadBitmap(context, "file:///" + path);
            if (bm != null) {
                loadedIndex = index;
                this.cache = bm;
                try {
                    return bm.copy(bm.getConfig(), true);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
        Bitmap bm = null;
        // Reached at index -1, or when the step could not be used; one retry follows a System.gc.
        // Returns null when currentBitmap is missing or recycled.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            try {
                bm = currentBitmap.copy(currentBitmap.getConfig(), true);
            } catch (Exception | Error e0) {
                System.gc();
                try {
                    bm = currentBitmap.copy(currentBitmap.getConfig(), true);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
        return bm;
    }


    /**
     * Width and height of the cache while a step is shown, of currentBitmap otherwise; null when
     * that bitmap is null.
     */
    public int[] getBitmapSize() {
        int[] bitmapSize = null;
        if (index >= 0 && index <= maxIndex) {
            if (cache != null) {
                bitmapSize = new int[2];
                bitmapSize[0] = cache.getWidth();
                bitmapSize[1] = cache.getHeight();
            }

        } else {
            if (currentBitmap != null) {
                bitmapSize = new int[2];
                bitmapSize[0] = currentBitmap.getWidth();
                bitmapSize[1] = currentBitmap.getHeight();
            }
        }
        return bitmapSize;
    }

    /**
     * Returns the cache object itself, not a copy, so callers must not recycle or change it; null
     * at the original.
     */
    public Bitmap peekBitmap() {
        return index == -1 ? null : cache;
    }

    /**
     * At maxIndex the index stays put and the current image is returned again.
     */
    public Bitmap next() {
        if (index < maxIndex)
            index++;
        return getCurrentBitmap();
    }

    /**
     * Stops at -1; from step 0 this returns a copy of the original.
     */
    public Bitmap previous() {
        if (index >= 0) {
            index--;
        }

        return getCurrentBitmap();
    }

    public boolean hasNext() {
        return index < maxIndex;
    }

    public boolean hasPrevious() {
        return index > -1;
    }

    /**
     * Always false.
     */
    public boolean needsSave() {
        return false;
    }

    /**
     * False at index -1 even when redo steps are stored.
     */
    public boolean hasHistory() {
        return index >= 0 && maxIndex >= 0;
    }

    /**
     * Records a step with no report data, so uploadAll skips it. The passed bitmap becomes the
     * cache and is recycled by reset.
     */
    public void replace(Bitmap bitmap) {
        cache = bitmap;
        String path = nextFilePath();
        saveToFile(bitmap, path);
    }

    public boolean getChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Starts a new step after the current one and drops the redo branch: with steps 0..3 and index
     * 1, index becomes 2, entries for 2 and 3 are removed, maxIndex becomes 2, and tempDir +
     * "2.jpg" is returned. loadedIndex is set because the caller places the new bitmap in cache.
     */
    private String nextFilePath() {
        index++;
        for (int i = index; i <= maxIndex; i++)
            entries.remove(tempDir + i + ".jpg");
        loadedIndex = maxIndex = index;
        return tempDir + index + ".jpg";
    }

    private void saveToFile(Bitmap bitmap, String path) {

        // The outcome of the write is not checked here.
        BitmapUtils.saveAsJpeg(bitmap, path);
    }

    public void push(Bitmap bitmap, Object data) {
        // Any other data, null included, is ignored entirely: no step is recorded and the bitmap
        // is not stored.
        if (data instanceof ReportBuilder || data instanceof List) {
            this.cache = bitmap;
            String path = nextFilePath();
            entries.put(path, data);
            saveToFile(bitmap, path);
        }
    }

    /**
     * Gathers report data from the recorded steps up to the one shown, so undone steps are left
     * out, and shares it as one group. Nothing is sent when no builders were found. List entries
     * are added unchecked and assumed to hold ReportBuilders.
     */
    public void uploadAll(Context context) {
        ShareHelper shareHelper = ShareHelper.getInstance(context);
        List<ReportBuilder> builders = new ArrayList<ReportBuilder>();
        // The loop runs from step 0 through the current step, so with index 2 the entries for
        // 0.jpg, 1.jpg and 2.jpg are read; at index -1 nothing is read.
        for (int i = 0; i <= index; i++) {
            Object object = entries.get(tempDir + i + ".jpg");
            if (object instanceof ReportBuilder)
                builders.add((ReportBuilder) object);
            else if (object instanceof List) {
                builders.addAll((List) object);
            }
        }
        if (builders.size() > 0)
            shareHelper.share(ShareType.group, builders);
    }
}
