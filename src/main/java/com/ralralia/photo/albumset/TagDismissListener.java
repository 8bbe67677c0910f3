package com.ralralia.photo.albumset;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.model.LabelInfo;

/**
 * A saved tag is added as a text label to each selected photo.
 */
class TagDismissListener implements DialogInterface.OnDismissListener {
    private final AlbumBottomControls owner;

    TagDismissListener(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.tagDialog == null || !owner.tagDialog.confirmed || owner.tagDialog.label == null) {
            return;
        }
        // One batch: insertLabel's clock ids collide for labels saved in the same millisecond.
        List<LabelInfo> labels = new ArrayList<LabelInfo>();
        for (MediaObjectRef ref : owner.selectedItems) {
            if (ref.getObject() instanceof MediaItem) {
                MediaItem item = (MediaItem) ref.getObject();
                labels.add(new LabelInfo(item.id, owner.tagDialog.label, 0, 0, 0));
            }
        }
        MediaDao.insertLabels(labels);
        if (owner.contentListener != null) {
            owner.contentListener.onContentChanged(true);
        }
    }
}
