/*
 * Collects collage templates for a layout type and photo count from three places: template folders
 * in the collage-template assets, JSON files in the extracted config directory, and user template
 * folders under TemplatePathUtil's template directory. parseTemplate and parseGrid turn each JSON
 * description into a CollageProject with its CollageElement grids, and every image name is
 * prefixed with the folder it was read from. load stores the listener in a static field and starts
 * a TemplateLoadThread. That thread calls the loadFrom methods and stores non-empty results in the
 * static cache, keyed by LayoutType. removeTemplate deletes a user template folder and then drops
 * the project from that cached list.
 */
package com.torrorex.photo.collagewiz.template;

import com.torrorex.photo.decorate.frame2.StringUtils;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torrorex.photo.collagewiz.filter.JsonFileFilter;
import com.torrorex.photo.collagewiz.filter.UserTemplateFilter;
import com.torrorex.photo.collagewiz.model.CollageElement;
import com.torrorex.photo.collagewiz.model.CollageProject;

public class TemplateLoader {

    private static final String TEMPLATE_DIR = "collage-template";
    /**
     * Replaced on every load call and read by loader threads only when they report, so an earlier
     * request still running reports to the newest listener.
     */
    static TemplateLoadListener listener;

    public interface TemplateLoadListener {
        void onLoaded(int requestId, List<CollageProject> projects);

        void onError(int requestId, int error);
    }

    /**
     * Passed to onError both for an invalid grid count and for an empty result.
     */
    public static final int NO_TYPE = -1;

    /**
     * Maps a template type and count to a cache key. Grid and free layouts map counts 2 to 5, a
     * stack layout maps every count to PIP, and anything else gives null. For example, LAYOUT_FREE
     * with 3 gives CREATIVE_THREE, while LAYOUT_GRID with 6 gives null.
     */
    static LayoutType getLayoutType(final int templateType, int gridCount) {
        LayoutType layoutType = null;
        if (templateType == CollageProject.LAYOUT_GRID) {
            switch (gridCount) {
                case 2:
                    layoutType = LayoutType.SIMPLE_TWO;
                    break;
                case 3:
                    layoutType = LayoutType.SIMPLE_THREE;
                    break;
                case 4:
                    layoutType = LayoutType.SIMPLE_FOUR;
                    break;
                case 5:
                    layoutType = LayoutType.SIMPLE_FIVE;
                    break;
            }
        } else if (templateType == CollageProject.LAYOUT_FREE) {
            switch (gridCount) {
                case 2:
                    layoutType = LayoutType.CREATIVE_TWO;
                    break;
                case 3:
                    layoutType = LayoutType.CREATIVE_THREE;
                    break;
                case 4:
                    layoutType = LayoutType.CREATIVE_FOUR;
                    break;
                case 5:
                    layoutType = LayoutType.CREATIVE_FIVE;
                    break;
            }
        } else if (templateType == CollageProject.LAYOUT_STACK) {
            layoutType = LayoutType.PIP;
        }

        return layoutType;
    }

    /**
     * Filled by TemplateLoadThread after a non-empty load and read back when useCache is set.
     * removeFromCache edits the stored lists in place.
     */
    static Map<LayoutType, List<CollageProject>> cache = new HashMap<LayoutType, List<CollageProject>>();

    /**
     * Loads the templates on a background thread and reports them to the listener.
     *
     * @param gridCount from 2 to 5
     */
    public static synchronized void load(Context context, int templateType, int gridCount, int requestId, boolean useCache, TemplateLoadListener listener) {
        TemplateLoader.listener = listener;
        new TemplateLoadThread(gridCount, requestId, useCache, templateType, context).start();
    }

    static void loadFromAssets(Context context, List<CollageProject> templates, int templateType, int gridCount) {
        try {
            AssetManager am = context.getAssets();
            // Each entry under collage-template is treated as a folder holding one template
            // description.
            String[] files = am.list(TEMPLATE_DIR);
            for (String name : files) {
                CollageProject template = readAssetTemplate(am, (TEMPLATE_DIR + File.separator + name));
                // Keeps only exact matches on element count and layout type, and unlike the other
                // two loaders it makes no exception for stack layouts.
                if (template != null && template.elements != null && template.elements.size() == gridCount && template.layoutType == templateType) {
                    templates.add(template);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void loadFromDir(Context context, List<CollageProject> templates, int templateType, int gridCount) {
        String configPath = TemplatePathUtil.getConfigDir(context);
        if (!TextUtils.isEmpty(configPath)) {
            File configDir = new File(configPath);
            if (configDir.exists() && configDir.isDirectory()) {
                if (templates == null) {
                    templates = new ArrayList<CollageProject>();
                }
                // Only files accepted by JsonFileFilter are read, and each one is a complete
                // template description.
                File[] files = configDir.listFiles(new JsonFileFilter());
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        // The buffer is sized from available() and filled with a single read.
                        byte[] buffer = new byte[fis.available()];
                        if (fis.read(buffer) < 0) {
                            fis.close();
                            continue;
                        }
                        fis.close();
                        // The root passed is the asset folder name, not the config directory path,
                        // so the background, thumbnail and mask paths begin with collage-template.
                        CollageProject p = parseTemplate(TEMPLATE_DIR, new String(buffer, "utf-8"));
                        // picture-in-picture templates (type 3) match any grid count
                        if (p == null || p.elements == null || p.elements.size() != gridCount && templateType != CollageProject.LAYOUT_STACK || p.layoutType != templateType) {
                            continue;
                        }
                        // Templates from the extracted config are marked TYPE_DRAFT and visible.
                        // External ones get TYPE_PUBLISHED and hidden, which lets callers tell
                        // them apart.
                        p.sortOrder = CollageProject.TYPE_DRAFT;
                        p.hidden = false;
                        templates.add(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    static List<CollageProject> getCached(LayoutType type) {
        return cache.get(type);
    }

    static void loadFromExternalDir(Context context, List<CollageProject> templates, int templateType, int gridCount) {
        // Each subfolder accepted by UserTemplateFilter holds a single user template together with
        // its images.
        String externalDir = TemplatePathUtil.getTemplateDir(context);
        if (!TextUtils.isEmpty(externalDir)) {
            File externalTemplateDir = new File(externalDir);
            if (externalTemplateDir.exists() && externalTemplateDir.isDirectory()) {
                if (templates == null) {
                    templates = new ArrayList<CollageProject>();
                }
                File[] files = externalTemplateDir.listFiles(new UserTemplateFilter());

                List<CollageProject> externalTemplates = new ArrayList<>();

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    CollageProject template = readTemplateFile(file);
                    // As in loadFromDir, a stack layout accepts any element count.
                    if (template != null && template.elements != null && (template.elements.size() == gridCount || templateType == CollageProject.LAYOUT_STACK) && template.layoutType == templateType) {
                        template.sortOrder = CollageProject.TYPE_PUBLISHED;
                        template.hidden = true;
                        // The tag holds the template's folder, which removeTemplate later deletes.
                        template.setTag(file.getAbsolutePath());
                        externalTemplates.add(template);
                    }
                }

                if (!externalTemplates.isEmpty()) {
                    // Sorted with DescendingOrderComparator and inserted at index 0, so user
                    // templates come ahead of the bundled ones.
                    Collections.sort(externalTemplates, new DescendingOrderComparator());
                    templates.addAll(0, externalTemplates);
                }
            }
        }
    }

    /**
     * The folder must contain exactly one JSON file. Otherwise delete is attempted, which
     * File.delete performs only on an empty directory, and null is returned.
     */
    private static CollageProject readTemplateFile(File templateDir) {
        CollageProject template = null;
        if (templateDir == null || !templateDir.exists() || !templateDir.isDirectory()) {
            return null;
        }
        File[] templateFiles = templateDir.listFiles(new JsonFileFilter());
        if (templateFiles == null || templateFiles.length != 1) {
            templateDir.delete();
            return null;
        }
        File configFile = templateFiles[0];
        String rootPath = templateDir.getAbsolutePath();
        try {
            FileInputStream fis = new FileInputStream(configFile);
            byte[] buffer = new byte[fis.available()];
            if (fis.read(buffer) < 0) {
                fis.close();
                return null;
            }
            fis.close();
            // The folder's absolute path becomes the root, so the image paths point into this
            // folder.
            template = parseTemplate(rootPath, new String(buffer, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return template;
    }

    /**
     * Parses each .json file in the asset folder, and when there are several, the last one parsed
     * wins. Any exception, including a failed list or open, gives null.
     */
    private static CollageProject readAssetTemplate(AssetManager am, String templateDir) {
        CollageProject template = null;
        try {
            String[] files = am.list(templateDir);
            for (String name : files) {
                if (name.endsWith(".json")) {
                    InputStream is = am.open(templateDir + File.separator + name);
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    String descJson = new String(buffer, "utf-8");
                    is.close();
                    template = parseTemplate(templateDir, descJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            template = null;
        }

        return template;
    }

    /**
     * Maps template_id to projectId, template_name to title, template_type to layoutType, bg_name
     * to description, thumb_name to name, grids to elements, and download_time to createdAt.
     * Absent keys leave a field at its default value, and malformed JSON or any other exception
     * returns null.
     */
    private static CollageProject parseTemplate(String rootDir, String json) {
        CollageProject p = null;
        try {
            JSONObject data = new JSONObject(json);
            p = new CollageProject();
            p.sortOrder = CollageProject.TYPE_DRAFT;
            if (data.has("template_id")) {
                p.projectId = data.getInt("template_id");
            }
            if (data.has("template_name")) {
                p.title = data.getString("template_name");
            }
            if (data.has("template_type")) {
                p.layoutType = data.getInt("template_type");
            }
            if (data.has("bg_name")) {
                // A root of collage-template with a bg_name of bg.png gives
                // collage-template/bg.png when the separator is a slash.
                p.description = rootDir + File.separator + data.getString("bg_name");
            }
            if (data.has("thumb_name")) {
                p.name = rootDir + File.separator + data.getString("thumb_name");
            }
            if (data.has("grids")) {
                JSONArray grids = data.getJSONArray("grids");
                int length = grids.length();
                for (int i = 0; i < length; i++) {
                    CollageElement element = parseGrid(rootDir, (JSONObject) grids.get(i));
                    // layoutType is read before the grids loop, so every element gets the
                    // project's type whatever the key order in the JSON.
                    element.layer = p.layoutType;
                    p.elements.add(element);
                }
            }
            if (data.has("download_time")) {
                p.createdAt = data.getLong("download_time");
            }
        } catch (Exception e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    /**
     * Grid coordinates are stored as JSON strings and parsed with Integer.parseInt, so "left":"12"
     * sets position[0] to 12. A JSONException is logged and leaves a partly filled element. A
     * NumberFormatException escapes to parseTemplate, which then drops the whole template.
     */
    private static CollageElement parseGrid(String rootDir, JSONObject grid) {
        CollageElement element = new CollageElement();
        try {
            if (grid.has("grid_id")) {
                element.name = grid.getString("grid_id");
            }
            if (grid.has("grid_name")) {
                element.text = grid.getString("grid_name");
            }
            if (grid.has("left")) {
                element.position[0] = Integer.parseInt(grid.getString("left"));
            }
            if (grid.has("top")) {
                element.position[1] = Integer.parseInt(grid.getString("top"));
            }
            if (grid.has("right")) {
                element.size[0] = Integer.parseInt(grid.getString("right"));
            }
            if (grid.has("bottom")) {
                element.size[1] = Integer.parseInt(grid.getString("bottom"));
            }
            if (grid.has("mask_pic_name")) {
                String path = grid.getString("mask_pic_name");
                if (!StringUtils.isEmpty(path)) {
                    // An empty mask name leaves path unset.
                    element.path = rootDir + File.separator + path;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return element;
    }

    /**
     * One key for each grid or free layout count from 2 to 5, plus a single PIP key shared by
     * every stack layout count.
     */
    enum LayoutType {
        SIMPLE_TWO,
        SIMPLE_THREE,
        SIMPLE_FOUR,
        SIMPLE_FIVE,
        CREATIVE_TWO,
        CREATIVE_THREE,
        CREATIVE_FOUR,
        CREATIVE_FIVE,
        PIP,
    }

    /**
     * Only tagged projects, which come from loadFromExternalDir, can be removed. The cache is
     * touched only after the folder is deleted, and an empty tag returns false.
     */
    public static boolean removeTemplate(int templateType, int gridCount, CollageProject project) {
        String path = project.getTag();
        if (!TextUtils.isEmpty(path)) {
            return TemplatePathUtil.deleteRecursively(new File(path)) && removeFromCache(templateType, gridCount, project);
        }
        return false;
    }

    /**
     * Removes the first cached project with the same projectId. Returning inside the loop ends the
     * iteration right after the removal. The cached list is the same object passed to onLoaded, so
     * the caller's list shrinks too. The result is false when there is no layout type, no list, or
     * no match.
     */
    private static boolean removeFromCache(int templateType, int gridCount, CollageProject project) {
        boolean result = false;

        LayoutType layoutType = getLayoutType(templateType, gridCount);
        if (layoutType != null) {
            List<CollageProject> projects = getCached(layoutType);
            if (projects != null && !projects.isEmpty()) {
                for (CollageProject cached : projects) {
                    if (cached.projectId == project.projectId) {
                        return projects.remove(cached);
                    }
                }
            }
        }

        return result;
    }

}
