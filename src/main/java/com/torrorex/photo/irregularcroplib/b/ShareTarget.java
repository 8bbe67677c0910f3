package com.torrorex.photo.irregularcroplib.b;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享对象
 */
public class ShareTarget {
    /** 标签 */
    public String label;
    /** 应用包名 */
    public String packageName;
    /** 图标 */
    public Drawable icon;
    /** 类名 */
    public String className;

    /**
     * 主构造器
     *
     * @param label       标签
     * @param icon        图标
     * @param packageName 应用包名
     * @param className   类名
     */
    public ShareTarget(String label, Drawable icon, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.className = className;
    }

    /**
     * 格式化json字符串
     *
     * @return json字符串
     */
    @Override
    public String toString() {
        // Keys match what fromJson reads. Label and icon are left out, so a round trip gives a
        // target with null label and icon.
        return "{\"pkg\":\"" + packageName + "\",\"cls\":\"" + className + "\"}";
    }

    /**
     * 从json字符串解析获取 ShareTarget对象
     *
     * @param jsonStr json字符串
     *
     * @return 分享对象
     */
    public static ShareTarget fromJson(String jsonStr) {
        // Stays null when jsonStr is not a JSON object. A missing "pkg" or "cls" key becomes an
        // empty string through optString.
        ShareTarget shareTarget = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            shareTarget = new ShareTarget(null, null, jsonObject.optString("pkg"), jsonObject.optString("cls"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareTarget;
    }

    /**
     * 是否目标分享组件
     *
     * @param target 待比较的组件
     *
     * @return 是否相同
     */
    public boolean isSameAs(ShareTarget target) {
        // Only package and class name are compared. Targets that differ just in label or icon
        // count as the same.
        if (packageName.equals(target.packageName) && className.equals(target.className)) {
            return true;
        }
        return false;
    }
}
