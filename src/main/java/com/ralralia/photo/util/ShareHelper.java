package com.ralralia.photo.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.ralralia.myphoto.R;
import com.torrorex.photo.irregularcroplib.b.ShareTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public final class ShareHelper {

    /***
     * 查询分享对象列表，已保存且有图标的分享对象排在前面
     *
     * @param context  上下文
     * @param isSingle 是否单个分享
     */
    public static List<ShareTarget> queryShareTargets(Context context, boolean isSingle) {
        // 记录的系统分享对象
        List<ShareTarget> savedTargets = new ArrayList<>();
        // Null when nothing is stored; each ';'-separated entry is parsed by ShareTarget.fromJson.
        String[] storedTargets = AppSettings.getShareTargets(context);
        if (storedTargets != null && storedTargets.length > 0) {
            for (String share : storedTargets) {
                ShareTarget target = ShareTarget.fromJson(share);
                savedTargets.add(target);
            }
        }

        List<ShareTarget> listTarget = new ArrayList<>();

        //查询系统分享对象
        Intent intent = new Intent(isSingle ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the loop needs to confirm the
        // action; entries without a filter are skipped.
        List<ResolveInfo> appInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        for (ResolveInfo info : appInfos) {
            if (info.filter == null) {
                continue;
            }
            if (info.filter.hasAction(isSingle ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)) {
                String name = info.loadLabel(context.getPackageManager()).toString();
                String packageName = info.activityInfo.packageName;
                String className = info.activityInfo.name;
                Drawable drawable = info.activityInfo.applicationInfo.loadIcon(context.getPackageManager());
                ShareTarget target = new ShareTarget(name, drawable, packageName, className);

                // 判断是否已经存在，存在时更新已保存对象的信息
                boolean isExist = false;
                // A system target that matches a saved one is not added again; instead the saved
                // entry takes the system target's current label and icon.
                if (!savedTargets.isEmpty()) {
                    for (ShareTarget shareTarget : savedTargets) {
                        if (target.isSameAs(shareTarget)) {
                            isExist = true;
                            shareTarget.label = target.label;
                            shareTarget.icon = target.icon;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    listTarget.add(target);
                }
            }
        }


        // Walking the saved list backwards and inserting at index 0 keeps its order at the front.
        // For saved [A, B], B is inserted and then A, so the result starts A, B. Saved entries
        // whose icon is null are left out.
        for (int i = savedTargets.size() - 1; i >= 0; i--) {
            ShareTarget saved = savedTargets.get(i);
            if (saved.icon != null) {
                listTarget.add(0, saved);
            }
        }
        return listTarget;
    }

    public static void startShare(Context context, String content, ArrayList<Uri> uris, String packageName, String className) {
        Intent intent = new Intent();
        // A null or empty URI list falls through to the text share below.
        if (uris != null && !uris.isEmpty()) {
            // 获取文件类型
            // 是否包含视频
            boolean hasVideo = false;
            for (Uri uri : uris) {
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
        } else {
            // Empty text falls back to the share_msg string resource.
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.share_msg);
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra("Kdescription", content);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both branches show the chooser; when a package and class are given, the inner intent is
        // first pinned to that component.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.tip_share)));
        } else {
            ComponentName comp = new ComponentName(packageName, className);
            intent.setComponent(comp);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.tip_share)));
        }
    }


}
