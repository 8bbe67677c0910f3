/*
 * Keeps the stack of pages for one gallery screen and drives their lifecycle: only the top page is
 * resumed, and only while the host activity is resumed. The activity forwards resume, pause,
 * destroy and back presses here. startState pauses the old top and keeps its root view;
 * finishState puts back the view of the page beneath and resumes it.
 */
package com.ralralia.photo.app;

import android.os.Bundle;

import java.util.ArrayList;

/** The stack of pages of one gallery screen. */
public class StateManager {
    private final AbstractGalleryActivity activity;
    private final ArrayList<ActivityState> stack = new ArrayList<ActivityState>();
    /**
     * Mirrors the activity's resumed state; pages get onResume or onPause only while this is true,
     * so no page is resumed behind a paused screen.
     */
    private boolean resumed;

    StateManager(AbstractGalleryActivity activity) {
        this.activity = activity;
    }

    public ActivityState getTopState() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public int getStateCount() {
        return stack.size();
    }

    /** Shows a new page over the current one. */
    public void startState(ActivityState state, Bundle data) {
        ActivityState top = getTopState();
        if (top != null && resumed) {
            top.onPause();
        }
        if (top != null) {
            // The content frame's first child is the outgoing page's view, kept so finishState can
            // show it again when the new page closes.
            top.contentView = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        }
        state.initialize(activity, data);
        stack.add(state);
        state.onCreate(state.data);
        if (resumed) {
            state.onResume();
        }
    }

    /** Closes this page and shows the one under it; closing the last page ends the screen. */
    public void finishState(ActivityState state) {
        int index = stack.indexOf(state);
        if (index < 0) {
            return;
        }
        // Only the top page is resumed, so only it needs onPause, and only its removal brings the
        // page beneath back.
        boolean wasTop = index == stack.size() - 1;
        if (wasTop && resumed) {
            state.onPause();
        }
        stack.remove(index);
        state.onDestroy();
        if (stack.isEmpty()) {
            activity.finish();
        } else if (wasTop) {
            if (getTopState().contentView != null) {
                activity.setContentView(getTopState().contentView);
            }
            if (resumed) {
                getTopState().onResume();
            }
        }
    }

    boolean onBackPressed() {
        ActivityState top = getTopState();
        if (top == null) {
            return false;
        }
        if (!top.onBackPressed()) {
            // The last page is never finished here; returning false lets the activity's own back
            // handling end the screen.
            if (stack.size() == 1) {
                return false;
            }
            finishState(top);
        }
        return true;
    }

    void resume() {
        resumed = true;
        ActivityState top = getTopState();
        if (top != null) {
            top.onResume();
        }
    }

    void pause() {
        ActivityState top = getTopState();
        if (top != null && resumed) {
            top.onPause();
        }
        resumed = false;
    }

    void destroy() {
        // Destroys from top to bottom without pausing, since the activity's onPause has already
        // called pause.
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).onDestroy();
        }
        stack.clear();
    }
}
