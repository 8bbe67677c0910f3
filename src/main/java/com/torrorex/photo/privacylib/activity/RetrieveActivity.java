/*
 * Scans every storage volume for files named with a leading dot and the PrivacyFiles.PC_SUFFIX
 * extension, copies each into the privacy directory renamed with PRIVACY_SUFFIX, and shows the
 * recovered items in a grid as they arrive. scanAsync runs the scan on a background thread.
 * scanPath walks directories recursively, and restorePrivateFile moves each match and posts a
 * message with what = 12, which dispatchMessage handles on the UI thread by adding the item.
 * Messages 11 and 13 bracket a run: 11 resets the list and adapter, and 13 swaps the progress
 * layout for the finish summary. onDestroy sets stopped and PrivacyFiles.cancelled so that a
 * running scan stops descending.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.PrivacyGridAdapter;
import com.torrorex.photo.privacylib.hidden.HiddenFileHelper;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.decorate.frame2.ScreenUtils;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.StorageVolumes;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 恢复照片页面，点开恢复照片后，加载所有私密照片，显示在界面上。
 */

public class RetrieveActivity extends BaseActivity implements
        View.OnClickListener {
    RelativeLayout rootLayout;
    GridViewWithHeaderAndFooter gridView;
    ImageView backImage;
    TextView titleText;
    TextView rightText;
    ImageView rightImage;

    LinearLayout retrievingLayout;
    TextView processText;

    LinearLayout finishLayout;
    TextView finishText;

    Button okButton;
    Button feedbackButton;

    LinearLayout headerLayout;
    /**
     * Items recovered in this run; they are appended only on the UI thread, by message 12, and are
     * shown by the grid adapter.
     */
    List<MediaItem> restoredPhotos = new ArrayList<MediaItem>();
    /**
     * Entries from HiddenFileHelper.getFakeFiles; any candidate whose absolute path equals one of
     * their thumbPath values is skipped.
     */
    List<MediaItem> existingPhotos = new ArrayList<MediaItem>();
    DialogManager dialogManager;
    private PrivacyGridAdapter adapter;
    /**
     * Written on the UI thread in onDestroy and read by the scanning thread, hence volatile; once
     * it is true, scanPath returns at its next call.
     */
    volatile boolean stopped;
    private boolean closing;

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // The switch runs only after the base class has handled the message.
        switch (msg.what) {
            // Must arrive before any message 12, because 12 calls adapter.notifyDataSetChanged and
            // the adapter is created only here; later runs reuse the same adapter through
            // updateData.
            case 11:
                restoredPhotos.clear();
                processText.setText(getString(
                        PrivacyLibResources.String.title_retrieve_process,
                        restoredPhotos.size()));
                if (adapter == null) {
                    adapter = new PrivacyGridAdapter(context,
                            restoredPhotos, null, 8);
                } else {
                    adapter.updateData(restoredPhotos, null);
                }
                gridView.setAdapter(adapter);
                gridView.setVisibility(View.VISIBLE);
                break;
            case 12:
                MediaItem item = (MediaItem) msg.obj;
                // Null payloads are ignored. Raising isHideMode makes RecycleActivity reload its
                // items on its next resume.
                if (item != null) {
                    restoredPhotos.add(item);
                    processText.setText(getString(
                            PrivacyLibResources.String.title_retrieve_process,
                            restoredPhotos.size()));
                    adapter.notifyDataSetChanged();
                    PrivacyConfig.isHideMode = true;
                }
                break;
            case 13:
                // Clears the cancel flag that onDestroy sets, then shows the finish layout with
                // the final recovered count.
                PrivacyFiles.cancelled = false;
                retrievingLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                finishText.setText(getString(
                        PrivacyLibResources.String.title_retrieve_finish,
                        restoredPhotos.size()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(PrivacyLibResources.Layout2.activity_retrieve);
        PrivacyFiles.findRoots(context);

        rootLayout = this.findViewById(PrivacyLibResources.Id.layout_root_retrieve);
        gridView = this.findViewById(PrivacyLibResources.Id.gridView);
        backImage = this.findViewById(PrivacyLibResources.Id.iv_left);
        titleText = this.findViewById(PrivacyLibResources.Id.tv_title);
        rightText = this.findViewById(PrivacyLibResources.Id.tv_right);
        rightImage = this.findViewById(PrivacyLibResources.Id.iv_right);

        retrievingLayout = this.findViewById(PrivacyLibResources.Id.layout_retrieving);
        processText = this.findViewById(PrivacyLibResources.Id.tv_process);

        finishLayout = this.findViewById(PrivacyLibResources.Id.layout_retrieve_finish);
        finishText = this.findViewById(PrivacyLibResources.Id.tv_finish);
        okButton = this.findViewById(PrivacyLibResources.Id.btn_ok);
        feedbackButton = this.findViewById(PrivacyLibResources.Id.btn_feedback);

        headerLayout = this.findViewById(PrivacyLibResources.Id.layout_header);
        backImage.setOnClickListener(this);
        okButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        // The cast requires loading3_main to be an animation drawable; a frame animation only runs
        // after start is called.
        ImageView loadingImage = this.findViewById(PrivacyLibResources.Id.load_content_iv);
        loadingImage.setImageResource(ResourceIds.Drawable2.loading3_main);
        ((AnimationDrawable) loadingImage.getDrawable()).start();


        dialogManager = new DialogManager(context);
        // A full-width, 56 dp spacer at the top of the grid.
        View headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPx(context, 56.0F)));
        gridView.addHeaderView(headerView);
        // Overwritten when applyTheme runs at the end of onCreate and sets ThemeUtils.getBackIcon.
        backImage.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        applyBarBackground(headerLayout);
        titleText
                .setText(PrivacyLibResources.String.title_retrieve_photo);
        // The scan starts before theming; its results reach the views only through handler
        // messages.
        this.scanAsync();
        applyTheme();
    }


    /**
     * Runs RetrieveLoadTask on a new thread; each call starts another thread.
     */
    public void scanAsync() {
        Thread thread = new Thread(new RetrieveLoadTask(this));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == PrivacyLibResources.Id.iv_left) {
            this.onBackPressed();

        } else if (id == PrivacyLibResources.Id.btn_ok) {
            // The toast reports how many items were recovered; any exception from showing it is
            // printed and the screen still closes.
            if (restoredPhotos.size() > 0) {
                try {
                    ToastUtils.showLong(context, getString(
                            PrivacyLibResources.String.txt_retrieve_cue,
                            restoredPhotos.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.onBackPressed();

        } else if (id == PrivacyLibResources.Id.btn_feedback) {
            // The feedback screen is looked up by class name at run time; if that class is not in
            // the app, the click only prints the stack trace.
            Class<?> cls;
            try {
                cls = Class
                        .forName("com.ralralia.photo.activity.RalraLiaFeedbackActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent feedbackIntent = new Intent(context, cls);
            context.startActivity(feedbackIntent);
        }
    }

    @Override
    public void onBackPressed() {
        closing = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        checkLockScreen();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both flags stop scanning work: stopped halts scanPath, and PrivacyFiles.cancelled is
        // reset to false again by message 13.
        PrivacyFiles.cancelled = true;
        stopped = true;
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }


    /**
     * Runs on the scanning thread. existingPhotos is loaded first so scanPath can skip known
     * files, and any volume whose root directory does not exist is skipped.
     */
    public void scanDirectories(Context context) {
        existingPhotos = HiddenFileHelper.getFakeFiles(context, false);
        StorageVolumes storageVolumes = new StorageVolumes(context);
        String[] storagePaths = storageVolumes.getVolumePaths();
        if (storagePaths != null && storagePaths.length > 0) {
            for (int i = 0; i < storagePaths.length; i++) {
                File volumeDir = new File(storagePaths[i]);
                if (volumeDir.exists()) {
                    scanPath(context, storagePaths[i]);//查找私密文件

                }
            }
        }


    }

    /**
     * Depth-first walk. Directories recurse into each child, and missing or unreadable paths are
     * ignored. A regular file matches when its name starts with '.' and the text from its last dot
     * onward equals PrivacyFiles.PC_SUFFIX. The stopped check at each call lets a cancelled scan
     * unwind quickly.
     */
    public void scanPath(Context context, String path) {
        if (stopped) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error, so both null and empty end this branch.
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        scanPath(context, child.getAbsolutePath());
                    }
                }
            } else {
                String name = file.getName();
                int index = name.lastIndexOf(".");
                if (index > -1) {
                    // The extension keeps its dot, so PC_SUFFIX is compared in that form; a name
                    // with no dot never matches.
                    String ext = name.substring(index, name.length());
                    if (".".equals(name.substring(0, 1)) && PrivacyFiles.PC_SUFFIX.equals(ext)) {

                        // A match against an existing thumbPath ends this call without restoring
                        // the file.
                        if (existingPhotos != null && !existingPhotos.isEmpty()) {
                            for (int i = 0; i < existingPhotos.size(); i++) {
                                if (existingPhotos.get(i).thumbPath != null && existingPhotos.get(i).thumbPath.equals(file.getAbsolutePath())) {
                                    return;
                                }
                            }
                        }
                        restorePrivateFile(context, file);

                    }
                }
            }
        }
    }

    /**
     * Builds the new name by stripping the leading dot and the trailing PC_SUFFIX, then adding a
     * dot prefix and PRIVACY_SUFFIX, so '.trip.jpg' + PC_SUFFIX becomes '.trip.jpg' +
     * PRIVACY_SUFFIX. The source is deleted only after the copy reports success, and any exception
     * is printed so the scan goes on to the next file.
     */
    public void restorePrivateFile(Context context, File file) {
        try {

            if (file.exists()) {
                String name = file.getName();

                if (name.startsWith(".")) {
                    name = name.substring(1);
                }

                if (name.endsWith(PrivacyFiles.PC_SUFFIX)) {
                    // Cutting at the last dot removes exactly the suffix, because scanPath only
                    // passes files whose suffix begins at the last dot.
                    int index = name.lastIndexOf(".");
                    name = name.substring(0, index);
                }

                String rootDir = PrivacyFiles.storageRoot + PrivacyFiles.privacyDir;
                File outDir = new File(rootDir);

                if (outDir.exists() || outDir.mkdirs()) {
                    String fileName = "." + name + PrivacyFiles.PRIVACY_SUFFIX;
                    File outFile = new File(outDir, fileName);

                    // On a name clash a fresh token is prepended, retrying until the name is free,
                    // so the copy target never already exists.
                    while (outFile.exists()) {
                        fileName = "." + PrivacyFiles.createUniqueToken() + name + PrivacyFiles.PRIVACY_SUFFIX;
                        outFile = new File(outDir, fileName);
                    }

                    if (FileCopier.copyFile(context, file, outFile)) {
                        FileCopier.deleteFile(context, file);
                        MediaItem item = new MediaItem();
                        item.thumbPath = outFile.getAbsolutePath();
                        item.album = outFile.getName();
                        // The item counts as an image when its lower-cased name contains any of
                        // the five image extensions anywhere, not only at the end; everything else
                        // counts as video.
                        item.type = item.album.toLowerCase().contains(".jpg") || item.album.toLowerCase().contains(".png") || item.album.toLowerCase().contains(".gif")
                                || item.album.toLowerCase().contains(".bmp") || item.album.toLowerCase().contains(".jpeg")
                                ? MediaItem.TYPE_IMAGE : MediaItem.TYPE_VIDEO;
                        // Handed to the UI thread as message 12, since the views and
                        // restoredPhotos are only changed there.
                        Message msg = new Message();
                        msg.obj = item;
                        msg.what = 12;
                        handler.sendMessage(msg);


                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only at the end of onCreate, so a theme change made while this screen stays open is
     * not picked up.
     */
    private void applyTheme() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTheme(context, headerLayout);
        ThemeUtils.applyTheme(context, titleText, rightText);
        backImage.setImageResource(ThemeUtils.getBackIcon());
    }
}
