/*
 * Positive-button handler for the rating dialog: it closes the dialog, then opens the store page
 * without sharing, which also records one rating.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.content.DialogInterface;

final class RateClickListener implements android.content.DialogInterface.OnClickListener {
    final Context context;

    RateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RateDialog.openMarketOrShare(context, false, null);
    }
}
