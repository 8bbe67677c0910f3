/*
 * Password-reset screen where the user proves ownership by selecting the right folders from a
 * grid. onCreate binds views, calls PrivacyFiles.findRoots, shows a loading dialog and starts
 * PwdResetLoadTask on a new thread; the activity passes itself to that task, to PwdResetBlurTask
 * and to a PwdResetHandler. checkResetAnswer reads folders and requiredCount: the exact number of
 * selected folders, all marked correct, sets PrivacyConfig.resetDone and finishes. Wrong answers
 * are counted per day in SecurityPrefs, and the screen closes at 10 failures.
 */
package com.torrorex.photo.privacylib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.adapter.SelectPicAdapter;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.ExifDateUtils;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.FolderItem;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PwdResetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 【RootLayout】根布局
     */
    View rootLayout;
    GridView photoGrid;
    ImageView backButton;
    TextView titleView;
    TextView rightText;
    ImageView rightButton;
    Button sureButton;
    TextView resetLabel;
    LinearLayout headerLayout;
    SelectPicAdapter gridAdapter;

    Bitmap[] thumbnails;
    /**
     * Exact number of folders the user must select; checkResetAnswer rejects any other count.
     */
    int requiredCount;

    DialogManager loadingDialog;

    private final int typeAll = 0;
    private final int typeImage = 1;
    private final int typeVideo = 2;
    private final int typeGif = 3;

    List<MediaItem> vaultCopies = new ArrayList<>();
    List<MediaItem> publicCopies = new ArrayList<>();
    List<MediaItem> vaultMedia = new ArrayList<>();
    List<MediaItem> publicMedia = new ArrayList<>();

    List<MediaItem> selectedMedia = new ArrayList<>();
    List<MediaItem> otherMedia = new ArrayList<>();
    /**
     * checkResetAnswer reads each entry's selected and correct flags.
     */
    List<FolderItem> folders = new ArrayList<>();

    /**
     * Handler bound to this activity, created when the instance is constructed.
     */
    Handler handler = new PwdResetHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyLibResources.Layout2.activity_pwd_reset);
        loadingDialog = new DialogManager(context);
        rootLayout = findViewById(PrivacyLibResources.Id.layout_root_pwd_reset);
        photoGrid = findViewById(PrivacyLibResources.Id.gridView);
        backButton = findViewById(PrivacyLibResources.Id.iv_left);
        titleView = findViewById(PrivacyLibResources.Id.tv_title);
        rightText = findViewById(PrivacyLibResources.Id.tv_right);
        rightButton = findViewById(PrivacyLibResources.Id.iv_right);
        sureButton = findViewById(PrivacyLibResources.Id.btn_sure);
        resetLabel = findViewById(PrivacyLibResources.Id.tv_reset_lable);
        headerLayout = findViewById(PrivacyLibResources.Id.layout_header);

        // This selector is replaced by the theme's back icon in onResume.
        backButton.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        rightButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleView.setText(PrivacyLibResources.String.txt_pwd_reset);
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // resetLabel is also passed to ThemeUtils.applyTextColors in onResume.
        resetLabel.setTextColor(getResources().getColor(PrivacyLibResources.Color2.paopao));

        // Storage roots are located before the loading dialog appears and the background load
        // starts.
        PrivacyFiles.findRoots(context);
        loadingDialog.showLoading();
        loadAlbums();
    }

    void loadAlbums(){
        // Each call starts a new thread, so loading never runs on the UI thread.
        Thread thread = new Thread(new PwdResetLoadTask(this));
        thread.start();
    }

    /**
     * Case-sensitive exact match that also accepts each type wrapped in double quotes; null gives
     * false.
     */
    public boolean isImageMime(String mime) {
        if ("image/jpeg".equals(mime)
                || "image/png".equals(mime)
                || "image/jpeg".equals(mime)
                || "image/x-ms-bmp".equals(mime)
                || "image/gif".equals(mime)
                || "\"image/jpeg\"".equals(mime)
                || "\"image/png\"".equals(mime)
                || "\"image/x-ms-bmp\"".equals(mime)
                || "\"image/gif\"".equals(mime)) {

            return true;
        }
        return false;
    }
    public void refreshList() {
        // Starts PwdResetBlurTask on its own new thread each time.
        new Thread(new PwdResetBlurTask(this)).start();
    }

    void checkResetAnswer() {
        List<FolderItem> picked = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).selected) {
                picked.add(folders.get(i));
            }
        }
        // Only an exact count is judged: with requiredCount 3 and 2 picked, a toast repeats the
        // count and no failed attempt is recorded.
        if (picked.size() == requiredCount) {
            boolean allPassed = true;
            for (int i = 0; i < picked.size(); i++) {
                if (!picked.get(i).correct) {
                    allPassed = false;
                }
            }
            if (allPassed) {
                PrivacyConfig.resetDone = true;
                finish();
            } else {
                // Both dates are parsed with pattern "yyyy.M.d"; if either parse returns null,
                // both times stay 0 and the new-day branch is skipped.
                String lastResetDay = SecurityPrefs.getResetDate(context);
                String currentDay = ExifDateUtils.formatDateDot(new Date());
                Date resetDate = ExifDateUtils.parseDate("yyyy.M.d", lastResetDay);
                Date currentDate = ExifDateUtils.parseDate("yyyy.M.d", currentDay);
                long resetTime = 0;
                long currentTime = 0;
                if (resetDate != null && currentDate != null) {
                    resetTime = resetDate.getTime();
                    currentTime = currentDate.getTime();
                }
                // The first failure on a later day restarts the count at 1 for today and reports 9
                // attempts left.
                if (currentTime > resetTime) {
                    SecurityPrefs.setResetDate(context, currentDay);
                    SecurityPrefs.setResetNum(context, 1);
                    ToastUtils.showShort(context, getString(PrivacyLibResources.String.txt_reset_sure_error_num, 9));
                    return;
                }
                // On the same day the stored count grows by one: at 3 it becomes 4 and the toast
                // shows 10 - 4 = 6 left; reaching or already being at 10 closes the screen.
                int num = SecurityPrefs.getResetNum(context);
                if (num == 10) {
                    ToastUtils.showShort(context, getString(PrivacyLibResources.String.txt_reset_sure_error));
                    finish();
                } else {
                    num++;
                    SecurityPrefs.setResetNum(context, num);
                    if (num == 10) {
                        ToastUtils.showShort(context, getString(PrivacyLibResources.String.txt_reset_sure_error));
                        finish();
                    } else {
                        ToastUtils.showShort(context, getString(PrivacyLibResources.String.txt_reset_sure_error_num, 10 - num));
                    }
                }
            }
        } else {
            ToastUtils.showShort(context, getString(PrivacyLibResources.String.txt_reset_num, requiredCount));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == PrivacyLibResources.Id.iv_left) {
            onBackPressed();

        } else if (id == PrivacyLibResources.Id.btn_sure) {
            checkResetAnswer();

        }
    }

    /**
     * loadImageSync blocks the calling thread until the file is decoded at about 200x200, so it
     * belongs on a background thread.
     */
    final Bitmap loadThumbnail(String path) {

        return ImageLoaderConfigs.getLoader(this).loadImageSync(
                ImageDownloader.Scheme.FILE.wrap(path),
                new ImageSize(200, 200),
                ImageLoaderConfigs.getSmallOptions());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshThemeViews();
    }

    /**
     * Reapplies theme state on every resume to the root, header, title, label and back icon.
     */
    private void refreshThemeViews() {
        ThemeUtils.init(context);
        ThemeUtils.applyRootBackground(context, rootLayout);
        ThemeUtils.applyHeaderBackground(context, headerLayout);
        ThemeUtils.applyTextColors(context, new TextView[]{titleView, resetLabel});
        backButton.setImageResource(ThemeUtils.getBackIcon());

    }


}
