/*
 * Thin helpers for showing toasts: a short toast, one whose length is chosen from a millisecond
 * count, or a short toast placed in the centre.
 */
package com.norvivel.live.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // duration in milliseconds; a toast can only be short or long
    public static void show(Context context, String msg, int duration) {
        // More than 2000 ms picks LENGTH_LONG. For example, 3000 gives a long toast, while 2000 or
        // less gives a short one.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
