package com.ralralia.photo.util;

import android.webkit.MimeTypeMap;

/**
 * Tells a video file from others by its extension.
 */
public class MediaTypeChecker {
    public boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        // Only the part after the last slash is searched for a dot, so "dir.v2/clip.MP4" gives
        // "MP4", lowercased to "mp4" for the lookup; a video MIME type returns true.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mime != null && mime.startsWith("video/");
    }
}
