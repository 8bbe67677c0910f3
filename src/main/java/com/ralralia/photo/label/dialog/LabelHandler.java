/*
 * Turns the labels read by the loader thread into the history pager, on the handler's thread.
 * Entries are kept in first-seen order with duplicate contents dropped, and the common-label
 * heading and pager are shown only when at least one entry remains.
 */
package com.ralralia.photo.label.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralralia.photo.adapter.HistoryLabelPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class LabelHandler extends Handler {

    final EditLabelDialog dialog;

    LabelHandler(EditLabelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EditLabelDialog.MSG_LABELS_LOADED:
                List list = new ArrayList();
                // list holds the contents seen so far, so for contents a, b, a the first a and b
                // are appended to labels and the second a is skipped. labels is appended to, never
                // cleared here.
                for (int i = 0; i < dialog.labelList.size(); i++) {
                    if (!list.contains(dialog.labelList.get(i).content)) {
                        list.add(dialog.labelList.get(i).content);
                        dialog.labels.add(dialog.labelList.get(i));
                    }
                }
                if (dialog.labels.size() > 0) {
                    dialog.tvCommonLabel.setVisibility(View.VISIBLE);
                    dialog.historyLabelViewPager.setVisibility(View.VISIBLE);
                    dialog.adapter = new HistoryLabelPagerAdapter(dialog.context, dialog.labels, dialog, 34);
                    dialog.historyLabelViewPager.setAdapter(dialog.adapter);
                } else {
                    dialog.tvCommonLabel.setVisibility(View.GONE);
                    dialog.historyLabelViewPager.setVisibility(View.GONE);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
