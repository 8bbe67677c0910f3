/*
 * Base for the editor screens: it sets up a fullscreen window, a progress dialog and a tip helper,
 * forwards handler messages to subclasses, and saves bitmaps asynchronously to the photo output
 * directory. A subclass calls saveBitmap or saveBitmapToSd, which passes this activity to the save
 * as its callback. A successful save arrives in onSuccess, which closes the tips and calls the
 * onImageSaved hook. Both onError overrides post their failure handling to the UI thread.
 * returnBitmap instead pushes an edited bitmap into the shared BitmapHistory and closes the
 * screen.
 */
package com.torrorex.photo.editor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.dialog.DialogManager;
import com.torrorex.photo.editor.dialog.ProcessDialog;
import com.torrorex.photo.editor.util.BitmapSaver;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.FileUtil;
import com.torrorex.photo.editor.util.ToastUtil;
import com.torrorex.photo.httplibrary.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;

public class BaseActivity extends Activity implements ProcessDialog.OnTimeoutListener, BitmapUtils.ImageCallback, BitmapSaver.SaveCallback {

    public Context context;

    protected ProcessDialog dialog;

    public DialogManager tipHelper;

    /**
     * Set to true once an asynchronous save has been started, and reset to false when a save
     * cannot begin.
     */
    public boolean saving = false;

    /**
     * Subclasses post to this handler and receive the messages in onMessage.
     */
    protected Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, ahead of any setContentView a subclass
        // makes, so the screen opens fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        context = this;
        // An instance already assigned to this public field is kept rather than replaced.
        if (tipHelper == null) {
            tipHelper = new DialogManager(context);
        }
        // The activity listens for the dialog's timeout so that onTimeout can close a progress
        // dialog that stays up too long.
        dialog = new ProcessDialog(this);
        dialog.setOnTimeoutListener(this);
    }

    protected void setTitleRes(int title) {
        TextView titleTxt = findViewById(AppResources.IdResources.tv_title);
        if (null != titleTxt) {
            titleTxt.setText(title);
            titleTxt.setTextColor(getResources().getColor(AppResources.ColorResources.edit_color_title));
        }
    }

    /**
     * Empty hook; override it to handle messages posted to handler.
     */
    protected void onMessage(Message msg) {

    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity in memory; once
     * the activity has been collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        // 构造方法参数是BaseActivity类型，表示Handler关联的Activity
        private ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onMessage(msg);
            }
        }
    }

    /**
     * A null array is ignored.
     */
    public void setEditBarBackground(View... barViews) {
        if (null != barViews) {
            for (View view : barViews) {
                view.setBackgroundResource(AppResources.DrawableResources.edit_bar);
            }
        }
    }

    public void setBackgroundColor(View view) {
        view.setBackgroundResource(AppResources.ColorResources.edit_white);
    }

    /**
     * Closes the dialog on the first timeout report, whatever timeoutTimes says.
     */
    @Override
    public void onTimeout(ProcessDialog dlg, int timeoutTimes) {
        dialog.dismiss();
    }

    /***** SAVE *******/
    // 显示保存过程中的提示信息
    protected void showSaveTip() {
        tipHelper.showLoading(getString(AppResources.StringResources.edit_save_tip));
    }

    protected void clearSaveTip() {
        tipHelper.dismissAll();
    }

    /**
     * The result travels back through the BitmapHistory singleton rather than through an Intent,
     * and the activity finishes right after.
     */
    protected void returnBitmap(Bitmap bitmap) {
        BitmapHistory.getInstance().replace(bitmap);
        finish();
    }

    // 将图片保存至SD卡
    protected boolean saveBitmap(Bitmap bitmap, boolean showLoading) {
        // Always saves without the exchange option.
        return saveBitmapToSd(bitmap, showLoading, false);
    }

    // 将图片保存至SD卡
    protected boolean saveBitmapToSd(Bitmap bitmap, boolean showLoading, boolean exchange) {
        // The target name is built first, but nothing is written if either check below fails.
        String path = FileUtil.getPhotoOutputDir() + File.separator + FileUtil.newPngFileName();
        // Both early exits show a toast, clear saving and close any tip, so the screen is not left
        // in a loading state.
        if (FileUtils.isEmpty(FileUtil.getExternalStorageRoot())) {
            ToastUtil.show(context, AppResources.StringResources.edit_donot_find_sd_card);
            saving = false;
            tipHelper.dismissAll();
            return false;
        }

        if (!FileUtil.canCreateFileIn(FileUtil.getPhotoOutputDir())) {
            ToastUtil.show(context, AppResources.StringResources.edit_no_write_access_to_save_collage);
            saving = false;
            tipHelper.dismissAll();
            return false;
        }

        saving = true;
        if (showLoading) {
            tipHelper.showLoading(getString(AppResources.StringResources.edit_save_tip));
        }
        BitmapUtils.saveBitmapAsync(context, bitmap, path, this, exchange);
        // True only means the asynchronous save was started; the outcome comes later through the
        // callbacks.
        return true;
    }

    /**
     * Hands the saved path to the onImageSaved hook after closing the tips.
     */
    @Override
    public void onSuccess(String path) {
        tipHelper.dismissAll();
        onImageSaved(path);
    }

    /**
     * Empty hook for subclasses that need the saved file's path.
     */
    protected void onImageSaved(String path) {
    }

    /**
     * The cast holds because onCreate sets context to this activity, and runOnUiThread makes the
     * failure handling execute on the UI thread whichever thread reports the error.
     */
    @Override
    public void onError(BitmapUtils.ErrorCode error) {
        ((Activity) context).runOnUiThread(new SaveFailedRunnable(this));
    }

    @Override
    public void onError(BitmapSaver.SaveErrorCode error) {
        ((Activity) context).runOnUiThread(new SaveFailedTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Using the runtime class name records each subclass as its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the fade animations replace the default exit transition.
        overridePendingTransition(AppResources.AnimResources.dialog_push_alpha_in, AppResources.AnimResources.dialog_push_alpha_out);
    }

}
