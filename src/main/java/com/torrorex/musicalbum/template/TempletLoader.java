/*
 * Builds an AlbumTemplate from an album folder on disk, either a downloaded template under the
 * templet directory or a saved work under the my directory. parseAlbum reads
 * {dir}/{id}/template/config.json for the name and the templates array, and loads the per-page
 * image lists from grids.info beside it. It also picks the music path from AlbumPrefs and turns
 * each templates entry into an AlbumPage through parseTempletItem. The two public loaders differ
 * only in the root folder they pass, the music lookup they ask for and the hasMusic flag they set
 * afterwards.
 */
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

    /**
     * Name of the serialized page-index-to-image-list map stored next to config.json.
     */
    public static final String GRIDS_INFO_FILE = "grids.info";

    /**
     * Loads a downloaded template, or returns null when its folder or config.json is missing; any
     * result gets hasMusic set to false.
     */
    public static final AlbumTemplate loadTemplet(Context context, String id) throws JSONException, IOException {
        AlbumTemplate template = parseAlbum(context, TempletStorage.getTempletDirPath(context), id, true);
        if (template != null) {
            template.hasMusic = false;
        }
        return template;
    }

    /**
     * 我的作品
     */
    public static final AlbumTemplate loadMyTemplet(Context context, String id) throws JSONException, IOException {
        AlbumTemplate template = parseAlbum(context, TempletStorage.getMyDirPath(context), id, false);
        if (template != null) {
            template.hasMusic = true;
            String music = TempletStorage.getTempletDirPath(context) + File.separator + id;
        }
        return template;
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

    /**
     * Returns null unless dirPath exists, lists at least one entry and holds
     * {id}/template/config.json. For example, dirPath .../musicalbum/my and id 12 give
     * .../my/12/template/config.json, and page files are then resolved against .../my/12/template.
     * JSON errors and read failures propagate to the caller.
     */
    private static AlbumTemplate parseAlbum(Context context, String dirPath, String id, boolean isTemplet)
            throws JSONException, IOException {
        File rootDir = new File(dirPath);
        if (rootDir.exists()) {
            File[] list = rootDir.listFiles();
            if (list != null && list.length > 0) {
                File config = new File(dirPath, "/" + id + "/template/config.json");
                if (config.exists()) {
                    AlbumTemplate ret = new AlbumTemplate();
                    // UploadCompletionHandler parses the id with Integer.valueOf,
                    // so uploaded albums need numeric ids.
                    ret.id = id;
                    ret.dirPath = dirPath + "/" + id;
                    ret.pages = new ArrayList<>();
                    // Templates read only the Music_ key; saved works prefer the Music_MY_ key and
                    // fall back to the template's music when none was stored for the work.
                    if (isTemplet) {
                        ret.music = AlbumPrefs.getMusic(context, id);
                    } else {
                        ret.music = AlbumPrefs.getMyMusic(context, id);
                        if (ret.music == null) {
                            ret.music = AlbumPrefs.getMusic(context, id);
                        }
                    }

                    String configText = FileUtil.readText(config, "utf-8");
                    JSONObject cfg = new JSONObject(configText);
                    ret.name = cfg.getString("name");
                    JSONArray jsonArray = cfg.getJSONArray("templates");
                    String parent = config.getParent();

                    // grids.info holds a serialized map from page index to image items; when
                    // readObject yields null, every page gets null for its images.
                    Map<Integer, List<ImageItem>> images = (Map<Integer, List<ImageItem>>) FileUtil.readObject(context,
                            parent + "/" + GRIDS_INFO_FILE);
                    ret.imagesByPage = images;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        List<ImageItem> child = null;
                        if (images != null) {
                            // Page i looks up its images by the boxed index i, so the map's keys
                            // must be Integer page indexes starting at 0.
                            child = images.get(i);
                        }
                        AlbumPage page = parseTempletItem(i, parent, jsonArray.getJSONObject(i), child);
                        ret.pages.add(page);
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

    /**
     * Maps one templates entry to an AlbumPage keyed by its index, with bg_name as the background
     * file and default_bg_name as the thumbnail; returns null when the entry has no grids key.
     */
    private static AlbumPage parseTempletItem(int index, String dir, JSONObject json, List<ImageItem> images)
            throws JSONException, IOException {
        AlbumPage page = new AlbumPage();
        page.key = String.valueOf(index);
        page.title = json.getString("template_name");
        page.type = json.getString("template_type");

        page.dirPath = dir;

        page.fileName = json.getString("bg_name");

        page.thumbName = json.getString("default_bg_name");

        if (json.has("grids")) {

            page.elements = new ArrayList<>();

            JSONArray jsonArray = json.getJSONArray("grids");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject child = jsonArray.getJSONObject(j);
                AlbumPage.PageElement element = new AlbumPage.PageElement();
                // Elements are named by their position in grids: 0, 1, and so on.
                element.name = String.valueOf(j);
                element.path = child.getString("grid_name");
                // Coordinates arrive as JSON strings. A value such as "12.5" or "" fails to parse,
                // and the page is then returned disabled, holding only the grids read before it.
                try {
                    element.left = Integer.valueOf(child.getString("left"));
                    element.top = Integer.valueOf(child.getString("top"));
                    element.width = Integer.valueOf(child.getString("right"));
                    element.height = Integer.valueOf(child.getString("bottom"));

                } catch (NumberFormatException ex) {
                    page.enabled = false;
                    return page;
                }
                String mask = child.getString("mask_pic_name");
                // An empty mask_pic_name means no mask; otherwise the mask is resolved against the
                // template folder, so dir .../12/template and mask_1.png give
                // .../12/template/mask_1.png.
                if (mask == null || "".equals(mask)) {
                    element.text = null;
                } else {
                    element.text = dir + "/" + child.getString("mask_pic_name");
                }
                page.elements.add(element);
            }

            return page;
        }
        return null;
    }
}
