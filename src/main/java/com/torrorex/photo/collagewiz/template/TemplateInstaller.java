/*
 * Installs the bundled template configuration by copying the asset collage-template/config.zip to
 * the path from TemplatePathUtil and unzipping it into that file's parent directory. Before
 * copying, it deletes any old zip and empties the earlier config extraction. The work is skipped
 * when the config directory already exists as a directory of non-zero length and the version
 * stored by AssetsVersionStore equals CONFIG_VERSION. A single shared instance is reached through
 * the synchronized getInstance, and install is synchronized on it, so concurrent loader threads
 * extract one at a time. The boolean result tells TemplateLoadThread whether to read templates
 * from the extracted directory or straight from assets.
 */
package com.torrorex.photo.collagewiz.template;

import com.torrorex.photo.collage.util.ZipUtil;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TemplateInstaller {

    public static TemplateInstaller instance;
    /**
     * Written to AssetsVersionStore only after a successful unzip. Raising it makes the next
     * install extract the archive again.
     */
    public static final int CONFIG_VERSION = 1;

    private final String configAssetPath = "collage-template" + File.separator + "config.zip";

    public static synchronized TemplateInstaller getInstance() {
        if (instance == null) {
            instance = new TemplateInstaller();
        }

        return instance;
    }

    /**
     * Returns true either when the existing extraction is current or when a fresh copy and unzip
     * succeed.
     */
    public synchronized boolean install(Context context) {
        boolean result = true;

        String configPath = TemplatePathUtil.getConfigDir(context);
        if (!TextUtils.isEmpty(configPath)) {
            File configDir = new File(configPath);
            // All four conditions must hold to skip the work. For example, an existing directory
            // with a stored version of 0 is still extracted again.
            if (configDir.exists() && configDir.isDirectory() && configDir.length() > 0 && AssetsVersionStore.getAssetsVersion(context) == CONFIG_VERSION) {
                return result;
            }
        }

        String destPath = TemplatePathUtil.getConfigZipPath(context);
        // Without a destination path nothing is copied, and the false result sends callers to the
        // asset templates.
        if (TextUtils.isEmpty(destPath)) {
            result = false;
        } else {
            File destFile = new File(destPath);
            if (destFile.exists()) {
                destFile.delete();
            }
            // Empties the old extraction first, so its files don't survive next to the new ones;
            // the downloaded templates beside it stay.
            deleteRecursively(new File(destFile.getParentFile(), "config"));
            AssetManager am = context.getAssets();
            try {
                try (InputStream is = am.open(configAssetPath);
                     BufferedInputStream bis = new BufferedInputStream(is);
                     FileOutputStream fos = new FileOutputStream(destPath)) {
                    int len;
                    byte[] data = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                    while ((len = bis.read(data)) > 0) {
                        fos.write(data, 0, len);
                        fos.flush();
                    }
                }

                // The version is recorded only when extraction succeeds, so a failed unzip is
                // retried on the next call.
                result = ZipUtil.unzipStream(destPath, destFile.getParent(), true);
                if (result) {
                    AssetsVersionStore.setAssetsVersion(context, CONFIG_VERSION);
                }
            } catch (Exception e) {
                // Any failure while opening, copying or unzipping reports false and leaves the
                // stored version unchanged.
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes everything inside parentFile, emptying each subdirectory before deleting it, while
     * parentFile itself stays. listFiles returns null for a missing path or a plain file, which
     * ends the recursion.
     */
    private void deleteRecursively(File parentFile) {
        File[] files = parentFile.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteRecursively(child);
                try {
                    child.delete();
                } catch (Exception e) {
                    // do nothing..
                }
            } else {
                // For a plain file, the recursive call returns at once because listFiles yields
                // null, and then the file itself is deleted.
                if (child.exists()) {
                    deleteRecursively(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                        // do nothing...
                    }
                }
            }
        }
    }
}
