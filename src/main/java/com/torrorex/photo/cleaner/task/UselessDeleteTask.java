package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.FileNaming;

import java.util.List;

/**
 * Deletes the checked useless photos of the lists; they leave the lists (on the screen's thread).
 * Sends its progress (message 18) and the end (message 19).
 */
public class UselessDeleteTask extends UselessMoveTask {

    public UselessDeleteTask(Handler handler, Context context, List first, List second, List third, List fourth, int count) {
        super(handler, context, first, second, third, fourth, count);
    }

    @Override
    protected void work() {
        int current = 0;
        int deleted = 0;
        for (List<ScanItem> list : lists) {
            for (ScanItem item : checked(list)) {
                if (isStopped()) {
                    return;
                }
                current++;
                if (FileNaming.delete(context, item)) {
                    deleted++;
                    remove(list, item);
                }
                send(18, new Progress(deleted, current, Math.max(count, current)));
            }
        }
        send(19, null);
    }
}
