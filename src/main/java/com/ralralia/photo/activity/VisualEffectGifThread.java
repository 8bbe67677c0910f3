/*
 * Builds a GIF from the activity's picture in the background, asks the media scanner to index it,
 * and sends its path to the handler as MSG_LOAD_GIF.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.torrorex.effect.GifMaker;

import java.io.File;

class VisualEffectGifThread extends Thread {
    final VisualEffectActivity activity;

    VisualEffectGifThread(VisualEffectActivity visualEffectActivity) {
        this.activity = visualEffectActivity;
    }

    @Override
    public void run() {
        String gifPath = GifMaker.makeGif(this.activity.mContext, this.activity.picturePath, "demo_fire1");
        Log.d("demo4", "gifPath:" + gifPath);
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
            Uri.fromFile(new File(gifPath))));
        Message msg = new Message();
        msg.what = VisualEffectActivity.MSG_LOAD_GIF;
        msg.obj = gifPath;
        // The scan broadcast still goes out when the activity is finishing; only the message is
        // dropped.
        if (!activity.isFinishing()) {
            activity.handler.sendMessage(msg);
        }
        // Thread.run does nothing here, since the constructor passes no Runnable to the
        // superclass.
        super.run();
    }
}
