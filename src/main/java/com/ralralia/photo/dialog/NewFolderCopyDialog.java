/*
 * Reads a name and either creates a folder under external storage or builds a rename target beside
 * an existing file or folder, then reports the path to a DualStringListener. isNewFolder is fixed
 * at construction: create mode reports through onFolderCreated, rename mode through onRenamed. In
 * rename mode the field is prefilled with the source's last path segment minus its last extension.
 * Every validation failure shows a toast and keeps the dialog open. The dialog closes only after a
 * report.
 */
package com.ralralia.photo.dialog;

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
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.StringUtils;
import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;
import com.ralralia.photo.callback.DualStringListener;

import java.io.File;

public class NewFolderCopyDialog extends Dialog implements View.OnClickListener{
	
	public NewFolderCopyDialog(Context context,  DualStringListener callback, boolean isNewFolder, String srcPath) {
		super(context, R.style.NoFullScreenDialog);
		this.context = context;
		this.isNewFolder = isNewFolder;
		this.listener = callback;
		this.path = srcPath;
	}

	private Context context;
	LinearLayout layoutRoot;
	TextView tvSave, tvCancel, tvTitle;
	EditText etNewFolder;
    View title_line;
    View view_vertical_line;
	private DualStringListener listener;
	private boolean isNewFolder;
	/**
	 * newPath is written only in onClick and holds the last path handed to listener.
	 */
	private String path, newPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_new_folder_copy);
		layoutRoot = findViewById(R.id.layout_root_new_folder);
		title_line = findViewById(R.id.title_line);
		view_vertical_line = findViewById(R.id.view_vertical_line);
		etNewFolder = findViewById(R.id.et_new_folder);
		tvCancel = findViewById(R.id.tv_cancel);
		tvSave = findViewById(R.id.tv_save);
		tvTitle = findViewById(R.id.tv_title);
		tvCancel.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		if(!isNewFolder){
            etNewFolder.setHint(R.string.dialog_rename_hint);
			if(path != null){
				// Example: "/sdcard/DCIM/a.b.jpg" prefills "a.b", keeping the text after the last
				// '/' and cutting at its last '.'. A path with no '/' leaves the field empty.
				int slash = path.lastIndexOf("/");
				if(slash > -1){
					String name = path.substring(slash + 1);
					if(name.contains(".")){
						int ext = name.lastIndexOf(".");
						if(ext > -1){
							name = name.substring(0, ext);
						}
					}
					etNewFolder.setText(name);
					etNewFolder.setSelection(name.length());
				}
			}
		}
		etNewFolder.setOnFocusChangeListener(new CopyDialogFocusListener(this));
		etNewFolder.addTextChangedListener(new CopyNameWatcher(this));
		applyTheme();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_cancel){
			dismiss();
		}else if(id == R.id.tv_save){
			
			String name = etNewFolder.getText().toString();
			if(name != null && !name.equals("")){
				// Invalid names stop here with a toast before anything touches the file system.
				if(!StringUtils.isValidFolderName(name)){
					ToastUtil.showLong(context,  R.string.txt_illegal_char);
					return;
				}
				if(isNewFolder){
					File file = new File(FileUtil.getExternalStoragePath() +
							File.separator + name);
					// A folder that already has this name is accepted as it is; only a failed
					// mkdirs aborts.
					if(!file.exists()){
						if(!file.mkdirs()){
							ToastUtil.show(context, R.string.txt_operation_failure);
							return;
						}
					}
					newPath = file.getAbsolutePath();
                    listener.onFolderCreated(newPath);
				} else{
					File srcFile = new File(path);
					// An existing file keeps the extension FileUtil.getFileExtension returns,
					// placed straight after the new name. Folders and missing sources get the bare
					// name. Example: "/x/a.jpg" renamed to "b" gives "/x/b" plus that extension.
					if(srcFile.exists() && srcFile.isFile()){
						String extension = FileUtil.getFileExtension(path);
						newPath =  srcFile.getParent() +
								File.separator + name + extension;
					} else{
						newPath =  srcFile.getParent() +
								File.separator + name;
					}
					File f = new File(newPath);
					// An empty directory at the target, other than the source itself, is removed so
					// the rename can take its name. Any other one still exists and blocks below.
					if(f.exists() && f.isDirectory()
							&& !f.getAbsoluteFile().equals(srcFile.getAbsoluteFile())){
						File[] children = f.listFiles();
						if(children == null || children.length == 0){
							f.delete();
						}
					}
					
					// The rename is reported only when nothing remains at newPath. The listener
					// performs the rename; this dialog moves nothing.
					if(!f.exists()){
                        listener.onRenamed(newPath);
					} else{
						if(f.isDirectory()){
                            ToastUtil.show(context, R.string.dialog_title_folder_exist);
						} else{
                            ToastUtil.show(context, R.string.dialog_new_folder_file_exist);
						}
						return;
					}
				}
				dismiss();
			} else{
                ToastUtil.show(context, R.string.dialog_title_folder_name_no);
			}
		}
	}

	/**
	 * Styles the root, both dividers, the title and the cancel button. tvSave and the input keep
	 * their layout styling.
	 */
	private void applyTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyDialogBackground(context, layoutRoot);
        title_line.setBackgroundResource(ThemeUtils.getDividerRes());
        view_vertical_line.setBackgroundResource(ThemeUtils.getDividerRes());
        ThemeUtils.applyTextColor(context, new TextView[] { tvTitle });
        ThemeUtils.applyButtonTextColor(context, new TextView[] { tvCancel });
    }
}
