/*
 * Previews an edited album by reusing the play screen with its edit button hidden and a share
 * button shown. setupWebView reads the album from the intent and loads it from the first page.
 * Sharing first checks the network, then either reuses shareInfo when it is set or starts an
 * UploadController upload behind a progress dialog; the dismiss listener and the HTTP listener are
 * separate classes that receive this activity. shareInfo is cleared in onStart, so after each
 * return to the screen the next share uploads again.
 */
package com.torrorex.musicalbum.ui.edit;

import android.view.View;
import android.webkit.WebView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ConnectionUtil;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.network.SaveAlbumResult;
import com.torrorex.musicalbum.ui.activity.BaseWebViewActivity;
import com.torrorex.musicalbum.ui.play.AlbumPlayActivity;
import com.torrorex.musicalbum.ui.play.AlbumWebHelper;
import com.torrorex.musicalbum.upload.AlbumPrefs;
import com.torrorex.musicalbum.upload.UploadController;
import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.util.NetworkState;
import com.torrorex.photo.editor.util.ToastUtil;

public class AlbumPreviewActivity extends AlbumPlayActivity {
    private UploadController shareTask;

    SaveAlbumResult shareInfo;
    AlbumTemplate album;

    @Override
    protected void initViews() {
        super.initViews();
        View editBtn = findViewById(R.id.right_btn_edit);
        editBtn.setVisibility(View.GONE);
        View shareBtn = findViewById(R.id.right_btn);
        shareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupWebView(WebView webView) {
        this.webView = webView;
        if (this.webView != null) {
            album = (AlbumTemplate)getIntent().getSerializableExtra("album");
            if (album != null) {
                // The helper is created once and kept if setupWebView runs again.
                if (webHelper == null) {
                    webHelper = new AlbumWebHelper(this, webView, new BaseWebViewActivity.PageChromeClient(),
                            new BaseWebViewActivity.PageWebViewClient(), this);
                }
                loadAlbum(album, 0);
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.right_btn) {
            startShare();
        } else {
            super.onClickEvent(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        shareInfo = null;
    }

    private void startShare() {
        if (!NetworkState.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.album_un_network_tip);
        } else if (shareInfo != null) {
            shareImage(shareInfo.url, shareInfo.shareString);
        } else {
            progressDialog.showProgress(getString(R.string.album_share_show)).setOnDismissListener(new PreviewDismissListener(this));
            // Any earlier upload is stopped before shareTask is replaced, so only the newest
            // upload stays referenced.
            cancelShareTask();
            shareTask = new UploadController();
            shareTask.startUpload(this, album, new PreviewHttpListener(this));
        }
    }

    /**
     * Stops, cancels and clears the current upload; does nothing when shareTask is null, so
     * repeated calls are harmless.
     */
    final void cancelShareTask() {
        if (shareTask != null) {
            shareTask.stopUpload();
            shareTask.cancelUpload(this);
            shareTask = null;
        }
    }

    void shareImage(String url, String description) {
        ShareManager shareManager = new ShareManager();
        String albumName = AlbumPrefs.getAlbumName(this, album.id);
        // When ConnectionUtil asks for confirmation, a dialog with ExportActionCallback carries
        // the share; otherwise the album name, URL and description are shared at once.
        if (ConnectionUtil.shouldConfirm(this)) {
            progressDialog.showDialog(new ExportActionCallback(this, shareManager, url, albumName, description), null);
        } else {
            shareManager.shareText(this, albumName, url, description);
        }
    }
}
