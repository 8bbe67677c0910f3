package com.ralralia.photo.utils;

import android.util.Log;

/** Usage events; with no analytics service here they go to the log. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("EventTracker", category + "/" + action + "/" + label);
    }
}
