/*
 * Dismiss callback for the label edit dialog. If the dialog was confirmed with non-empty text, it
 * saves that text for the label view and has the manager adjust the view's position for the new
 * width. A label with a stored id above -1 is updated under the same id and type; any other label
 * becomes a new text-type record inserted through MediaDao. Both paths store the view's current
 * left and top.
 */
package com.ralralia.photo.labeling;

import android.content.DialogInterface;
import android.view.View;

import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.label.view.LabelView;
import com.ralralia.photo.model.LabelInfo;

class LabelSaveListener implements android.content.DialogInterface.OnDismissListener {
    final LabelManager manager;
    final long groupId;
    final View view;
    /**
     * Text shown before the edit; adjustLabelPosition measures it against the new text.
     */
    final String oldLabel;

    LabelSaveListener(LabelManager manager, View view, final long groupId, String oldLabel) {
        this.manager = manager;
        this.view = view;
        this.groupId = groupId;
        this.oldLabel = oldLabel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LabelView label = (LabelView) view;
        if (manager.editDialog.confirmed) {
            String text = manager.editDialog.label;
            // An empty entry changes nothing, in storage or on screen, even for a label just added
            // with no record.
            if (text == null || "".equals(text)) {
                return;
            }
            if (label.getLabelInfo() != null && label.getLabelInfo().id > -1) {
                LabelInfo labelInfo = new LabelInfo(label.getLabelInfo().id, groupId, text, label.getLabelInfo().type, view.getLeft(), view.getTop());
                MediaDao.updateLabel(labelInfo);
                label.setLabelInfo(labelInfo);
                label.setLabel(text);
                manager.adjustLabelPosition(label, oldLabel, text);
            } else {
                LabelInfo labelInfo = new LabelInfo(groupId, text, MediaDao.LABEL_TYPE_TEXT, view.getLeft(), view.getTop());
                MediaDao.insertLabel(labelInfo);
                label.setLabelInfo(labelInfo);
                label.setLabel(text);
                manager.adjustLabelPosition(label, oldLabel, text);
            }
        }
    }
}
