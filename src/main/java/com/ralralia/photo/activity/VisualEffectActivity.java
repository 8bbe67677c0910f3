/*
 * Plays an animated GIF for the first path in the select_picture_path extra and lets the user
 * share it. initData finishes the activity when that list is missing or empty; otherwise it
 * initializes the GIF library, shows the loading dialog and starts VisualEffectGifThread with this
 * activity. GifHandler turns an MSG_LOAD_GIF message carrying a path into a call to showGif, which
 * dismisses the dialog, decodes and starts the drawable, and records the path that openEditor
 * later shares.
 */
package com.ralralia.photo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.collagewiz.ui.dialog.DialogManager;
import com.torrorex.photo.editor.share.ShareManager;
import com.ralralia.myphoto.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.LibraryLoader;

public class VisualEffectActivity extends BaseActivity {
    GifImageView gifView;
    Handler handler;
    DialogManager loadingDialog;
    String picturePath;
    private String currentPath;
    /**
     * Public, so code outside this class can post a path to handler under this code.
     */
    public static final int MSG_LOAD_GIF = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_effect);
        bindViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onClickEvent(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_left) {
            onBackPressed();
        } else if (vId == R.id.iv_right) {
            openEditor();
        }
    }

    private void bindViews() {
        gifView = findViewById(R.id.giv_main);
    }

    private void initData() {
        handler = new GifHandler();
        loadingDialog = new DialogManager(mContext);
        List<String> selectedPicture = getIntent().getStringArrayListExtra("select_picture_path");
        if (selectedPicture == null || selectedPicture.size() < 1) {
            finish();
            return;
        }
        picturePath = selectedPicture.get(0);
        // The library is initialized before showGif builds any GifDrawable.
        LibraryLoader.initialize(mContext);
        startLoading();
    }

    private void startLoading() {
        loadingDialog.showLoading();
        new VisualEffectGifThread(this).start();
    }

    private void showGif(String path) {
        loadingDialog.dismissLoading();
        // currentPath is set before decoding, so it holds the path even when decoding throws and
        // nothing is shown.
        currentPath = path;
        GifDrawable gifDrawable;
        try {
            gifDrawable = new GifDrawable(path);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        gifView.setImageDrawable(gifDrawable);
        gifDrawable.start();
    }

    private void openEditor() {
        new ShareManager().shareEmoji(mContext, currentPath);
    }

    /**
     * An inner Handler built with no looper argument, so it runs on the thread that created it,
     * here the one running onCreate.
     */
    class GifHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_GIF:
                    showGif((String) msg.obj);
                    break;
            }
        }
    }
}
