package com.torrorex.photo.cleaner.task;

/**
 * The progress that ignoring useless photos reports (message 12).
 */
public class UselessIgnoreTask {
    public static class Progress {
        public int current;
        public int total;

        Progress(int current, int total) {
            this.current = current;
            this.total = total;
        }
    }
}
