package com.torrorex.photo.collagewiz.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the template config files (*.json).
 */
public class JsonFileFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return f.isFile() && f.getName().endsWith(".json");
    }
}
