/*
 * Settings screen built from a fixed set of rows, each bound once by setupRow to an ItemHolder
 * kept in the row's tag. Clicks go through onClick, which opens another activity, flips a stored
 * flag, or starts background work. The cache and update jobs run on plain threads and send their
 * results through mHandler to handCustomMessage, which updates the row text and stops the spinning
 * icon. setupRow also copies many holder views into fields that applyTheme restyles on every
 * onResume, so every row must be set up in onCreate before the first resume.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.PwdResetActivity;
import com.torrorex.wallpaperclient.util.ShortcutUtils;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;
import com.ralralia.myphoto.R;
import com.ralralia.photo.CacheItem;
import com.ralralia.photo.dialog.UpdateDialog;
import com.ralralia.photo.model.UpdateInfo;
import com.ralralia.photo.util.NetworkUtil;
import com.ralralia.photo.util.PackageUtils;
import com.ralralia.photo.util.ShareHelper;
import com.ralralia.photo.util.StatEvents;
import com.ralralia.photo.util.StorageUtils2;
import com.ralralia.photo.util.UpdateChecker;
import com.ralralia.photo.util.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Row clicks all come to this activity's onClick, which is registered as the listener for every
 * row and for the back icon.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    // ////////////////////////////////////////////////////////////////////////////
    // constants
    // /////////////////////////////////////////////////////////////////////////
    private final static int MSG_REFRESH_CACHE = 1;
    private final static int MSG_DELETE_CACHE_COMPLETE = 2;
    /**
     * Package-visible, unlike the other two codes, so code elsewhere in the package can post the
     * update result; msg.obj must be the response String or null.
     */
    final static int MSG_UPDATE_CHECK_COMPLETE = 5;

    // /////////////////////////////////////////////////////////////////////////
    // members
    // /////////////////////////////////////////////////////////////////////////
    private long cacheSize;
    /**
     * Replaced by a new dialog each time an update result reports a newer version.
     */
    private UpdateDialog updateDialog;
    private ImageView updateImageView;
    private ImageView cacheImageView;

    /**
     * Set when clearCache or startUpdateCheck starts the spinning icon, and stopped by
     * handCustomMessage; stays null until the first run, which is why each stop is guarded.
     */
    private AnimationDrawable updateAnimation;
    private AnimationDrawable cacheAnimation;
    /**
     * Theme id read when the theme row is set up; checkThemeChange compares the stored theme
     * against it and overwrites it.
     */
    private int lastThemeId;

    // ////////////////////////////////////////////////////////////////////////
    // UI
    // //////////////////////////////////////////////////////////////////////////
    View recommendRow;
    /**
     * Rows of the settings list; each gets its ItemHolder tag from setupRow, and several are
     * hidden in onCreate but are still wired to onClick.
     */
    View pwdSettingRow;
    View shareRow;
    View helpRow;
    View cacheRow;
    View pwdResetRow;
    View slimRow;
    View similarRow;
    View checkRow;
    View feedbackRow;
    View themeRow;
    View oneKeyRow;
    View thanksRow;
    // ////////////////////////////title
    LinearLayout headerLayout;
    LinearLayout rootLayout;

    ImageView backIcon;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;
    // ///////////////////////////line
    View dividerFirst;
    View dividerSecond;
    View dividerThird;
    View divider3;
    View divider4;
    View divider5;
    View divider6;
    View divider7;
    View divider8;
    View divider9;
    View divider10;
    View divider11;
    View divider12;

    /**
     * Views copied out of row holders by setupRow so applyTheme can restyle them without looking
     * the tags up again.
     */
    TextView thanksTitle, similarToast, slimToast;
    TextView similarTitle, slimTitle;
    ImageView similarIcon, slimIcon, thanksIcon;
    ImageView thanksArrow, helpArrow, feedbackArrow, recommendArrow, themeArrow;

    TextView declareTitle, declareContent;

    // //////////////////////////////////////////share
    ImageView shareIcon;
    TextView shareTitle;
    // /////////////////////////////////////help
    ImageView helpIcon;
    TextView helpTitle;
    // //////////////////////////////////feedback
    ImageView feedbackIcon;
    TextView feedbackTitle;
    // /////////////////////////////////////////version_check
    ImageView updateRowIcon;
    TextView updateTitle;
    // /////////////////////////////////////////recommend
    ImageView recommendIcon;
    TextView recommendTitle;

    // /////////////////////////////one key
    ImageView wallpaperIcon;
    TextView wallpaperTitle, themeValue, themeTitle;

    ImageView themeIcon;

    /**
     * Reused by the onClick branches that open the lock, reset, theme and thanks screens; the
     * other branches build a local Intent instead.
     */
    Intent intent;

    /**
     * The results of the background jobs are applied to the views here rather than on the worker
     * threads that produced them.
     */
    @Override
    protected void handCustomMessage(Message msg) {
        super.handCustomMessage(msg);
        if (MSG_REFRESH_CACHE == msg.what) {
            // cacheSize was written by refreshCacheSize's thread; zero covers both an empty folder
            // and one that could not be listed, and both show the no-cache tip.
            ItemHolder holder = (ItemHolder) cacheRow.getTag();
            if (cacheSize > 0) {
                holder.value.setText(Formatter.formatFileSize(mContext, cacheSize));
            } else {
                holder.value.setText(getString(R.string.tip_no_cache));
            }
        } else if (MSG_DELETE_CACHE_COMPLETE == msg.what) {
            // The animation exists only after clearCache has run; when it does, the static cache
            // icon replaces the spinning one.
            if (null != cacheAnimation) {
                cacheAnimation.stop();
                if (null != cacheImageView)
                    cacheImageView.setImageResource(R.drawable.cache);
            }
            ItemHolder holder = (ItemHolder) cacheRow.getTag();
            holder.value.setText(getString(R.string.tip_no_cache));
            // msg.obj is the Long that clearCache measured before deleting, so a cache of
            // 2,097,152 bytes gives a toast with that size formatted; unboxing fails if obj is
            // null.
            long size = (Long) msg.obj;
            ToastUtil.show(mContext,
                    getString(R.string.tip_clear, Formatter.formatFileSize(mContext, size)));

        } else if (MSG_UPDATE_CHECK_COMPLETE == msg.what) {
            if (null != updateAnimation) {
                updateAnimation.stop();
                if (null != updateImageView)
                    updateImageView.setImageResource(R.drawable.update);
            }
            // A null or empty response means the check returned nothing, and applyUpdateInfo
            // reports that as no update.
            String result = (String) msg.obj;
            applyUpdateInfo(result);
        }
    }

    /**
     * Three outcomes end in the same no-update toast: a null or empty response, a response
     * UpdateChecker cannot parse, and a version that is not newer than the installed one.
     */
    private void applyUpdateInfo(String response) {
        if (null == response || "".equals(response)) {
            ToastUtil.show(mContext, R.string.tip_no_update);
            return;
        }
        UpdateInfo info = UpdateChecker.parseUpdateInfo(response);
        if (null == info) {
            ToastUtil.show(mContext, R.string.tip_no_update);
            return;
        }
        int versionCode = PackageUtils.getVersionCode(mContext);
        // The check is strictly greater: with installed versionCode 12, a response of 13 opens the
        // dialog, while 12 or 11 shows the toast.
        if (info.getVersionCode() > versionCode) {
            showUpdateDialog(info);
        } else {
            ToastUtil.show(mContext, R.string.tip_no_update);
        }
    }

    /**
     * The dialog is always built but shown only while the activity is not finishing, because the
     * result can arrive after the user has left the screen and showing a dialog on a finishing
     * window can fail.
     */
    private void showUpdateDialog(UpdateInfo info) {
        updateDialog = new UpdateDialog(mContext, info, true);
        if (!this.isFinishing()) {
            updateDialog.show();
        }
    }

    /**
     * Looks up the header and the rows, wires every row to onClick, binds each row by index
     * through setupRow, then starts the cache count. The QR image copy runs first, synchronously
     * on the calling thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        copyQrCodeFromAssets();
        rootLayout = findViewById(R.id.layout_root_setting);
        headerLayout = findViewById(R.id.layout_header);
        backIcon = findViewById(R.id.iv_left);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);

        pwdSettingRow = findViewById(R.id.layout_pwd_setting);
        // Hidden rows still get listeners and go through setupRow below, so the holder fields that
        // applyTheme reads are filled for them too.
        pwdSettingRow.setVisibility(View.GONE);
        recommendRow = findViewById(R.id.layout_recommendation);
        declareTitle = findViewById(R.id.tv_declare_title);
        declareContent = findViewById(R.id.tv_declare_content);

        shareRow = findViewById(R.id.layout_share);
        feedbackRow = findViewById(R.id.layout_feedback);
        helpRow = findViewById(R.id.layout_help);
        cacheRow = findViewById(R.id.layout_cache);
        pwdResetRow = findViewById(R.id.layout_pwd_reset);
        pwdResetRow.setVisibility(View.GONE);
        slimRow = findViewById(R.id.layout_slim);
        slimRow.setVisibility(View.GONE);
        similarRow = findViewById(R.id.layout_similar);
        similarRow.setVisibility(View.GONE);
        checkRow = findViewById(R.id.layout_check);
        themeRow = findViewById(R.id.layout_theme);
        oneKeyRow = findViewById(R.id.layout_one_key);
        thanksRow = findViewById(R.id.layout_thank);

        divider3 = findViewById(R.id.view_line_3);
        divider4 = findViewById(R.id.view_line_4);
        divider5 = findViewById(R.id.view_line_5);
        divider6 = findViewById(R.id.view_line_6);
        divider7 = findViewById(R.id.view_line_7);
        divider8 = findViewById(R.id.view_line_8);
        divider9 = findViewById(R.id.view_line_9);
        divider10 = findViewById(R.id.view_line_10);
        divider11 = findViewById(R.id.view_line_11);
        divider12 = findViewById(R.id.view_line_12);
        pwdSettingRow.setOnClickListener(this);
        recommendRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        helpRow.setOnClickListener(this);
        cacheRow.setOnClickListener(this);
        pwdResetRow.setOnClickListener(this);
        slimRow.setOnClickListener(this);
        similarRow.setOnClickListener(this);
        checkRow.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        themeRow.setOnClickListener(this);
        oneKeyRow.setOnClickListener(this);
        thanksRow.setOnClickListener(this);
        // The index selects a branch in setupRow; no branch exists for 7 and no row here uses it.
        setupRow(pwdSettingRow, 0);
        setupRow(recommendRow, 1);
        setupRow(feedbackRow, 2);
        setupRow(cacheRow, 3);
        setupRow(checkRow, 4);
        setupRow(shareRow, 5);
        setupRow(pwdResetRow, 6);
        setupRow(helpRow, 8);
        setupRow(slimRow, 9);
        setupRow(similarRow, 10);
        setupRow(themeRow, 11);
        setupRow(oneKeyRow, 12);

        setupRow(thanksRow, 13);

        headerLayout.setBackgroundResource(R.color.white);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleText.setText(R.string.txt_setting);
        backIcon.setImageResource(R.drawable.btn_back_selector);

        // Hidden after setupRow(themeRow, 11), so lastThemeId is still initialised from the current
        // theme.
        themeRow.setVisibility(View.GONE);
        // Starts a background count; the cache row shows a size only once MSG_REFRESH_CACHE
        // arrives.
        refreshCacheSize();
    }

    /**
     * Binds the row's holder and sets its icon, title and visibility by row index.
     */
    private void setupRow(View row, int index) {
        // Reusing the tag stops a second call for the same row from searching its views again;
        // every row is searched with the same child ids.
        ItemHolder holder = (ItemHolder) row.getTag();
        if (null == holder) {
            holder = new ItemHolder();
            holder.icon = row.findViewById(R.id.iv_icon);
            holder.title = row.findViewById(R.id.tv_title);
            holder.toast = row.findViewById(R.id.tv_toast);
            holder.rightLayout = row.findViewById(R.id.layout_right);
            holder.arrow = row.findViewById(R.id.iv_right);
            holder.value = row.findViewById(R.id.tv_right);
            row.setTag(holder);
        }
        // Background and title colour are reset on every call, whatever the index.
        row.setBackgroundResource(R.drawable.bg_setting_item_selector);
        holder.title.setTextColor(getResources().getColor(R.color.color_setting_text));
        // Each branch sets the icon and title, and for rows that applyTheme restyles it also
        // copies the holder views into fields; indices 0 and 6 store no fields, so applyTheme
        // never touches those rows' icons.
        if (0 == index) {
            holder.icon.setImageResource(R.drawable.privacysettings);
            holder.title.setText(R.string.title_private_setting);
            holder.value.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
        } else if (1 == index) {
            holder.icon.setImageResource(R.drawable.recommendapplication);
            holder.title.setText(R.string.txt_title_recommend);
            holder.value.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            recommendArrow = holder.arrow;
            recommendIcon = holder.icon;
            recommendTitle = holder.title;
        } else if (2 == index) {
            holder.icon.setImageResource(R.drawable.opinion);
            holder.title.setText(R.string.menu_feedback_btn);
            holder.value.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            feedbackIcon = holder.icon;
            feedbackTitle = holder.title;
            feedbackArrow = holder.arrow;
        } else if (3 == index) {
            // Stored so that clearCache can swap this icon for the animation and handCustomMessage
            // can put it back.
            cacheImageView = holder.icon;
            holder.icon.setImageResource(R.drawable.cache);
            holder.title.setText(R.string.btn_clear);
            holder.arrow.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (4 == index) {
            updateImageView = holder.icon;
            holder.icon.setImageResource(R.drawable.update);
            holder.title.setText(R.string.btn_upgrade);
            // Shows the installed version name with a prefix, so a name of 2.1 reads "V 2.1"; the
            // arrow is hidden because a click here starts a check in place.
            String version = "V " + PackageUtils.getVersionName(mContext);
            holder.value.setText(version);
            holder.arrow.setVisibility(View.GONE);
            updateRowIcon = holder.icon;
            updateTitle = holder.title;
        } else if (5 == index) {
            holder.icon.setImageResource(R.drawable.shareapplication);
            holder.title.setText(R.string.btn_share);
            holder.rightLayout.setVisibility(View.GONE);
            shareIcon = holder.icon;
            shareTitle = holder.title;
        } else if (6 == index) {
            holder.icon.setImageResource(R.drawable.reset);
            holder.title.setText(R.string.txt_pwd_reset);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (8 == index) {
            holder.icon.setImageResource(R.drawable.help);
            holder.title.setText(R.string.use_help);
            holder.rightLayout.setVisibility(View.VISIBLE);
            helpIcon = holder.icon;
            helpTitle = holder.title;
            helpArrow = holder.arrow;

        } else if (9 == index) {
            holder.icon.setImageResource(R.drawable.ic_slim);
            holder.title.setGravity(Gravity.BOTTOM);
            holder.title.setText(R.string.setting_slim);
            holder.toast.setText(R.string.setting_toast);
            holder.toast.setVisibility(View.VISIBLE);
            // clicked is false here, so this only draws the stored slim setting and does not
            // change it.
            updateToggle(CacheItem.Big, false, holder.arrow);
            holder.rightLayout.setVisibility(View.VISIBLE);
            slimIcon = holder.icon;
            slimTitle = holder.title;
            slimToast = holder.toast;
        } else if (10== index) {
            holder.icon.setImageResource(R.drawable.ic_similar);
            holder.title.setGravity(Gravity.BOTTOM);
            holder.title.setText(R.string.setting_similar);
            holder.toast.setText(R.string.setting_toast);
            holder.toast.setVisibility(View.VISIBLE);
            updateToggle(CacheItem.Similar, false, holder.arrow);
            holder.rightLayout.setVisibility(View.VISIBLE);
            similarIcon = holder.icon;
            similarTitle = holder.title;
            similarToast = holder.toast;
        } else if (11 == index) {
            holder.icon.setImageResource(R.drawable.help);
            holder.title.setText(R.string.txt_model_theme);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);

            // Recorded at setup so that checkThemeChange can later tell whether the stored theme
            // has changed.
            lastThemeId = ThemeUtils.getThemeId(mContext);
            themeIcon = holder.icon;
            themeTitle = holder.title;
            themeValue = holder.value;
            themeArrow = holder.arrow;
        } else if (12 == index) {
            holder.icon.setImageResource(R.drawable.help);
            holder.title.setText(R.string.setting_change_wallpaper_short_cut);
            holder.rightLayout.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);

            wallpaperIcon = holder.icon;
            wallpaperTitle = holder.title;
        } else if (13 == index) {
            // No icon image is set for this row; thanksIcon gets its image only when applyTheme
            // runs.
            holder.title.setText(R.string.title_thanks);
            holder.value.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            thanksIcon = holder.icon;
            thanksTitle = holder.title;
            thanksArrow = holder.arrow;
        }

    }

    // ///////////////////////////////////////////////////////////////////////////
    // inner class
    // ///////////////////////////////////////////////////////////////////////////

    class ItemHolder {
        /**
         * Views found inside one row by setupRow and kept as that row's tag; value is the
         * right-hand text that shows the cache size and the version.
         */
        ImageView icon;
        TextView title;
        TextView toast;
        ImageView arrow;
        TextView value;
        View rightLayout;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // override methods
    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the branches are independent, and several record a
        // StatEvents entry before acting.
        int id = v.getId();

        if (id == R.id.layout_feedback) {
            StatEvents.recordFunction(mContext, StatEvents.startSettingFeedbackActivity);
            Intent intent = new Intent(SettingActivity.this, RalraLiaFeedbackActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.layout_recommendation) {
            StatEvents.recordFunction(mContext, StatEvents.startSettingRecommendAppActivity);
            Intent intent = new Intent(SettingActivity.this, RecommendAppActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.layout_cache) {
            clearCache();
        }

        else if (id == R.id.layout_check) {
            StatEvents.recordFunction(mContext, StatEvents.startSettingUpdateActivity);
            // Without a network the check is not started and only the no-network tip appears.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                startUpdateCheck();
            } else {
                ToastUtil.show(mContext, R.string.tip_update_no_wifi);
            }

        } else if (id == R.id.layout_help) {
            StatEvents.recordFunction(mContext, StatEvents.startSettingHelpActivity);
            Intent intent = new Intent(SettingActivity.this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_left) {
            onBackPressed();
        }

        else if (id == R.id.layout_pwd_setting) {
            intent = new Intent(mContext, LockActivity.class);
            intent.putExtra("start_lock_type", 4);
            startActivity(intent);
        }

        else if (id == R.id.layout_share) {
            StatEvents.recordFunction(mContext, StatEvents.startSettingShareActivity);
            shareApp();
        }

        else if (id == R.id.layout_pwd_reset) {
            intent = new Intent(mContext, PwdResetActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.layout_slim) {
            // Flips and saves the slim flag; setupRow has already set this row's tag in onCreate.
            ItemHolder holder = (ItemHolder) slimRow.getTag();
            if (null != holder) {
                updateToggle(CacheItem.Big, true, holder.arrow);
            }
        }

        else if (id == R.id.layout_similar) {
            ItemHolder holder = (ItemHolder) similarRow.getTag();
            if (null != holder) {
                updateToggle(CacheItem.Similar, true, holder.arrow);
            }
        }

        else if (id == R.id.layout_theme) {
            StatEvents.recordFunction(mContext, StatEvents.functionThemeChange);
            intent = new Intent(mContext, ThemeActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.layout_one_key) {
            StatEvents.recordFunction(mContext, StatEvents.functionCreateWallpaperShortCut);
            // Requests the shortcut, marks the one-key prompt as shown and then shows the toast,
            // in that order, whatever the outcome of addShortcut.
            ShortcutUtils.addShortcut(SettingActivity.this);
            WallpaperPrefs.markOneKeyShortCutShown(mContext);
            ToastUtil.show(mContext, R.string.txt_shortcut_exists);

        } else if (id == R.id.layout_thank) {
            intent = new Intent(mContext, ThanksActivity.class);
            intent.putExtra("INTENT_THINK_KEY",
                    "INTENT_THINK_VALUE_THINK");
            startActivity(intent);
        }
    }

    /**
     * Reads the stored flag for Big, or for any other item the Similar flag. When clicked is true
     * the flag is flipped and saved before the icon is drawn, so a stored true plus a click saves
     * false and shows ic_off, while clicked false only draws the stored state.
     */
    private void updateToggle(CacheItem item, boolean clicked, ImageView imageView) {
        boolean enabled;// true--对勾，false--叉号
        if (CacheItem.Big == item) {
            enabled = ScanCacheUtil.isSlimEnabled(mContext);
        } else {
            enabled = ScanCacheUtil.isSimilarEnabled(mContext);
        }
        if (clicked) {
            if (enabled) {
                enabled = false;
            } else {
                enabled = true;
            }
            if (CacheItem.Big == item) {
                ScanCacheUtil.setSlimEnabled(mContext, enabled);
            } else {
                ScanCacheUtil.setSimilarEnabled(mContext, enabled);
            }
        }

        imageView.setImageResource(enabled ? R.drawable.ic_on : R.drawable.ic_off);
    }

    /**
     * share app
     */
    private void shareApp() {
        // Checks for share targets first, so the share flow is not started when nothing can
        // receive it; the no-share tip appears instead.
        if (ShareHelper.queryShareTargets(mContext, true).isEmpty()) {
            ToastUtil.show(mContext, R.string.tip_no_share);
        } else {
            ShareHelper.startShare(mContext, null, null, null, null);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // utils
    // //////////////////////////////////////////////////////////////////////////

    /** Counts the app's cache folder in the background; MSG_REFRESH_CACHE shows the size on the cache row. */
    void refreshCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cacheSize is written on this worker thread and read by handCustomMessage after
                // the message is handled.
                cacheSize = sizeOf(getCacheDir());
                mHandler.sendEmptyMessage(MSG_REFRESH_CACHE);
            }
        }).start();
    }

    /** Empties the app's cache folder in the background; MSG_DELETE_CACHE_COMPLETE carries the bytes freed. */
    void clearCache() {
        // anim_update must be an animation-list drawable, otherwise the cast on the next line
        // throws.
        cacheImageView.setImageResource(R.drawable.anim_update);
        cacheAnimation = (AnimationDrawable) cacheImageView.getDrawable();
        cacheAnimation.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Measured before deletion so the toast reports what was there; files totalling
                // 300 KB lead to a toast for 300 KB.
                long freed = sizeOf(getCacheDir());
                // Only the folder's contents are removed; the cache folder itself stays.
                deleteContents(getCacheDir());
                // Zeroed so that later reads of cacheSize match the emptied folder.
                cacheSize = 0;
                mHandler.sendMessage(mHandler.obtainMessage(MSG_DELETE_CACHE_COMPLETE, Long.valueOf(freed)));
            }
        }).start();
    }

    /**
     * Recursive byte count. listFiles returns null for a plain file or a folder that cannot be
     * read, so a file adds its length and an unreadable path adds 0; a folder holding files of 100
     * and 200 bytes plus a subfolder holding 50 bytes totals 350.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Depth-first: each child's own contents are removed before child.delete(), because
     * File.delete only removes empty directories. dir itself is kept, and a failed delete only
     * returns false, which is ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Same spinning-icon setup as clearCache; handCustomMessage stops this animation when
     * MSG_UPDATE_CHECK_COMPLETE arrives.
     */
    void startUpdateCheck() {
        updateImageView.setImageResource(R.drawable.anim_update);
        updateAnimation = (AnimationDrawable) updateImageView.getDrawable();
        updateAnimation.start();
        new Thread(new SettingCacheRunnable(this)).start();
    }

    /**
     * Copies the bundled qrcode_1.png asset into the photo folder: an existing non-empty copy is
     * left alone, and a missing or zero-length file is written again. Any failure is only logged,
     * and the asset stream is closed in finally either way.
     */
    private void copyQrCodeFromAssets(){
        InputStream is =null;
        File file = new File(StorageUtils2.getPhotoCatPath(mContext),"qrcode_1.png");
        if(!file.exists() || file.length() == 0){
            try {
                is = mContext.getAssets().open("qrcode_1.png");
                StorageUtils2.writeStreamToFile(is, file);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(null != is){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Notifies listeners and restyles only when the stored theme differs from the last recorded
     * one. lastThemeId is updated first so repeated calls do nothing.
     */
    private void checkThemeChange() {
        int themeId = ThemeUtils.getThemeId(mContext);
        if (themeId != lastThemeId) {
            lastThemeId = themeId;

            ProgressNotifier.getInstance().notifyThemeChanged(lastThemeId);
            applyTheme();
        }
    }

    /**
     * apply theme
     */
    private void applyTheme() {
        // Restyles the screen through ThemeUtils. It dereferences the fields that setupRow copied,
        // so it must not run before onCreate has set up the rows.
        ThemeUtils.getThemeId(mContext);
        ThemeUtils.applyRootBackground(mContext, rootLayout);
        ThemeUtils.applyHeaderBackground(mContext, headerLayout);
        ThemeUtils.applyItemBackgrounds(mContext, pwdSettingRow, recommendRow, shareRow, helpRow, cacheRow, pwdResetRow,
                slimRow, similarRow, checkRow, feedbackRow, themeRow, oneKeyRow, thanksRow);
        ThemeUtils.applyTitleTextColor(
                mContext,
                new TextView[] { titleText, recommendTitle, feedbackTitle, updateTitle,
                        shareTitle, helpTitle, slimTitle, similarTitle,themeTitle,themeValue,wallpaperTitle,thanksTitle,declareTitle });
        ThemeUtils.applySubTextColor(mContext,
                new TextView[] { slimToast, similarToast,declareContent});

        // Icons and arrows are reset on every call, so this replaces any image that setupRow set.
        backIcon.setImageResource(ThemeUtils.getBackIconRes());

        recommendIcon.setImageResource(ThemeUtils.getRecommendIconRes());
        feedbackIcon.setImageResource(ThemeUtils.getFeedbackIconRes());
        helpIcon.setImageResource(ThemeUtils.getHelpIconRes());

        shareIcon.setImageResource(ThemeUtils.getShareIconRes());
        similarIcon.setImageResource(ThemeUtils.getSimilarIconRes());
        slimIcon.setImageResource(ThemeUtils.getSlimIconRes());
        themeIcon.setImageResource(ThemeUtils.getThemeIconRes());
        updateRowIcon.setImageResource(ThemeUtils.getUpdateIconRes());
        wallpaperIcon.setImageResource(ThemeUtils.getWallpaperIconRes());
        thanksIcon.setImageResource(ThemeUtils.getThanksIconRes());
        thanksArrow.setImageResource(ThemeUtils.getArrowIconRes());
        helpArrow.setImageResource(ThemeUtils.getArrowIconRes());
        feedbackArrow.setImageResource(ThemeUtils.getArrowIconRes());
        recommendArrow.setImageResource(ThemeUtils.getArrowIconRes());
        themeArrow.setImageResource(ThemeUtils.getArrowIconRes());

        ThemeUtils.applyDividerColors(dividerFirst, dividerSecond, dividerThird, divider3, divider4, divider5, divider6,divider7,divider8,divider9,divider10,divider11,divider12);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen, for example back from the
        // theme screen, so the current theme is reapplied each time.
        applyTheme();
    }
}
