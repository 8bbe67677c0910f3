/*
 * A runnable that the activity posts to the UI thread after a failed list request. If the grid
 * already has rows, it only shows a no-network toast; otherwise it hides the grid and shows the
 * empty hint.
 */
package com.torrorex.musicalbum.ui.template;

import android.view.View;

import com.torrorex.musicalbum.R;
import com.torrorex.photo.editor.util.ToastUtil;

class EmptyStateTask implements Runnable {
    final TemplateMainActivity activity;

    EmptyStateTask(TemplateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null && activity.adapter.getCount() > 0) {
            ToastUtil.showToast(activity.context, R.string.album_un_network_tip);
        } else {
            activity.emptyHintTextView.setVisibility(View.VISIBLE);
            activity.gridView.setVisibility(View.GONE);
        }
    }
}
