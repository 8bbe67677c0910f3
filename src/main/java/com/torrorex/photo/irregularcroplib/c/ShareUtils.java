/*
 * Builds share intents and launches them through the system chooser, and lists the activities that
 * can receive images in a single or multiple send. share picks the action and MIME type from how
 * many URIs are given and whether any of them is a video, and it can pin an explicit component.
 * getShareTargets turns matching resolve results into ShareTarget entries that carry a label,
 * icon, package and class.
 */
package com.torrorex.photo.irregularcroplib.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.torrorex.photo.irregularcroplib.IrregularCropR;
import com.torrorex.photo.irregularcroplib.b.ShareTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils {
    /**
     * 选择分享目标
     *
     * @param context   上下文
     * @param text      待分享文本
     * @param imageList 待分享的图片
     * @param pkg       分享目标应用包名
     * @param cls       分享目标应用类名
     */
    public static void share(Context context, String text, ArrayList<Uri> imageList, String pkg, String cls) {
        Intent intent = new Intent();
        // With no URIs the intent is a plain-text send, and this is the only branch that adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (imageList == null || imageList.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            boolean hasVideo = false;
            for (Uri uri : imageList) {
                // One video among the URIs is enough to change the MIME type, so the scan stops at
                // the first match.
                if (new com.torrorex.photo.editor.util.MediaTypeChecker().isVideo(uri.getPath())) {
                    hasVideo = true;
                    break;
                }
            }
            if (imageList.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(hasVideo ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageList.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(hasVideo ? "*/*" : "image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
            }
        }
        // A ComponentName needs both names, so if either one is empty the intent stays implicit.
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            intent.setComponent(new ComponentName(pkg, cls));
        }
        context.startActivity(Intent.createChooser(intent, context.getString(IrregularCropR.StringRes.tip_share)));
    }

    /**
     * 获取分享目标应用列表
     *
     * @param context 上下文
     * @param isSingle 是否单图
     *
     * @return 分享应用的列表
     */
    public static List<ShareTarget> getShareTargets(Context context, boolean isSingle) {
        List<ShareTarget> totalList = new ArrayList<>();
        List<ShareTarget> resultList = new ArrayList<>();
        Intent intent = new Intent(isSingle ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // GET_RESOLVED_FILTER fills resInfo.filter for the check below.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        for (Iterator<ResolveInfo> iterator = resolveInfos.iterator(); iterator.hasNext(); ) {
            ResolveInfo resInfo = iterator.next();
            // Only keep activities whose filter handles the requested send action
            if (resInfo.filter == null || !resInfo.filter.hasAction(isSingle ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)) {
                continue;
            }
            String label = resInfo.loadLabel(context.getPackageManager()).toString();
            String packageName = resInfo.activityInfo.packageName;
            String className = resInfo.activityInfo.name;
            Drawable icon = resInfo.activityInfo.applicationInfo.loadIcon(context.getPackageManager());
            ShareTarget target = new ShareTarget(label, icon, packageName, className);
            boolean found = false;
            if (!totalList.isEmpty()) {
                for (ShareTarget t : totalList) {
                    // isSameAs compares the package and class names, so a component that is
                    // already listed only has its label and icon refreshed and is not added a
                    // second time.
                    if (target.isSameAs(t)) {
                        found = true;
                        t.label = target.label;
                        t.icon = target.icon;
                        break;
                    }
                }
            }
            if (!found) {
                resultList.add(target);
            }
        }
        // Walking backwards and inserting at index 0 keeps the original order: for entries [A, B],
        // B goes in first and A ends up ahead of it. Entries without an icon are skipped.
        for (int i = totalList.size() - 1; i >= 0; i--) {
            ShareTarget t = totalList.get(i);
            if (t.icon != null) {
                resultList.add(0, t);
            }
        }
        // Apart from those front entries, the order follows what queryIntentActivities returned.
        return resultList;
    }
}
