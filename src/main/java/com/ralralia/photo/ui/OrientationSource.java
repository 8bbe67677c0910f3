package com.ralralia.photo.ui;

/** Tells the GL root how the display is turned. */
public interface OrientationSource {
    int getDisplayRotation();

    int getCompensation();
}
