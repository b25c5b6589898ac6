package com.eldanex.guachat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

	/** A play time in milliseconds as mm:ss, e.g. 83000 gives 01:23. */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Now, as the refresh label shows it: MM-dd HH:mm. */
	public static String getCurrentTimeText() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
