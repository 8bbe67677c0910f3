/*
 * Lets the user shrink one photo from the media store to a chosen quality level and save the
 * result over the original or as a new JPEG. onCreate queues work on a single-thread executor. The
 * background methods loadImageInfo, overwriteOriginal and saveAsNewFile read or write files on
 * that thread and then hand a task back with runOnUiThread. Because the executor has one thread,
 * loading, slimming and saving jobs run one at a time in the order they were queued. The fields
 * slimImageInfo, fileSize, photoQuality and selectedQuality carry state between these steps, and
 * updateResultInfo reads the slimmed result from the original path plus "_temp".
 */
package com.ralralia.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.cleaner.constant.SlimLevels;
import com.torrorex.photo.cleaner.image.ImageConfig;
import com.torrorex.photo.cleaner.model.MediaItem;
import com.torrorex.photo.cleaner.util.TimeUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.dialog.DialogManager;
import com.ralralia.photo.dialog.SlimSaveDialog;
import com.ralralia.photo.util.ImageUtils;
import com.ralralia.photo.util.PrefsHelper;
import com.ralralia.photo.util.StorageUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

public class PhotoSlimActivity extends Activity implements View.OnClickListener {

	ImageView leftButton;
	TextView titleText;
	ImageView rightButton;
	TextView highQualityText;
	TextView standardQualityText;
	TextView lowQualityText;

	TextView slimmedSizeText;
	TextView slimmedPercentText;
	PhotoView photoView;
	DialogManager progressDialog;

	ExecutorService executor;
	Context context;

	View rootLayout;
	View qualityLayout;
	View headerLayout;

	Uri photoUri;
	MediaItem slimImageInfo;
	/**
	 * Value that ImageUtils.getMaxDimension returns for the photo; a quality level is offered only
	 * when this is strictly greater than that level's constant.
	 */
	int photoQuality;
	/**
	 * Level of the current slimmed result; 0, the field default, means none yet, which
	 * showSaveDialog rejects and startSlim compares against to skip repeats.
	 */
	int selectedQuality;
	/**
	 * Byte length of the file on disk, read in loadImageInfo; used for the 800 KB threshold and as
	 * the baseline for the saved percentage.
	 */
	long fileSize;
	int rotation;
	DisplayImageOptions displayOptions;

	/**
	 * Text and background colors read once in onCreate; setQualityEnabled and highlightQuality
	 * choose among them.
	 */
	int enableColor;
	int disableColor;
	int whiteDisableColor;
	int bgColor;
	int bgSelectedColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a photo URI there is nothing to slim, so the activity closes before inflating
		// its layout or starting the executor.
		photoUri = getIntent().getParcelableExtra("PHOTO_URI");
		if (photoUri == null) {
			finish();
			return;
		}

		context = this;
		// One worker thread, so background jobs never overlap and run in submission order.
		executor = Executors.newSingleThreadExecutor();

		setContentView(R.layout.activity_slim_photo);

		photoView = findViewById(R.id.photoView);

		displayOptions = ImageConfig.getPlainOptions();
		progressDialog = new DialogManager(context);

		// Queued before the views below are looked up; anything the worker posts with
		// runOnUiThread waits until onCreate returns on the UI thread, so those views and colors
		// are assigned by then.
		executor.execute(new SlimRunnable(this));

		enableColor = getResources().getColor(R.color.slim_txt_enable);
		disableColor = getResources().getColor(R.color.slim_txt_disable);
		whiteDisableColor = getResources().getColor(R.color.slim_txt_white_disable);
		bgColor = getResources().getColor(R.color.slim_txt_bg);
		bgSelectedColor = getResources().getColor(R.color.slim_txt_bg_selected);

		rootLayout = findViewById(R.id.layout_root);
		qualityLayout = findViewById(R.id.layout_quality);
		headerLayout = findViewById(R.id.layout_header);
		leftButton = findViewById(R.id.iv_left);
		titleText = findViewById(R.id.tv_title);
		rightButton = findViewById(R.id.iv_right);
		titleText.setText(R.string.single_photo_menu_slim);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		highQualityText = findViewById(R.id.tv_high_quality);
		standardQualityText = findViewById(R.id.tv_standard_quality);
		lowQualityText = findViewById(R.id.tv_low_quality);
		slimmedSizeText = findViewById(R.id.tv_slimmed_size);
		slimmedPercentText = findViewById(R.id.tv_slimmed_per);
		highQualityText.setOnClickListener(this);
		standardQualityText.setOnClickListener(this);
		lowQualityText.setOnClickListener(this);

		setupViews();
	}

	/**
	 * 在后台线程中,查询本地数据库图片信息,以及图片质量数据
	 */
	final void loadImageInfo() {
		// Queries photoUri with all columns; only the first row is read.
		Cursor cursor = getContentResolver().query(photoUri, null, null, null,
				null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
			long size = cursor.getLong(cursor.getColumnIndex(Images.Media.SIZE));
			String path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
			String type = cursor.getString(cursor.getColumnIndex(Images.Media.MIME_TYPE));
			String displayName = cursor.getString(cursor.getColumnIndex(Images.Media.DISPLAY_NAME));
			long dateTaken = cursor.getLong(cursor.getColumnIndex(Images.Media.DATE_TAKEN));
			int orientation = cursor.getInt(cursor.getColumnIndex(Images.Media.ORIENTATION));

			// slimImageInfo stays null when the cursor is null or empty, and the method then
			// returns without posting anything to the UI thread.
			slimImageInfo = new MediaItem();
			slimImageInfo.id = id;
			slimImageInfo.mimeType = type;
			slimImageInfo.displayName = displayName;
			slimImageInfo.path = path;
			slimImageInfo.size = size;
			slimImageInfo.dateTaken = dateTaken;
			slimImageInfo.dateText = TimeUtils.formatDate(new Date(dateTaken));
			slimImageInfo.orientation = orientation;
		}
		if (cursor != null) {
			cursor.close();
		}
		if (slimImageInfo == null) {
			return;
		}

		// fileSize is taken from the file on disk, separately from the SIZE column stored in
		// slimImageInfo.size.
		photoQuality = ImageUtils.getMaxDimension(slimImageInfo.path);
		rotation = ImageUtils.getRotationDegrees(slimImageInfo.path);
		fileSize = new File(slimImageInfo.path).length();

		// Results go back to the UI thread rather than touching views from the worker.
		runOnUiThread(new SlimProcessTask(this));
	}

	private void setupViews() {

		// Applies the current theme to the root background, header, quality bar, title text and
		// back icon.
		ThemeUtils.applyTheme(context);

		ThemeUtils.applyBackground(context, rootLayout);
		ThemeUtils.applyThemeToView(context, headerLayout);

		ThemeUtils.applyThemeToViews(context, new View[] { qualityLayout });
		ThemeUtils.applyThemeToTextViews(context, new TextView[] { titleText });

		leftButton.setImageResource(ThemeUtils.getThemeIcon());

	}

	/**
	 * 显示原始图
	 */
	void displayImage(String uri) {
		// The local path is wrapped in the image loader's file scheme so the loader reads it from
		// disk.
		ImageConfig.getImageLoader(context).displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(uri), photoView, displayOptions);
	}

	/**
	 * 初始化,并根据图片质量数据显示压缩选项
	 */
	final void updateQualityOptions() {
		// 819200 bytes is 800 × 1024, the 800 KB cutoff at or below which every level is disabled.
		if (fileSize > 819200L) {
			// 图片大于800KB,启用压缩选项
			setQualityEnabled(highQualityText, true);
			setQualityEnabled(standardQualityText, true);
			setQualityEnabled(lowQualityText, true);

			if (photoQuality <= SlimLevels.LOW) {
				setQualityEnabled(highQualityText, false);
				setQualityEnabled(standardQualityText, false);
				setQualityEnabled(lowQualityText, false);
			} else if (photoQuality <= SlimLevels.STANDARD) {
				setQualityEnabled(highQualityText, false);
				setQualityEnabled(standardQualityText, false);
			} else if (photoQuality <= SlimLevels.HIGH) {
				setQualityEnabled(highQualityText, false);
			}
		} else {
			// 图片不大于800KB,禁用压缩选项
			setQualityEnabled(highQualityText, false);
			setQualityEnabled(standardQualityText, false);
			setQualityEnabled(lowQualityText, false);
		}
	}

	/**
	 * 压缩等级Text渲染
	 */
	private void setQualityEnabled(TextView v, boolean enabled) {
		// With a non-zero themeType, enabled text takes the theme's text styling and disabled text
		// the white-disabled color; theme 0 uses the fixed enable and disable colors. Only colors
		// change, so clicks still reach onClick, which repeats the size and quality checks.
		if (ThemeUtils.themeType != 0) {
			if (enabled) {
				ThemeUtils.applyThemeToTextViews(context, new TextView[] { v });
			} else {
				v.setTextColor(whiteDisableColor);
			}
		} else {
			v.setTextColor(enabled ? enableColor : disableColor);
		}

	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.tv_high_quality) {
			// 点击高质量

			if (fileSize > 819200L && photoQuality > SlimLevels.HIGH) {
				startSlim(SlimLevels.HIGH);
			} else {
				ToastUtil.showLong(context, R.string.txt_slim_none);
			}

		} else if (id == R.id.tv_standard_quality) {
			// 点击标准质量

			if (fileSize > 819200L && photoQuality > SlimLevels.STANDARD) {
				startSlim(SlimLevels.STANDARD);
			} else {
				ToastUtil.showLong(context, R.string.txt_slim_none);
			}

		} else if (id == R.id.tv_low_quality) {
			// 点击低质量

			if (fileSize > 819200L && photoQuality > SlimLevels.LOW) {
				startSlim(SlimLevels.LOW);
			} else {
				ToastUtil.showLong(context, R.string.txt_slim_none);
			}

		} else if (id == R.id.iv_left) {
			// 返回
			finish();

		} else if (id == R.id.iv_right) {
			// 保存

			showSaveDialog();
		}
	}

	/**
	 * 覆盖原图,在后台线程中调用
	 */
	final void overwriteOriginal() {
		// Source and destination are both the original path, so the committed result replaces the
		// original file.
		boolean success = ImageUtils.commitTempImage(context,
				slimImageInfo.id, slimImageInfo.path, slimImageInfo.path,
				slimImageInfo);
		runOnUiThread(new SlimSaveFinishTask(this, success));
	}

	/**
	 * 保存至... 在后台线程中调用
	 */
	final void saveAsNewFile() {
		String parentPath = StorageUtils2.getCompressDirPath();

		// An empty directory path means no storage is available; the failure task is posted and
		// nothing is written.
		if (TextUtils.isEmpty(parentPath)) {
			runOnUiThread(new SlimFailTask(this, R.string.no_sd_card));
			return;
		}

		// The name is the current local time to the second, giving parent path, "/", a
		// 15-character yyyyMMdd_HHmmss stamp and ".jpg"; two saves within the same second produce
		// the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String dateString = format.format(new Date());
		String newPath = parentPath + "/" + dateString + ".jpg";

		boolean success = ImageUtils.commitTempImage(context,
				slimImageInfo.id, slimImageInfo.path, newPath,
				slimImageInfo);

		runOnUiThread(new SlimSaveToTask(this, success, newPath));
	}

	/**
	 * 显示保存对话框
	 */
	private void showSaveDialog() {
		// Saving needs a slimmed result; 0 means no level has been applied yet.
		if (selectedQuality == 0) {
			ToastUtil.showLong(context, R.string.slim_not_select);
			return;
		}

		SlimSaveDialog.SlimSaveCallback callback = new SaveChoiceListener();

		// A remembered choice under SLIM_SAVE_TYPE runs that action at once; any other value,
		// including the empty default, shows the option dialog.
		String option = (String) PrefsHelper.getDefaultValue(context,
				"SLIM_SAVE_TYPE", "");
		if ("SLIM_SAVE_TYPE_SAVE".equals(option)) {
			callback.onSave();
		} else if ("SLIM_SAVE_TYPE_SAVETO".equals(option)) {
			callback.onSaveTo();
		} else {
			progressDialog.showOptionDialog(callback);
		}

	}

	private void startSlim(int quality) {
		// Requesting the level already applied does nothing; otherwise the progress dialog is
		// shown first so it stays up while the job waits and runs on the worker thread.
		if (selectedQuality != quality) {
			progressDialog.showProgressDialogKind(null, null, false,
					R.string.slimming);
			executor.execute(new SlimSaveRunnable(this, quality));
		}
	}

	/**
	 * 显示压缩后图片信息
	 */
	final void updateResultInfo() {
		// Compares the original size with the temp file stored next to the original as path plus
		// "_temp".
		String prev = Formatter.formatFileSize(context, fileSize);
		File file = new File(slimImageInfo.path + "_temp");
		String current = Formatter.formatFileSize(context, file.length());
		slimmedSizeText.setText(getString(R.string.slimmed, prev, current));
		// Percentage saved as a float, cut at the decimal point rather than rounded: 2,000,000
		// bytes slimmed to 500,000 gives 75.0, then "75", shown as "-75%"; 1,000,000 to 666,000
		// gives 33.4, shown as "-33%".
		String percent = String.valueOf((fileSize - file.length()) * 100.0f / fileSize);
		percent = percent.substring(0, percent.indexOf("."));
		slimmedPercentText.setText("-" + percent + "%");
		slimmedSizeText.setVisibility(View.VISIBLE);
		slimmedPercentText.setVisibility(View.VISIBLE);
	}

	/**
	 * 用背景色高亮压缩等级选项,在UI线程中调用
	 * 
	 * @param level
	 *            {@link SlimLevels}中的一种
	 */
	final void highlightQuality(int level) {

		// Every option's background is reset to the theme background first, so only the matching
		// level ends up highlighted; a level matching none of the three leaves all unhighlighted.
		ThemeUtils.applyBackground(context, highQualityText);
		ThemeUtils.applyBackground(context, standardQualityText);
		ThemeUtils.applyBackground(context, lowQualityText);

		if (level == SlimLevels.HIGH) {
			highQualityText.setBackgroundColor(bgSelectedColor);
		} else if (level == SlimLevels.STANDARD) {
			standardQualityText.setBackgroundColor(bgSelectedColor);
		} else if (level == SlimLevels.LOW) {
			lowQualityText.setBackgroundColor(bgSelectedColor);
		}
	}

	/**
	 * Save callbacks used by the option dialog and called directly when a choice is remembered.
	 * Each shows a saving progress dialog, then queues a task on the single worker thread, so a
	 * save queued while slimming is still running starts only after it.
	 */
	class SaveChoiceListener implements SlimSaveDialog.SlimSaveCallback {
		final PhotoSlimActivity activity = PhotoSlimActivity.this;

		@Override
		public void onSave() {
			progressDialog.showProgressDialogKind(null, null, false,
					R.string.txt_saving);
			executor.execute(new SlimOverwriteTask(this));
		}

		@Override
		public void onSaveTo() {
			progressDialog.showProgressDialogKind(null, null, false,
					R.string.txt_saving);
			executor.execute(new SlimSaveAsNewTask(this));
		}
	}

}
