/*
 * Opens the system share chooser for one or more content URIs. A single URI is sent with
 * ACTION_SEND and several with ACTION_SEND_MULTIPLE. The needAllType flag widens the MIME type
 * from images to video for one item, or to any type for several.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.ralralia.myphoto.R;

import java.util.ArrayList;

public class ShareUtils {

    public static void shareFiles(Context context, boolean needAllType, ArrayList<Uri> files) {
        Intent shareIntent = new Intent();
        // A null or empty list shows a failure toast and starts nothing.
        if (files == null || files.isEmpty()) {
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        if (files.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(needAllType ? "video/*" : "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, files.get(0));
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType(needAllType ? "*/*" : "image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        }
        // Any exception from starting the chooser is printed and swallowed, so the caller gets no
        // signal of failure.
        try {
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getString(AppResourceIds.StringIds.collage_tip_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
