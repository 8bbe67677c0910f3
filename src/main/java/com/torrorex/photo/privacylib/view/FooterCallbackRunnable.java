/*
 * Runnable that, when run, calls the footerCallback of the grid view it was built with; the field
 * is read at run time, and nothing happens if it is null then.
 */
package com.torrorex.photo.privacylib.view;

class FooterCallbackRunnable implements Runnable {
    final GridViewWithHeaderAndFooter footer;

    FooterCallbackRunnable(GridViewWithHeaderAndFooter footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        if (footer.footerCallback != null) {
            footer.footerCallback.onCallback();
        }
    }
}
