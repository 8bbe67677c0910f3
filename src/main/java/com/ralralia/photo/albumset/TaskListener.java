/*
 * Forwards the hide task's start, progress and cancel events straight to the owning bottom bar. On
 * finish, it first shows a hide-success toast if the owner has no pending items left, then hands
 * over to the owner's finish handling.
 */
package com.ralralia.photo.albumset;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.MediaTask;

/**
 * Follows the hide: the bar's own progress handling, and a note when every photo was hidden.
 */
class TaskListener implements MediaTask.MediaActionListener {
    private final AlbumBottomControls owner;

    TaskListener(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskStart(String action) {
        owner.onTaskStart(action);
    }

    @Override
    public void onTaskProgress(String action, Object... values) {
        owner.onTaskProgress(action, values);
    }

    @Override
    public void onTaskFinish(String action) {
        // The check runs before owner.onTaskFinish, so it sees pendingCount as it stands when the
        // task reports it is done.
        if (owner.pendingCount == 0) {
            ToastUtil.show(owner.getView().getContext(), R.string.txt_hide_success);
        }
        owner.onTaskFinish(action);
    }

    @Override
    public void onTaskCancel(String action) {
        owner.onTaskCancel(action);
    }
}
