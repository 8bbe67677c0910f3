package com.ralralia.photo.util;

import android.content.Intent;
import android.net.Uri;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.app.ViewActivity;
import com.ralralia.photo.data.MediaObjectRef;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class PhotoViewLauncher {

    /**
     * paths 中下标为 index 的图片作为要展示的大图
     */
    public static boolean openPhotoViewer(GalleryApp app, String type, List<String> paths, int index) {
        // A null or empty list returns false without starting anything.
        if (paths == null || paths.size() < 1) {
            return false;
        }

        String firstPath = paths.get(0);

        Uri firstUri = Uri.fromFile(new File(firstPath));

        // Stays null if index is outside 0..size-1, which leaves the intent with no data.
        Uri shownUri = null;
        if (index == 0) {
            shownUri = firstUri;
        }

        String uriList = firstUri.toString();

        for (int i = 1, size = paths.size(); i < size; i++) {

            String path = paths.get(i);

            Uri uri = Uri.fromFile(new File(path));

            uriList += "|" + uri.toString();

            if (index == i) {
                shownUri = uri;
            }
        }

        Uri setUri = Uri.parse("customize://" + type
                + "/" + URLEncoder.encode(uriList));

        MediaObjectRef refSetPath = app.getDataManager().findPathByUri(setUri, "album/");

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.putExtra("contenttype", "photo/");
        intent.setData(shownUri);
        intent.putExtra(ViewActivity.KEY_MEDIA_SET_PATH, refSetPath.toString());
        intent.putExtra("start-in-filmstrip", true);

        intent.putExtra(ViewActivity.KEY_SINGLE_ITEM_ONLY, false);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(app.getContext(), ViewActivity.class);
        app.getContext().startActivity(intent);

        return true;
    }

}
