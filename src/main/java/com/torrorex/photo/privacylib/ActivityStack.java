/*
 * Keeps one process-wide list of activities, without duplicates, so they can all be finished at
 * once. getInstance is synchronized, but the list itself is not.
 */
package com.torrorex.photo.privacylib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities = new ArrayList<Activity>();
    private static ActivityStack instance;

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Finishes each listed activity that is not already finishing but leaves it in the list;
     * entries leave only through removeActivity.
     */
    public void finishAll() {
        try {
            for (Activity activity : activities) {
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
