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
        String extension = MimeTypeMap.getFileExtensionFromUrl(path.replace(' ', '_'));
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mime != null && mime.startsWith("video/");
    }
}
