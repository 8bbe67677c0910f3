/*
 * Handles the end of the long-press delete menu: if the menu was confirmed when it closed, the
 * label view it was opened for is removed through the manager, which also deletes its stored row.
 */
package com.ralralia.photo.label2;

import android.content.DialogInterface;
import android.view.View;

class LabelMenuDismissListener implements DialogInterface.OnDismissListener {
    
    final View view; 
    final LabelManager.LongClickListener longClickListener;
    LabelMenuDismissListener(LabelManager.LongClickListener listener,View view) {
        longClickListener = listener;
        this.view = view;
        
    
    }
    @Override
    public void onDismiss(DialogInterface dialog) {

       // Reaches the dialog through the manager's menuDialog field, which the long-click listener
       // sets just before show.
       if  (longClickListener.owner.menuDialog.confirmed) {
                longClickListener.owner.removeLabel(view);

       }
        
    }
    }
