/*
 * Lists items in a grid and lets the user flip whether each one is shown. onCreate binds the grid
 * to an adapter over itemList; loadHiddenItems then shows a loading dialog and starts
 * ShowOrHideLoadThread, whose result arrives as MSG_REFRESH_LIST and replaces the contents of
 * itemList. A grid tap inverts the item's shown flag in HiddenBuckets, keyed by the item's key
 * read as an integer, and redraws the grid.
 */
package com.ralralia.photo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.HiddenItemAdapter;
import com.ralralia.photo.utils.HiddenBuckets;

import java.util.ArrayList;
import java.util.List;

public class ShowOrHideActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	// //////////////////////////////////////////////////
	// constants
	// ///////////////////////////////////////////////
	public final static int MSG_REFRESH_LIST = 1;
	// //////////////////////////////////////////////////
	// UI
	// /////////////////////////////////////////////////
	LinearLayout rootLayout;
	LinearLayout headerLayout;
	ImageView backIcon;
	TextView titleText;
	TextView resetText;
	ImageView rightIcon;
	GridView gridView;
	TextView tipText;

	// //////////////////////////////////////////////////
	// members
	// /////////////////////////////////////////////////
	DialogManager hiddenManager;
	HiddenItemAdapter adapter;
	/**
	 * The adapter holds this same list object, so the list is only cleared and refilled, never
	 * reassigned.
	 */
	List<FileItem> itemList = new ArrayList<FileItem>();

	@Override
	protected void handCustomMessage(Message msg) {
		super.handCustomMessage(msg);
		switch (msg.what) {
		case MSG_REFRESH_LIST:
			// The loading dialog closes even when msg.obj is null; in that case the previous list
			// stays and is just redrawn.
			hiddenManager.hideLoading();
			// The load thread's new list is taken here on the main thread, where the adapter reads it.
			if (msg.obj != null) {
				itemList.clear();
				itemList.addAll((List<FileItem>) msg.obj);
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_hide);
		rootLayout = findViewById(PrivacyLibResources.Id.layout_root);
		headerLayout = findViewById(PrivacyLibResources.Id.layout_header);
		backIcon = findViewById(R.id.iv_left);
		titleText = findViewById(R.id.tv_title);
		resetText = findViewById(R.id.tv_right);
		rightIcon = findViewById(R.id.iv_right);
		tipText = findViewById(R.id.tv_show_hide_tip);
		gridView = findViewById(R.id.show_hide_gridview);

		headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
		rightIcon.setVisibility(View.GONE);
		resetText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.txt_show_hide);
		resetText.setText(R.string.txt_reset);
		backIcon.setImageResource(R.drawable.btn_back_selector);
		// Back and reset clicks are handled by separate listener classes that receive this
		// activity.
		backIcon.setOnClickListener(new ShowOrHideBackListener(this));
		resetText.setOnClickListener(new ShowOrHideConfirmListener(this));
		adapter = new HiddenItemAdapter(mContext, itemList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		hiddenManager = new DialogManager(mContext);
		loadHiddenItems();

		applyTheme();
	}

	/**
	 * load hidden items
	 */
	final void loadHiddenItems() {
		// The dialog opens before the thread starts, so it stays visible until MSG_REFRESH_LIST
		// closes it.
		hiddenManager.showLoading();
		new ShowOrHideLoadThread(this).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// key must be a numeric string: key "42" flips bucket 42 from shown to hidden or back, and
		// a non-numeric key throws NumberFormatException.
		int bucketId = Integer.valueOf(itemList.get(position).key);

		boolean isShow = HiddenBuckets.getInstance(mContext).isShown(Integer.valueOf(bucketId));
		HiddenBuckets.getInstance(mContext).setShown(Integer.valueOf(bucketId), !isShow);
		adapter.notifyDataSetChanged();
	}

	private void applyTheme() {
		ThemeUtils.getThemeId(mContext);
		ThemeUtils.applyRootBackground(mContext, rootLayout);
		ThemeUtils.applyHeaderBackground(mContext, headerLayout);
		ThemeUtils.applyTitleTextColor(mContext, new TextView[] { titleText, resetText });
		ThemeUtils.applySubTextColor(mContext, new TextView[] { tipText });
		backIcon.setImageResource(ThemeUtils.getBackIconRes());
	}
}
