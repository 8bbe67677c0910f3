/*
 * Collects media records from the two storage roots that SecurityPrefs gives, internal first and
 * external second, and matches paths against those roots. getHiddenFiles reads each root's
 * hidden-file list through HiddenFileScanner. getFakeFiles reads each root's fake record through
 * RecordStore. Both methods append internal results before external ones and then sort by
 * MediaItem's natural order. Every method is static synchronized, so all of them share the class
 * lock and run one at a time.
 */
package com.torrorex.photo.privacylib.hidden;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.cache.RecordStore;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiddenFileHelper {

    /**
     * Cuts prefix from the front of path: prefix "/a" and path "/a/b.jpg" give "/b.jpg". Returns
     * null when path does not start with prefix.
     */
    public static synchronized String removePrefix(String prefix, String path) {
        if (path.startsWith(prefix)) {
            return path.substring(prefix.length());
        }
        return null;
    }


    /**
     * The returned prefix is always equal to the matching root string itself. The external root is
     * checked second, so when both roots match, the external one wins. Null means no non-empty
     * root matched.
     */
    public static synchronized String matchRootPrefix(Context context, String path) {
        String result = null;
        String inner = SecurityPrefs.getInternalSdPath(context);
        String external = SecurityPrefs.getExternalSdPath(context);
        if (inner != null && !inner.isEmpty() && path.startsWith(inner)) {
            result = path.substring(0, inner.length());
        }
        if (external != null && !external.isEmpty() && path.startsWith(external)) {
            result = path.substring(0, external.length());
        }
        return result;
    }

    /**
     * keepMissing is false, so entries whose files no longer exist on disk are dropped before
     * merging.
     */
    public static synchronized List<MediaItem> getHiddenFiles(Context context) {
        List<MediaItem> result = new ArrayList<>();
        String inner = SecurityPrefs.getInternalSdPath(context);
        String external = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> innerArray = HiddenFileScanner.getInstance().readFileList(HiddenFileScanner.FILE_LIST_NAME, inner, false);
        List<MediaItem> externalArray = HiddenFileScanner.getInstance().readFileList(HiddenFileScanner.FILE_LIST_NAME, external, false);
        if (innerArray != null && !innerArray.isEmpty()) {
            result.addAll(innerArray);
        }
        if (externalArray != null && !externalArray.isEmpty()) {
            result.addAll(externalArray);
        }
        if(!result.isEmpty()){
        	Collections.sort(result);
        }
        return result;
    }

    /**
     * @param context
     * @param skipSort true 时不排序
     * @return
     */
    public static synchronized List<MediaItem> getFakeFiles(Context context, boolean skipSort) {
        List<MediaItem> result = new ArrayList<>();
        if (result == null || result.isEmpty()) {
            result = new ArrayList<>();
            String inner = SecurityPrefs.getInternalSdPath(context);
            String external = SecurityPrefs.getExternalSdPath(context);
            List<MediaItem> innerArray = RecordStore.getInstance().loadEntries(PrivacyConfig.FAKE_RECORD_NAME, inner);
            List<MediaItem> externalArray = RecordStore.getInstance().loadEntries(PrivacyConfig.FAKE_RECORD_NAME, external);
            if (innerArray != null && !innerArray.isEmpty()) {
                result.addAll(innerArray);
            }
            if (externalArray != null && !externalArray.isEmpty()) {
                result.addAll(externalArray);
            }
            // With skipSort true, the list keeps all internal entries followed by all external
            // ones, each in the order RecordStore returned them.
            if(!result.isEmpty()&& !skipSort){
            	Collections.sort(result);
            }
        }
        return result;
    }

}
