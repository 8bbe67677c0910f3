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
        // Returns false for a null or empty list. An index outside the list leaves the intent data
        // null.
        if (paths == null || paths.size() < 1) {
            return false;
        }

        String firstPath = paths.get(0);

        Uri uriFirst = Uri.fromFile(new File(firstPath));

        Uri largeShow = null;
        if (index == 0) {
            largeShow = uriFirst;
        }

        String urils = uriFirst.toString();

        for (int i = 1, size = paths.size(); i < size; i++) {

            String path = paths.get(i);

            Uri uri = Uri.fromFile(new File(path));

            urils += "|" + uri.toString();

            if (index == i) {
                largeShow = uri;
            }
        }

        Uri dataRui = Uri.parse("customize://" + type
                + "/" + URLEncoder.encode(urils));

        // The data manager resolves the encoded URI to the media set the viewer pages through.
        MediaObjectRef refSetPath = app.getDataManager().findPathByUri(dataRui, "album/");

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.putExtra("contenttype", "photo/");
        intent.setData(largeShow);
        intent.putExtra("media-set-path", refSetPath.toString());
        intent.putExtra("start-in-filmstrip", true);

        intent.putExtra("SingleItemOnly", false);

        // NEW_TASK is needed because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(app.getContext(), ViewActivity.class);
        app.getContext().startActivity(intent);

        return true;
    }

}
