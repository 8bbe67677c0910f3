/*
 * Reads a name and reports a path to a DualStringListener. In create mode the name becomes a
 * folder under FileUtil.getExternalStoragePath and is passed to onFolderCreated. In rename mode a
 * target beside sourcePath is built and passed to onRenamed; before that, the title and hint
 * switch to rename wording and the field is prefilled with the source's base name. Invalid input
 * shows a toast and keeps the dialog open. NewFolderFocusListener and NewFolderNameWatcher are
 * attached to the field in onCreate.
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

public class NewFolderDialog extends Dialog implements View.OnClickListener{
	
	public NewFolderDialog(Context context, DualStringListener callback,
			boolean isNewFolder, String srcPath) {
		super(context, R.style.NoFullScreenDialog);
		this.context = context;
		this.createMode = isNewFolder;
		this.callback = callback;
		this.sourcePath = srcPath;
	}

	/**
	 * Sets only the context. createMode stays false, so onCreate shows rename wording with an
	 * empty field, and callback and sourcePath stay null.
	 */
	public NewFolderDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/**
	 * adId is not stored; otherwise this matches the two-argument constructor.
	 */
	public NewFolderDialog(Context context, int themeResId, int adId) {
		super(context, themeResId);
		this.context = context;
	}
	
	private Context context;
	LinearLayout rootLayout;
	TextView cancelButton, sureButton, titleText;
	EditText nameInput;
    View titleView;
    View verticalLine;
    boolean flag;
	private DualStringListener callback;
	private boolean createMode;
	private String sourcePath, newPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_new_folder);
		rootLayout      = findViewById(R.id.layout_root);
		titleView    = findViewById(R.id.title_view);
		verticalLine = findViewById(R.id.view_vertical_line);
		titleText 		= findViewById(R.id.tv_title_new_folder);
		nameInput   = findViewById(R.id.et_new_folder);
		cancelButton 	= findViewById(R.id.tv_new_folder_cancle);
		sureButton 	= findViewById(R.id.tv_new_folder_new_sure);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		if(!createMode){
			titleText.setText(R.string.txt_image_rename);
            nameInput.setHint(R.string.dialog_rename_hint);
			if(sourcePath != null){
				// Example: "/p/q/r.tar.gz" prefills "r.tar", since only the last '.' of the last
				// segment is cut; "/p/q/dir" prefills "dir".
				int slash = sourcePath.lastIndexOf("/");
				if(slash > -1){
					String name = sourcePath.substring(slash + 1);
					if(name.contains(".")){
						int ext = name.lastIndexOf(".");
						if(ext > -1){
							name = name.substring(0, ext);
						}
					}
                    nameInput.setText(name);
                    nameInput.setSelection(name.length());
				}
			}
		}
        nameInput.setOnFocusChangeListener(new NewFolderFocusListener(this));
        nameInput.addTextChangedListener(new NewFolderNameWatcher(this));
		applyTheme();
	}
	
	/**
	 * Removes every '/'. For example, "a/b/" gives "ab", and null gives null.
	 */
	public static String removeSlashes(String str) {
		if (str != null)
			return str.replace("/", "");
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_new_folder_cancle){
			dismiss();
		}else if(id == R.id.tv_new_folder_new_sure){
			
			String name = nameInput.getText().toString();
			if(name != null && !name.equals("")){
				if(!StringUtils.isValidFolderName(name)){
					ToastUtil.showLong(context,  R.string.txt_illegal_char);
					return;
				}
				if(createMode){
					// The name is joined under the external storage root, so the folder is made
					// there, not beside sourcePath.
					File file = new File(FileUtil.getExternalStoragePath() +
							File.separator + name);
					if(!file.exists()){
						if(!file.mkdirs()){
							ToastUtil.show(context, R.string.txt_operation_failure);
							return;
						}
					}
					newPath = file.getAbsolutePath();
                    callback.onFolderCreated(newPath);
				} else{
					File srcFile = new File(sourcePath);
					// An existing file keeps FileUtil.getFileExtension's result, appended directly
					// to the new name. Folders and sources that no longer exist get the bare name.
					if(srcFile.exists() && srcFile.isFile()){
						String extension = FileUtil.getFileExtension(sourcePath);
						newPath =  srcFile.getParent() +
								File.separator + name + extension;
					} else{
                        newPath =  srcFile.getParent() +
								File.separator + name;
					}
					File f = new File(newPath);
					// An empty directory at the target, other than the source itself, is deleted
					// so the rename can take its name. A null listFiles result counts as empty. A
					// non-empty directory survives and leads to the folder-exists toast below.
					// Absolute path strings are compared, so only exact spellings match the
					// source.
					if(f.exists() && f.isDirectory()
							&& !f.getAbsolutePath().equals(srcFile.getAbsolutePath())){
						File[] children = f.listFiles();
						if(children == null || children.length == 0){
							f.delete();
						}
					}
					
					// Reported only when newPath is free; the callback does the actual rename.
					if(!f.exists()){
                        callback.onRenamed(newPath);
					} else{
						if(f.isDirectory()){
                            ToastUtil.show(context, R.string.dialog_title_folder_exist);
						} else{
                            ToastUtil.show(context, R.string.dialog_new_folder_file_exist);
						}
						return;
					}
				}
				// Reached only after a successful report; each failure above returns and leaves
				// the dialog open for another try.
				dismiss();
			} else{
                ToastUtil.show(context, R.string.dialog_title_folder_name_no);
			}
		}
	}

	private void applyTheme() {
        ThemeUtils.loadTheme(context);
        ThemeUtils.applyDialogBackground(context, rootLayout);
		titleView   .setBackgroundResource(ThemeUtils.getDividerRes());
        verticalLine.setBackgroundResource(ThemeUtils.getDividerRes());
        ThemeUtils.applyTextColor(context, new TextView[] { titleText });
        ThemeUtils.applyButtonTextColor(context, new TextView[] { cancelButton });
    }
}
