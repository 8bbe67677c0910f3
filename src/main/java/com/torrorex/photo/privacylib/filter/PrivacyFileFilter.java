/*
 * Accepts only hidden file names, those starting with a dot, that end with
 * PrivacyFiles.PRIVACY_SUFFIX. The directory argument is ignored.
 */
package com.torrorex.photo.privacylib.filter;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

import java.io.File;
import java.io.FilenameFilter;

public class PrivacyFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File root, String filename) {
        if (filename.startsWith(".") && filename.endsWith(PrivacyFiles.PRIVACY_SUFFIX)) {
            return true;
        }
        return false;
    }

}
