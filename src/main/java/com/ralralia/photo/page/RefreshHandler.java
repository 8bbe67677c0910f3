/*
 * Calls PhotoPage.refreshAfterCreate when a BaseDialog reports that it has been created.
 */
package com.ralralia.photo.page;

import com.torrorex.photo.privacylib.dialog.BaseDialog;

class RefreshHandler implements BaseDialog.OnCreatedListener {
    private final PhotoPage photoPage;

    RefreshHandler(PhotoPage photoPage) {
        this.photoPage = photoPage;
    }

    @Override
    public void onCreated() {
        this.photoPage.refreshAfterCreate();
    }
}
