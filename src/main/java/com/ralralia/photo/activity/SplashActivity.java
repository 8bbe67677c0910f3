/*
 * Opening screen that shows either a locally stored splash ad or a themed welcome picture, then
 * moves on to the gallery. initViews makes the choice, and it looks up an ad only when the network
 * is available. Both paths post MSG_NEXT to mHandler: the welcome view posts it at once, and the
 * ad posts it after SPLASH_DELAY. handCustomMessage turns that message into navigation. The
 * adShown and adClicked flags are read when the ad page is launched and again in onDestroy to
 * report ad statistics.
 */
package com.ralralia.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.ralralia.myphoto.R;
import com.ralralia.photo.app.GalleryActivity;
import com.ralralia.photo.ads.AdUploadManager;
import com.ralralia.photo.model.AdInfo;
import com.ralralia.photo.util.AppHelper;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.util.NetworkUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import hguhb.kbjkn.ohi.kuuk;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private static final String MIME_TYPE_IMAGE = "image/*";
    /**
     * Milliseconds an ad stays on screen before MSG_NEXT fires, unless the user taps the ad or the
     * skip button first.
     */
    private static final int SPLASH_DELAY = 500;
    private static final int MSG_NEXT = 100;

    private View baseLayout;
    private ImageView welcomeImage;
    private ImageView iconImage;
    private View bottomView;
    private ImageView adImage;
    private TextView skipButton;
    private AdInfo adInfo;

    /**
     * Set only by a tap on the ad image; navigateToGallery and onDestroy both read it.
     */
    private boolean adClicked = false;
    private boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kuuk.v(this);
        setContentView(R.layout.splash_activity_layout);
        // The stored theme (id 1 until the user picks another) is set here, before initViews reaches
        // showWelcome, which reads the theme to pick the welcome image.
        ThemeUtils.setTheme(mContext, ThemeUtils.getTheme(mContext));

        initViews();

        MobclickAgent.openActivityDurationTrack(false);

        AdUploadManager.getInstance(mContext).uploadIfNeeded();
    }

    @Override
    protected void handCustomMessage(Message msg) {
        switch (msg.what) {
            // Every path that posts MSG_NEXT ends here. navigateToGallery starts the next screen,
            // and the fade pair replaces the default transition as this activity closes.
            case MSG_NEXT:
                navigateToGallery();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    private void navigateToGallery() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("default_sp_file_name", Context.MODE_PRIVATE);
        boolean isFirstEnter = sharedPreferences.getBoolean("guide_enter_flag_name", true);
        Intent intent = new Intent(this, GalleryActivity.class);
        // Together these two flags bring an existing gallery instance to the top instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The ad page opens only when the ad was tapped and has a non-empty link. The gallery
        // intent comes first in the array, so it sits beneath the ad page and is where the back
        // button lands.
        if (adClicked && adInfo != null && !TextUtils.isEmpty(adInfo.linkUrl)) {
            AdUploadManager.getInstance(mContext).reportAdClicked(adInfo.id);
            Intent adIntent = new Intent(this, ADShowActivity.class);
            adIntent.putExtra("ad_link_url", adInfo.linkUrl);
            startActivities(new Intent[]{intent, adIntent});
        } else {
            startActivity(intent);
        }
        finish();
    }

    private void initViews() {
        iconImage = findViewById(R.id.icon_iv);
        welcomeImage = findViewById(R.id.iv_welcomemiddle);
        bottomView = findViewById(R.id.splash_bottom_view);
        adImage = findViewById(R.id.activity_iv);
        skipButton = findViewById(R.id.pass_activity);

        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        baseLayout = findViewById(R.id.splash_base_layout);
        // Without a network no ad is fetched, so adInfo stays null and the welcome view is shown.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (networkAvailable) {
            adInfo = AdUploadManager.getInstance(mContext).getReadySplash();
        }
        if (adInfo != null) {
            showAd(adInfo);
        } else {
            showWelcome();
        }
    }

    private void showWelcome() {
        ThemeUtils.applyBackground(this, baseLayout);
        welcomeImage.setVisibility(View.VISIBLE);
        iconImage.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        // Theme id 0 picks the light welcome images and any other id picks the dark ones, each in
        // a Simplified Chinese or English variant.
        if (ThemeUtils.getTheme(this) == 0) {
            welcomeImage.setImageResource(AppHelper.isSimplifiedChinese() ? R.drawable.welcomecn : R.drawable.welcomeen);
        } else {
            welcomeImage.setImageResource(AppHelper.isSimplifiedChinese() ? R.drawable.welcomecn_dark : R.drawable.welcomeen_dark);
        }
        iconImage.setImageResource(R.drawable.flower);
        // This path has no delay: the message is posted at once, so the welcome view stays only
        // until the message is handled.
        mHandler.sendEmptyMessage(MSG_NEXT);
    }

    private void showAd(AdInfo ad) {
        welcomeImage.setVisibility(View.GONE);
        iconImage.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        adImage.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        // The flag is set before the image loads, so the ad counts as shown whether or not its
        // file displays.
        adShown = true;
        // The stored image path is wrapped as a file URI, so the ad image comes from local storage
        // rather than the network.
        ImageLoaderConfigs.getLoader(this).displayImage(ImageDownloader.Scheme.FILE.wrap(ad.imagePath), new ImageViewAware(adImage));
        AppSettings.setLastAdShowTime(this, System.currentTimeMillis());
        int type = ad.type;
        AdUploadManager.getInstance(mContext).reportAdShown(ad.id);
        mHandler.sendEmptyMessageDelayed(MSG_NEXT, SPLASH_DELAY);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_iv) {
            // Removing the pending delayed message first keeps the old timer from firing a second
            // MSG_NEXT after this one.
            mHandler.removeMessages(MSG_NEXT);
            adClicked = true;
            mHandler.sendEmptyMessage(MSG_NEXT);
        } else if (viewId == R.id.pass_activity) {
            mHandler.removeMessages(MSG_NEXT);
            mHandler.sendEmptyMessage(MSG_NEXT);
        }
    }


    @Override
    protected void onDestroy() {
        // Statistics go out only for an ad that was shown or tapped, with each flag sent as 1 or
        // 0. For example, an ad that was shown and then skipped reports (id, 1, 0).
        if (adInfo != null && (adShown || adClicked)) {
            AdUploadManager.getInstance(mContext).reportAdStats(adInfo.id, adShown ? 1 : 0, adClicked ? 1 : 0);
        }
        super.onDestroy();
    }
}
