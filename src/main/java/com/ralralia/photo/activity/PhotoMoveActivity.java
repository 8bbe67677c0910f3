/*
 * Steps the user through a list of photos one at a time and sorts each one. The current photo sits
 * in the center of a wheel of album targets. Moving a photo to an album, hiding it or the second
 * bottom action each start a background MediaTask and advance to the next photo; "next" only marks
 * the photo skipped. currentIndex is the shared cursor: showNextPhoto increments and clamps it,
 * and every undo path subtracts two and then calls showNextPhoto, so the net effect is one step
 * back. Overlay animations fly the photo between the center and a wheel slot, and the animating
 * flag blocks clicks meanwhile. initViews must run before loadData, because loading the menu uses
 * the wheel view.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.photo.util.ScreenUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.ExportToGalleryTask;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.task.MoveToPrivacyTask;
import com.ralralia.photo.task.RemoveFromAlbumTask;
import com.ralralia.photo.task.RestoreBackupTask;
import com.ralralia.photo.task.RestoreOriginalTask;
import com.ralralia.photo.ads.PhotoSortManager;
import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.DoneDialog;
import com.ralralia.photo.util.BitmapSampler;
import com.ralralia.photo.view.FerrisWheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts photos one by one into albums shown on a ferris wheel menu.
 */
public class PhotoMoveActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Request code for GallerySortActivity; the album menu is reloaded only when that screen
	 * returns RESULT_OK with this code.
	 */
	public static final int REQUEST_SORT = 99;

	/**
	 * Picks what MoveTaskListener.onTaskFinish does: MOVE is used for album moves and restores,
	 * HIDE for the hide button, DELETE for the second bottom button, RED_BIN and RED_HIDE for the
	 * two red-bin undo tasks.
	 */
	enum TaskType {
		ADD, MOVE, DELETE, HIDE, RED_BIN, RED_HIDE
	};

	// ==================== State ====================

	private List<MediaItem> photoList;
	/**
	 * Starts at -1 so the first showNextPhoto lands on index 0; after each showNextPhoto on a
	 * non-empty list it lies in 0..size-1.
	 */
	private int currentIndex = -1;

	/**
	 * Only one task is tracked at a time; most callers cancel the previous one through
	 * cancelPendingTask before replacing it.
	 */
	private MediaTask task;

	/**
	 * Set true once showNextPhoto steps past the last photo.
	 */
	boolean reachedEnd = false;
	/**
	 * While true, onClick and animateBigPhoto ignore input, and showNextPhoto does not open the
	 * done dialog on reaching the end.
	 */
	boolean animating = false;          // play animation state
	/**
	 * When true, the back key closes the full-screen preview instead of leaving the screen.
	 */
	boolean bigPhotoShown = false;
	// ==================== Lifecycle ====================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is built here, before initViews and loadData use the other fields.
		albumNameDialog = new DialogManager(context);
	}

	@Override
	protected void initViews() {
		// Binds views and click listeners; applyTheme runs last because it reads the view fields
		// assigned here.
		setContentView(R.layout.activity_photo_move);

		centerImage = findViewById(R.id.iv_center);
		animImage = findViewById(R.id.iv_anim);

		wheel = findViewById(R.id.id_menulayout);

		// Action buttons
		addButton = findViewById(R.id.iv_add);
		leftButton = findViewById(R.id.iv_left);
		rightButton = findViewById(R.id.iv_right);
		bigPhotoView = findViewById(R.id.iv_big_photo);

		// These two icons are replaced again by applyTheme at the end of this method.
		rightButton.setImageResource(R.drawable.ic_launcher);
		rightButton.setOnClickListener(this);
		leftButton.setImageResource(R.drawable.btn_back_selector);
		leftButton.setOnClickListener(this);

		bigPhotoView.setOnClickListener(this);

		rightText = findViewById(R.id.tv_right);
		titleText = findViewById(R.id.tv_title);
		nextText = findViewById(R.id.btn_txt_next);

		titleText.setText(R.string.menu_organize);
		titleText.setGravity(Gravity.CENTER | Gravity.LEFT);

		bottomButton0 = findViewById(R.id.btn_ctr_0);
		bottomButton1 = findViewById(R.id.btn_ctr_1);

		mainLayout = findViewById(R.id.layout_main);

		cancelText = findViewById(R.id.btn_txt_cancel);

		cancelText.setOnClickListener(this);
		bottomButton0.setOnClickListener(this);
		bottomButton1.setOnClickListener(this);
		addButton.setOnClickListener(this);
		nextText.setOnClickListener(this);
		// iv_center is the same view as centerImage; tapping it opens the full-screen preview of
		// the current photo.
		findViewById(R.id.iv_center).setOnClickListener(this);
		applyTheme();
	}

	/**
	 * centerImage shows the current photo; animImage is a separate overlay used for fly
	 * animations, so the center can already show the next photo while the old one is still moving.
	 */
	ImageView centerImage;
	ImageView animImage;
	ImageView addButton;
	FerrisWheelView wheel;
	View bottomButton0;
	View bottomButton1;
	View mainLayout;
	TextView rightText;
	TextView nextText;
	TextView titleText;
	private TextView cancelText;
	ImageView leftButton;
	ImageView rightButton;
	/**
	 * Full-screen preview; tapping it plays the closing animation.
	 */
	ImageView bigPhotoView;

	@Override
	protected void loadData() {
		// The manager must exist before refreshMenu, and the photo list must be loaded before
		// showNextPhoto shows the first photo.
		albumManager = new PhotoSortManager(context);
		photoList = GalleryAppImpl.instance.getMoveItems();
		refreshMenu();
		showNextPhoto();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes this screen after the default back handling.
		finish();
	}

	// ==================== Menu ====================

	List<FerrisWheelView.WheelItem> menuItems;
	/**
	 * Shows the new-album name dialog; albumManager supplies the wheel entries and is created in
	 * loadData.
	 */
	DialogManager albumNameDialog;
	PhotoSortManager albumManager;

	private void refreshMenu() {
		// Reloads the menu without asking the manager to reveal any particular album.
		loadMenu(null);
	}

	/**
	 * Reuses the same list object, fills it with the manager's visible albums after
	 * loadItems(keyToShow), hands it to the wheel and installs a new click listener on every
	 * reload.
	 */
	private void loadMenu(String keyToShow) {
		if (menuItems == null) {
			menuItems = new ArrayList<FerrisWheelView.WheelItem>();
		}
		menuItems.clear();
		albumManager.loadItems(keyToShow);
		List<PhotoSortManager.AlbumItem> list = albumManager.getVisibleItems();
		for (PhotoSortManager.AlbumItem item : list) {
			menuItems.add(item);
		}

		wheel.setItemList(menuItems);
		wheel.setOnMenuItemClickListener(new MoveItemListener(this));
	}

	/**
	 * Показать диалог добавления альбома
	 */
	private void showAlbumNameDialog() {
		// The dialog's result goes to a MovePathListener that holds this activity.
		albumNameDialog.showInfoDialog(new MovePathListener(this), null, true, null);
	}

	/**
	 * Добавление нового альбома в меню
	 */
	final void createAlbum(final List<MediaItem> items, final String folderPath) {
		// Проверка что альбом не существует
		for (PhotoSortManager.AlbumItem item : albumManager.getAllItems()) {
			// Duplicates are found by exact key match against every album the manager holds,
			// visible or not; on a match a toast is shown and neither the task nor the menu is
			// touched.
			if (item.key.equals(folderPath)) {
				ToastUtil.showLong(context, R.string.exist_gallery_tips);
				return;
			}
		}
		// Otherwise the pending task is cancelled, the new folder is recorded as the last key and
		// the menu is reloaded with it, so the manager is asked to show it.
		cancelPendingTask();
		albumManager.setLastKey(folderPath);
		loadMenu(folderPath);
	}

	// ==================== Operations ====================

	/**
	 * Перемещение фото в существующий альбом
	 */
	final void moveToAlbum(final List<MediaItem> items, final String folderPath) {
		// Forward move: runs the album task in its normal direction and advances to the next
		// photo.
		runMediaTask(false, items, folderPath);
	}

	private void runMediaTask(boolean isRestoreTasks, final List<MediaItem> items, final String folderPath) {
		cancelPendingTask();
		// The first argument is the inverse of isRestoreTasks, so the same task class serves both
		// a forward move and an undo that puts a photo back. The task starts before the UI
		// changes.
		task = new RemoveFromAlbumTask(!isRestoreTasks, context, "move_medias", items, folderPath);
		task.setListener(new MoveTaskListener(TaskType.MOVE));
		task.start();
		if (isRestoreTasks) {
			animateMoveToSlot(items);
		} else {
			showNextPhoto();
		}
	}

	/**
	 * Анимировать возврат фото со слота wheel, соответствующего его папке
	 */
	private void animateMoveToSlot(List<MediaItem> items) {
		// Rewinds to the previous photo and animates it back into the center from the wheel slot
		// of its folder, if that folder is near the side slot. A null or empty list does nothing.
		if (items == null || items.isEmpty())
			return;

		MediaItem moved = items.get(0);

		// Direction 9 means "no matching slot"; 1..7 select a slot-specific enter animation.
		int slot = wheel.getSideItemId(true);
		int direction = 9;// 9 уезжает
		if (slot < 0 || slot >= wheel.getChildCount()) {
			direction = 9;
		} else {
			// The folder is the path up to the last separator, so moved.path must contain
			// File.separator, or substring(0, -1) throws.
			String path = moved.path.substring(0, moved.path.lastIndexOf(File.separator));
			// Searches at most seven menu entries from the side slot. If the folder matches entry
			// slot+i, the direction is 1+i. For example, with slot 3 and a match at entry 5, i is
			// 2 and the direction is 3. Running past the list or finding no match leaves 9.
			for (int i = 0; i < 7; i++) {
				if (slot + i >= menuItems.size()) {
					direction = 9;
					break;
				}
				String menuKey = ((PhotoSortManager.AlbumItem) menuItems.get(slot + i)).key;
				if (path.equals(menuKey)) {
					direction = 1 + i;
					break;
				}
			}
		}
		// Subtracting two and letting showNextPhoto add one leaves the cursor on the previous
		// photo. For example, index 5 becomes 3 and then 4.
		currentIndex = currentIndex - 2;
		showNextPhoto();
		if (direction == 9) {
			// Direction 9 uses the exit animation's special case, which grows the photo in place
			// instead of flying it.
			playExitAnimation(9);
		} else {
			playEnterAnimation(direction);
		}
	}

	/**
	 * Cancels and forgets the tracked task, so a late result from it cannot act on a newer state.
	 */
	private void cancelPendingTask() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * Advances the cursor and redraws the center image and counters. An empty or null list returns
	 * without moving the cursor.
	 */
	final void showNextPhoto() {
		if (photoList == null || photoList.size() < 1) {
			return;
		}
		currentIndex++;
		// unclampedIndex keeps the unclamped index so that passing the last photo can be told apart from
		// showing it. With 5 photos, index 4 advances to unclampedIndex 5, currentIndex is clamped back to 4,
		// and the end branch runs.
		int unclampedIndex = currentIndex;

		// Clamping keeps the index usable even after the two-step rewind or after passing the last
		// photo.
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (currentIndex > photoList.size() - 1) {
			currentIndex = photoList.size() - 1;
		}
		// The undo button is hidden on the first photo because there is no previous photo to
		// restore.
		if (currentIndex == 0) {
			cancelText.setVisibility(View.GONE);
		} else {
			cancelText.setVisibility(View.VISIBLE);
		}
		if (unclampedIndex < photoList.size()) {
			MediaItem item = photoList.get(currentIndex);
			int size = getResources().getDimensionPixelSize(R.dimen.wheel_center_size);

			// The photo is decoded down to the wheel's center size; if sampling returns null, the
			// full file is decoded instead.
			Bitmap bitmap = BitmapSampler.decodeSampled(item.path, size, size, false);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(item.path);
			}
			centerImage.setImageBitmap(bitmap);
		} else {
			// At the end the center is cleared and the done dialog opens now, unless an animation
			// is running.
			centerImage.setImageBitmap(null);
			reachedEnd = true;
			if (!animating) {
				showTipDialog();
			}
		}

		// Counts the current photo as remaining. With 5 photos at index 4 this gives 1 and the
		// label becomes "done"; after passing the end the clamped index keeps it at 1.
		int remaining = photoList.size() - currentIndex;
		rightText.setText(getString(R.string.new_move_remaining, "" + remaining));
		if (remaining == 1) {
			nextText.setText(R.string.btn_txt_done);
		}
	}

	final MediaItem getCurrentPhoto() {
		// Returns null for a missing or empty list or an index at or past the end.
		if (photoList == null || photoList.size() < 1 || currentIndex >= photoList.size()) {
			return null;
		}
		return photoList.get(currentIndex);
	}

	/**
	 * Returns the photo before the cursor, or null on the first photo or an empty list; undo reads
	 * its state to know what to reverse.
	 */
	private MediaItem getPreviousPhoto() {
		if (photoList == null || photoList.size() < 1) {
			return null;
		}
		if (currentIndex - 1 < 0) {
			return null;
		}
		if (currentIndex - 1 >= photoList.size()) {
			return null;
		}
		return photoList.get(currentIndex - 1);
	}

	// ==================== Click Handlers ====================

	@Override
	public void onClick(View view) {
		// Clicks during an animation are dropped, so the cursor and tasks cannot change while a
		// photo is in flight.
		if (animating)
			return;

		int viewId = view.getId();
		if (viewId == R.id.iv_add) {
			showAlbumNameDialog();
		} else if (viewId == R.id.iv_center) {
			animateBigPhoto(true);
		} else if (viewId == R.id.iv_left) {
			onBackPressed();
		} else if (viewId == R.id.btn_ctr_0) {
			onHideClicked();
		} else if (viewId == R.id.btn_ctr_1) {
			renameCurrentPhoto();
		} else if (viewId == R.id.iv_right) {
			openSortActivity();
		} else if (viewId == R.id.btn_txt_next) {
			MediaItem current = getCurrentPhoto();
			if (current != null) {
				// State 1 records a plain skip, so undo later replays it with skipPhoto. No task
				// is started for it.
				current.markVisited();
				current.state = 1;
				showNextPhoto();
			}
		} else if (viewId == R.id.iv_big_photo) {
			animateBigPhoto(false);
		} else if (viewId == R.id.btn_txt_cancel) {
			undoLastAction();
		}
	}

	/**
	 * Restores the "next" label even when there is nothing to undo.
	 */
	private void undoLastAction() {
		nextText.setText(R.string.btn_txt_next);
		MediaItem lastMedia = getPreviousPhoto();
		if (lastMedia == null) {
			return;
		}
		// Undo follows the previous photo's state: 1 skip, 2 album move, 3 and 4 the two red-bin
		// tasks. Any other value does nothing.
		switch (lastMedia.state) {
		case 1:
			this.skipPhoto();
			break;
		case 2:
			restoreToAlbum(lastMedia);
			break;
		case 3:
			restoreFromRedBin(lastMedia);
			break;
		case 4:
			moveToRedBin(lastMedia);
			break;
		}
	}

	/**
	 * Undo for state 4: the cursor steps back only when the task finishes, through skipPhoto in
	 * the RED_BIN listener branch, not right away.
	 */
	private void moveToRedBin(MediaItem item) {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add(item);
		cancelPendingTask();

		task = new RestoreOriginalTask(context, "red_hide_photo", items);
		task.setListener(new MoveTaskListener(TaskType.RED_BIN));
		task.start();
	}

	/**
	 * Undo for state 3: same pattern as the other red-bin undo, with a different task class and
	 * the RED_HIDE listener.
	 */
	private void restoreFromRedBin(MediaItem item) {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add(item);
		cancelPendingTask();

		task = new RestoreBackupTask(context, "red_bin_photo", items);
		task.setListener(new MoveTaskListener(TaskType.RED_HIDE));
		task.start();
	}

	/**
	 * With no original path the photo is only animated back. Otherwise its original folder, the
	 * path up to the last separator, is the target of a reverse album task.
	 */
	private void restoreToAlbum(MediaItem item) {
		String moveItemPath = item.originalPath;
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add(item);
		if (TextUtils.isEmpty(moveItemPath)) {
			animateMoveToSlot(items);
		} else {
			moveItemPath = moveItemPath.substring(0, moveItemPath.lastIndexOf(File.separator));
			runMediaTask(true, items, moveItemPath);
		}
	}

	/**
	 * Hides the center image, steps the cursor back one photo and grows it in with the slot-9
	 * animation.
	 */
	private void skipPhoto() {
		centerImage.setVisibility(View.GONE);
		currentIndex = currentIndex - 2;
		showNextPhoto();
		playExitAnimation(9);
	}

	// ==================== Sort Settings ====================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Any other request or result code leaves the menu unchanged.
		if (requestCode == REQUEST_SORT && resultCode == RESULT_OK) {
			refreshMenu();
		}
	}

	private void openSortActivity() {
		// Opens the album sort screen; its result is handled in onActivityResult.
		Intent intent = new Intent(context, GallerySortActivity.class);
		startActivityForResult(intent, REQUEST_SORT);
	}

	// ==================== Play Animation ====================

	private void animateBigPhoto(boolean open) {
		if (animating)
			return;
		if (!open) {
			float pivotX = 0.5f;
			float pivotY = 0.5f;
			ScaleAnimation scale = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, pivotX,
					Animation.RELATIVE_TO_SELF, pivotY);

			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);

			AnimationSet set = new AnimationSet(true);
			set.setDuration(382L);
			set.addAnimation(scale);
			set.addAnimation(alpha);
			set.setAnimationListener(new SlideStartListener(this));
			bigPhotoView.startAnimation(set);
		} else {
			if (photoList == null || photoList.size() == 0)
				return;
			if (bigPhotoView == null)
				return;
			// The cursor is clamped in showNextPhoto, so this index stays valid even after the end
			// is reached.
			MediaItem item = photoList.get(currentIndex);
			bigPhotoView.setVisibility(View.VISIBLE);

			int viewHeight = ScreenUtils.getScreenHeight(context);
			int viewWidth = ScreenUtils.getScreenWidth(context);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(item.path, options);
			float ratioX = (float) options.outWidth / viewWidth;
			float ratioY = (float) options.outHeight / viewHeight;
			float ratio = Math.max(ratioY, ratioX);

			// The ratio is rounded to the nearest whole number. For a 4000x3000 photo on a
			// 1080x1920 screen, ratioX is about 3.70 and ratioY about 1.56, so the sample size is
			// 4. Ratios below 1.5 give 1.
			int sampleSize = (int) (ratio + 0.5f);
			if (sampleSize <= 1)
				sampleSize = 1;
			// Decode the sampled bitmap
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
			bigPhotoView.setImageBitmap(bitmap);

			float pivotX = 0.5f;
			float pivotY = 0.5f;
			ScaleAnimation scale = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, pivotX,
					Animation.RELATIVE_TO_SELF, pivotY);

			AlphaAnimation alpha = new AlphaAnimation(0, 1.0f);

			AnimationSet set = new AnimationSet(true);
			set.setDuration(382L);
			set.addAnimation(scale);
			set.addAnimation(alpha);
			set.setAnimationListener(new SlideEndListener(this));
			bigPhotoView.startAnimation(set);
		}
	}

	private void onHideClicked() {
		hideCurrentPhoto();
	}

	/**
	 * The exit animation must start before showNextPhoto, because it reads the photo at the
	 * current index. The task is created after the cursor moves, with its own one-photo list.
	 */
	private void hideCurrentPhoto() {
		MediaItem current = getCurrentPhoto();
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add(current);
		cancelPendingTask();
		// Slot -1 falls into the default case: the photo fades and shrinks in place over 191 ms
		// with linear timing.
		playExitAnimation(-1);
		showNextPhoto();
		task = new ExportToGalleryTask(true, context, "hide_photo", items);
		task.setListener(new MoveTaskListener(TaskType.HIDE));
		task.start();
	}

	/**
	 * Same order as hide: animate the current photo, advance, then start the task. onTaskFinish
	 * has no branch for DELETE, so nothing happens when it ends.
	 */
	private void renameCurrentPhoto() {
		MediaItem current = getCurrentPhoto();
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add(current);
		playExitAnimation(-1);
		showNextPhoto();

		task = new MoveToPrivacyTask(true, context, "rename_medias", items);
		task.setListener(new MoveTaskListener(TaskType.DELETE));
		task.start();
	}

	/**
	 * Returns the wheel slot (0..7) of the angle at which the last touch ended.
	 */
	private int getWheelSlot() {
		// Turns the touch-up angle into a 45-degree sector after shifting by 67.5 degrees. Angle
		// 90 gives 22.5 and slot 0; 200 gives 132.5 and slot 2; 30 gives 322.5 and slot 7.
		float angle = wheel.getEventUpAngle();
		// shift by 67.5 degrees and split into 45 degree sectors
		float norm = (angle % 360 - 22.5f * 3 + 360) % 360;
		return (int) (norm / 45f);
	}

	/**
	 * The slot picks where the photo flies, relative to the parent: 0 down, 2 left, 4 up, 6 right,
	 * and the odd slots to the diagonals between them. Each of these takes 382 ms with
	 * acceleration. Any other slot stays in place for 191 ms with linear timing.
	 */
	private Animation createExitAnimation(int toSlot) {
		Interpolator inter = new AccelerateInterpolator();
		Animation translate = null;
		AnimationSet set = null;
		long duration =0;
		float h = 0.68f;
		float hc = 0.9618f;
		float s = 0.3618f;
		float start = 0.8618f;
		float end = 0.1618f;
		float pivotX = 0.5f;
		float pivotY = 0.5f;
		boolean useLinear = false;
		switch (toSlot) {
		case 0:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, hc);

			// Also scale down and fade during flight
			duration = 382;
			break;
		case 1:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, 
					Animation.RELATIVE_TO_PARENT, -h,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, h);

			duration = 382;
			break;
		case 2:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -hc,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 3:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -h, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -h);
			duration = 382;
			break;
		case 4:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,// x: center → stay center
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -hc);

			// Also scale down and fade during flight
			duration = 382;
			break;
		case 5:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, h, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -h);

			duration = 382;
			break;
		case 6:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, hc,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;

			break;
		case 7:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, h, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, h);

			duration = 382;
			break;
		default:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			duration = 382 / 2;
			useLinear = true;
			break;
		}

		// Normally the photo shrinks from 0.9618 to 0.3618 and fades from 0.8618 to 0.1618 during
		// the flight.
		ScaleAnimation scale = new ScaleAnimation(hc, s, hc, s, Animation.RELATIVE_TO_SELF, pivotX,
				Animation.RELATIVE_TO_SELF, pivotY);
		AlphaAnimation alpha = new AlphaAnimation(start, end);
		// Slot 9 reverses both, so the photo grows and brightens at the center; skipPhoto and
		// animateMoveToSlot use this to show a photo coming back.
		if (toSlot == 9) {
			scale = new ScaleAnimation(s, hc, s, hc, Animation.RELATIVE_TO_SELF, pivotX,
					Animation.RELATIVE_TO_SELF, pivotY);
			alpha = new AlphaAnimation(end, start);
		}

		set = new AnimationSet(true);
		if(useLinear) {
			set.setInterpolator(new LinearInterpolator());
		}else {
			set.setInterpolator(inter);
		}
		set.setDuration(duration);
		set.addAnimation(translate);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		// The listener receives the slot so it can act on where the photo went.
		set.setAnimationListener(new ZoomAnimationListener(this, toSlot));
		return set;
	}
	/**
	 * Mirror of the exit animation: the photo starts offset toward the slot and ends at the center
	 * while growing and brightening. animateMoveToSlot only passes directions 1..7 here.
	 */
	private Animation createEnterAnimation(int toSlot) {
		Interpolator inter = new AccelerateInterpolator();
		Animation translate = null;
		AnimationSet set = null;
		long duration =0;
		float h = 0.68f;
		float hc = 0.9618f;
		float s = 0.3618f;
		float start = 0.1618f;
		float end = 0.8618f;
		float pivotX = 0.5f;
		float pivotY = 0.5f;
		boolean useLinear = false;
		switch (toSlot) {
		case 0:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, hc, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 1:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-h , 
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, h, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 2:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -hc, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 3:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -h, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -h,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			duration = 382;
			break;
		case 4:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,// x: center → stay center
					Animation.RELATIVE_TO_PARENT, -hc, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 5:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,h,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -h,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		case 6:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, hc, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;

			break;
		case 7:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, h,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, h,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			duration = 382;
			break;
		default:
			translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			duration = 382 / 2;
			useLinear = true;
			break;
		}

		ScaleAnimation scale = new ScaleAnimation(s, hc, s, hc, Animation.RELATIVE_TO_SELF, pivotX,
				Animation.RELATIVE_TO_SELF, pivotY);
		AlphaAnimation alpha = new AlphaAnimation(start, end);

		set = new AnimationSet(true);
		if(useLinear) {
			set.setInterpolator(new LinearInterpolator());
		}else {
			set.setInterpolator(inter);
		}
		set.setDuration(duration);
		set.addAnimation(translate);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		set.setAnimationListener(new HideAnimationListener(this));
		return set;
	}
	
	final void showTipDialog() {
		// When the end-of-list dialog is dismissed, its listener receives this activity.
		DoneDialog dialog = new DoneDialog(context);
		dialog.setOnDismissListener(new DismissBackListener(this));
		dialog.show();
	}

	/**
	 * Play fly animation from center to the wheel slot where the touch ended.
	 */
	final void animateToSelectedSlot() {
		// The slot is taken from the last touch-up angle the wheel recorded.
		int slot = getWheelSlot();
		playExitAnimation(slot);
	}

	/**
	 * Play exit animation: the current photo flies from center to the given slot.
	 */
	private void playExitAnimation(final int slot) {
		// Decodes the photo at currentIndex into the overlay, so the list must be non-empty and
		// callers must run this before advancing or after rewinding.
		animating = true;

		// Load current photo to animImage
		MediaItem current = photoList.get(currentIndex);
		int size = getResources().getDimensionPixelSize(R.dimen.wheel_center_size);
		Bitmap bitmap = BitmapSampler.decodeSampled(current.path, size, size, false);
		animImage.setImageBitmap(bitmap);
		animImage.setVisibility(View.VISIBLE);

		// Play animation
		animImage.startAnimation(createExitAnimation(slot));
	}

	private void playEnterAnimation(final int slot) {
		// Same setup as the exit animation, for the photo that is coming back.
		animating = true;

		// Load current photo to animImage
		MediaItem current = photoList.get(currentIndex);
		int size = getResources().getDimensionPixelSize(R.dimen.wheel_center_size);
		Bitmap bitmap = BitmapSampler.decodeSampled(current.path, size, size, false);
		animImage.setImageBitmap(bitmap);
		animImage.setVisibility(View.VISIBLE);

		// Play animation: fade in
		animImage.startAnimation(createEnterAnimation(slot));
	}

	// ==================== Theme ====================

	private void applyTheme() {
		// Replaces the icons set in initViews with themed ones.
		ThemeUtils.applyBackground(context, findViewById(R.id.layout_root));
		ThemeUtils.applyTitleBackground(context, findViewById(R.id.layout_title));
		ThemeUtils.applyPanelBackgrounds(context, new View[] { findViewById(R.id.layout_bottom) });

		ThemeUtils.applyTitleTextColor(context, new TextView[] { titleText });

		leftButton.setImageResource(ThemeUtils.getBackIconRes());
		rightButton.setImageResource(ThemeUtils.getMenuIconRes());
		rightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		bottomButton0.setBackgroundResource(ThemeUtils.getButtonBackgroundRes());
		bottomButton1.setBackgroundResource(ThemeUtils.getButtonBackgroundRes());

		ImageView hideIcon = findViewById(R.id.btn_img_0);
		hideIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getHideIconRes()));

		ImageView deleteIcon = findViewById(R.id.btn_img_1);
		deleteIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getDeleteIconRes()));

		int theme = ThemeUtils.getThemeIndex(context);// 1черный
		// Odd theme indexes use white text and the dark wheel assets; even ones use black text and
		// the light assets.
		if (theme % 2 == 1) {
			TextView buttonText = findViewById(R.id.btn_txt_0);
			buttonText.setTextColor(getResources().getColor(R.color.md_white_1));
			buttonText = findViewById(R.id.btn_txt_1);
			buttonText.setTextColor(getResources().getColor(R.color.md_white_1));
			findViewById(R.id.bottom_line).setBackgroundResource(R.color.md_white_1);
			addButton.setImageResource(R.drawable.demo_b_cycle_add);
			mainLayout.setBackgroundResource(R.color.ferris_b_wheel_bg);
			wheel.setBackgroundResource(R.drawable.demo_b_cycle_bg);
			wheel.setMenuItemLayoutId(R.layout.circle_b_menu_item);
			
			rightText.setTextColor(getResources().getColor(R.color.md_white_2));
			nextText.setTextColor(getResources().getColor(R.color.md_white_1));
			cancelText.setTextColor(getResources().getColor(R.color.md_white_1));
		} else {
			TextView buttonText = findViewById(R.id.btn_txt_0);
			buttonText.setTextColor(getResources().getColor(R.color.md_black_0));
			buttonText = findViewById(R.id.btn_txt_1);
			buttonText.setTextColor(getResources().getColor(R.color.md_black_0));
			findViewById(R.id.bottom_line).setBackgroundResource(R.color.md_black_2);
			addButton.setImageResource(R.drawable.demo_cycle_add);
			mainLayout.setBackgroundResource(R.color.ferris_wheel_bg);
			wheel.setBackgroundResource(R.drawable.demo_cycle_bg);
			wheel.setMenuItemLayoutId(R.layout.circle_menu_item);
			
			rightText.setTextColor(getResources().getColor(R.color.md_black_1));
			nextText.setTextColor(getResources().getColor(R.color.md_black_1));
			cancelText.setTextColor(getResources().getColor(R.color.md_black_1));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back-key event is checked. While the preview is open, it is closed and
		// the key is consumed; otherwise default handling ends in onBackPressed and the screen
		// closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (bigPhotoShown) {
				animateBigPhoto(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// ==================== MediaTask ====================

	class MoveTaskListener implements MediaTask.MediaActionListener {

		int moveCount = 0;
		TaskType action;

		public MoveTaskListener(TaskType action) {
			this.action = action;
		}

		@Override
		public void onTaskStart(String taskName) {
		}

		@Override
		public void onTaskProgress(String taskName, Object... args) {
			if (action == TaskType.MOVE) {
				// For MOVE, the second progress argument must be an Integer; it holds the count of
				// moved items.
				moveCount = (Integer) args[1];
			}
		}

		@Override
		public void onTaskFinish(String taskName) {
			// ADD reloads the menu. MOVE commits the wheel's pending selection and flags the data
			// as modified only if at least one item moved. HIDE does nothing. Both red-bin actions
			// step the cursor back through skipPhoto.
			switch (action) {
			case ADD:
				refreshMenu();
				break;
			case MOVE:
				wheel.applyPendingSelection();
				if (moveCount > 0) {
					FileCopier.setModified(PhotoMoveActivity.this, true);
				}
				break;
			case HIDE:
				break;
			case RED_BIN:
				skipPhoto();
				break;
			case RED_HIDE:
				skipPhoto();
				break;
			}
		}

		@Override
		public void onTaskCancel(String taskName) {

		}

	}
}
