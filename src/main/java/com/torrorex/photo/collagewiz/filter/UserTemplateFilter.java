package com.torrorex.photo.collagewiz.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the folders of downloaded templates in the template dir; the unzipped bundled
 * "config" folder is not one of them.
 */
public class UserTemplateFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return f.isDirectory() && !"config".equals(f.getName());
    }
}
