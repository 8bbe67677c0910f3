package com.ralralia.photo.callback;

/** Told when a dialog's work is done and its caller may go on. */
public interface ReadyListener {
    void execute();
}
