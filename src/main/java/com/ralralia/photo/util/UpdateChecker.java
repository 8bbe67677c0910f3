/*
 * Downloads a URL body as text and parses an update description in JSON into an UpdateInfo.
 * fetchUrlContent issues a plain GET and returns an empty string on any failure or non-200 status.
 * parseUpdateInfo reads the status and msg fields of that text. fetchUpdateInfo only delegates to
 * UpdateUrlProvider.
 */
package com.ralralia.photo.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ralralia.photo.model.UpdateInfo;
import com.ralralia.photo.update.UpdateUrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    public static String fetchUrlContent(URL url) {
        String content = "";
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Sets a 20-second connect timeout but no read timeout, and sends a fixed
            // browser-style User-Agent header.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(20000);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "text/html; charset=utf-8");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0)");

            // Any status other than 200 leaves the result as an empty string.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bout.write(buffer, 0, len);
                }
                is.close();
                bout.flush();
                byte[] data = bout.toByteArray();

                // The body is decoded with the platform default charset and also printed to
                // standard output.
                System.out.println(new String(data));
                content = new String(data);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection dropped on every path, including after an
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return content;
    }

    public static String fetchUpdateInfo(Context context) {
        UpdateUrlProvider updateUrlProvider = new UpdateUrlProvider(context);
        return updateUrlProvider.fetchUpdateInfo(context, null);
    }

    public static UpdateInfo parseUpdateInfo(String content) {
        // Returns null only when status is the string 0. Malformed JSON or a missing status or msg
        // field is swallowed, and this object is returned with whatever fields were set before the
        // failure, possibly none.
        UpdateInfo updateInfo = new UpdateInfo();

        try {
            JSONObject jsonObj = new JSONObject(content);
            if ("0".equals(jsonObj.getString("status"))) {
                return null;
            }
            JSONObject msgObj = jsonObj.getJSONObject("msg");
            // Each msg field is optional and copied only when present; versioncode is read as an
            // int.
            if (msgObj.has("intro")) {
                updateInfo.setIntro(msgObj.getString("intro"));
            }

            if (msgObj.has("size")) {
                updateInfo.setSize(msgObj.getString("size"));
            }

            if (msgObj.has("url")) {
                updateInfo.setUrl(msgObj.getString("url"));
            }

            if (msgObj.has("version")) {
                updateInfo.setVersion(msgObj.getString("version"));
            }

            if (msgObj.has("versioncode")) {
                updateInfo.setVersionCode(msgObj.getInt("versioncode"));
            }
        } catch (JSONException e) {
        }

        return updateInfo;
    }

}
