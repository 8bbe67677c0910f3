package com.ralralia.photo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralralia.photo.activity.RalraLiaFeedbackActivity;

/**
 * Negative button of the rate dialog: dismisses it and opens the feedback screen instead.
 */
final class FeedbackClickListener implements DialogInterface.OnClickListener {
    final Context context;

    FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, RalraLiaFeedbackActivity.class));
    }
}
