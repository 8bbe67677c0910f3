/*
 * Shows album folders as move or copy targets for the caller's StringActionListener, with copyMode
 * choosing copyTo over moveTo. onCreate binds the views, starts a FolderLoadTask that fills
 * folders and sets the adapter, then applies the theme. Row 0 calls folderManager.showInfoDialog
 * with a MoveDialogCallback, which finishes the copy or move once a folder is created. Every other
 * row maps to an entry in folders, one position lower, because row 0 has no entry there.
 */
package com.ralralia.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.FolderSelectAdapter;
import com.ralralia.photo.callback.StringActionListener;

import java.util.ArrayList;
import java.util.List;

public class MoveImageDialog extends BaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public MoveImageDialog(Context context, StringActionListener operator,
			DialogInterface.OnDismissListener listener, boolean copy) {
		super(context, R.style.MyDialogWithAnim);
		this.operator = operator;
		this.dismissListener = listener;
		this.copyMode = copy;
	}
	
	LinearLayout rootLayout, mainLayout;
	ListView folderList;
	FolderSelectAdapter folderAdapter;
	
	StringActionListener operator;
	private DialogManager folderManager;
	List<FileItem> folders = new ArrayList<>();
	private String selectedPath;
	
	RelativeLayout titleLayout;

    boolean copyMode;	
    
    private DialogInterface.OnDismissListener dismissListener;
	

	/**
	 * folderManager is only assigned in onCreate, so this must not run before the dialog has been
	 * created.
	 */
	public void releaseDialog() {
		folderManager.dismissInfoDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_move);

		rootLayout  = findViewById(R.id.layout_root);
		mainLayout 	= findViewById(R.id.layout_main);
		
		titleLayout = findViewById(R.id.layout_title);

		folderList 	= findViewById(R.id.lv_fold);

		mainLayout.setOnClickListener(this);
		folderList.setOnItemClickListener(this);// 处理点击文件夹事件

		folderManager 		=	new DialogManager(context);
		new FolderLoadTask(this).execute();
		applyTheme();
	}

	// ---------> 应用主题
	private void applyTheme() {
        ThemeUtils.loadTheme(context);
		ThemeUtils.applyBackground(context, new View[] { rootLayout });
		ThemeUtils.applyBackground(context, new View[] { titleLayout });
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_main) {
			dismiss();
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			folderManager.showInfoDialog(new MoveDialogCallback(this), dismissListener, true, null);
		} else {
			// Example: position 3 reads folders.get(2), because row 0 is handled above and has no
			// entry in folders.
			selectedPath = folders.get(position - 1).getFolderPath();
			if(copyMode)
	        	operator.copyTo(selectedPath);
	        else
	        	operator.moveTo(selectedPath);
		}
		// Runs in both branches, so the picker is dismissed even right after it opens the
		// new-folder dialog.
		dismissIfAttached();
	}

}
