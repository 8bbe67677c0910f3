/*
 * Gives callers one entry point for sharing. Text goes out through a system ACTION_SEND chooser,
 * image files are handed to ShareUtils, and webpage, image and emoji shares to WeChat go through
 * one WeChatShare instance. The WeChat methods differ only in the scene constant they pass,
 * session for a chat or timeline for moments.
 */
package com.torrorex.photo.editor.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.ShareUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;

public class ShareManager {
    private WeChatShare wechatShare;

    public ShareManager() {
        wechatShare = new WeChatShare();
    }

    /**
     * item is used as both the chooser title and the subject. When msgText is null or empty the
     * title becomes the body, so "Hi" with an empty text shares "Hi".
     */
    public void shareText(Context context, String item, String msgTitle, String msgText) {
        String body = "";
        if (msgText == null || "".equals(msgText)) {
            body = msgTitle;
        } else {
            body = msgText;
        }
        Log.i("sharelog", "share: Share  " + body);
        shareContent(context, item, item, body, null);
    }

    private void shareContent(Context context, String appName,
                              String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With no image path the intent is plain text. If the path names no existing regular file,
        // neither a type nor a stream is set.
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain");
        } else {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);

        // NEW_TASK lets startActivity work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, appName));
    }

    public void shareImage(Context context, String path) {
        ShareUtils.shareFile(context, null, path, null, null);
    }

    public void shareWebpage(Context context, Bitmap bmp, String webpageUrl, String title, String description) {
        // Session scene sends to a single chat, and the timeline variant below posts to moments.
        wechatShare.shareWebpage(context, bmp, webpageUrl, title, description, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWebpageToTimeline(Context context, Bitmap bmp, String webpageUrl, String title, String description) {
        wechatShare.shareWebpage(context, bmp, webpageUrl, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareImageToFriend(Context context, String imgPath) {
        wechatShare.shareImage(context, imgPath, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToTimeline(Context context, String imgPath) {
        wechatShare.shareImage(context, imgPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    // share emoji
    public void shareEmoji(Context context, String path) {
        wechatShare.shareEmoji(context, path);
    }

    public Bitmap loadThumbnail(Context context, String path) {
        // The context is not used. It asks for 150 by 150, the size shareWebpage accepts for a
        // thumbnail.
        return BitmapUtils.loadArgbBitmap(path, 150, 150);
    }
}
