/*
 * Package-related helpers: comparing dotted version strings, opening a store listing for an app,
 * and returning this app's package name.
 */
package com.norvivel.live.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PackageUtil {

    // true when the remote version (e.g. "1.23") is newer than the local one
    public static boolean isNewVersion(String local, String remote) {
        String[] l = local.split("\\.");
        String[] r = remote.split("\\.");
        // Parts are compared as integers, and the shorter string is padded with zeros. For "1.2"
        // against "1.10", 1 equals 1, then 2 is less than 10, so the result is true. "1.0" against
        // "1" is equal, so the result is false.
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            // A part that is not a number makes parseInt throw NumberFormatException, and nothing
            // here catches it.
            int lv = i < l.length ? Integer.parseInt(l[i]) : 0;
            int rv = i < r.length ? Integer.parseInt(r[i]) : 0;
            if (lv != rv) {
                return rv > lv;
            }
        }
        return false;
    }

    // opens the app's store page; marketPkg picks a store app, "" lets the user choose
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets a non-activity context start the store. If no app can handle the intent,
        // the error is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
