/*
 * Builds WeChat SDK messages for a webpage, an image file or an emoji and sends each one through
 * an IWXAPI created for that call with the app's WeChat id. Every request gets a transaction tag
 * made from a type prefix and the current time in milliseconds. shareWebpage and shareImage take
 * the scene from the caller, and shareEmoji always targets a single chat. shareToApp does not use
 * the SDK: it finds an installed app that handles image sends and matches a keyword, then opens a
 * chooser restricted to that app.
 */
package com.torrorex.photo.editor.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import com.torrorex.photo.editor.EditConstants;
import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：微信分享
 */
public class WeChatShare {

    /**
     * Replaced on every createApi call, so it always holds the API of the latest send.
     */
    private IWXAPI api;
    private static final int THUMB_SIZE = 128;

    private IWXAPI createApi(Context context) {
        // A fresh API object is created for each share rather than reused.
        api = WXAPIFactory.createWXAPI(context, EditConstants.WX_APP_ID);
        return api;
    }

    //web page share
    public void shareWebpage(Context context, Bitmap bmp, String webpageUrl, String title, String desc, int scene) {
        // The thumbnail is rejected only when neither side is 150. For example, 150x200 passes and
        // 200x200 is rejected. A null bitmap sends the page without a thumbnail.
        if (bmp != null && bmp.getHeight() != 150 && bmp.getWidth() != 150) {
            Log.e("sharelog", "shareWeb: 分享的图片大小必须是 150*150");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (bmp != null) {
            msg.thumbData = Util.bmpToByteArray(bmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        createApi(context).sendReq(req);
    }

    //image share
    public void shareImage(Context context, String imgPath, int scene) {
        WXImageObject imgObj = new WXImageObject();
        // The SDK object carries the full image by path, while the decoded bitmap below only
        // supplies the thumbnail.
        imgObj.setImagePath(imgPath);
        Bitmap bmp = null;
        try {
            // The full file is decoded without sampling. A file that cannot be decoded gives null,
            // handled below.
            bmp = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sharelog", "shareImg: error");
            return;
        }
        if (bmp == null) {
            Log.e("sharelog", "shareImg: null");
            return;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        double per = width * 1.0 / height;
        int w = 128;
        int h = 128;
        // thumbnail keeps the aspect ratio with an area of about 128*128
        w = (int) (Math.sqrt(per) * w);
        h = (int) (Math.sqrt(height * 1.0 / width) * h);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, w, h, true);
        // The source is freed once scaled, unless scaling returned it. Only thumbBmp is used after this.
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        createApi(context).sendReq(req);
    }

    // 分享表情
    public void shareEmoji(Context context, String emojiFilePath) {
        final String EMOJI_FILE_PATH = emojiFilePath;
        // The thumbnail is expected next to the emoji file, with ".jpg" added to its full path.
        final String EMOJI_FILE_THUMB_PATH = emojiFilePath + ".jpg";
        Log.d("demo3", "EMOJI_FILE_PATH:" + EMOJI_FILE_PATH);
        Log.d("demo3", "EMOJI_FILE_THUMB_PATH:" + EMOJI_FILE_THUMB_PATH);
        Log.d("demo3", "onClick1");
        //初始化WXEmojiObject，指定表情路径
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = EMOJI_FILE_PATH;
        //构造WXMediaMessage，同时指定WXEmojiObject为mediaObj
        WXMediaMessage msg = new WXMediaMessage(emoji);
        msg.title = "Emoji Title";
        msg.description = "Emoji Description";
        // 根据缩略图的路径获得缩略图的位图对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the thumbnail at a quarter of its width and height. A missing thumbnail file
        // just leaves thumbData unset.
        options.inSampleSize = 4;
        Bitmap thumbBmp = BitmapFactory.decodeFile(EMOJI_FILE_THUMB_PATH, options);
        if (thumbBmp != null) {
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction用于唯一标识一个请求
        req.transaction = buildTransaction("emoji");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        createApi(context).sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A type prefix is followed by the millisecond clock, such as "img" plus the millis. A
        // null type gives the bare number. Two calls in the same millisecond get the same tag.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 分享到其他只能软件
    public void shareToApp(Context context, String keyword, String fileToPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // With no handler for image/jpeg sends, the method returns without showing anything.
        if (resolveInfoList.isEmpty()) {
            return;
        }
        //search for package and name keywords
        boolean foundSharer = false;
        Iterator<ResolveInfo> it = resolveInfoList.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            String packageName = resolveInfo.activityInfo.packageName;
            String activityName = resolveInfo.activityInfo.name;

            // Only the names are lowercased, so the keyword matches only if it is given in
            // lowercase. The first matching activity wins.
            if (packageName.toLowerCase().contains(keyword) || activityName.toLowerCase().contains(keyword)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                intent.putExtra(Intent.EXTRA_TEXT, "your text");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileToPath)));
                // Setting the package limits the chooser to activities of the matched app.
                intent.setPackage(packageName);
                foundSharer = true;

                break;
            }
        }
        //didn't find
        if (!foundSharer) {
            // Without a match it returns silently.
            return;
        }
        context.startActivity(Intent.createChooser(intent, "Select"));
    }

}
