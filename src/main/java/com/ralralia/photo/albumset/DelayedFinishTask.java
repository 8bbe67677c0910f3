package com.ralralia.photo.albumset;

/**
 * After a task: closes its progress dialog and tells the page that its content changed.
 */
class DelayedFinishTask implements Runnable {
    private final AlbumBottomControls owner;

    DelayedFinishTask(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialogHelper.dismissProgressDialog();
        if (owner.contentListener != null) {
            owner.contentListener.onContentChanged(true);
        }
    }
}
