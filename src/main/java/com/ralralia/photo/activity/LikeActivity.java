/*
 * Shows the user's liked FileRecord entries in a grid, or an empty layout when there are none.
 * onCreate binds the views and builds the DialogManager, then loadData shows a loading dialog and
 * starts a LikeLoadRunnable on a background thread. refreshView later decides between the empty
 * layout and the grid, building the adapter once. A long press switches from normal to select
 * mode, and updateTitle keeps the title and the left icon's tag in step with selectedCount.
 */
package com.ralralia.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.c.FileRecord;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.MediaGridAdapter;
import com.ralralia.photo.ui.NewGridView;
import com.ralralia.photo.util.ScreenUtils;

import java.util.List;

public class LikeActivity extends BaseActivity {

	/**
	 * mode holds one of these values: loadData sets MODE_NORMAL and enterSelectMode sets
	 * MODE_SELECT.
	 */
	private static final int MODE_NORMAL = 1;
	private static final int MODE_SELECT = MODE_NORMAL + 1;
	private static final int MODE_THIRD = MODE_SELECT + 1;

	int mode;
	Context context;
	ImageView leftIcon;
	TextView titleView;
	TextView rightText;
	ImageView rightIcon;
	List<FileRecord> photos;
	MediaGridAdapter adapter;
	NewGridView gridView;
	View emptyLayout;
	View bottomControls;
	ImageView albumMoreIcon;
	ImageView likeIcon;
	ImageView deleteIcon;
	View albumMoreToolerRoot;
	View albumMoreTooler;
	View moveLayout;
	View copyLayout;
	View addTagLayout;
	View shareLayout;
	View collageLayout;
	View hideLayout;

	/**
	 * Cleared at the start of each load and again in onDestroy.
	 */
	public boolean loaded;
	DialogManager dialogManager;
	/**
	 * Read by updateTitle, where 0 shows the prompt and a value equal to photos.size() shows the
	 * select-all icon.
	 */
	int selectedCount;
	int unusedCounter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews, which uses context for dpToPx and the DialogManager.
		context = this;
		setContentView(R.layout.activity_like);
		// initViews has to run first because loadData calls dialogManager.showLoading.
		initViews();
		loadData();
	}

	/**
	 * Each load resets to normal mode and clears loaded. dialogManager is created in initViews, so
	 * this must run after it.
	 */
	private void loadData() {
		mode = MODE_NORMAL;
		loaded = false;
		dialogManager.showLoading();
		new Thread(new LikeLoadRunnable(this)).start();
	}

	/**
	 * Does nothing until the views are bound, and treats a null photos list the same as an empty
	 * one.
	 */
	final void refreshView() {
		if (gridView == null) {
			return;
		}
		if (photos == null || photos.isEmpty()) {
			showEmpty();
			return;
		}
		showGrid();
	}

	private void showGrid() {
		if (gridView == null) {
			return;
		}
		rightText.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.VISIBLE);
		// The adapter and both listeners are created on the first non-empty refresh only; later
		// calls just notify the existing adapter.
		if (null == adapter) {
			adapter = new MediaGridAdapter(context, photos);
			adapter.showLikeIcon = false;
			adapter.setListener(new LikeActivitySelectionListener(this));
			gridView.setOnChangeListener(new GridSelectionListener(this));
			gridView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Has no null guard of its own, because refreshView checks gridView before calling it.
	 */
	private void showEmpty() {
		rightText.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		leftIcon = findViewById(R.id.iv_left);
		titleView = findViewById(R.id.tv_title);
		rightText = findViewById(R.id.tv_right);
		rightIcon = findViewById(R.id.iv_right);
		gridView = findViewById(R.id.gridView);
		emptyLayout = findViewById(R.id.layout_empty);

		bottomControls = findViewById(R.id.layout_bottom_controls);
		albumMoreIcon = findViewById(R.id.iv_album_more);
		likeIcon = findViewById(R.id.iv_like);
		deleteIcon = findViewById(R.id.iv_del);
		albumMoreToolerRoot = findViewById(R.id.layout_album_more_tooler_root);
		albumMoreTooler = findViewById(R.id.layout_album_more_tooler);
		moveLayout = findViewById(R.id.layout_move);
		copyLayout = findViewById(R.id.layout_copy);
		addTagLayout = findViewById(R.id.layout_add_tag);
		shareLayout = findViewById(R.id.layout_share);
		collageLayout = findViewById(R.id.layout_collage);
		hideLayout = findViewById(R.id.layout_hide);

		gridView.setMarginTop(ScreenUtils.dpToPx(context, 48.0F));

		dialogManager = new DialogManager(context);
	}

	public void onItemClick(int position, View v) {
		// Item clicks currently trigger no action
		if (adapter == null || adapter.getMedia(position) == null || mode != MODE_NORMAL) {
		}
	}

	/**
	 * With 3 photos, selectedCount 3 gives btn_selectall with tag "all", while selectedCount 2
	 * gives btn_select with tag "none", so the tag always matches the icon.
	 */
	final void updateTitle() {
		if (selectedCount == 0) {
			titleView.setText(R.string.text_please);
			leftIcon.setImageResource(R.drawable.btn_select);
			leftIcon.setTag("none");
		} else {
			titleView.setText(getString(R.string.text_chosed_num, selectedCount));
			if (selectedCount == photos.size()) {
				leftIcon.setImageResource(R.drawable.btn_selectall);
				leftIcon.setTag("all");
			} else {
				leftIcon.setImageResource(R.drawable.btn_select);
				leftIcon.setTag("none");
			}
		}
	}

	/**
	 * Returns true in every mode, so the long press is consumed even when selection is already
	 * active.
	 */
	public boolean onItemLongClick(int position) {
		if (mode == MODE_NORMAL) {
			enterSelectMode();
		}
		return true;
	}

	/**
	 * The mode check makes repeated long presses no-ops. The left icon is reset after updateTitle,
	 * so entering select mode always shows btn_select with tag "none".
	 */
	private void enterSelectMode() {
		if (mode == MODE_NORMAL) {
			mode = MODE_SELECT;
			rightText.setText(R.string.btn_cancel);
			gridView.setSelect(true);
			updateTitle();
			rightIcon.setVisibility(View.VISIBLE);
			leftIcon.setImageResource(R.drawable.btn_select);
			leftIcon.setTag("none");
			leftIcon.setOnClickListener(new SelectAllClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		loaded = false;
		super.onDestroy();
	}
}
