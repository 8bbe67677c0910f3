/*
 * Sends files and URIs to other apps through the system chooser and lists the activities that can
 * receive shared images. shareFile wraps one path in a list and calls shareUris, but only after
 * queryShareTargets finds at least one multi-send handler. shareUris picks the action and MIME
 * type from the number of URIs and whether any is a video. It can also pin the intent to a given
 * component.
 */
package com.torrorex.photo.editor.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.model.ComponentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static void shareFile(Context context, String title, String file, String target, String activity) {
        Uri uri = Uri.fromFile(new File(file));
        // The check uses the multi-send action even for one file. If no app declares
        // ACTION_SEND_MULTIPLE for images, nothing is shared.
        List<ComponentInfo> targets = queryShareTargets(context, false);
        if (!targets.isEmpty()) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);
            shareUris(context, title, uris, target, activity);
        }
    }

    public static void shareUris(Context context, String title, ArrayList<Uri> uris, String target, String activity) {
        Intent intent = new Intent();
        // With no URIs the intent is a plain text send with NEW_TASK set. That flag is not set in
        // the branch with URIs.
        if (uris == null || uris.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            boolean hasVideo = false;
            for (Uri uri : uris) {
                // A single video among the URIs switches the MIME type for the whole share.
                if (new MediaTypeChecker().isVideo(uri.getPath())) {
                    hasVideo = true;
                    break;
                }
            }

            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(hasVideo ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(hasVideo ? "*/*" : "image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
        }
        // The component is set only when both the package and the class name are non-empty.
        // Otherwise the chooser lists every matching app.
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(activity)) {
            intent.setComponent(new ComponentName(target, activity));
        }
        // The chooser title comes from a string resource, not from the title argument.
        context.startActivity(Intent.createChooser(intent, context.getString(AppResources.StringResources.edit_tip_share)));
    }

    public static List<ComponentInfo> queryShareTargets(Context context, boolean single) {
        List<ComponentInfo> components = new ArrayList<ComponentInfo>();
        List<ComponentInfo> targets = new ArrayList<ComponentInfo>();
        // single chooses between ACTION_SEND and ACTION_SEND_MULTIPLE for both the query and the
        // filter check below.
        final Intent shareIntent = new Intent(single ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        final PackageManager pm = context.getPackageManager();
        // GET_RESOLVED_FILTER fills match.filter so the declared actions can be checked.
        final List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
        for (ResolveInfo match : matches) {
            final IntentFilter filter = match.filter;
            // A match whose filter is missing or lacks the requested action is skipped.
            if (null == filter || !filter.hasAction(single ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)) {
                continue;
            }
            String title = match.loadLabel(context.getPackageManager()).toString();
            String packageName = match.activityInfo.packageName;
            String className = match.activityInfo.name;
            // The icon is the app's icon, while the title is the activity's label.
            Drawable drawable = match.activityInfo.applicationInfo.loadIcon(context.getPackageManager());
            ComponentInfo target = new ComponentInfo(title, drawable, packageName, className);
            boolean isUpdated = false;
            if (!components.isEmpty()) {
                for (ComponentInfo item : components) {
                    // A target that matches an entry already in components only refreshes that
                    // entry's title and icon. It is not added again.
                    if (target.isSameComponent(item)) {
                        item.title = target.title;
                        item.icon = target.icon;
                        isUpdated = true;
                        break;
                    }
                }
            }

            if (!isUpdated) {
                targets.add(target);
            }
        }

        // Entries from components that have an icon are put at the front of the result, with their
        // order kept.
        for (int i = components.size() - 1; i >= 0; --i) {
            ComponentInfo target = components.get(i);
            if (null != target.icon) {
                targets.add(0, target);
            }
        }
        return targets;

    }
}
