package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ProgressDialogHelper.ProcessCallback;
import com.torrorex.photo.cleaner.task.UselessDeleteTask;

import java.util.List;

class UselessDeleteAllAction implements ProcessCallback {
    final CleanerUselessDetailActivity activity;
    final List first;
    final List second;
    final List third;


    UselessDeleteAllAction(CleanerUselessDetailActivity activity, List first, List second, List third){
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onCreated() {
        // The lists come from construction, but selectedCount is read now, when the dialog is
        // created. The task is kept on activity.actor for stopActor.
        activity.actor = new UselessDeleteTask(activity.handler, activity.context, first, second, third, activity.selectedCount);
        activity.actor.startTask();
    }
}
