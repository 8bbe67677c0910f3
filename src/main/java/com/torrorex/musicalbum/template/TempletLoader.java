package com.torrorex.musicalbum.template;

import android.content.Context;

import com.torrorex.musicalbum.bitmap.FileUtil;
import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.upload.AlbumPrefs;
import com.torrorex.photo.collage.model.CollageTemplate.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempletLoader {

    public static final String GRIDS_INFO_FILE = "grids.info";

    /**
     * Reads from the templet root; null when {id}/template/config.json is absent.
     */
    public static final AlbumTemplate loadTemplet(Context context, String id) throws JSONException, IOException {
        AlbumTemplate t = parseAlbum(context, TempletStorage.getTempletDirPath(context), id, true);
        if (t != null) {
            t.hasMusic = false;
        }
        return t;
    }

    /**
     * 我的作品
     */
    public static final AlbumTemplate loadMyTemplet(Context context, String id) throws JSONException, IOException {
        // Reads a saved album from the my root under the same layout as templets.
        AlbumTemplate t = parseAlbum(context, TempletStorage.getMyDirPath(context), id, false);
        if (t != null) {
            t.hasMusic = true;
            String music = TempletStorage.getTempletDirPath(context) + File.separator + id;
        }
        return t;
    }

    private static String findFirstMusicFile(String dir) {
        File file = new File(dir + "/music");
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        File[] music = file.listFiles();
        if (music != null && music.length > 0) {
            return music[0].getAbsolutePath();
        }
        return null;
    }

    private static AlbumTemplate parseAlbum(Context context, String dirPath, String id, boolean isTemplet)
            throws JSONException, IOException {
        // Returns null when dirPath is missing or empty, or lacks {id}/template/config.json.
        File cacheDir = new File(dirPath);
        if (cacheDir.exists()) {
            File[] list = cacheDir.listFiles();
            if (list != null && list.length > 0) {
                File config = new File(dirPath, "/" + id + "/template/config.json");
                if (config.exists()) {
                    AlbumTemplate ret = new AlbumTemplate();
                    // UploadCompletionHandler parses the id with Integer.valueOf,
                    // so uploaded albums need numeric ids.
                    ret.id = id;
                    ret.dirPath = dirPath + "/" + id;
                    ret.pages = new ArrayList<>();
                    if (isTemplet) {
                        // For saved albums the per-album music pref wins, falling back to the
                        // templet's value.
                        ret.music = AlbumPrefs.getMusic(context, id);
                    } else {
                        ret.music = AlbumPrefs.getMyMusic(context, id);
                        if (ret.music == null) {
                            ret.music = AlbumPrefs.getMusic(context, id);
                        }
                    }

                    String string = FileUtil.readText(config, "utf-8");
                    JSONObject cfg = new JSONObject(string);
                    ret.name = cfg.getString("name");
                    JSONArray jsonArray = cfg.getJSONArray("templates");
                    String parent = config.getParent();

                    // Serialized map keyed by page index; when null, pages get no saved images.
                    Map<Integer, List<ImageItem>> images = (Map<Integer, List<ImageItem>>) FileUtil.readObject(context,
                            parent + "/" + GRIDS_INFO_FILE);
                    ret.imagesByPage = images;

                    // A missing key throws JSONException and aborts the whole album, not just one
                    // page.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        List<ImageItem> child = null;
                        if (images != null) {
                            child = images.get(i);
                        }
                        // A page without grids comes back null and is still added, so pages may
                        // hold null entries.
                        AlbumPage p = parseTempletItem(i, parent, jsonArray.getJSONObject(i), child);
                        ret.pages.add(p);
                        if (i == 0) {
                            // templateType takes the first page's template_type; an empty templates
                            // array leaves it unset.
                            ret.templateType = jsonArray.getJSONObject(i).getString("template_type");
                        }
                    }
                    return ret;
                }
            }
        }
        return null;
    }

    private static AlbumPage parseTempletItem(int i, String dir, JSONObject json, List<ImageItem> images)
            throws JSONException, IOException {
        AlbumPage p = new AlbumPage();
        p.key = String.valueOf(i);
        p.title = json.getString("template_name");
        p.type = json.getString("template_type");

        p.dirPath = dir;

        p.fileName = json.getString("bg_name");

        p.thumbName = json.getString("default_bg_name");

        // Pages without a grids array yield null.
        if (json.has("grids")) {

            p.elements = new ArrayList<>();

            JSONArray jsonArray = json.getJSONArray("grids");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject child = jsonArray.getJSONObject(j);
                AlbumPage.PageElement e = new AlbumPage.PageElement();
                e.name = String.valueOf(j);
                e.path = child.getString("grid_name");
                try {
                    // Any non-integer coordinate disables the page and returns it with only the
                    // grids parsed so far.
                    e.left = Integer.valueOf(child.getString("left"));
                    e.top = Integer.valueOf(child.getString("top"));
                    // width and height receive the raw right and bottom values; no subtraction
                    // from left or top is done.
                    e.width = Integer.valueOf(child.getString("right"));
                    e.height = Integer.valueOf(child.getString("bottom"));

                } catch (NumberFormatException ex) {
                    p.enabled = false;
                    return p;
                }
                String mask = child.getString("mask_pic_name");
                // An empty mask name leaves text null; otherwise text is the mask path inside the
                // page dir.
                if (mask == null || "".equals(mask)) {
                    e.text = null;
                } else {
                    e.text = dir + "/" + child.getString("mask_pic_name");
                }
                p.elements.add(e);
            }

            return p;
        }
        return null;
    }
}
