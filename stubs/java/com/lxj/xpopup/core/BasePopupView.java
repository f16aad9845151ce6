// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a popup view that inflates its own layout
// (getImplLayoutId) and shows it in a floating Dialog window over the current activity, calling
// onCreate / onShow / onDismiss / onDestroy, and closing on demand, on back or on an outside touch as configured.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The popup's own layout; 0 when the popup builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup's window sits on the screen. */
    protected abstract void placeWindow(WindowManager.LayoutParams params);

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            onCreate();
            dialog = new Dialog(getContext(), android.R.style.Theme_Panel); // floating, transparent, no title
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !popupInfo.dismissOnBackPressed);
            dialog.setOnDismissListener(d -> {
                onDismiss();
                onDestroy();
            });
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            placeWindow(params);
            if (popupInfo.hasShadowBg) {
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = .5f;
            }
            if (popupInfo.isClickThrough) params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (!popupInfo.isRequestFocus) params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            dialog.getWindow().setAttributes(params);
        }
        dialog.show();
        onShow();
        return this;
    }

    /** Replays the show animation; this stand-in plays none, the shown popup just stays. */
    public void doShowAnimation() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(atMost(widthMeasureSpec, getMaxWidth()), atMost(heightMeasureSpec, getMaxHeight()));
    }

    private static int atMost(int measureSpec, int max) {
        if (max <= 0 || (MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(measureSpec) <= max)) {
            return measureSpec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }
}
