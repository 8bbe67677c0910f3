/*
 * Acts as a progress-dialog callback. Once the dialog is created, it builds a UselessDeleteTask
 * from the four lists captured at construction and starts it as the activity's actor.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ProcessDialog.ProcessCallback;
import com.torrorex.photo.cleaner.task.UselessDeleteTask;

import java.util.List;

class UselessDeleteAllAction implements ProcessCallback {
    final CleanerUselessDetailActivity activity;
    final List first;
    final List second;
    final List third;
    final List fourth;


    UselessDeleteAllAction(CleanerUselessDetailActivity activity, List first, List second, List third, List fourth){
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onCreated() {
        // Unlike the lists, the count is read from the activity only when the dialog is created,
        // so it reflects the selection at that moment.
        activity.actor = new UselessDeleteTask(activity.handler, activity.context, first, second, third, fourth, activity.selectedCount);
        activity.actor.start();
    }
}
