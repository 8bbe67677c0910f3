/*
 * Shows an album in a WebView with looping background music under a themed top bar. onCreate
 * builds the views, which creates the AlbumWebHelper and loads the album from the "album" intent
 * extra at page 0. It then creates the MusicController, whose track is looked up from that
 * helper's album, and finally applies the theme. Music starts when the base class reports the page
 * ready, is reopened and resumed on every onStart, and is stopped on onStop. The music icon shows
 * whichever state was last requested. Subclasses hook in through onEditClick, closePage,
 * onPageChanged and the protected init methods.
 */
package com.torrorex.musicalbum.ui.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.ui.activity.BaseWebViewActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AlbumPlayActivity extends BaseWebViewActivity implements AlbumWebHelper.PageListener {
    private ImageView musicImage;

    protected AlbumWebHelper webHelper;

    private MusicController musicController;
    private Activity activity;
    protected ImageView backButton;
    protected TextView titleView;
    protected TextView rightButton;
    protected TextView rightEditButton;
    private View topBar;
    protected WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_album_play);
        initPlaceholder();
        initViews();
        // Must run after initViews: the music path is read from webHelper's album, and before
        // setupWebView the helper is null, so the path would be null.
        initMusicController();
        initData();
    }

    private void initPlaceholder() {
    }

    protected void initMusicController() {
        musicController = new MusicController(getApplication());
        // The track comes from the saved choice for album.id, or album.music when none is
        // saved.
        String musicPath = AlbumWebHelper.resolveAlbumMusic(this, webHelper != null ? webHelper.getAlbum() : null);
        // The path may be null; openPath still records it, and MusicService only prepares a
        // non-null, non-empty path.
        musicController.openPath(this, musicPath);
    }

    protected void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        topBar = findViewById(R.id.top);
        rightButton = findViewById(R.id.right_btn);
        rightEditButton = findViewById(R.id.right_btn_edit);
        titleView = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.back_btn);
        musicImage = findViewById(R.id.musicView);
        if (title != null) {
            titleView.setText(title);
        }
        setupWebView(findViewById(R.id.webView));
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            closePage();
        } else if (id == R.id.right_btn) {
            if (webHelper != null) {
                webHelper.nextPage();
            }
        } else if (id == R.id.right_btn_edit) {
            onEditClick();
        } else if (id == R.id.musicView) {
            // isPlaying is the controller's record of the last command sent, not the MediaPlayer's
            // real state, so the toggle flips that record.
            if (musicController.isPlaying()) {
                hideMusicIcon();
                musicController.pause();
            } else {
                showMusicIcon();
                musicController.play();
            }
        }
    }

    protected void onEditClick() {

    }

    protected void setupWebView(WebView webView) {
        this.webView = webView;
        if (webView != null) {
            // Without an "album" extra no helper is created, so webHelper stays null; the right
            // button and refresh then do nothing, and the music path resolves to null.
            AlbumTemplate album = (AlbumTemplate) getIntent().getSerializableExtra("album");
            if (album != null) {
                // The helper is created only once, and later calls reuse it with the WebView it
                // was first built on.
                if (webHelper == null) {
                    webHelper = new AlbumWebHelper(this, webView, new PageChromeClient(), new PageWebViewClient(), this);
                }
                loadAlbum(album, 0);
            }
        }
    }

    protected void loadAlbum(AlbumTemplate album, int page) {
        if (webHelper != null && album != null) {
            webHelper.loadAlbum(album, page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewGroup root = findViewById(R.id.root);
        // The WebView is detached from the root before destroy, and only if it still has a parent,
        // so a view that is already detached is left alone.
        if (root != null && null != webView && webView.getParent() != null) {
            root.removeView(webView);
            webView.destroy();
        }
        hideMusicIcon();
    }

    @Override
    public void onPageChanged(int imageIndex, int size, boolean hasElements) {
    }

    protected void closePage() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        ThemeUtils.applyTheme(activity);

        ThemeUtils.applyTopBar(activity, topBar);
        ThemeUtils.applyTextColor(activity, new TextView[]{titleView, rightEditButton});
        ThemeUtils.applyTextColor(activity, new TextView[]{rightButton});
        backButton.setImageResource(ThemeUtils.getBackIcon());
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        // Playback is first requested here, after the page reports ready, rather than in onCreate.
        showMusicIcon();
        musicController.play();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reloads the album state in the page and resolves the track again, so a saved
        // choice changed while the screen was stopped is picked up. openPath re-prepares the track
        // in the service, and resume then sends the replay command from position 0.
        if (webHelper != null) {
            webHelper.refresh();
        }
        showMusicIcon();
        String sound = AlbumWebHelper.resolveAlbumMusic(this, webHelper != null ? webHelper.getAlbum() : null);
        musicController.openPath(this, sound);
        musicController.resume(this);

    }

    private void showMusicIcon() {
        musicImage.setImageResource(R.drawable.album_music);
    }

    private void hideMusicIcon() {
        musicImage.setImageResource(R.drawable.album_music_close);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here pairs with onStart. The service must prepare the track again before it can
        // play, which onStart does through openPath.
        hideMusicIcon();
        musicController.stop();
    }


}
