/*
 * Base for editing screens. On every resume it builds the layout and may redirect to the lock
 * screen. On destroy it removes itself from the activity stack and releases the shared media
 * caches.
 */
package com.ralralia.photo.module;

import android.app.Activity;
import android.content.Intent;

import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.session.MediaDataManager;
import com.torrorex.photo.privacylib.session.PicListCache;

public abstract class BaseEditActivity extends BaseActivity {
	/** The progress dialog shown while a picture is saved: the base activity's dialog. */
	com.torrorex.photo.editor.dialog.ProcessDialog loadingDialog;

	@Override
	protected void onResume() {
		loadingDialog = dialog;
		initLayout();
		checkLockScreen();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		MediaDataManager.getInstance().release();
		PicListCache.getInstance().release();
		super.onDestroy();
	}

	protected void checkLockScreen() {
		// 判断是否是隐私模式
		if (PrivacyConfig.isFakeMode) {
			// 打开锁屏
			PrivacyConfig.isFakeMode = false;
			// Both flags change before the lock screen starts, so the next resume does not launch
			// it again.
			PrivacyConfig.isHideMode = true;

			Intent intent = new Intent(this.context, LockActivity.class);
			intent.putExtra("start_lock_type", 3);
			startActivity(intent);
		}
	}

	protected abstract void initLayout();

	/**
	 * ShowMessageRunnable is posted to the UI thread, so the message is shown there whichever
	 * thread reports the save. context must be an Activity for the cast.
	 */
	@Override
	protected void onImageSaved(String msg) {
		((Activity) context).runOnUiThread(new ShowMessageRunnable(this, msg));
	}


}
