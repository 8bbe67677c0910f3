package com.torrorex.photo.httplibrary.report;

import android.content.Context;
import android.util.Log;

import com.torrorex.photo.httplibrary.core.ShareType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends usage reports. The code names no report server, so this builds each report's data and
 * writes it to the log: a plain stand-in for an analytics upload.
 */
public class ShareHelper {
    private static ShareHelper instance;
    private final Context context;

    private ShareHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    public void share(ReportBuilder builder) {
        if (builder != null) {
            send(ShareType.single, builder.buildJson());
        }
    }

    public void share(ShareType type, List<ReportBuilder> builders) {
        JSONArray array = new JSONArray();
        for (ReportBuilder builder : builders) {
            JSONObject json = builder.buildJson();
            if (json != null) {
                array.put(json);
            }
        }
        send(type, array);
    }

    private void send(ShareType type, Object data) {
        if (data != null) {
            Log.i("ShareHelper", type + " " + data);
        }
    }
}
