/*
 * Two input helpers for activities. One hides the soft keyboard when a touch lands outside the
 * focused text field; the other gives a key-down result that treats the back key apart from all
 * other keys.
 */
package com.norvivel.live.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    // a touch outside the focused EditText hides the soft keyboard
    public static void dispatchTouchEvent(MotionEvent ev, Window window) {
        View focus = window.getCurrentFocus();
        // Only the first touch of a gesture is checked, and only while an EditText has focus. The
        // instanceof test also rejects a null focus.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // The field's visible rectangle is tested against the raw touch point, so a touch on the
        // field itself keeps the keyboard open.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // false for the back key, so onKeyDown ignores it
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
