/*
 * Storage helpers. requestStorageAccess picks an access route by SDK level, and getCameraDirPath
 * picks the first existing DCIM camera subfolder. isWritable probes a file by opening it for
 * append. The private helpers split a document-tree ID at ":" into a volume ID and a relative
 * path.
 */
package com.torrorex.photo.editor.util;

import com.torrorex.photo.privacylib.image.SdkVersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.torrorex.photo.editor.AppResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class StorageDirs {
	/**
	 * Checked in order: R or newer calls openStorageAccess. Below L shows a failure toast. From L
	 * up to R, useSAF opens the document tree, and any other case shows the failure toast.
	 */
	public static void requestStorageAccess(Activity activity, boolean useSAF) {
		if (SdkVersion.isAndroidR()) {
            AdUtil.openStorageAccess(activity);
            return;
        }
		if (!SdkVersion.isAndroidL()) {
			ToastUtil.showToast(activity, AppResources.StringResources.edit_txt_operation_failure);
			return;
		}
		if (useSAF) {
            AdUtil.openDocumentTree(activity);
            return;
        }
		ToastUtil.showToast(activity, AppResources.StringResources.edit_txt_operation_failure);
	}
    private static final String primaryVolume = "primary";
	/**
	 * Tries Camera, then 100ANDRO, then 100MEDIA. If none exists, the 100MEDIA path is returned
	 * anyway; if DCIM itself is missing, DCIM/Camera is returned. Existence of the result is not
	 * guaranteed.
	 */
	public static String getCameraDirPath() {
		File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File dirFile;
        if (dcimDir.exists()) {
            dirFile = new File(dcimDir, "Camera/");
            if (!dirFile.exists()) {
                dirFile = new File(dcimDir, "100ANDRO/");
                if (!dirFile.exists()) {
                    dirFile = new File(dcimDir, "100MEDIA/");
                }
            }
        } else {
            dirFile = new File(dcimDir, "Camera/");
        }
        return dirFile.getAbsolutePath();
	}
	/**
	 * Opens in append mode so existing content is not truncated, and returns false if the open
	 * fails. A file that did not exist before the probe is deleted afterwards, so only a
	 * pre-existing file remains.
	 */
	public static final boolean isWritable(File poFile) {
		boolean exist = poFile.exists();
		FileOutputStream os = null;
		try {
			File parent = poFile.getParentFile();
	        if (!parent.exists()) {
	            parent.mkdirs();
	        }
			os = new FileOutputStream(poFile, true);
			try {
	            os.close();
			} catch (IOException e) {
	            // Do nothing here.
			}
		} catch (FileNotFoundException fileNotFound) {
			return false;
		}
		boolean result = poFile.canWrite();
		if (!exist) poFile.delete();
		return result;
	}
	/**
	 * Only the exact lowercase "dcim" is mapped; other casings pass through unchanged.
	 */
	private static String normalizeDcim(String part) {
        return "dcim".equals(part) ? "DCIM" : part;
    }

    /**
     * "primary:DCIM/Camera" gives "primary". ":" splits to an empty array because trailing empty
     * strings are dropped, so the null branch is reached.
     */
    @TargetApi(21)
    private static String getTreeVolumeId(Uri treeUri) {
        String rawDocId = DocumentsContract.getTreeDocumentId(treeUri);
        String[] parts = rawDocId.split(":");
        if (parts.length > 0) {
            return parts[0];
        }
        return null;
    }

    /**
     * "primary:DCIM/Camera" gives "DCIM/Camera". "primary" and "primary:" both split to one
     * element and return File.separator.
     */
    @TargetApi(21)
    private static String getTreeRelativePath(Uri treeUri) {
        String rawDocId = DocumentsContract.getTreeDocumentId(treeUri);
        String[] parts = rawDocId.split(":");
        if (parts.length >= 2 && parts[1] != null) {
            return parts[1];
        }
        return File.separator;
    }

}
