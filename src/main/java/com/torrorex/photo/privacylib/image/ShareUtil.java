/*
 * Opens the system share chooser for media, either from ready URIs or from file paths that are
 * first copied into a library directory. Both methods build the same intent: a single URI goes out
 * with ACTION_SEND, several with ACTION_SEND_MULTIPLE, and a null or empty list shows a failure
 * toast instead.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torrorex.photo.privacylib.PrivacyLibResources;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {
    public static void shareUris(Context context, boolean isVideo, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        if (uris != null && !uris.isEmpty()) {
            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(isVideo ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(isVideo ? "*/*" : "image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            context.startActivity(Intent.createChooser(intent, context.getString(PrivacyLibResources.String.tip_share)));
        } else
            Toast.makeText(context, PrivacyLibResources.String.share_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each file is copied under PrivacyFiles.storageRoot plus thumbnailDir with a fresh .jpg name,
     * even for videos, and shared through a file URI. A failed copy is skipped, so the chooser
     * opens as long as one copy succeeds.
     */
    public static void shareFilePaths(Context context, boolean isVideo,ArrayList<String> filePaths){
        ArrayList<Uri> uris = new ArrayList<>();
        if(filePaths!=null && ! filePaths.isEmpty()) {
            for(String filePath:filePaths){
                File source = new File(filePath);
                File destDir = new File(PrivacyFiles.storageRoot+PrivacyFiles.thumbnailDir);
                if (!destDir.exists()) destDir.mkdirs();
                File dest = new File(destDir, FileUtil.createJpgFileName());
                if(FileCopier.copyFile(context,source,dest)){
                    uris.add(Uri.fromFile(dest));
                }
            }
        }
        Intent intent = new Intent();
        if (uris != null && !uris.isEmpty()) {
            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(isVideo ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(isVideo ? "*/*" : "image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            context.startActivity(Intent.createChooser(intent, context.getString(PrivacyLibResources.String.tip_share)));
        } else
            Toast.makeText(context, PrivacyLibResources.String.share_failed, Toast.LENGTH_SHORT).show();
    }
}
