package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ProcessDialog.ProcessCallback;
import com.torrorex.photo.cleaner.task.UselessMoveTask;

import java.util.List;

/**
 * Creates and starts the move task only once the progress dialog exists, using the lists and count
 * captured at construction.
 */
class UselessMoveAction implements ProcessCallback {
    final CleanerUselessDetailActivity activity;
    final List first;
    final List second;
    final List third;
    final List fourth;
    final int count;

    UselessMoveAction(CleanerUselessDetailActivity activity, List first, List second, List third, List fourth, int count){
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.count = count;
    }

    @Override
    public void onCreated() {
        // The task is stored on the activity so stopActor can reach it.
        activity.actor = new UselessMoveTask(activity.handler, activity.context, first, second, third, fourth, count);
        activity.actor.start();
    }
}
