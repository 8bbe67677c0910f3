/*
 * Dismiss callback for the delete dialog opened by a label's long click. When that dialog was
 * confirmed, it asks the owning manager to remove the long-pressed label view; otherwise it does
 * nothing.
 */
package com.ralralia.photo.labeling;

import android.content.DialogInterface;
import android.view.View;

class LabelDeleteListener implements android.content.DialogInterface.OnDismissListener {
    final LabelManager.LabelLongClickListener longClickListener;
    final View view;

    LabelDeleteListener(LabelManager.LabelLongClickListener longClickListener, View view) {
        this.longClickListener = longClickListener;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(longClickListener.manager.menuDialog.confirmed){
            longClickListener.manager.removeLabel(view);
        }
    }
}
