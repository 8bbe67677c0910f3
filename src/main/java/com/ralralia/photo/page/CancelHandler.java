/*
 * Forwards any dialog cancel event to PhotoPage.onProgressCancelled; the dialog argument is not
 * used.
 */
package com.ralralia.photo.page;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener {
    private final PhotoPage photoPage;

    CancelHandler(PhotoPage photoPage) {
        this.photoPage = photoPage;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.photoPage.onProgressCancelled();
    }
}
