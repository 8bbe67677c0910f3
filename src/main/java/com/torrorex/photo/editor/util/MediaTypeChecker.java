/*
 * Decides from the file name alone; the file is never opened.
 */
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
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // No dot gives an empty extension and so false; "/a/Clip.MP4" gives "mp4", a video type.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null && type.startsWith("video/");
    }
}
