/*
 * Validates a bitmap and target path on the caller's thread, then hands the save to a newly
 * started SaveImageThread, which receives the callback.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class BitmapSaver {

	public static enum SaveErrorCode {
		/*** IO异常 ***/
		ERROR_CODE_IO_EXCEPTION,
		/*** 存储失败 ***/
		ERR_CODE_WRITE_FAILED
	}

	public static interface SaveCallback {
		public void onError(SaveErrorCode code);
		public void onSuccess(String path);
	}
	
	public static void saveBitmap(Context context, Bitmap bitmap, String path, BitmapSaver.SaveCallback callback) {
		// A null or recycled bitmap or an empty path fails at once with ERROR_CODE_IO_EXCEPTION on
		// the calling thread; with a null callback the failure goes unreported.
		if (null == bitmap || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
			if (null != callback) {
				callback.onError(SaveErrorCode.ERROR_CODE_IO_EXCEPTION);
			}
			return;
		}

		new SaveImageThread(path, callback, bitmap, context).start();
		
	}
}
