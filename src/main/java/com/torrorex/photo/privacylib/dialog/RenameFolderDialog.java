/*
 * Name-entry dialog with two modes: creating a folder under the privacy directory, or choosing a
 * new name for an existing file or folder. In rename mode, onCreate prefills the current name
 * without its extension, and a watcher filters illegal characters as the user types. On save the
 * name is checked first. Folder mode then creates the directory and reports it through
 * onPathAdded; rename mode computes the target path, checks that it is free and reports it through
 * onPathRemoved, without moving the file itself.
 */
package com.torrorex.photo.privacylib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.listener.PathChangeListener;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.StringUtils;
import com.torrorex.photo.privacylib.image.ToastUtils;

import java.io.File;

/**
 * Description:新建文件夹弹窗
 */

public class RenameFolderDialog extends Dialog implements View.OnClickListener {
    LinearLayout rootLayout;
    View titleLine;
    View verticalLine;
    EditText nameEdit;
    TextView cancelView;
    TextView saveView;
    TextView titleView;

    private PathChangeListener listener;
    private String resultPath;

    /**
     * true selects new-folder mode; false selects rename mode, which uses originalPath.
     */
    private boolean isFolder;
    private Context context;

    private String originalPath;

    public RenameFolderDialog(Context context, PathChangeListener listener, boolean isFolder, String originalPath) {
        super(context, PrivacyLibResources.Style.PrivacyNoFullScreenDialog);
        this.context = context;
        this.isFolder = isFolder;
        this.listener = listener;
        this.originalPath = originalPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resizes the window to make room for the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(PrivacyLibResources.Layout2.dialog_privacy_new_folder);

        rootLayout = findViewById(PrivacyLibResources.Id.layout_root_new_folder);
        titleLine = findViewById(PrivacyLibResources.Id.title_line);
        verticalLine = findViewById(PrivacyLibResources.Id.view_vertical_line);
        nameEdit = findViewById(PrivacyLibResources.Id.et_new_folder);
        cancelView = findViewById(PrivacyLibResources.Id.tv_cancel);
        saveView = findViewById(PrivacyLibResources.Id.tv_save);
        titleView = findViewById(PrivacyLibResources.Id.tv_title);

        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        if (!isFolder) {
            nameEdit.setHint(PrivacyLibResources.String.dialog_privacy_rename_hint);
            if (originalPath != null) {
                // Prefill examples: "/a/b/photo.jpg" gives "photo", and "/x/archive.tar.gz" gives
                // "archive.tar"; a path without '/' leaves the field empty.
                int lastSeparatorIndex = originalPath.lastIndexOf("/");


                if (lastSeparatorIndex > -1) {
                    String originalName = originalPath.substring(lastSeparatorIndex + 1);

                    if (originalName.contains(".")) {
                        int lastDotIndex = originalName.lastIndexOf(".");
                        if (lastDotIndex > -1) {
                            originalName = originalName.substring(0, lastDotIndex);
                        }
                    }
                    nameEdit.setText(originalName);
                    nameEdit.setSelection(originalName.length());
                }
            }
        }

        nameEdit.setOnFocusChangeListener(new FolderNameFocusListener(this));

        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        this.applyTheme();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == PrivacyLibResources.Id.tv_cancel) {
            dismiss();
        } else if (id == PrivacyLibResources.Id.tv_save) {
            String name = nameEdit.getText().toString();
            // Empty input is refused with a toast and the dialog stays open; the same happens when
            // StringUtils.isValidFolderName rejects the name.
            if (name == null || name.equals("")) {
                ToastUtils.showShortRes(context, PrivacyLibResources.String.dialog_title_folder_name_no);
                return;
            }
            if (!StringUtils.isValidFolderName(name)) {
                ToastUtils.showLongRes(context, PrivacyLibResources.String.txt_illegal_char);
                return;
            }

            if (isFolder) {
                // The new folder sits directly under storageRoot + privacyDir.
                File dir = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir + File.separator + name);
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    // An existing folder is not an error here: after the toast, its path is still
                    // reported and the dialog closes.
                    ToastUtils.showShortRes(context, PrivacyLibResources.String.dialog_title_folder_exist);
                }

                resultPath = dir.getAbsolutePath();
                // listener must be non-null, because both save branches call it without a check.
                listener.onPathAdded(resultPath);
            } else {
                File oriFile = new File(originalPath);
                if (oriFile.exists() && oriFile.isFile()) {
                    // A file keeps its extension: whatever FileUtil.getFileExtension returns for
                    // originalPath is appended to the new name. A folder or a missing path gets
                    // the bare name in the same parent.
                    resultPath = oriFile.getParent() + File.separator + name + FileUtil.getFileExtension(originalPath);
                } else {
                    resultPath = oriFile.getParent() + File.separator + name;
                }

                File newFile = new File(resultPath);

                // An empty directory already at the target is deleted so it does not block the
                // rename; a null listFiles(), returned when the path cannot be listed, is treated
                // the same as empty.
                if (newFile.exists() && newFile.isDirectory()) {
                    if (newFile.listFiles() == null || newFile.listFiles().length == 0) {
                        newFile.delete();
                    }
                }

                // Any file or non-empty folder still at the target aborts with a toast naming
                // which kind exists, and the dialog stays open.
                if (newFile.exists()) {
                    if (newFile.isDirectory()) {
                        ToastUtils.showShortRes(context, PrivacyLibResources.String.dialog_title_folder_exist);
                    } else {
                        ToastUtils.showShortRes(context, PrivacyLibResources.String.dialog_new_folder_file_exist);
                    }

                    return;
                }
                // Only the computed target path is reported; nothing is renamed here.
                listener.onPathRemoved(resultPath);
            }
            dismiss();
        }
    }

    private void applyTheme() {
        ThemeUtils.applyTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        titleLine.setBackgroundResource(ThemeUtils.getDividerRes());
        verticalLine.setBackgroundResource(ThemeUtils.getDividerRes());
        ThemeUtils.applyTextColor(context, new TextView[]{titleView});
        ThemeUtils.applyTextStyle(context, new TextView[]{cancelView});
    }
}
