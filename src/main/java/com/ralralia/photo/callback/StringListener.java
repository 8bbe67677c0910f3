package com.ralralia.photo.callback;

/** Receives the string that a dialog picked. */
public interface StringListener {
    void onStringSelected(String value);
}
