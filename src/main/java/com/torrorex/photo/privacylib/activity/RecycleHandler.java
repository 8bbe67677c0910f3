/*
 * Main-thread handler for the recycle bin screen. RecycleLoadTask sends 31 before it reads the bin
 * and 33 once pendingPhotos is filled. Message 31 shows an empty grid; message 33 splits the items
 * into kept and expired, starts deleting the expired ones, and shows either the content or the
 * empty state.
 */
package com.torrorex.photo.privacylib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;
import java.util.Iterator;

import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.privacylib.adapter.RecycleGridAdapter;
import com.torrorex.photo.privacylib.comparator.PicSortComparator;
import com.torrorex.photo.privacylib.model.MediaItem;

class RecycleHandler extends Handler {
    final RecycleActivity recycleActivity;

    RecycleHandler(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 31:
                // binPhotos is the list the adapter displays, so clearing it before binding shows
                // an empty grid while the bin is read.
                this.recycleActivity.binPhotos.clear();
                if (this.recycleActivity.photoAdapter == null) {
                    this.recycleActivity.photoAdapter = new RecycleGridAdapter(this.recycleActivity.context, this.recycleActivity.binPhotos);
                } else {
                    this.recycleActivity.photoAdapter.setData(this.recycleActivity.binPhotos);
                }
                this.recycleActivity.gridView.setAdapter(this.recycleActivity.photoAdapter);
                this.recycleActivity.gridView.setVisibility(View.VISIBLE);
                return;
            case 33:
                this.recycleActivity.binPhotos.clear();
                // Even with nothing pending, deleteExpiredAsync still runs over whatever
                // unusedPhotos already holds.
                if (this.recycleActivity.pendingPhotos == null || this.recycleActivity.pendingPhotos.isEmpty()) {
                    this.recycleActivity.deleteExpiredAsync();
                } else {
                    Iterator<MediaItem> it = this.recycleActivity.pendingPhotos.iterator();
                    while (it.hasNext()) {
                        MediaItem item = it.next();
                        // An item whose file cannot be resolved is skipped completely: it is
                        // neither shown nor deleted.
                        String realPath = FileUtil.resolveExistingPath(item.thumbPath);
                        if (realPath != null) {
                            // Stores the resolved path so the grid loads the thumbnail from where
                            // the file really is.
                            if (!realPath.equals(item.thumbPath)) {
                                item.thumbPath = realPath;
                            }
                            // Seven or more days since dateTaken marks an item as expired. For
                            // example, an 8-day-old item goes to unusedPhotos for deletion, while
                            // a 3-day-old one stays in the bin.
                            if (FileUtil.daysSince(item.dateTaken) >= 7) {
                                this.recycleActivity.unusedPhotos.add(item);
                            } else {
                                this.recycleActivity.binPhotos.add(item);
                                // Sorting and notifying after each addition keeps the grid in
                                // order as it fills.
                                Collections.sort(this.recycleActivity.binPhotos, new PicSortComparator());
                                this.recycleActivity.photoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Called after the loop, so unusedPhotos holds every expired item found above.
                    this.recycleActivity.deleteExpiredAsync();
                }
                // Emptiness is judged after filtering, so a bin holding only expired items shows
                // the empty state.
                if (this.recycleActivity.binPhotos.isEmpty()) {
                    this.recycleActivity.showEmpty();
                    return;
                } else {
                    this.recycleActivity.showContent();
                    return;
                }
            default:
                return;
        }
    }
}
