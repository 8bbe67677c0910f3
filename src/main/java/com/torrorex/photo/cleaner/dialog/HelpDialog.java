/*
 * Before-and-after preview dialog that shows a scanned item's original size, starts a ScanTask on
 * it and fills in the resulting size when a message comes back through the handler. BaseDialog's
 * onCreate first runs initViews, which shows the original size and image and starts a spinning
 * loading view. It then runs initData, which starts the task with this dialog's handler. Messages
 * with what 4 and 5 stop the spinner and show the after size. Every dismissal reaches onDismiss,
 * which cancels the task.
 */
package com.torrorex.photo.cleaner.dialog;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.task.ScanTask;
import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.flags.theme.ThemeUtils;

/**
 * 
 * @description ヘルプダイアログ
 *
 */
public class HelpDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    LinearLayout layout;
    TextView titleView, helpCoverView, tipView, beforeTextView, afterTextView, beforeSizeView, afterSizeView, okView;
    ImageView beforeImage, afterImage;
    View loadingView;

    ScanTask task;
    ScanItem item;

    /**
     * originalSize is taken from item.fileSize when the views are built; cleanedSize comes only
     * from a task result.
     */
    long originalSize, cleanedSize;

    public HelpDialog(Context context, ScanItem item) {
        super(context, ResourceIds.StyleRes.DialogWithBounce);
        this.item = item;
    }

    @Override
    public void onMessage(Message msg) {
        // Code 4 shows item.memorySize as the after size, and code 5 carries a ScanTask.TaskResult
        // in obj; any other code is ignored.
        switch (msg.what) {
            case 4:
                refreshSize();
                break;
            case 5:
                updateSize(msg);
                break;
            default:
                break;
        }
    }

    private void updateSize(Message msg) {
        ScanTask.TaskResult result = (ScanTask.TaskResult) msg.obj;
        // A null result leaves the spinner running and the after-size text unchanged.
        if (result != null) {
            cleanedSize = result.size;
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            // An empty or null result path shows the failure text instead of a size. Both branches
            // load the original item.path into the after image, not result.path.
            if (TextUtils.isEmpty(result.path)) {
                afterSizeView.setText(ResourceIds.StringRes.slim_help_fail);
                loadImage(item.path, afterImage);
            } else {
                // Formatter.formatFileSize renders the byte count as a short size string using the
                // device locale.
                afterSizeView.setText(Formatter.formatFileSize(context, cleanedSize));
                loadImage(item.path, afterImage);
            }
        }
    }
    
    private void refreshSize() {
    	loadingView.clearAnimation();
    	loadingView.setVisibility(View.GONE);
    	// Shows item.memorySize rather than a task result and leaves cleanedSize untouched.
    	afterSizeView.setText(Formatter.formatFileSize(context, item.memorySize));
    	loadImage(item.path, afterImage);
    }

    @Override
    public void initViews() {
        setContentView(ResourceIds.LayoutRes.cleaner_dialog_help);
        layout = findViewById(ResourceIds.IdRes.layout_root);
        titleView = findViewById(ResourceIds.IdRes.tv_title);
        helpCoverView = findViewById(ResourceIds.IdRes.slim_help_cover);
        tipView = findViewById(ResourceIds.IdRes.slim_help_tip);
        beforeTextView = findViewById(ResourceIds.IdRes.txt_slim_before);
        afterTextView = findViewById(ResourceIds.IdRes.txt_slim_after);
        beforeImage = findViewById(ResourceIds.IdRes.iv_help_before);
        afterImage = findViewById(ResourceIds.IdRes.iv_help_after);
        beforeSizeView = findViewById(ResourceIds.IdRes.tv_help_before);
        afterSizeView = findViewById(ResourceIds.IdRes.tv_help_after);
        okView = findViewById(ResourceIds.IdRes.tv_ok);
        loadingView = findViewById(ResourceIds.IdRes.iv_help_loading);

        // A dismiss listener fires on every dismissal, whether from the OK button or from
        // elsewhere, so the task is always cancelled when the dialog closes.
        setOnDismissListener(this);
        originalSize = item.fileSize;
        beforeSizeView.setText(Formatter.formatFileSize(context, originalSize));
        loadImage(item.path, beforeImage);
        // The loader stays visible and spinning until a code 4 or a non-null code 5 message hides
        // it.
        loadingView.setVisibility(View.VISIBLE);
        AnimHelper.startCircleAnimation(context, loadingView);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissIfShowing();
            }
        });

        applyTheme();
    }

    @Override
    public void initData() {
        // Cancelling first means a second initData call replaces the running task instead of
        // leaving two running.
        cancelTask();
        // The task receives the WeakHandler built by BaseDialog, and that handler is what delivers
        // messages to onMessage.
        task = new ScanTask(handler, context, item);
        task.start();
    }

    public void cancelTask() {
        if (task != null) {
            // Setting the field to null turns later calls, such as the one from onDismiss after an
            // earlier cancel, into no-ops.
            task.cancel();
            task = null;
        }
    }

    private void loadImage(String path, ImageView imageView) {
        ImageConfig.getImageLoader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, ImageConfig.getPlainOptions());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cancelTask();
    }

    private void applyTheme() {
        ThemeUtils.applyBackground(context, layout);
        // okView gets the themed background as well as the root layout.
        ThemeUtils.applyBackground(context, okView);
        ThemeUtils.applyTextColor(context, new TextView[] {titleView, helpCoverView, tipView, beforeTextView, afterTextView});
    }
}
