/*
 * Builds a send intent for images or plain text and opens the system chooser, optionally pinned to
 * one component. Each per-app method first checks with DeviceUtils.isAppInstalled that the target
 * package exists. If it does, the method calls shareContent with default text and a fixed activity
 * class; if not, it shows a short toast naming the missing app and returns false.
 * shareViaMatchingApp instead queries the activities that accept multiple images and targets the
 * first one whose package or class name contains a keyword.
 */
package com.torrorex.photo.cleaner.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.torrorex.photo.cleaner.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public final class ShareUtils {
	public static final String basePackage = "com.torrorex.photo";
	public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
	public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
	public static final String qqAppId = "YOUR_QQ_APP_ID";
	public static final String qqAppSecret = "YOUR_QQ_APP_SECRET";
	public static final String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";
	/**
	 * These package names are used both for the installed check and as the package of the explicit
	 * component.
	 */
	public static final String wechatPackage = "com.tencent.mm";
	public static final String weiboPackage = "com.sina.weibo";
	public static final String qqPackage = "com.tencent.mobileqq";
	public static final String qzonePackage = "com.qzone";
	public static final String facebookPackage = "com.facebook.katana";

	public static void shareContent(Context ctx, String content, ArrayList<Uri> fileList,
									String appPackage, String appActivity) {
		Intent shareIntent = new Intent();
		// One Uri uses ACTION_SEND with a single EXTRA_STREAM; two or more use
		// ACTION_SEND_MULTIPLE with the whole list; a null or empty list shares text only.
		if (null != fileList && !fileList.isEmpty()) {
			if (fileList.size() == 1) {
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, fileList.get(0));
			} else {
				shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
				shareIntent.setType("image/*");
				shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
			}
		} else {
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
		}
		// Empty content is replaced by the share_content string, so the per-app methods, which
		// pass null, always send that text.
		if (TextUtils.isEmpty(content)) {
			content = ctx.getString(ResourceIds.StringRes.share_content);
		}
		shareIntent.putExtra("Kdescription", content);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// The component is pinned only when both package and activity are non-empty; otherwise the
		// chooser lists every app that matches.
		if (!TextUtils.isEmpty(appPackage) && !TextUtils.isEmpty(appActivity)) {
			shareIntent.setComponent(new ComponentName(appPackage, appActivity));
		}
		ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(ResourceIds.StringRes.tip_share)));
	}

	public static boolean shareToWechatTimeline(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if (DeviceUtils.isAppInstalled(ctx, wechatPackage)) {
			// shared becomes true before launching, so true means the app was installed, not that
			// the share completed.
			shared = true;
			// The activity class name is the package name plus a fixed suffix.
			shareContent(ctx, null, fileList, wechatPackage, wechatPackage + ".ui.tools.ShareToTimeLineUI");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_wx)));
		}
		return shared;
	}

	public static boolean shareToWechatFriends(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if (DeviceUtils.isAppInstalled(ctx, wechatPackage)) {
			shared = true;
			shareContent(ctx, null, fileList, wechatPackage, wechatPackage + ".ui.tools.ShareImgUI");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_wx)));
		}
		return shared;
	}
	public static  boolean shareToWeibo(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if(DeviceUtils.isAppInstalled(ctx, weiboPackage)){
			shared = true;
			shareContent(ctx, null, fileList,weiboPackage, weiboPackage + ".ComposerDispatchActivity");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_sina)));
		}
		return shared;
	}
	public static  boolean shareToQq(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if(DeviceUtils.isAppInstalled(ctx, qqPackage)){
			shared = true;
			shareContent(ctx, null, fileList,qqPackage, qqPackage + ".activity.JumpActivity");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_qq)));
		}
		return shared;
	}
	public static  boolean shareToQzone(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if(DeviceUtils.isAppInstalled(ctx, qzonePackage)){
			shared = true;
			// Here the activity class is in a different package from qzonePackage and is passed as
			// a full name.
			shareContent(ctx, null, fileList,qzonePackage, "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_qzone)));
		}
		return shared;
	}

	public static  boolean shareToFacebook(Context ctx, ArrayList<Uri> fileList) {
		boolean shared = false;
		if(DeviceUtils.isAppInstalled(ctx, facebookPackage)){
			shared = true;
			shareContent(ctx, null, fileList,facebookPackage, "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		} else {
			ToastUtils.showShort(ctx, ctx.getString(ResourceIds.StringRes.tip_noinstall, ctx.getString(ResourceIds.StringRes.btn_fb)));
		}
		return shared;
	}

	public static void shareViaMatchingApp(Context ctx, String keyword) {
		Intent shareIntent = new Intent(
				Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("image/*");
		final List<ResolveInfo> list = ctx
				.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!list.isEmpty()) {
			boolean ready = false;
			for (ResolveInfo res : list) {
				// Names are lowercased before matching, so only a lowercase keyword can match; the
				// first match wins.
				if (res.activityInfo.packageName.toLowerCase().contains(keyword)
						|| res.activityInfo.name.toLowerCase().contains(keyword)) {
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "your text");
					shareIntent.setPackage(res.activityInfo.packageName);
					ready = true;
					break;
				}
			}
			// With no match, or an empty list, nothing is launched.
			if(!ready)
			{
				return;
			}
			ctx.startActivity(Intent
					.createChooser(shareIntent, "Select"));

		}
	}
}
