/*
 * Pauses the calling thread for a short time chosen from a count or threshold, and larger inputs
 * get shorter pauses.
 */
package com.torrorex.photo.cleaner.util;

import android.os.SystemClock;

public class DelayUtils {
	/**
	 * Example: count 45 is not below 30 but is at most 60, so it sleeps 30 ms; counts above 500
	 * leave millis at 0, and no sleep happens.
	 */
	public static void sleepByCount(int count) {
		int millis = 0;
		if (count < 30) {
			millis = 50;
		} else if (count <= 60) {
			millis = 30;
		} else if (count <= 100) {
			millis = 15;
		} else if (count <= 300) {
			millis = 10;
		} else if (count <= 500) {
			millis = 5;
		}
		sleepMillis(millis);
	}

	/**
	 * Example: threshold 450 sleeps 4 ms, and anything above 900 does not sleep.
	 */
	public static void sleepByThreshold(int threshold) {
		int millis = 0;
		if (threshold <= 300) {
			millis = 6;
		} else if (threshold <= 600) {
			millis = 4;
		} else if (threshold <= 900) {
			millis = 2;
		}
		sleepMillis(millis);
	}

	public static void sleepMillis(int millis) {
		if (millis > 0) {
			SystemClock.sleep(millis);
		}
	}

}
