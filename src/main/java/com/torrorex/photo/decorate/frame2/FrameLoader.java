/*
 * Reads the first JSON file of each frame folder into a FrameLayer, with its image and thumbnail
 * paths prefixed by the folder's path. Folders come from app files (mode 1, visible) or from
 * assets (mode 0, hidden). loadFrames runs both loaders on a new thread, downloaded frames first,
 * and calls the listener on that same thread. indexOfFrame, deleteFrame and loadThumbnail then
 * work on frames and paths built this way.
 */
package com.torrorex.photo.decorate.frame2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrorex.photo.decorate.layer.FrameLayer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the photo frames: the bundled ones (mode 0) under assets/photo-frame/&lt;dir&gt;/ and the
 * downloaded ones (mode 1) unpacked in &lt;filesDir&gt;/frame/&lt;dir&gt;/. Each folder holds one
 * JSON config: frame_id, frame_name, thumb_name, fore_name and the photo's rectangle in the
 * frame image (left, top, right, bottom).
 */
public class FrameLoader {

    public static final String ASSET_DIR = "photo-frame";

    public interface FrameLoadListener {
        /**
         * action is handed back unchanged, so one listener can tell its requests apart.
         */
        void onFramesLoaded(int action, List<FrameLayer> frames);

        void onFramesEmpty(int action);
    }

    /** Loads downloaded then bundled frames off the main thread and reports to the listener. */
    public static void loadFrames(final Context context, final int action, final FrameLoadListener listener) {
        new Thread() {
            @Override
            public void run() {
                List<FrameLayer> frames = new ArrayList<>();
                loadLocalFrames(context, frames);
                loadAssetFrames(context, frames);
                // With no listener, the loaded frames are dropped.
                if (listener == null) return;
                if (frames.isEmpty()) {
                    listener.onFramesEmpty(action);
                } else {
                    listener.onFramesLoaded(action, frames);
                }
            }
        }.start();
    }

    /** Adds the downloaded frames, newest first. */
    public static void loadLocalFrames(Context context, List<FrameLayer> frames) {
        String dir = FileUtils.getFrameDir(context);
        File[] dirs = dir == null ? null : new File(dir).listFiles();
        if (dirs == null) return;
        List<FrameLayer> found = new ArrayList<>();
        for (File folder : dirs) {
            // Only folders count, and the config folder is left out, as in UserTemplateFilter.
            if (!folder.isDirectory() || "config".equals(folder.getName())) continue;
            File[] jsons = folder.listFiles();
            if (jsons == null) continue;
            for (File file : jsons) {
                if (!file.getName().endsWith(".json")) continue;
                try (InputStream in = new FileInputStream(file)) {
                    FrameLayer frame = parse(read(in), folder.getAbsolutePath(), 1);
                    if (frame != null) {
                        frame.createdTime = folder.lastModified();
                        found.add(frame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first .json file of a folder is read, whether or not it parsed.
                break;
            }
        }
        // Sorted by folder time, newest first, then appended after anything already in frames.
        java.util.Collections.sort(found, (a, b) -> Long.compare(b.createdTime, a.createdTime));
        frames.addAll(found);
    }

    static void loadAssetFrames(Context context, List<FrameLayer> frames) {
        AssetManager am = context.getAssets();
        try {
            String[] dirs = am.list(ASSET_DIR);
            if (dirs == null) return;
            // the host's asset listing may name the files inside the folders: keep the folders
            java.util.TreeSet<String> folders = new java.util.TreeSet<>();
            // Keeps the first part of each path, so hearts and hearts/config.json both give the
            // folder hearts. The set also drops repeats and sorts the names.
            for (String dir : dirs) folders.add(dir.split("/")[0]);
            for (String folder : folders) {
                String root = ASSET_DIR + "/" + folder;
                String[] files = am.list(root);
                if (files == null) continue;
                for (String name : files) {
                    // Names with a slash are nested entries, and only the first top-level JSON
                    // file of a folder is read.
                    if (!name.endsWith(".json") || name.contains("/")) continue;
                    try (InputStream in = am.open(root + "/" + name)) {
                        FrameLayer frame = parse(read(in), root, 0);
                        if (frame != null) frames.add(frame);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure ends the asset scan, but frames added before it stay in the list.
            e.printStackTrace();
        }
    }

    static FrameLayer parse(String json, String root, int mode) {
        try {
            JSONObject config = new JSONObject(json);
            FrameLayer frame = new FrameLayer();
            frame.mode = mode;
            // Only downloaded frames start visible.
            frame.visible = mode != 0;
            frame.index = config.optInt("frame_id");
            frame.name = config.optString("frame_name");
            // optString and optInt give empty text and 0 for a missing key, so a missing
            // thumb_name leaves the label as the root plus a slash.
            frame.label = root + "/" + config.optString("thumb_name");
            frame.imagePath = root + "/" + config.optString("fore_name");
            frame.startPoint = new int[]{config.optInt("left"), config.optInt("top")};
            frame.endPoint = new int[]{config.optInt("right"), config.optInt("bottom")};
            return frame;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
        // The bytes are decoded as UTF-8 only after the loop has read all of them, so a multibyte
        // character split across buffers stays whole.
        return out.toString("UTF-8");
    }

    /** The position of the frame with the same id, or 0 when the list holds none. */
    public static int indexOfFrame(FrameLayer frame, List<FrameLayer> frames) {
        if (frame != null && frames != null) {
            for (int i = 0; i < frames.size(); i++) {
                // Frames match by index, which holds the frame_id, not by object identity.
                if (frames.get(i).index == frame.index) return i;
            }
        }
        // 0 is also the first position, so a missing frame and one at the start look the same to
        // the caller.
        return 0;
    }

    /** Deletes a downloaded frame's folder; bundled frames can't be deleted. */
    public static boolean deleteFrame(FrameLayer frame) {
        if (frame == null || frame.mode == 0 || frame.imagePath == null) return false;
        // The image's parent is the frame's folder, so its config and thumbnail are deleted with
        // it.
        return FileUtils.deleteRecursively(new File(frame.imagePath).getParentFile());
    }

    public static Bitmap loadThumbnail(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved size still covers both requested sides. For example,
        // 4000 by 3000 asked for 500 by 500 stops at 4 and decodes 1000 by 750. A requested size
        // of 0 or less, or an unreadable file (outWidth -1), keeps the sample at 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
