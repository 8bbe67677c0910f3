/*
 * Lets the user crop an image named by the launching intent and set the result as wallpaper.
 * onCreate decodes the image, reads the screen size and selects the common tab, and the activity
 * finishes at once if nothing can be decoded. setTab locks the crop frame to the chosen tab's
 * target aspect ratio. The OK button crops and scales the image, then hands it to WallpaperHelper
 * together with messageHandler. dispatchMessage reacts to codes 102, 103 and 111 by closing or
 * showing the loading dialog and toasting the result.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.manager.WallpaperHelper;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.wallpaperclient.util.MediaFileUtils;
import com.torrorex.wallpaperclient.util.ToastUtils;
import com.edmodo.cropper.CropImageView;

/**
 * Crops the image passed in the intent and sets it as wallpaper.
 */
public class WallpaperProviderActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout rootLayout;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private TextView commonTab;
    private TextView rollTab;
    private Button cancelButton;
    private Button okButton;
    private CropImageView cropView;

    /**
     * Full decoded image shown in the crop view; it stays null when decoding fails.
     */
    private Bitmap sourceBitmap;
    private int screenWidth;
    private int screenHeight;
    /**
     * Roll frame size, set in onCreate: 1.2 times the screen height wide and the screen height
     * tall.
     */
    private int rollWidth;
    private int rollHeight;

    /**
     * Index of the highlighted tab, either commonTabIndex or rollTabIndex; onClick uses it to
     * choose how the crop is scaled.
     */
    private int currentTab = 0;
    private static final int commonTabIndex = 0;
    private static final int rollTabIndex = 1;

    /**
     * The target width of cropping.
     */
    int targetWidth;

    /**
     * The target height of cropping.
     */
    int targetHeight;

    LoadingDialog progressDialog;

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            // Success: the loading dialog is closed if it is showing, a toast appears and the
            // activity goes back. onBackPressed sits in a try, so a failure there is only logged.
            case 102:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.showShortToast(context,
                        AppResources.StringRes.toast_set_wallpaper_success);
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Failure: the dialog is closed and a failure toast is shown, but the activity stays
            // open.
            case 103:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.showShortToast(context,
                        AppResources.StringRes.toast_set_wallpaper_failed);
                break;
            // Any earlier loading dialog is closed and dropped first, so only one is on screen
            // before a fresh one is built and shown.
            case 111:
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
                progressDialog = new LoadingDialog(context, context.getResources().getString(AppResources.StringRes.process_text), 0, 30 * 1000);
                progressDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_wallpaper_provider);
        initUI();
        setUI();
        String path = MediaFileUtils.getPathFromIntent(getIntent(), context);
        // With a null or empty path nothing is decoded and the activity finishes below.
        if (path != null && !"".equals(path)) {
            try {
                // The catch covers Error as well as Exception. An out-of-memory error while
                // decoding therefore leaves sourceBitmap null, and the activity finishes below
                // instead of crashing.
                sourceBitmap = BitmapFactory.decodeFile(path);
            } catch (Exception | Error e) {
                Log.e("Exception", e.getMessage(), e);
            }
            if (sourceBitmap == null) {
                finish();
            } else {

                cropView.setImageBitmap(sourceBitmap);
                WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
                screenWidth = wm.getDefaultDisplay().getWidth();
                screenHeight = wm.getDefaultDisplay().getHeight();
                // Example: a 1080×1920 screen gives a roll frame of 2304×1920, wider than the
                // screen, while the common frame stays 1080×1920.
                rollWidth = (int)(screenHeight * 1.2);
                rollHeight = screenHeight;
                // This must follow the size reads, because setTab copies these sizes into
                // targetWidth and targetHeight for the crop frame.
                setTab(commonTabIndex);
                applyTheme();
            }
        } else {
            finish();
        }
    }

    private void initUI() {
        rootLayout = findViewById(AppResources.IdRes.layout_root);
        headerLayout = findViewById(AppResources.IdRes.layout_header_wallpaper);
        titleView = findViewById(AppResources.IdRes.wallpaper_client_tv_title);
        commonTab = findViewById(AppResources.IdRes.tv_wallpaper_common);
        rollTab = findViewById(AppResources.IdRes.tv_wallpaper_roll);
        cancelButton = findViewById(AppResources.IdRes.btn_wallpaper_cancel);
        okButton = findViewById(AppResources.IdRes.btn_wallpaper_ok);
        cropView = findViewById(AppResources.IdRes.CropImageView);

        commonTab.setOnClickListener(this);
        rollTab.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void setUI() {
        headerLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.white));
        titleView.setText(AppResources.StringRes.txt_sort_set_wallpaper);
        commonTab.setOnClickListener(this);
        rollTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.wallpaper_client_iv_left) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.tv_wallpaper_common) {
            setTab(commonTabIndex);
        } else if (v.getId() == AppResources.IdRes.tv_wallpaper_roll) {
            setTab(rollTabIndex);
        } else if (v.getId() == AppResources.IdRes.btn_wallpaper_cancel) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.btn_wallpaper_ok) {
            WallpaperHelper helper = WallpaperHelper.getInstance(context);
            // The desired size comes from WallpaperHelper. If either side is zero or negative, the
            // common-tab crop is used unscaled.
            int desiredWidth = helper.getDesiredWidth();
            int desiredHeight = helper.getDesiredHeight();
            Bitmap bitmap = null;
            if (currentTab == commonTabIndex) {
                if (cropView != null) {
                    bitmap = desiredWidth > 0 && desiredHeight > 0 ? Bitmap.createScaledBitmap(cropView.getCroppedImage(), desiredWidth, desiredHeight, true) : cropView.getCroppedImage();
                }
            } else {
                if (cropView != null) {
                    bitmap = cropView.getCroppedImage();
                }
                // Roll crops are scaled to the roll target, which is 1.2 times the screen height
                // wide by the screen height tall.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                // createScaledBitmap can return the source bitmap itself when the size already
                // matches. Only when a new bitmap was made is the unscaled crop recycled and
                // replaced.
                if (bitmap != scaledBitmap && scaledBitmap != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = scaledBitmap;
                }
            }
            helper.setWallpaper(bitmap, messageHandler);
        }
    }

    /**
     * Highlights the chosen tab's label and stores that tab's frame size as the target. It then
     * locks the crop frame to that aspect ratio, so only regions of that shape can be selected.
     */
    private void setTab(int tab) {
        currentTab = tab;
        commonTab.setTextColor(getResources().getColor(currentTab == commonTabIndex ?
                AppResources.ColorRes.btn_clicked :
                AppResources.ColorRes.white));
        rollTab.setTextColor(getResources().getColor(currentTab == rollTabIndex ?
                AppResources.ColorRes.btn_clicked :
                AppResources.ColorRes.white));

        if(currentTab == commonTabIndex) {
            targetWidth  = screenWidth;
            targetHeight = screenHeight;
        } else {
            targetWidth  = rollWidth;
            targetHeight = rollHeight;
        }
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(targetWidth, targetHeight);
    }


    /**
     * The theme is initialised before its backgrounds and title colour are applied to the root,
     * header and title views.
     */
    private void applyTheme() {

        ThemeUtils.initTheme(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyHeaderBackground(context, headerLayout);
        ThemeUtils.applyTitleTextColors(context, new TextView[]{titleView});
    }
}
