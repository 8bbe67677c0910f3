/*
 * Background worker for MoreFrameActivity that fills the owner's frameItems from locally stored
 * frames and rebuilds downloadedFrameIds from their indexes. It then posts MSG_RELOAD so that
 * loadFrames runs on the handler's thread with those ids.
 */
package com.torrorex.photo.decorate.ui.activity;

import com.torrorex.photo.decorate.frame2.FrameLoader;
import com.torrorex.photo.decorate.layer.FrameLayer;

import java.util.ArrayList;

class FrameLoadThread extends Thread {
    final MoreFrameActivity owner;

    FrameLoadThread(MoreFrameActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FrameLoader.loadLocalFrames(owner, owner.frameItems);
        // When no local frames are found, the id list is left as it was, which may be null.
        if (!owner.frameItems.isEmpty()) {
            if (owner.downloadedFrameIds == null) {
                owner.downloadedFrameIds = new ArrayList<Integer>();
            } else {
                owner.downloadedFrameIds.clear();
            }
            for (FrameLayer item : owner.frameItems) {
                owner.downloadedFrameIds.add(item.index);
            }
        }
        // reload the frame list on the main thread
        owner.handler.sendEmptyMessage(MoreFrameActivity.MSG_RELOAD);
    }
}
