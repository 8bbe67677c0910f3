package com.ralralia.photo.ui;

/** The photo viewer's pager as its controller hears it. */
public class ViewControllerUi {
    public interface ViewControllerListener {
        void onIndexChanged(int currentIndex);

        void onUnitChanged(int unitIndex);

        void onInteractionStart();

        void onInteractionEnd(boolean toPageView);

        void onReleased();
    }
}
