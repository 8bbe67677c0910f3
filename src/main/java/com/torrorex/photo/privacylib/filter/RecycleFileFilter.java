package com.torrorex.photo.privacylib.filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only dot-prefixed names ending ".btowsrecycle", case-sensitive; root is ignored.
 */
public class RecycleFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File root, String filename) {
        if (filename.startsWith(".") && filename.endsWith(".btowsrecycle")) {
            return true;
        }
        return false;
    }

}
