/*
 * Cancel listener for a task's progress dialog that hands the cancel to the owner's cancelTask; a
 * plain dismiss does not reach it.
 */
package com.ralralia.photo.albumset;

import android.content.DialogInterface;

/**
 * Cancelling a task's progress dialog cancels the task.
 */
class TaskStartCallback implements DialogInterface.OnCancelListener {
    private final AlbumBottomControls owner;

    TaskStartCallback(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelTask();
    }
}
