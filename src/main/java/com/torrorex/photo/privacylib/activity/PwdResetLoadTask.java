/*
 * Builds the photo challenge for password reset on a worker thread. It loads private and public
 * media, picks one or two random private items as the targets, fills the rest of a 16-tile grid
 * with random public items, and shuffles everything into folders. The outcome goes to
 * PwdResetHandler as message 3 (no public media), 0 (no private media) or 1 (grid ready).
 */
package com.torrorex.photo.privacylib.activity;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import com.torrorex.photo.privacylib.model.FolderItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

class PwdResetLoadTask implements Runnable {
    final PwdResetActivity pwdResetActivity;

    PwdResetLoadTask(PwdResetActivity activity) {
        this.pwdResetActivity = activity;
    }

    @Override
    public void run() {
        this.pwdResetActivity.vaultMedia = PrivacyFiles.listAllPrivacyItems();
        this.pwdResetActivity.publicMedia = MediaStoreUtils.listMediaInBucket(this.pwdResetActivity.context, null, false);
        // The check happens before any copies are made, so an empty public library ends the screen
        // at once.
        if (this.pwdResetActivity.publicMedia == null || this.pwdResetActivity.publicMedia.isEmpty()) {
            this.pwdResetActivity.handler.sendEmptyMessage(3);
            return;
        }
        // The copies go into vaultCopies, which is shuffled below; vaultMedia keeps its loaded
        // order.
        for (int i = 0; this.pwdResetActivity.vaultMedia != null && !this.pwdResetActivity.vaultMedia.isEmpty() && i < this.pwdResetActivity.vaultMedia.size(); i++) {
            MediaItem vaultItem = this.pwdResetActivity.vaultMedia.get(i);
            MediaItem copy = new MediaItem(vaultItem.id, vaultItem.title, vaultItem.album, vaultItem.path, vaultItem.thumbPath, vaultItem.size, vaultItem.dateTaken, vaultItem.type);
            this.pwdResetActivity.vaultCopies.add(copy);
        }
        if (this.pwdResetActivity.vaultMedia != null && !this.pwdResetActivity.vaultMedia.isEmpty()) {
            // Only the first 200 public items are examined. Missing or zero-length files are
            // dropped, so publicCopies can end up smaller.
            for (int i = 0; i < (this.pwdResetActivity.publicMedia.size() > 200 ? 200 : this.pwdResetActivity.publicMedia.size()); i++) {
                MediaItem publicItem = this.pwdResetActivity.publicMedia.get(i);
                File file = new File(publicItem.path);
                if (file.exists() && file.length() > 0) {
                    MediaItem copy = new MediaItem(publicItem.id, publicItem.title, publicItem.album, publicItem.path, publicItem.thumbPath, publicItem.size, publicItem.dateTaken, publicItem.type);
                    this.pwdResetActivity.publicCopies.add(copy);
                }
            }
            Collections.shuffle(this.pwdResetActivity.vaultCopies);
            // With a single private item that item is the only target; otherwise the first two
            // after the shuffle become the targets. Example: 5 vault items give requiredCount 2
            // and two random picks.
            if (this.pwdResetActivity.vaultCopies.size() == 1) {
                this.pwdResetActivity.selectedMedia.add(this.pwdResetActivity.vaultCopies.get(0));
                this.pwdResetActivity.requiredCount = 1;
            } else {
                this.pwdResetActivity.requiredCount = 2;
                for (int i = 0; i < 2; i++) {
                    this.pwdResetActivity.selectedMedia.add(this.pwdResetActivity.vaultCopies.get(i));
                }
            }
            Collections.shuffle(this.pwdResetActivity.publicCopies);
            // Public tiles are capped at 16 minus the picks. With 2 picks and 30 usable copies, 14
            // are added; with only 9 copies, all 9 are added and the grid has 11 tiles.
            if (this.pwdResetActivity.publicCopies.size() < 16 - this.pwdResetActivity.selectedMedia.size()) {
                for (int i = 0; i < this.pwdResetActivity.publicCopies.size(); i++) {
                    this.pwdResetActivity.otherMedia.add(this.pwdResetActivity.publicCopies.get(i));
                }
            } else {
                for (int i = 0; i < 16 - this.pwdResetActivity.selectedMedia.size(); i++) {
                    this.pwdResetActivity.otherMedia.add(this.pwdResetActivity.publicCopies.get(i));
                }
            }
            Iterator<MediaItem> it = this.pwdResetActivity.selectedMedia.iterator();
            while (it.hasNext()) {
                MediaItem selectedItem = it.next();
                // Picks enter with their thumbPath and true as the third argument, while public
                // items below enter with path and false.
                this.pwdResetActivity.folders.add(new FolderItem(selectedItem.thumbPath, selectedItem.type, true, false));
            }
            Iterator<MediaItem> otherIt = this.pwdResetActivity.otherMedia.iterator();
            while (otherIt.hasNext()) {
				MediaItem otherItem = otherIt.next();
				pwdResetActivity.folders.add(new FolderItem(otherItem.path, otherItem.type, false, false));
			}
            // The final shuffle spreads the picks through the grid instead of leaving them at the
            // front.
            Collections.shuffle(this.pwdResetActivity.folders);
            this.pwdResetActivity.handler.sendEmptyMessage(1);
            return;
        }
        // Reached only when vaultMedia is null or empty, so the handler redirects to LockActivity.
        this.pwdResetActivity.handler.sendEmptyMessage(0);
    }
}
