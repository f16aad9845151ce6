package com.norvivel.live.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each call creates its own SimpleDateFormat because the class is not thread-safe. Dates use the
 * device's default time zone.
 */
public class TimeUtil {
    // format of the server's date strings (activity times, VIP expiry)
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // seconds as HH:mm:ss
    public static String secToTime(long seconds) {
        // Hours do not wrap at 24: 3725 gives "01:02:05", and 90,000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // milliseconds as HH:mm:ss
    public static String millisToTime(long millis) {
        // Sub-second remainders are truncated, for example 1,999 ms shows "00:00:01".
        return secToTime(millis / 1000);
    }

    // the time of day for today's entries, the date for older ones
    public static String dayFilter(long time) {
        // DateUtils.isToday compares in the device's local time zone.
        return new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    // epoch milliseconds of a server date string, 0 if it cannot be read
    public static long getLongByString(String time) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            // Callers cannot tell an unreadable string from epoch 0.
            return 0;
        }
    }

    // the date part of a server date string
    public static String getTimeByString(String time) {
        // An unreadable string formats epoch 0 rather than failing.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(getLongByString(time)));
    }
}
