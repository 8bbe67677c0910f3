/*
 * Runs when the edit-label dialog closes; if the user confirmed non-empty text, it saves that text
 * through MediaDao and refreshes the label view. A label with no stored info, or with an id of -1
 * or lower, is inserted as a new text label at the view's current left and top. Otherwise the
 * existing row is rewritten with the same id and type. In both cases relayoutLabel then shifts
 * right-side labels by the change in text width.
 */
package com.ralralia.photo.label2;

import android.content.DialogInterface;
import android.view.View;

import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.label.view.LabelView;
import com.ralralia.photo.model.LabelInfo;

class LabelDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The label view that opened the dialog; it is cast to LabelView on dismiss.
     */
    final View view; 

    final long mediaId;
    final LabelManager owner; 
     /**
      * The text shown when the dialog opened, used to measure how much the label's width changed.
      */
     final String originText ; 
    LabelDismissListener(LabelManager owner, View view , long mediaId,String originText) {
        this.owner = owner;
        this.view = view;
        this.mediaId =mediaId;
        this.originText = originText;
        
        
    }
    
    
    /**
     * Saves the confirmed text: inserts a new label or updates the existing one,
     * then relayouts the view.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        
        LabelView labelView = (LabelView) view ;

        // Reads confirmed and label from the dialog held by the manager. showLabelDialog assigns
        // labelDialog just before show, so that field is this dialog unless a newer one has been
        // opened since.
        if (owner.labelDialog.confirmed ) {
            String inputText = owner.labelDialog.label;
            if (!"".equals(inputText) && inputText != null) {
                
                // An id above -1 marks a stored row; null info, or an id of -1 or lower, leads to
                // an insert.
                if (labelView.getLabelInfo() == null || !(labelView.getLabelInfo().id > -1 )) {
                    LabelInfo label = new LabelInfo(mediaId,inputText,MediaDao.LABEL_TYPE_TEXT,view.getLeft(),
                            view.getTop());
                    MediaDao.insertLabel(label);
                    // The new info is attached to the view so that later drags and edits take the
                    // update path.
                    labelView.setLabelInfo(label);

                    labelView.setLabel(inputText);
                    owner.relayoutLabel(labelView, originText, inputText);
                } else {

                    // Keeps the stored id and type but takes the position from the view, so a
                    // label that was dragged also saves its new place.
                    LabelInfo  label = new LabelInfo(labelView.getLabelInfo().id,mediaId,inputText,labelView.getLabelInfo().type,view.getLeft(),
                            view.getTop());
                    MediaDao.updateLabel(label);


                    labelView.setLabelInfo(label);
                    labelView.setLabel(inputText);
                    
                    owner.relayoutLabel(labelView, originText, inputText);
                }
            }
        }
    }
}
