package com.ralralia.photo.settings;

/**
 * The dates during which the festive background styles apply. No period is set in this build
 * (start and end are both 0), so the check is false and the plain style is used.
 */
class CeremonyPeriod {
	static long start;
	static long end;

	static boolean isInDateRange() {
		long now = System.currentTimeMillis();
		return now >= start && now < end;
	}
}
