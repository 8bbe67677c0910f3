/*
 * Delivers the rendered grid path to the task's callback on the UI thread, unless the activity is
 * finishing.
 */
package com.torrorex.musicalbum.ui.edit;

class GridRenderCallback implements Runnable {
    final GridRenderTask task;

    GridRenderCallback(GridRenderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(!task.activity.isFinishing() && task.callback != null) {
            task.callback.onPathReady(task.gridPath);
        }
    }
}
