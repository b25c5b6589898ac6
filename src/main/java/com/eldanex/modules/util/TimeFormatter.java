/*
 * Turns a millisecond time into a short Chinese label for list rows, working from near to far:
 * relative minutes first, then calendar-day checks against today and yesterday.
 */
package com.eldanex.modules.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {

    /**
     * Formats a time in milliseconds for a list row: "刚刚" within a minute, "N分钟前" within an hour,
     * the clock time today, "昨天 HH:mm" yesterday, else the date.
     */
    public static String format(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time (negative diff) skips both relative labels and falls through to the
        // calendar checks.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Whole minutes by integer division: a difference of 150000 ms gives "2分钟前".
            return (diff / (60 * 1000L)) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Checked before the same-year test so that on January 1 a time on December 31 of the last
        // year still reads as yesterday.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
            }
            if (days == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
            }
            // Any other day of this year, past or future, shows only month and day.
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
