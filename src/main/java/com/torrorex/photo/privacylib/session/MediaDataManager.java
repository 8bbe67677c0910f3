/*
 * Keeps one process-wide cache of media lists keyed by folder, plus a key for the list of all
 * media. loadPics is served from that cache before falling back to a FolderLoadThread. When the
 * all-media list is cached, folder requests are answered by filtering it on each item's
 * description. Loading the all-media list carries over checked flags from earlier cached lists and
 * then replaces them. getSelectedPics collects checked items from the cache, and release drops
 * both the cache and the singleton.
 */
package com.torrorex.photo.privacylib.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaDataManager {
	/**
	 * Cache key for the all-media list, used when a load has a null or empty folder.
	 */
	static final String ALL_PIC_KEY = "!#$%^&**()all_pic";
	public static MediaDataManager instance;
	public static final String TAG = "MediaDataManager";
	public Map<String, List<MediaItem>> cache = new HashMap<String, List<MediaItem>>();
	
	public static MediaDataManager getInstance() {
		if(instance == null) {
			instance = new MediaDataManager();
		}
		return instance;
	}
	
	/**
	 * isAll is handed to the thread as its withVideo flag. The result is not cached here.
	 */
	public void loadAll(Context context, boolean isAll, AllLoadCallback  listener) {
		if(listener == null) {
    		Log.e("privacy", "MediaDataManager" + "listener为空...");
    		return;
    	}
		
		new AllMediaLoadThread(this, context, isAll, listener).start();
	}
	
	public void loadPics(Context context, String folder, boolean video, LoadCallback listener) {
    	if(listener == null) {
    		Log.e("privacy", "MediaDataManager" + "listener为空...");
    		return;
    	}
    	
    	// Cache hits call the listener synchronously on the caller's thread, while fresh loads
    	// deliver success on the main thread.
    	if(folder == null) {
    		if(cache.containsKey(ALL_PIC_KEY)) {
        		listener.onLoaded(cache.get(ALL_PIC_KEY));
        	} else {
        		startLoad(context, null, video, listener);
        	}
    	} else {
    		// Filtering the all-media list takes priority over an existing per-folder entry and
    		// overwrites that entry. An empty-string folder also reaches here; filterByFolder
    		// returns null for it, so onFailed is reported.
    		if(cache.containsKey(ALL_PIC_KEY)) { // 从所有的图片集合中过滤该文件夹
    			List<MediaItem> list = filterByFolder(folder, cache.get(ALL_PIC_KEY));
    			if(list == null) {
    				listener.onFailed();
    			} else {
    				cache.put(folder, list);
    				listener.onLoaded(list);
    			}
    		} else if(cache.containsKey(folder)) {
    			listener.onLoaded(cache.get(folder));
    		} else {
    			startLoad(context, folder, video, listener);
    		}
    	}
    }
	
	private List<MediaItem> filterByFolder(String folder, List<MediaItem> list) {
		List<MediaItem> filtered = null;
		// Matches on item.description, not path. Returns null for an empty folder or a null list,
		// and an empty list when nothing matches.
		if(!TextUtils.isEmpty(folder) && list != null) {
			filtered = new ArrayList<MediaItem>();
			for(MediaItem item : list) {
				if(folder.equals(item.description)) {
					filtered.add(item);
				}
			}
		}
		
		return filtered;
	}
	
	private void startLoad(Context context, String folder, boolean video, LoadCallback listener) {
		new FolderLoadThread(this, context, folder, video, listener).start();
    }
	
	void copySelection(List<MediaItem> list, String folder) {
		// Only a load of all media merges; per-folder loads return without touching the cache.
		if(TextUtils.isEmpty(folder)) {
			Map<Long,MediaItem> map = new HashMap<Long, MediaItem>();
    		for(MediaItem item : list) {
    			// Items are matched by id; a later item with a repeated id replaces the earlier
    			// one in the map.
    			map.put(item.id, item);
    		}
    		
    		Iterator<Map.Entry<String, List<MediaItem>>> entries = cache.entrySet().iterator();
    		while (entries.hasNext()) {
    		    Map.Entry<String, List<MediaItem>> entry = entries.next();
    		    List<MediaItem> cached = entry.getValue();
    		    for(MediaItem item : cached) {
    		    	MediaItem loaded = map.get(item.id);
    		    	if(loaded != null) {
    		    		// Example: a cached item with id 7 that is checked makes the newly loaded
    		    		// item 7 checked. If several cached lists hold id 7, whichever is iterated
    		    		// last wins.
    		    		loaded.checked = item.checked;
    		    	}
    		    }
    		}
    		
    		// All folder lists are dropped because the caller stores the fresh all-media list
    		// next.
    		cache.clear();
		}
	}
	
	public List<MediaItem> getSelectedPics() {
		List<MediaItem> list = new ArrayList<MediaItem>();
		// Once the all-media list exists, only it is scanned. Otherwise every folder list is
		// scanned, in HashMap order.
		if(cache.containsKey(ALL_PIC_KEY)) {
			for(MediaItem item : cache.get(ALL_PIC_KEY)) {
				if(item.checked) {
					list.add(item);
				}
			}
		} else {
			Iterator<Map.Entry<String, List<MediaItem>>> entries = cache.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, List<MediaItem>> entry = entries.next();
				List<MediaItem> cached = entry.getValue();
				for(MediaItem item : cached) {
					if(item.checked) {
						list.add(item);
					}
				}
			}
		}
		return list;
	}
	
	
    
    /**
     * Setting instance to null makes the next getInstance build a new manager. Callers still
     * holding this object keep using its new, empty map.
     */
    public void release() {
    	cache.clear();
    	cache = new HashMap<String, List<MediaItem>>();
    	instance = null;
    }
    

	// 加载照片的回调接口
    public static interface LoadCallback {
    	public void onLoaded(List<MediaItem> list);
    	public void onFailed();
    }
    
    public static interface AllLoadCallback {
    	public void onAllLoaded(List<FileItem> list);
    	public void onAllFailed();
    }
    
}
