/*
 * Loads the photos for one folder position in the background. On the UI thread it then shows them
 * in the grid under the album title and closes the folder catalog. Position 0 means every picture;
 * any other position n means activity.folders.get(n - 1). doInBackground fills activity.items and
 * returns the album name, which onPostExecute hands to showResult.
 */
package com.ralralia.photo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.myphoto.R;

import java.util.List;

@SuppressWarnings("rawtypes")
class LoadPhotosTask extends AsyncTask {

    final OtherSoftActivity activity;
    final int position;

    LoadPhotosTask(OtherSoftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPhotos();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected String loadPhotos(Void... params) {
        List<MediaItem> photos = null;
        String album = null;
        // For example, position 3 reads folders.get(2) and queries that item's key as the bucket,
        // titling the grid with the item's extension.
        if (position == 0) {
            photos = MediaStoreUtils.listMediaInBucket(activity.mContext, null, true);
            album = activity.mContext.getString(R.string.txt_All_pictures);
        } else {
            FileItem item = activity.folders.get(position - 1);
            photos = MediaStoreUtils.listMediaInBucket(activity.mContext, item.key, true);
            album = item.extension;
        }
        // The shared items list is replaced on the background thread before onPostExecute gives
        // that same list to the grid adapter.
        activity.items.clear();
        activity.items.addAll(photos);
        return album;
    }

    protected void showResult(String album) {
        // The raw album name is localized before display. For position 0 it is the All pictures
        // string.
        activity.titleView.setText(MediaStoreUtils.localizeAlbumName(activity.mContext, album));
        activity.titleView.setVisibility(View.VISIBLE);
        activity.gridAdapter.setItems(activity.items);
        activity.gridView.setAdapter(activity.gridAdapter);
        activity.gridAdapter.notifyDataSetChanged();
        activity.catalogAdapter.notifyDataSetChanged();
        // Hides both the loading dialog and the catalog panel, and records in catalogShown that
        // the catalog is closed.
        activity.dialogManager.hideLoading();
        activity.catalogLayout.setVisibility(View.GONE);
        activity.catalogShown = false;
    }

}
