/*
 * Keeps the splash ad and its statistics in the private preferences file "splash_ad". That file
 * holds the current ad's fields plus image_path, and counters named shown_<id> and clicked_<id>.
 * refreshSplash queries the server through the single ApiClient, and the AdQueryResult arrives in
 * onResponse, which downloads the image into the app's files directory and only then stores the
 * fields. reportAdShown and reportAdClicked bump counters, and uploadIfNeeded turns each counter
 * into one AdStatRequest and deletes it, while reportAdStats sends at once.
 */
package com.ralralia.photo.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralralia.photo.ad.query.AdQueryRequest;
import com.ralralia.photo.ad.query.AdQueryResult;
import com.ralralia.photo.ad.stat.AdStatRequest;
import com.ralralia.photo.model.AdInfo;
import com.ralralia.photo.util.NetworkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * The splash ad: asks the ad server (ad/query) for the current ad, keeps its image on disk until the splash shows it,
 * and reports shows and clicks (ad/stat). Show and click counts are kept until uploadIfNeeded sends them.
 */
public class AdUploadManager implements ApiClient.ResponseListener {
    private static final String PREFS = "splash_ad";
    private static final String KEY_SHOWN = "shown_";
    private static final String KEY_CLICKED = "clicked_";
    private static final int STATE_SHOWN = 1;
    private static final int STATE_CLICKED = 2;

    private static AdUploadManager instance;

    private final Context context;
    private final ApiClient client = new ApiClient();

    private AdUploadManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // Replies to every request of this client, stat requests as well as queries, arrive in
        // onResponse and onFailure.
        client.setListener(this);
    }

    public static synchronized AdUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdUploadManager(context);
        }
        return instance;
    }

    /** Sends the show and click counts kept since the last upload, then refreshes the splash ad. */
    public void uploadIfNeeded() {
        // Offline, the counters stay stored for a later call, and no refresh is attempted.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        SharedPreferences prefs = prefs();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            boolean shown = key.startsWith(KEY_SHOWN);
            // The ad's own fields share this file but lack these prefixes, so they are skipped.
            // Example: "shown_12" holding 3 becomes AdStatRequest(id 12, STATE_SHOWN, 3).
            if ((shown || key.startsWith(KEY_CLICKED)) && entry.getValue() instanceof Integer) {
                // The id is the text after the first underscore: "clicked_7" gives 7.
                int id = Integer.parseInt(key.substring(key.indexOf('_') + 1));
                client.send(new AdStatRequest(context, id, shown ? STATE_SHOWN : STATE_CLICKED, (Integer) entry.getValue()), true);
                // The counter is removed as soon as the request is handed to send, and onFailure
                // does not put it back.
                prefs.edit().remove(key).apply();
            }
        }
        refreshSplash();
    }

    /** Asks the ad server for the current splash ad; its image is downloaded when it arrives. */
    public void refreshSplash() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            client.send(new AdQueryRequest(context), true);
        }
    }

    /** The ad whose image is on disk, or null. */
    public AdInfo getReadySplash() {
        SharedPreferences prefs = prefs();
        String path = prefs.getString("image_path", null);
        // No stored path, or a file that no longer exists, means no splash is ready.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        AdInfo info = new AdInfo();
        // Fields absent from the file read as 0 or null.
        info.id = prefs.getInt("id", 0);
        info.type = prefs.getInt("type", 0);
        info.flag = prefs.getInt("flag", 0);
        info.delay = prefs.getInt("delay", 0);
        info.imageUrl = prefs.getString("image_url", null);
        info.thumbUrl = prefs.getString("thumb_url", null);
        info.linkUrl = prefs.getString("link_url", null);
        info.imagePath = path;
        return info;
    }

    public void reportAdShown(int id) {
        count(KEY_SHOWN + id);
    }

    public void reportAdClicked(int id) {
        count(KEY_CLICKED + id);
    }

    /** One splash's outcome, sent at once: whether the ad was shown and whether it was clicked, as 1/0. */
    public void reportAdStats(int id, int shown, int clicked) {
        client.send(new AdStatRequest(context, id, shown, clicked), true);
    }

    private void count(String key) {
        SharedPreferences prefs = prefs();
        // Read-then-write increment, so the first report of an id stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onFailure(int id) {
    }

    @Override
    public void onResponse(int id, BaseResult result) {
        // Stat replies and any other result types are ignored here.
        if (!(result instanceof AdQueryResult)) {
            return;
        }
        AdQueryResult query = (AdQueryResult) result;
        AdInfo ad = query.getFirstAd();
        // Without an active ad that has an image URL, every stored field is cleared, so
        // getReadySplash returns null from then on.
        if (!query.hasActiveAd() || ad == null || ad.imageUrl == null) {
            prefs().edit().remove("id").remove("type").remove("flag").remove("delay").remove("image_url")
                    .remove("thumb_url").remove("link_url").remove("image_path").apply();
            return;
        }
        try {
            // The file is named by the ad id, so a new ad's image does not overwrite the previous
            // ad's file.
            File file = new File(context.getFilesDir(), "splash_" + ad.id);
            Response response = new OkHttpClient().newCall(new Request.Builder().url(ad.imageUrl).build()).execute();
            // On an HTTP error the previously stored ad stays in place.
            if (!response.isSuccessful()) {
                response.body().close();
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The fields, image_path included, are written only after the whole image is on disk,
            // so a stored path never points at a download still in progress.
            prefs().edit().putInt("id", ad.id).putInt("type", ad.type).putInt("flag", ad.flag).putInt("delay", ad.delay)
                    .putString("image_url", ad.imageUrl).putString("thumb_url", ad.thumbUrl)
                    .putString("link_url", ad.linkUrl).putString("image_path", file.getPath()).apply();
        } catch (Exception e) {
            // Any failure while downloading or writing leaves the stored fields as they were.
            e.printStackTrace();
        }
    }
}
