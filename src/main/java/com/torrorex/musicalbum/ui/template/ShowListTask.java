/*
 * A UI-thread runnable that hides the empty hint, shows the grid and puts the list into it. It
 * creates and attaches the adapter the first time and passes the new list to the existing adapter
 * after that.
 */
package com.torrorex.musicalbum.ui.template;

import android.view.View;

import java.util.List;

class ShowListTask implements Runnable {
    final TemplateMainActivity activity;
    final List templates;

    ShowListTask(TemplateMainActivity activity, List templates) {
        this.activity = activity;
        this.templates = templates;
    }

    @Override
    public void run() {
        activity.emptyHintTextView.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.VISIBLE);
        if (activity.adapter == null) {
            activity.adapter = new TemplateAdapter(activity, activity.loader, templates);
            activity.gridView.setAdapter(activity.adapter);
        } else {
            // setTemplates also drops the adapter's id map, so the map is rebuilt from the new
            // list.
            activity.adapter.setTemplates(templates);
        }
    }
}
