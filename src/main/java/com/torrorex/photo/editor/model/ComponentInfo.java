/*
 * Holds a package and class name pair, with an optional title and icon, and round-trips the pair
 * through a small JSON string: toString writes it and fromJson reads it back into an instance
 * whose title and icon are null.
 */
package com.torrorex.photo.editor.model;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentInfo {
    public String title;
    public Drawable icon;
    public String pkg;
    public String cls;

    public ComponentInfo(String title, Drawable icon, String pkg, String cls) {
        this.title = title;
        this.pkg = pkg;
        this.icon = icon;
        this.cls = cls;
    }

    @Override
    public String toString() {
        // Builds the JSON by hand: pkg "a.b" and cls "a.b.C" give {"pkg":"a.b","cls":"a.b.C"}.
        // Title and icon are not written.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"");
        sb.append("pkg\"");
        sb.append(":\"");
        sb.append(pkg);
        sb.append("\",\"");
        sb.append("cls\"");
        sb.append(":\"");
        sb.append(cls);
        sb.append("\"}");

        return sb.toString();
    }

    public static ComponentInfo fromJson(String json) {
        ComponentInfo componentInfo = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key; input that is not a JSON object
            // leaves the result null.
            componentInfo = new ComponentInfo(null, null, jsonObject.optString("pkg"), jsonObject.optString("cls"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return componentInfo;
    }

    public boolean isSameComponent(ComponentInfo com) {
        boolean result = false;
        // This instance's pkg and cls must be non-null; title and icon are not compared.
        if (pkg.equals(com.pkg) && cls.equals(com.cls)) {
            result = true;
        }
        return result;
    }

}
