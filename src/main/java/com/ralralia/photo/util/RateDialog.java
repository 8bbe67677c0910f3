/*
 * Decides when to ask the user to rate the app and shows that prompt, keeping its counters in
 * default preferences through PrefsHelper. checkAndShowRateDialog counts app opens and calls
 * showRateDialog once enough opens or days have passed. That dialog's rate button leads to
 * openMarketOrShare, which raises the rating count that stops all further prompts.
 */
package com.ralralia.photo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralralia.myphoto.R;
import com.ralralia.photo.settings.DateUtils;

import java.util.Date;
import java.util.Random;

public class RateDialog {

	private static final String OPEN_TIMES_KEY = "OPEN_TIMES";
	private static final int OPEN_TIMES_THRESHOLD = 15;
	private static final String RATE_TIMES_KEY = "RATE_TIMES";
	private static final int RATE_TIMES_LIMIT = 1;
	private static final String DIALOG_DATE_KEY = "DIALOG_DATE";
	private static final int DAYS_THRESHOLD = 5;
	private static final long MILLIS_PER_DAY = 24 * 3600 * 1000;
	private static final String SHOW_DIALOG_TIMES_KEY = "SHOW_DIALOG_TIMES";
	private static final int MAX_DIALOG_SHOWS = 3;

	/**
	 * Example: with 14 stored opens and no earlier dialog date, this call stores 15; 15 % 15 is 0,
	 * so the dialog is due, the open count resets to 0 and the show count rises by one.
	 */
	public static void checkAndShowRateDialog(Context context) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return;
		}
		long rateTimes = PrefsHelper.getDefaultLong(context,
				RATE_TIMES_KEY, 0);
		if (rateTimes >= RATE_TIMES_LIMIT) {
			// rate limit reached.
			return;
		}
		long openTimes = PrefsHelper.getDefaultLong(context,
				OPEN_TIMES_KEY, 0);
		openTimes = openTimes + 1;
		PrefsHelper.putDefaultValue(context,
                OPEN_TIMES_KEY, openTimes);
		long showDialogTimes = PrefsHelper.getDefaultLong(context,
				SHOW_DIALOG_TIMES_KEY, 0);
		// Due when the open count is a multiple of OPEN_TIMES_THRESHOLD or at least DAYS_THRESHOLD
		// days have passed since the last dialog; opens are still counted after the show cap is
		// reached.
		if (openTimes % OPEN_TIMES_THRESHOLD != 0
				&& getDaysSinceDialog(context) < DAYS_THRESHOLD) {
			// not due yet.
			return;
		}
		if (showDialogTimes >= MAX_DIALOG_SHOWS) {
			return;
		}
		PrefsHelper.putDefaultValue(context,
                DIALOG_DATE_KEY, DateUtils.currentDate());
		PrefsHelper.putDefaultValue(context,
                OPEN_TIMES_KEY, 0L);
		PrefsHelper.putDefaultValue(context,
                SHOW_DIALOG_TIMES_KEY, showDialogTimes + 1);
		showRateDialog(context);
	}

	/**
	 * Whole days between the stored dialog date and now, in either direction; a missing or
	 * unparseable date gives 0, so the first dialog depends on the open count alone.
	 */
	private static long getDaysSinceDialog(Context context) {
		try {
			String dateStr = (String) PrefsHelper.getDefaultValue(
					context, DIALOG_DATE_KEY, "");
			Date date = DateUtils.parseDate(dateStr);
			if (date != null) {
				Date now = new Date();
				return Math.abs(date.getTime() - now.getTime())
						/ MILLIS_PER_DAY;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public static void showRateDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.rate_title);
		String[] messages = context.getResources().getStringArray(R.array.rate_msg);
		Random rand = new Random();
		// The rate_msg array must not be empty, since nextInt(0) throws.
		int index = rand.nextInt(messages.length);
		builder.setMessage(messages[index]);
		builder.setPositiveButton(context.getString(R.string.btn_rate), new RateClickListener(context));
		builder.setNegativeButton(context.getString(R.string.btn_feedback_2),
				new FeedbackClickListener(context));
		AlertDialog dlg = builder.show();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
	}

	static void openMarketOrShare(Context context, boolean share,
			String shareText) {
		Uri uri = Uri.parse("market://details?id="
				+ context.getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only a share request with non-empty text turns the intent into a plain-text ACTION_SEND;
		// otherwise it views the store page for this package.
		if (share && !TextUtils.isEmpty(shareText)) {
			marketIntent.setAction(Intent.ACTION_SEND);
			marketIntent.setType("text/*");
			marketIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		}
		try {
			context.startActivity(marketIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The rating count rises even when startActivity failed or a share was sent.
		long rateTimes = PrefsHelper.getDefaultLong(context,
				RATE_TIMES_KEY, 0);
		rateTimes += 1;
		PrefsHelper.putDefaultValue(context,
                RATE_TIMES_KEY, rateTimes);
	}
}
