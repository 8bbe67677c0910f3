/*
 * Builds the sticker catalogue from three sources and decodes their images. loadAll returns the
 * placeholder entry first, then stickers from the sticker directory on storage sorted newest
 * first, then the ones bundled in assets. Each path carries a prefix naming its source, and
 * loadBitmap picks how to decode from that prefix, so the paths built here and the dispatch in
 * loadBitmap must stay in step. deleteSticker removes a disk sticker's folder.
 */
package com.torrorex.photo.sticker.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.FileUtils;
import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.sticker.ui.StickerFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerLoader {
    /**
     * Added to the number in a bundled folder's name to form its id: sticker_7 in assets becomes
     * 20007, while sticker_7 on disk stays 7.
     */
    public static final int LOCAL_ID_OFFSET = 20000;
    public static final String MORE_URI = "res:more_sticker";
    public static final String LOCAL_PREFIX = "local:";
    public static final String DISK_PREFIX = "disk:";
    public static final String FILE_PREFIX = "sticker_";
    public static final String IMAGE_FILE_NAME = "sticker.png";
    public static final String THUMB_FILE_NAME = "sticker_thumb.jpg";
    public static final String DIR_NAME = "photo-sticker";

    private AssetManager assets;
    private Context context;

    public StickerLoader(Context context) {
        this.context = context;
        assets = this.context.getAssets();
    }

    public List<Sticker> loadAll() {
        List<Sticker> stickers = new ArrayList<>();
        stickers.addAll(loadMore());
        stickers.addAll(loadDisk());
        // An IOException while listing assets drops only the bundled stickers; the placeholder and
        // disk entries are still returned.
        try {
            stickers.addAll(loadLocal());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stickers;
    }

    /**
     * Path must be non-null. Asset paths lose their prefix and open through AssetManager, and disk
     * paths lose theirs and decode from the file. The placeholder URI decodes a drawable, and any
     * other string falls back to a built-in sticker drawable. The result is null when an asset
     * cannot be opened or a decode fails.
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        if (path.startsWith(LOCAL_PREFIX)) {
            try {
                InputStream is = assets.open(path.replace(LOCAL_PREFIX, ""));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (path.startsWith(MORE_URI)) {
            if (StickerFragment.returningFromMore) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        AppResources.DrawableResources.more_frame_3);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        AppResources.DrawableResources.more_frame_3);
            }
        } else if (path.startsWith(DISK_PREFIX)) {
            bitmap = BitmapFactory.decodeFile(path.replace(DISK_PREFIX, ""));
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    DecorateResources.DrawableImages.sticker_grass);
        }
        return bitmap;
    }

    private List<Sticker> loadLocal() throws IOException {
        String[] files = assets.list(DIR_NAME);
        List<Sticker> stickers = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        for (String file : files) {
            // the host's asset listing may name the files inside the folders: keep the folder
            file = file.split("/")[0];
            // The folder name is recorded before its number is parsed, so a repeated non-numeric
            // folder is also skipped here.
            if (folders.contains(file)) continue;
            folders.add(file);
            Sticker sticker = new Sticker();
            sticker.setGroup(Sticker.StickerSource.LOCAL);
            try {
                // Folder names must be the prefix followed by digits, or parsing throws and the
                // folder is skipped. For example, sticker_7 gives 7 + 20000 = 20007.
                sticker.setId(Integer.parseInt(file.replace(FILE_PREFIX, "")) + LOCAL_ID_OFFSET);
            } catch (Exception e) {
                continue;
            }

            // Built paths look like local:photo-sticker/sticker_7/sticker.png; loadBitmap strips
            // local: and opens the rest as an asset.
            sticker.setImagePath(LOCAL_PREFIX + DIR_NAME + File.separator + file + File.separator + IMAGE_FILE_NAME);
            sticker.setThumbPath(LOCAL_PREFIX + DIR_NAME + File.separator + file + File.separator + THUMB_FILE_NAME);
            sticker.setFolderName(file);
            stickers.add(sticker);
        }

        return stickers;
    }

    /**
     * Returns an empty list when the sticker directory is unknown or absent. Each subfolder with a
     * numeric name becomes a DISK sticker. Its id is the bare number, its folder path is set for
     * deleteSticker, and its modified time comes from the folder.
     */
    public List<Sticker> loadDisk() {
        List<Sticker> diskStickers = new ArrayList<>();
        String dir = FileUtils.getStickerDir(context);
        if (!TextUtils.isEmpty(dir)) {
            File folders = new File(dir);
            if (folders.exists() && folders.isDirectory()) {
                String[] files = folders.list();
                for (String fileName : files) {
                    File file = new File(folders, fileName);
                    if (file.exists() && file.isDirectory()) {
                        Sticker sticker = new Sticker();
                        sticker.setGroup(Sticker.StickerSource.DISK);
                        try {
                            sticker.setId(Integer.parseInt(fileName.replace(FILE_PREFIX, "")));
                        } catch (Exception e) {
                            continue;
                        }

                        sticker.setFolderName(fileName);
                        sticker.setFolderPath(file.getAbsolutePath());
                        sticker.setImagePath(DISK_PREFIX + folders.getAbsolutePath() + File.separator + fileName + File.separator + IMAGE_FILE_NAME);
                        sticker.setThumbPath(DISK_PREFIX + folders.getAbsolutePath() + File.separator + fileName + File.separator + THUMB_FILE_NAME);
                        sticker.setModifiedTime(file.lastModified());
                        diskStickers.add(sticker);
                    } else {
                        // Only subdirectories count as stickers, so plain files at the top level
                        // are deleted while listing.
                        file.delete();
                    }
                }
            }

            if (!diskStickers.isEmpty()) {
                // Newest folder first, by StickerComparator.
                Collections.sort(diskStickers, new StickerComparator());
            }
        }

        return diskStickers;
    }

    /**
     * A single placeholder with id 0 whose paths are MORE_URI, so loadBitmap draws a fixed
     * drawable for its thumbnail. It has no folder path.
     */
    private List<Sticker> loadMore() {
        List<Sticker> stickers = new ArrayList<>();
        Sticker sticker = new Sticker();
        sticker.setGroup(Sticker.StickerSource.MORE);
        sticker.setId(0);
        sticker.setFolderName("more");
        sticker.setImagePath(MORE_URI);
        sticker.setThumbPath(MORE_URI);
        stickers.add(sticker);
        return stickers;
    }

    /**
     * Only loadDisk sets a folder path, so local and placeholder stickers return false without
     * touching storage. For disk stickers, the result of the recursive delete is returned.
     */
    public boolean deleteSticker(Sticker sticker) {
        String path = sticker.getFolderPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return FileUtils.deleteRecursively(new File(path));
    }
}
