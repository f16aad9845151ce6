/*
 * Static helpers for debug-only logging, an email check, trimming a set of characters off both
 * ends of a string, and three filters that drop later entries sharing a user id. The only state is
 * the debug flag, and setDebug changes it for every caller.
 */
package com.norvivel.live.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.entity.InfoStream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class L {
    private static final String TAG = "LiveLog";
    /**
     * False until setDebug(true) is called, so log and logT print nothing by default.
     */
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void log(String tag, Object msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into "null" instead of failing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logT(String msg) {
        log(TAG, msg);
    }

    public static boolean isEmailNo(String email) {
        // A null or empty string gives false before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // strips the given characters from both ends: strip("[a, b]", "[]") is "a, b"
    public static String strip(String str, String chars) {
        int start = 0;
        int end = str.length();
        while (start < end && chars.indexOf(str.charAt(start)) >= 0) {
            start++;
        }
        // The end > start test stops this loop where the first loop ended, so a string made only
        // of chars gives "": strip("[]", "[]") ends with start 2 and end 2.
        while (end > start && chars.indexOf(str.charAt(end - 1)) >= 0) {
            end--;
        }
        return str.substring(start, end);
    }

    // the removeDup* helpers keep the first entry of each user, in order
    public static ArrayList<ChrVideoStream> removeDup(ArrayList<ChrVideoStream> list) {
        ArrayList<ChrVideoStream> result = new ArrayList<>();
        Set<String> userIds = new HashSet<>();
        for (ChrVideoStream item : list) {
            // HashSet.add returns false for an id already seen, so ids a, b, a keep only the first
            // two items; entries with a null id count as one user.
            if (userIds.add(item.getUserId())) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<InfoStream> removeDupInfo(ArrayList<InfoStream> list) {
        ArrayList<InfoStream> result = new ArrayList<>();
        Set<String> userIds = new HashSet<>();
        for (InfoStream item : list) {
            if (userIds.add(item.getUserId())) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<CallLog> removeDupCallLog(List<CallLog> list) {
        ArrayList<CallLog> result = new ArrayList<>();
        Set<String> userIds = new HashSet<>();
        for (CallLog item : list) {
            if (userIds.add(item.getUserId())) {
                result.add(item);
            }
        }
        return result;
    }
}
