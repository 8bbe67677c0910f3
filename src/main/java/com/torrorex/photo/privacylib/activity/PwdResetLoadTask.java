package com.torrorex.photo.privacylib.activity;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import com.torrorex.photo.privacylib.model.FolderItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Builds the reset challenge: one or two items from listAllPrivacyItems mixed with public items,
 * at most 16 entries in folders, then posts message 1. It posts message 3 when the public list is
 * empty and message 0 when there are no private items.
 */
class PwdResetLoadTask implements Runnable {
    final PwdResetActivity pwdResetActivity;

    PwdResetLoadTask(PwdResetActivity activity) {
        this.pwdResetActivity = activity;
    }

    @Override
    public void run() {
        this.pwdResetActivity.videoMedia = PrivacyFiles.listAllPrivacyItems();
        this.pwdResetActivity.gifMedia = MediaStoreUtils.listMediaInBucket(this.pwdResetActivity.context, null, false);
        // This check comes before the private check, so an empty public list ends with message 3
        // even when private items exist.
        if (this.pwdResetActivity.gifMedia == null || this.pwdResetActivity.gifMedia.isEmpty()) {
            this.pwdResetActivity.handler.sendEmptyMessage(3);
            return;
        }
        for (int i = 0; this.pwdResetActivity.videoMedia != null && !this.pwdResetActivity.videoMedia.isEmpty() && i < this.pwdResetActivity.videoMedia.size(); i++) {
            MediaItem mediaItem = this.pwdResetActivity.videoMedia.get(i);
            // Fresh MediaItem objects are built, so later changes do not touch the loaded list.
            MediaItem mediaItem2 = new MediaItem(mediaItem.id, mediaItem.title, mediaItem.album, mediaItem.path, mediaItem.thumbPath, mediaItem.size, mediaItem.dateTaken, mediaItem.type);
            this.pwdResetActivity.allMedia.add(mediaItem2);
        }
        if (this.pwdResetActivity.videoMedia != null && !this.pwdResetActivity.videoMedia.isEmpty()) {
            // Only the first 200 public items are examined. Missing or zero-length files are
            // dropped, so imageMedia can end up smaller.
            for (int i = 0; i < (this.pwdResetActivity.gifMedia.size() > 200 ? 200 : this.pwdResetActivity.gifMedia.size()); i++) {
                MediaItem mediaItem3 = this.pwdResetActivity.gifMedia.get(i);
                File file = new File(mediaItem3.path);
                if (file.exists() && file.length() > 0) {
                    MediaItem mediaItem4 = new MediaItem(mediaItem3.id, mediaItem3.title, mediaItem3.album, mediaItem3.path, mediaItem3.thumbPath, mediaItem3.size, mediaItem3.dateTaken, mediaItem3.type);
                    this.pwdResetActivity.imageMedia.add(mediaItem4);
                }
            }
            Collections.shuffle(this.pwdResetActivity.allMedia);
            // requiredCount equals the number of chosen items: 1 when only one private item
            // exists, otherwise 2.
            if (this.pwdResetActivity.allMedia.size() == 1) {
                this.pwdResetActivity.selectedMedia.add(this.pwdResetActivity.allMedia.get(0));
                this.pwdResetActivity.requiredCount = 1;
            } else {
                this.pwdResetActivity.requiredCount = 2;
                for (int i = 0; i < 2; i++) {
                    this.pwdResetActivity.selectedMedia.add(this.pwdResetActivity.allMedia.get(i));
                }
            }
            Collections.shuffle(this.pwdResetActivity.imageMedia);
            // Fills up to 16 entries in total. With 2 chosen there are 14 others if enough exist;
            // otherwise every usable public item is taken.
            if (this.pwdResetActivity.imageMedia.size() < 16 - this.pwdResetActivity.selectedMedia.size()) {
                for (int i = 0; i < this.pwdResetActivity.imageMedia.size(); i++) {
                    this.pwdResetActivity.otherMedia.add(this.pwdResetActivity.imageMedia.get(i));
                }
            } else {
                for (int i = 0; i < 16 - this.pwdResetActivity.selectedMedia.size(); i++) {
                    this.pwdResetActivity.otherMedia.add(this.pwdResetActivity.imageMedia.get(i));
                }
            }
            Iterator<MediaItem> it = this.pwdResetActivity.selectedMedia.iterator();
            while (it.hasNext()) {
                MediaItem mediaItem5 = it.next();
                // Chosen entries use thumbPath and the true flag. The others use path and false.
                this.pwdResetActivity.folders.add(new FolderItem(mediaItem5.thumbPath, mediaItem5.type, true, false));
            }
            Iterator<MediaItem> it2 = this.pwdResetActivity.otherMedia.iterator();
            while (it2.hasNext()) {
				MediaItem mediaItem6 = it2.next();
				pwdResetActivity.folders.add(new FolderItem(mediaItem6.path, mediaItem6.type, false, false));
			}
            // The final shuffle places the chosen items at random grid positions.
            Collections.shuffle(this.pwdResetActivity.folders);
            this.pwdResetActivity.handler.sendEmptyMessage(1);
            return;
        }
        this.pwdResetActivity.handler.sendEmptyMessage(0);
    }
}
