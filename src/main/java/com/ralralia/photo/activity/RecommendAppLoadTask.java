package com.ralralia.photo.activity;

import android.os.AsyncTask;

import com.ralralia.photo.model.AppItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the activity's cached JSON into AppItem entries off the UI thread, then shows the list or
 * the error view on the UI thread depending on whether any entries were built.
 */
class RecommendAppLoadTask extends AsyncTask<Void, Void, Void> {
    final RecommendAppActivity activity;

    RecommendAppLoadTask(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The old list is dropped at the start, so a failed parse ends with apps still null.
        if (activity.apps != null) {
            activity.apps = null;
        }

        JSONArray appList = null;
        try {
            appList = new JSONArray(activity.cachedJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (appList != null && appList.length() > 0) {
            if (activity.apps == null) {
                activity.apps = new ArrayList();
            }
            for (int i = 0; i < appList.length(); i++) {
                AppItem item = new AppItem();
                JSONObject appItem = appList.optJSONObject(i);
                // optString and optLong give an empty string or 0 for missing keys, so an entry
                // with no "size" gets size 0.
                item.name = appItem.optString("name");
                item.url = appItem.optString("url");
                item.icon = appItem.optString("icon");
                item.txt = appItem.optString("txt");
                item.size = appItem.optLong(
                    "size");
                item.type =
                    0;
                activity.apps.add(item);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (activity.apps == null || activity.apps.isEmpty()) {
            activity.showError();
        } else {
            activity.showList();
        }
    }
}
