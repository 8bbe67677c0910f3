/*
 * Holds media lists per folder name in a static map that is created on the first non-empty
 * putFolder and set back to null by release. The lists can be read back merged, with or without
 * one folder, and optionally sorted by modifiedTime from oldest to newest. Selection flags can be
 * copied from a cached list into a freshly loaded one. removeItem deletes a picture by path from
 * whichever folder holds it first.
 */
package com.torrorex.photo.privacylib.session;

import android.text.TextUtils;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存图片数据
 */
public class PicListCache {
    private static PicListCache instance;
    /**
     * Static and separate from instance, so every PicListCache object sees the same map. It stays
     * null until putFolder stores a non-empty list.
     */
    private static Map<String,List<MediaItem>> cache;
    public static PicListCache getInstance(){
        if(instance==null){
            instance = new PicListCache();
        }
        return instance;
    }

    public boolean contains(String name){
        return (cache != null && !cache.isEmpty()) && cache.containsKey(name);
    }

    public boolean removeFolder(String folder) {
        // Returns true when the cache is null or empty, or when the folder was present. It returns
        // false only when a non-empty cache lacks the folder.
        return cache == null || cache.isEmpty() || cache.remove(folder) != null;
    }

    public void putFolder(String name, List<MediaItem> list) {
        // Empty names are ignored, and a null or empty list removes the folder instead of storing
        // it.
        if(TextUtils.isEmpty(name)) {
            return;
        }
        if(list != null && !list.isEmpty()) {
            if(cache == null) {
                cache = new HashMap<String, List<MediaItem>>();
            }
            cache.put(name, list);
        } else {
            if(cache != null && cache.containsKey(name)) {
                cache.remove(name);
            }
        }
    }

    /**
     * Copies checked flags from the cached list of folder into list, matching by path. Items
     * without a cached match keep their flag, and nothing happens unless the folder is cached.
     */
    public void mergeSelection(String folder, List<MediaItem> list) {
        if(TextUtils.isEmpty(folder) ||
                list == null || list.isEmpty() ||
                (cache == null || cache.isEmpty()) || !cache.containsKey(folder)) {
            return;
        }
        List<MediaItem> items = cache.get(folder);
        Map<String,MediaItem> itemMap = new HashMap<String, MediaItem>();
        for(MediaItem item : items) {
            // If the cached list repeats a path, the flag of its last item with that path is used.
            itemMap.put(item.path, item);
        }
        for(MediaItem item : list) {
            MediaItem checkedItem = itemMap.get(item.path);
            if(checkedItem != null) {
                item.checked = checkedItem.checked;
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing is cached. An item held under two folders
     * appears twice.
     */
    public List<MediaItem> getAll(boolean sort){
        if(cache==null||cache.isEmpty()){
            return null;
        }

        List<MediaItem> list = new ArrayList<MediaItem>();

        for(Map.Entry<String,List<MediaItem>> entry : cache.entrySet()){
            list.addAll(entry.getValue());
        }

        if(sort){
            // PicTimeComparator sorts by modifiedTime ascending, so the oldest item comes first.
            Collections.sort(list,new PicTimeComparator());
        }

        return list;
    }

    /**
     * 从缓存中移除图片
     */
    public void removeItem(MediaItem item) {
        if(item == null||cache == null || cache.isEmpty()) {
            return;
        }
        for(Map.Entry<String,List<MediaItem>> entry : cache.entrySet()){
            List<MediaItem> items = entry.getValue();
            Iterator<MediaItem> iterator = items.iterator();
            while(iterator.hasNext()) {
                MediaItem cached = iterator.next();
                // Matches by non-empty path. Only the first match across all folders is removed,
                // because the method returns right after.
                if(!TextUtils.isEmpty(cached.path) && cached.path.equals(item.path)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    public int countAll(boolean sort) {
        // Counts by building the combined list; a null or empty result gives 0.
        List<MediaItem> list = getAll(sort);
        if(list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    public List<MediaItem> getExcluding(String folder, boolean sort) {
        if(cache==null||cache.isEmpty()){
            return null;
        }

        List<MediaItem> list = new ArrayList<MediaItem>();

        for(Map.Entry<String,List<MediaItem>> entry : cache.entrySet()){
            // A null or empty folder excludes nothing, giving the same result as getAll.
            if(TextUtils.isEmpty(folder)||!folder.equals(entry.getKey())){
                list.addAll(entry.getValue());
            }
        }

        if(sort){
            Collections.sort(list,new PicTimeComparator());
        }
        return list;
    }

    /**
     * After this, getInstance creates a new object, and the next non-empty putFolder creates a new
     * map.
     */
    public void release(){
        if(cache!=null){
            cache.clear();
            cache = null;
        }
        instance = null;
    }
}
