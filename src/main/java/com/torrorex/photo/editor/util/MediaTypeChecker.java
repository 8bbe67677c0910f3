package com.torrorex.photo.editor.util;

import android.webkit.MimeTypeMap;

/**
 * Tells a video file from others by its extension.
 */
public class MediaTypeChecker {

    public boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path.replace(' ', '_')).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null && type.startsWith("video/");
    }
}
