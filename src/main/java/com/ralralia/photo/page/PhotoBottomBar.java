/*
 * Bottom control bar of the photo page, built on SelectionMenu from
 * R.layout.photopage_bottom_controls; the constructor finds and themes its views, and taps arrive
 * in onItemClick. Most taps go up as an ACTION_ code through host.onMenuAction, while closing a
 * panel and editing are handled here. onAction takes a code with its item, for most codes records
 * a usage event, keeps the item in currentItem and runs the matching operation. Single-item move,
 * copy, rename and delete open DialogManager dialogs given this bar and the item list, and the
 * start methods run the work as a MediaTask with this bar as listener.
 */
package com.ralralia.photo.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.ui.activity.WallpaperProviderActivity;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.task.MoveSingleItemTask;
import com.ralralia.photo.task.MoveToPrivacyTask;
import com.ralralia.photo.task.RemoveFromAlbumTask;
import com.ralralia.photo.task.RemoveMatchingTask;
import com.ralralia.photo.activity.PhotoSlimActivity;
import com.ralralia.photo.data.ImageColumns;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.label2.LabelManager;
import com.ralralia.photo.ui.SelectionMenu;
import com.ralralia.photo.util.FileUtils;
import com.ralralia.photo.util.ShareUtils;
import com.ralralia.photo.util.StatEvents;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoBottomBar extends SelectionMenu implements
		MediaTask.MediaActionListener {
	/**
	 * Action codes sent through host.onMenuAction and received back in onAction; each value
	 * must stay distinct.
	 */
	public final static int ACTION_MORE_TOOLER = 1;
	public final static int ACTION_OPERATER = 2;
	public final static int ACTION_SHARE = 3;
	public final static int ACTION_WALLPAPER = 4;
	public final static int ACTION_MOVE = 5;
	public final static int ACTION_RENAME = 6;
	public final static int ACTION_COPY = 7;
	public final static int ACTION_DELETE = 8;
	public final static int ACTION_INFO = 9;
	public final static int ACTION_LABEL = 10;
	public final static int ACTION_LABEL_ITEM = 11;
	public final static int ACTION_LIKE = 12;
	public final static int ACTION_SLIM = 13;
	public final static int ACTION_EXTRA = 99;

	public final static int ACTION_DELETING = 23;

	public static final int ACTION_PRIVACY = 24;
	public static final int ACTION_FACE_TAG = 25;

	/**
	 * View references filled once by findViews from the constructor; the action methods assume
	 * they are non-null.
	 */
	View moreToolLayout;
	ImageView moreIcon;
	TextView moreText;
	View editLayout;
	ImageView editIcon;
	TextView editText;
	View deleteLayout;
	ImageView deleteIcon;
	TextView deleteText;
	LinearLayout moreToolerLayout;

	ImageView shareIcon;
	ImageView infoIcon;
	ImageView moveIcon;
	ImageView wallpaperIcon;
	ImageView copyIcon;
	ImageView renameIcon;

	TextView shareText;
	TextView infoText;
	TextView moveText;
	TextView wallpaperText;
	TextView copyText;
	TextView renameText;
	LinearLayout toolerLayout;
	RelativeLayout moreToolerRoot;
	RelativeLayout operatorLayout;
	LinearLayout shareLayout;
	LinearLayout infoLayout;
	LinearLayout moveLayout;
	LinearLayout wallpaperLayout;
	LinearLayout copyLayout;
	LinearLayout renameLayout;

	private boolean barShown = false;
	private Handler handler = new Handler();
	private DialogManager dialogManager;

	/**
	 * Item of the last action that stores one; editItem and the single-item move, copy, rename and
	 * delete read it rather than a parameter.
	 */
	private MediaObject currentItem;
	private LabelManager labelManager;
	private com.ralralia.photo.labeling.LabelManager faceLabelManager;
	/**
	 * Task started by the last start call; cancelTask cancels and clears it before each new one.
	 */
	private MediaTask currentTask;
	/**
	 * Second progress parameter of the running task, overwritten on each progress call and checked
	 * when the task finishes.
	 */
	private int failCount;
	RelativeLayout labelLayout;
	RelativeLayout faceLayout;
	private DisplayImageOptions displayOptions;

	public PhotoBottomBar(SelectionMenuHost host, Context context,
			RelativeLayout contentView) {
		super(host, context, contentView, R.layout.photopage_bottom_controls,
				false);
		// findViews must run before setIcons, which uses the icon, text and layout views it fills.
		findViews();
		setIcons();
	}

	/**
	 * Share, wallpaper and info use the item passed in without storing it, ACTION_MORE_TOOLER
	 * ignores it, and codes with no branch such as ACTION_EXTRA, ACTION_DELETING and
	 * ACTION_PRIVACY do nothing.
	 */
	@Override
	public void onAction(int action, MediaObject item) {
		if (action == ACTION_MORE_TOOLER) {
			showMoreTooler();
		} else if (action == ACTION_OPERATER) {
			// The operator bar keeps the item so a later edit tap in editItem works on it.
			this.currentItem = item;
			showOperaterBar();
		} else if (action == ACTION_SHARE) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageShare);
			shareItem(item);
		} else if (action == ACTION_MOVE) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageMove);
			this.currentItem = item;
			moveSingle();
		} else if (action == ACTION_RENAME) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageRename);
			this.currentItem = item;
			renameSingle();
		} else if (action == ACTION_COPY) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageCopy);
			this.currentItem = item;
			copySingle();
		} else if (action == ACTION_DELETE) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageDelete);
			this.currentItem = item;
			deleteSingle();
		} else if (action == ACTION_WALLPAPER) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageWallpaper);
			setAsWallpaper(item);
		} else if (action == ACTION_INFO) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageDetail);
			showDetailDialog(item);
		} else if (action == ACTION_LABEL) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageAddTag);
			showLabelDialog(item);
		} else if (action == ACTION_SLIM) {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotopageSlim);
			startPhotoSlim(item);
		} else if (action == ACTION_LABEL_ITEM) {
			labelItem(item);
		} else if (action == ACTION_LIKE) {
			// Only a fixed toast; nothing is stored.
			ToastUtil.show(context, "like");
		} else if (action == ACTION_FACE_TAG) {
			faceTagItem(item);
		}
	}

	private void labelItem(MediaObject item) {
		this.currentItem = item;
		if (null != this.currentItem) {
			String path = this.currentItem.getUri().toString();
			// The label id is the URI's last path segment: a URI ending in /42 gives 42, and a
			// non-numeric segment makes Long.valueOf throw NumberFormatException.
			long id = Long.valueOf(path.substring(path.lastIndexOf("/") + 1));
			labelManager.loadLabels(id);
			if (item instanceof MediaItem) {
				// Edit and wallpaper entries are shown or hidden to match the item's type.
				setEditVisibility((MediaItem) item);
			}
		}
	}

	private void faceTagItem(MediaObject item) {
		this.currentItem = item;
		if (null != this.currentItem) {
			String path = this.currentItem.getUri().toString();
			long id = Long.valueOf(path.substring(path.lastIndexOf("/") + 1));
			// Same id rule as labelItem, but the face label manager reloads its labels.
			faceLabelManager.reloadLabels(id);
			if (item instanceof MediaItem) {
				setEditVisibility((MediaItem) item);
			}
		}
	}

	private void showLabelDialog(MediaObject item) {
		this.currentItem = item;
		if (null != item) {
			String path = this.currentItem.getUri().toString();
			long id = Long.valueOf(path.substring(path.lastIndexOf("/") + 1));

			// Same id rule as labelItem; addLabel gets null as its second argument.
			labelManager.addLabel(id, null);
		}
	}

	private void startPhotoSlim(MediaObject item) {
		this.currentItem = item;
		if (null != item) {
			// Only images open PhotoSlimActivity, with the URI in the PHOTO_URI extra; any other
			// type shows the cannotcompress toast.
			if (this.currentItem.getMediaType() == MediaObject.MEDIA_TYPE_IMAGE) {
				Intent intent = new Intent(context, PhotoSlimActivity.class);
				intent.putExtra("PHOTO_URI",
						this.currentItem.getUri());
				context.startActivity(intent);
			} else {
				ToastUtil.showLong(context, R.string.cannotcompress);
			}
		}
	}

	private void setEditVisibility(MediaItem item) {
		// Only MEDIA_TYPE_IMAGE counts as editable; INVISIBLE hides the entries but keeps their
		// space in the layout.
		boolean isEditable = MediaObject.MEDIA_TYPE_IMAGE == item.getMediaType() ? true
				: false;
		Log.e("tooken-disp", item.toString() + "------------" + isEditable);

		if (isEditable) {
			editLayout.setVisibility(View.VISIBLE);
			wallpaperLayout.setVisibility(View.VISIBLE);
		} else {
			editLayout.setVisibility(View.INVISIBLE);
			wallpaperLayout.setVisibility(View.INVISIBLE);
		}
	}

	// delete
	private void deleteSingle() {
		// Wraps the item in a one-element list for confirmDelete; a null or non-MediaItem item
		// does nothing.
		if (this.currentItem instanceof MediaItem) {
			List<MediaItem> itemList = new ArrayList<MediaItem>();
			itemList.add((MediaItem) this.currentItem);
			confirmDelete(itemList);
		}
	}

	// move
	private void moveSingle() {
		if (null != this.currentItem
				&& this.currentItem instanceof MediaItem) {
			// A one-element list lets the list-taking MoveListListener serve a single item.
			List<MediaItem> itemList = new ArrayList<MediaItem>();
			itemList.add((MediaItem) this.currentItem);
			MoveListListener moveListener = new MoveListListener(this, itemList);
			dialogManager.showListDialog(moveListener, null, false);
		}
	}

	private void copySingle() {
		if (null != this.currentItem
				&& this.currentItem instanceof MediaItem) {
			MediaItem item = (MediaItem) this.currentItem;
			// Copy passes the item's name to the info dialog, where rename passes its file path.
			CopyInfoDialog copyInfoDialog = new CopyInfoDialog(this, item);

			dialogManager.showInfoDialog(copyInfoDialog, null, false,
					item.getName());
		}
	}

	private void renameSingle() {
		if (null != this.currentItem
				&& this.currentItem instanceof MediaItem) {
			MediaItem item = (MediaItem) this.currentItem;
			List<MediaItem> itemList = new ArrayList<MediaItem>();
			itemList.add(item);
			RenameListListener listener = new RenameListListener(this, itemList);
			dialogManager.showInfoDialog(listener, null, false, item.getFilePath());
		}
	}

	// 详细信息
	private void showDetailDialog(MediaObject item) {
		if (null != item) {
			// Only MediaItem instances are accepted; the cast throws ClassCastException for any
			// other type.
			PicInfoDialog dialog = new PicInfoDialog(context,
					(MediaItem) item, false);
			dialog.show();
			if (item.getMediaType() == MediaObject.MEDIA_TYPE_IMAGE) {
				if (item instanceof ImageColumns) {
				}
			}
		}
	}

	// 设置为壁纸
	private void setAsWallpaper(MediaObject item) {
		// Videos are refused with a toast before the URI is read; the item itself must be
		// non-null.
		if (MediaObject.MEDIA_TYPE_VIDEO == item.getMediaType()) {
			ToastUtil.show(context,
					R.string.hint_video_set_as_wallpaper);
			return;
		}
		Uri contentUri = item.getUri();
		if (contentUri == null) {
			ToastUtil.show(context, R.string.share_failed_hint);
		} else {
			StatEvents.recordFunction(context,
					StatEvents.functionPhotoPageSetAs);
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(contentUri, null);
			intent.putExtra("mimeType", "image/*");
			ComponentName component = new ComponentName(context,
					WallpaperProviderActivity.class);
			intent.setComponent(component);
			context.startActivity(intent);
		}
	}

	// 分享
	private void shareItem(MediaObject item) {
		// A null URI shows the share failure toast; otherwise the one URI is shared, flagged as
		// video when the item's type is MEDIA_TYPE_VIDEO.
		Uri contentUri = item.getUri();
		if (contentUri == null) {
			ToastUtil.show(context, R.string.share_failed_hint);
		} else {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(contentUri);
			ShareUtils.shareFiles(context,
					(item.getMediaType() == MediaObject.MEDIA_TYPE_VIDEO),
					uris);
		}
	}

	/**
	 * Pushes the main toolbar out and the operator panel in, and sets menuState to 2;
	 * hideOperaterBar returns it to 0.
	 */
	private void showOperaterBar() {
		barShown = true;
		com.torrorex.photo.anim.AnimHelper.pushBottomOut(context, toolerLayout);
		operatorLayout.setVisibility(View.VISIBLE);
		com.torrorex.photo.anim.AnimHelper.pushBottomIn(context, operatorLayout);
		menuState = 2;
	}

	private void hideOperaterBar() {
		barShown = false;
		// The panel is hidden at once with no exit animation; only the main toolbar animates back
		// in.
		operatorLayout.setVisibility(View.INVISIBLE);
		com.torrorex.photo.anim.AnimHelper.pushBottomIn(context, toolerLayout);
		menuState = 0;
	}

	@Override
	protected boolean isMenuItem(int resId) {
		// Keep this list in step with the ids handled in onItemClick.
		return resId == R.id.layout_image_move
				|| resId == R.id.layout_image_copy
				|| resId == R.id.layout_image_rename || resId == R.id.iv_del
				|| resId == R.id.iv_more
				|| resId == R.id.layout_image_more_tooler_root
				|| resId == R.id.iv_edit || resId == R.id.layout_operater
				|| resId == R.id.layout_image_share
				|| resId == R.id.layout_image_wallpaper
				|| resId == R.id.layout_image_info
				|| resId == R.id.layout_more_tool
				|| resId == R.id.layout_edit
				|| resId == R.id.layout_del;
	}

	@Override
	public void onItemClick(int id) {
		// Delete, more and edit each have an icon id and a layout id that lead to the same action;
		// closing a panel and editing stay in this class instead of going to the host.
		if (id == R.id.layout_image_move) {
			host.onMenuAction(ACTION_MOVE);
		} else if (id == R.id.layout_image_copy) {
			host.onMenuAction(ACTION_COPY);
		} else if (id == R.id.layout_image_rename) {
			host.onMenuAction(ACTION_RENAME);
		} else if (id == R.id.iv_del || id == R.id.layout_del) {
			host.onMenuAction(ACTION_DELETE);
		} else if (id == R.id.iv_more || id == R.id.layout_more_tool) {
			host.onMenuAction(ACTION_MORE_TOOLER);
		} else if (id == R.id.layout_image_more_tooler_root) {
			hideMoreTooler();
		} else if (id == R.id.iv_edit || id == R.id.layout_edit) {
			editItem();
		} else if (id == R.id.layout_operater) {
			hideOperaterBar();
		} else if (id == R.id.layout_image_share) {
			host.onMenuAction(ACTION_SHARE);
		} else if (id == R.id.layout_image_wallpaper) {
			host.onMenuAction(ACTION_WALLPAPER);
		} else if (id == R.id.layout_image_info) {
			host.onMenuAction(ACTION_INFO);
		}
	}

	private void editItem() {
		// A null currentItem does nothing; GIFs are refused before the image case, and every type
		// other than GIF and image gets the video toast.
		if (null != currentItem) {
			switch (currentItem.getMediaType()) {
			case MediaObject.MEDIA_TYPE_GIF:
				ToastUtil.show(context, R.string.tip_gif_nowrite);
				break;
			case MediaObject.MEDIA_TYPE_IMAGE:
				// The editor opens only if the URI resolves to a file that exists on disk, and
				// receives the URI in the intent_uri_edit_image extra.
				if (fileExists(currentItem)) {
					StatEvents.recordFunction(context,
							StatEvents.functionPhotopageEdit);
					Intent editIntent = new Intent(context, MainEditActivity.class);
					editIntent.putExtra("intent_uri_edit_image", currentItem.getUri());
					context.startActivity(editIntent);
				} else {
					ToastUtil.show(context, R.string.tip_no_exist);
				}
				break;
			default:
				ToastUtil.show(context, R.string.tip_video_nowrite);
				break;
			}
		}
	}

	private boolean fileExists(MediaObject item) {
		if (null == displayOptions) {
			displayOptions = com.ralralia.photo.util.ImageOptions.getSquareOptions();
		}
		boolean exists = false;
		try {
			Uri contentUri = item.getUri();
			// Any failure counts as missing: if getRealPathFromUri returns null, new File throws
			// NullPointerException, which is caught and yields false.
			String url = StorageUtils2.getRealPathFromUri(context, contentUri);
			File file = new File(url);
			exists = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
			exists = false;
		}
		return exists;
	}

	/**
	 * Besides looking up views it creates the DialogManager and both label managers; labelLayout
	 * and faceLayout are found before the label managers that take them are built.
	 */
	private void findViews() {
		shareLayout = rootView.findViewById(R.id.layout_image_share);
		infoLayout = rootView.findViewById(R.id.layout_image_info);
		moveLayout = rootView.findViewById(R.id.layout_image_move);
		wallpaperLayout = rootView
				.findViewById(R.id.layout_image_wallpaper);
		copyLayout = rootView.findViewById(R.id.layout_image_copy);
		renameLayout = rootView
				.findViewById(R.id.layout_image_rename);
		moreToolerRoot = rootView
				.findViewById(R.id.layout_image_more_tooler_root);
		toolerLayout = rootView
				.findViewById(R.id.layout_image_tooler);

		moreToolerLayout = rootView
				.findViewById(R.id.layout_image_more_tooler);

		operatorLayout = rootView
				.findViewById(R.id.layout_operater);

		moreToolLayout = rootView.findViewById(R.id.layout_more_tool);
		moreIcon = rootView.findViewById(R.id.iv_more);
		moreText = rootView.findViewById(R.id.tv_more);
		editLayout = rootView.findViewById(R.id.layout_edit);
		editIcon = rootView.findViewById(R.id.iv_edit);
		editText = rootView.findViewById(R.id.tv_edit);
		deleteLayout = rootView.findViewById(R.id.layout_del);
		deleteIcon = rootView.findViewById(R.id.iv_del);
		deleteText = rootView.findViewById(R.id.tv_del);

		labelLayout = rootView
				.findViewById(R.id.layout_label);
		faceLayout = rootView
				.findViewById(R.id.layout_face);
		shareIcon = rootView.findViewById(R.id.iv_share);
		infoIcon = rootView.findViewById(R.id.iv_info);
		moveIcon = rootView.findViewById(R.id.iv_move);
		wallpaperIcon = rootView.findViewById(R.id.iv_wallpaper);
		copyIcon = rootView.findViewById(R.id.iv_copy);
		renameIcon = rootView.findViewById(R.id.iv_rename);

		shareText = rootView.findViewById(R.id.tv_share);
		infoText = rootView.findViewById(R.id.tv_info);
		moveText = rootView.findViewById(R.id.tv_move);
		wallpaperText = rootView.findViewById(R.id.tv_wallpaper);
		copyText = rootView.findViewById(R.id.tv_copy);
		renameText = rootView.findViewById(R.id.tv_rename);
		dialogManager = new DialogManager(context);
		labelManager = new LabelManager(context, labelLayout);
		faceLabelManager = new com.ralralia.photo.labeling.LabelManager(context,
				faceLayout);
	}

	private void hideMoreTooler() {
		// Hides the more-tools panel at once and brings the main toolbar back in, returning
		// menuState to 0.
		barShown = false;
		moreToolerRoot.setVisibility(View.INVISIBLE);
		com.torrorex.photo.anim.AnimHelper.pushBottomIn(context, toolerLayout);
		menuState = 0;
	}

	private void showMoreTooler() {
		// All six secondary entries are made visible, which undoes an INVISIBLE set by
		// setEditVisibility on wallpaperLayout; menuState becomes 1.
		barShown = true;
		moveLayout.setVisibility(View.VISIBLE);
		copyLayout.setVisibility(View.VISIBLE);
		renameLayout.setVisibility(View.VISIBLE);
		wallpaperLayout.setVisibility(View.VISIBLE);
		shareLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		com.torrorex.photo.anim.AnimHelper.pushBottomOut(context, toolerLayout);
		moreToolerRoot.setVisibility(View.VISIBLE);
		com.torrorex.photo.anim.AnimHelper.pushBottomIn(context, moreToolerLayout);
		menuState = 1;
	}

	public boolean isMenuVisible() {
		// True while either panel is visible; it reads view visibility, not barShown.
		return operatorLayout.getVisibility() == View.VISIBLE
				|| moreToolerRoot.getVisibility() == View.VISIBLE;
	}

	/*************************** Media operation *********************/
	final void startMove(List<MediaItem> itemList, String destFolder) {
		// Any previous task is cancelled and dropped before the new one is created, and the
		// listener is set before start so callbacks from the very start reach this bar.
		cancelTask();
		currentTask = new RemoveFromAlbumTask(context,
				"move_medias", itemList, destFolder);
		currentTask.setListener(this);
		currentTask.start();
	}

	final void startCopy(List<MediaItem> itemList, String destFolder) {
		// Same cancel, listen, start order as startMove.
		cancelTask();
		currentTask = new RemoveMatchingTask(context,
				"copy_medias", itemList, destFolder);
		currentTask.setListener(this);
		currentTask.start();
	}

	final void startRename(MediaItem item, String nameString) {
		cancelTask();
		currentTask = new MoveSingleItemTask(context,
				"rename_medias", item, nameString);
		currentTask.setListener(this);
		currentTask.start();
	}

	private void confirmDelete(List<MediaItem> itemsList) {
		// Dialog type comes from the first item only: a MIME type containing video, such as
		// video/mp4, gives (0, 1), and any other or null type gives (1, 0); an empty list makes
		// get(0) throw.
		MediaItem item = itemsList.get(0);
		boolean isPhoto = true;
		boolean isVideo = false;
        if (item.getMimeType() != null && item.getMimeType().contains("video")) {
            isPhoto = false;
            isVideo = true;
        }


		dialogManager.showMediaDeleteDialog(isPhoto ? 1 : 0, isVideo ? 1 : 0,
				item, new AlbumSelectListener(this, itemsList));
	}

	final void startDelete(List<MediaItem> itemList) {
		// The host hears ACTION_DELETING before the previous task is cancelled and the delete task
		// started.
		host.onMenuAction(ACTION_DELETING);
		cancelTask();
		currentTask = new MoveToPrivacyTask(true, context,
				"rename_medias", itemList);
		currentTask.setListener(this);
		currentTask.start();
	}

	private void cancelTask() {
		if (currentTask != null) {
			// Clearing the field makes a second call a no-op.
			currentTask.cancel();
			currentTask = null;
		}
	}

	@Override
	public void onTaskStart(String taskname) {
	}

	@Override
	public void onTaskProgress(String taskname, Object... params) {
		// params[1] must be an Integer; the cast throws otherwise.
		failCount = (Integer) params[1];
	}

	@Override
	public void onTaskFinish(String taskname) {
		// Only a finish with a positive last fail count requests storage access; the cancel
		// callback makes no request.
		if (failCount > 0) {
			FileUtils.requestStorageAccess(context, true);
		}
	}

	@Override
	public void onTaskCancel(String taskname) {
	}

	private void setIcons() {
		// ThemeUtils is initialised before any icon getter is read; main labels get the text color
		// and the six secondary labels the hint color.
		ThemeUtils.init(context);
		ThemeUtils.applyLayoutTheme(context, toolerLayout, moreToolerLayout);
		moreIcon.setImageResource(ThemeUtils.getMoreIcon());
		editIcon.setImageResource(ThemeUtils.getEditIcon());
		deleteIcon.setImageResource(ThemeUtils.getDeleteIcon());

		ThemeUtils.applyTextColor(context, new TextView[]{moreText, editText, deleteText});
		ThemeUtils.applyHintColor(context, new TextView[]{shareText, infoText, moveText,
				wallpaperText, copyText, renameText});
		shareIcon.setImageResource(ThemeUtils.getShareIcon());
		infoIcon.setImageResource(ThemeUtils.getInfoIcon());
		moveIcon.setImageResource(ThemeUtils.getMoveIcon());
		wallpaperIcon.setImageResource(ThemeUtils.getWallpaperIcon());
		copyIcon.setImageResource(ThemeUtils.getCopyIcon());
		renameIcon.setImageResource(ThemeUtils.getRenameIcon());
	}
}
